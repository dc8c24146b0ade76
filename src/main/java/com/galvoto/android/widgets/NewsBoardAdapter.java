/*
 * Feeds a ViewPager from a list of featured articles that callers refill through clear and
 * addItem. Each page is inflated when the pager asks for it. It gets the article's full title and,
 * when present, its original image loaded by Picasso. The page is removed from the container when
 * the pager destroys it.
 */
package com.galvoto.android.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoto.android.R;
import com.galvoto.android.realm.FeaturedNewsArticle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the featured-news slideshow: each shows its article's image and title.
 */
public class NewsBoardAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Changes to this list reach the pager only once the caller calls notifyDataSetChanged, as
     * PagerAdapter requires.
     */
    private final List<FeaturedNewsArticle> articles = new ArrayList<FeaturedNewsArticle>();

    public NewsBoardAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        articles.clear();
    }

    public void addItem(FeaturedNewsArticle article) {
        articles.add(article);
    }

    public FeaturedNewsArticle getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return articles.get(position);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.newsboard_page, container, false);
        FeaturedNewsArticle article = articles.get(position);
        ((TextView) page.findViewById(R.id.newsboard_page_title)).setText(article.getTitle().getFull());
        // Picasso refuses an empty path, so an article without an image keeps the plain page.
        if (!article.getImage().getOriginal().equals("")) {
            Picasso.with(context).load(article.getImage().getOriginal())
                    .into((ImageView) page.findViewById(R.id.newsboard_page_image));
        }
        // The page is added to the container before being returned, which PagerAdapter expects of
        // instantiateItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is itself the key object, so the pager matches pages by identity.
        return view == object;
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged,
     * including pages whose article did not change.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after clear and addItem.
        return POSITION_NONE;
    }
}
