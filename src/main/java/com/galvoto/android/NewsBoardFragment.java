/*
 * Auto-advancing slideshow of featured news in a ViewPager with a page indicator. Once the
 * activity is created, the fragment loads FeaturedNewsArticle data into the adapter. A Runnable
 * posted on the pager moves to the next page every three seconds and wraps back to the first. Any
 * touch on the pager restarts that timer, and a confirmed single tap opens MediaActivity for the
 * article on the current page.
 */
package com.galvoto.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.FeaturedNewsArticle;
import com.galvoto.android.widgets.NewsBoardAdapter;
import com.galvoto.android.widgets.ViewPagerIndicator;

import java.util.List;

public class NewsBoardFragment extends SherlockFragment {

	private ViewPager mPager;
	private ViewPagerIndicator mPagerIndicator;

	private NewsBoardAdapter mNewsAdapter;
	/**
	 * Delay between automatic page changes, and also the idle time after a touch before advancing
	 * resumes.
	 */
	private static final int ANIM_DURATION = 3000; // milliseconds
	private GestureDetector mDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_newsboard, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPager = (ViewPager) getActivity().findViewById(R.id.newsboard_pager);
		mPagerIndicator = (ViewPagerIndicator) getActivity().findViewById(
				R.id.newsboard_pager_indicator);
		mNewsAdapter = new NewsBoardAdapter(getActivity());
		mPager.setAdapter(mNewsAdapter);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
                // The position is reduced modulo the page count before the indicator shows it.
                mPagerIndicator.setCurrentPage(position
                        % mNewsAdapter.getCount());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Not used
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Not used
			}
		});

        DynamoDataProvider provider = new DynamoDataProvider(getActivity());
        provider.getData(DynamoDataProvider.Policy.CACHE_THEN_NETWORK, listener, FeaturedNewsArticle.class);

		mDetector = new GestureDetector(getActivity(), new GestureListener());
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = mDetector.onTouchEvent(event);
                // Removing the pending callback before reposting keeps a single timer alive, so
                // each touch restarts the full 3000 ms wait instead of stacking advances.
                mPager.removeCallbacks(switchView);
                mPager.postDelayed(switchView, ANIM_DURATION);
				return result;
			}
		});
		mPager.postDelayed(switchView, ANIM_DURATION);
	}

	@Override
	public void onDestroyView() {
		// Stops the slideshow loop; onActivityCreated starts it again with a new view.
		mPager.removeCallbacks(switchView);
		super.onDestroyView();
	}

	private Runnable switchView = new Runnable() {

		@Override
		public void run() {

            /* Advance the slideshow, wrapping back to the first item */

			int currentItem = mPager.getCurrentItem();
			int itemCount = mNewsAdapter.getCount();
			// With 4 items, positions 0 to 2 step forward and position 3 jumps back to 0; with no
			// items the pager is set to 0.
			if (currentItem < itemCount - 1) {
				mPager.setCurrentItem(currentItem + 1, true);
			} else {
				mPager.setCurrentItem(0, true);
			}

			// Reposts itself, so the loop runs until the callback is removed from the pager.
			mPager.postDelayed(this, ANIM_DURATION);
		}
	};

    DynamoDataProvider.DynamoUpdateListener<FeaturedNewsArticle> listener = new DynamoDataProvider.DynamoUpdateListener<FeaturedNewsArticle>() {
        @Override
        public void onUpdate(List<FeaturedNewsArticle> articles, boolean isCached) {
            // A null or empty list leaves the current slides untouched. Otherwise the adapter is
            // cleared and refilled, the indicator is resized, and the pager returns to the first
            // page without animation.
            if (articles != null && articles.size() > 0) {
                mNewsAdapter.clear();
                for (FeaturedNewsArticle featuredArticle : articles) {
                    mNewsAdapter.addItem(featuredArticle);
                }
                        /* Check if we have any items to display */
                if (mNewsAdapter.getCount()==0) {
                    Log.d("NEWS", "No featured news articles found.");
                } else {
                    mPagerIndicator.setPageCount(mNewsAdapter.getCount());
                    mPagerIndicator.setCurrentPage(0);

                    mNewsAdapter.notifyDataSetChanged();

                    mNewsAdapter.notifyDataSetChanged();
                    mPager.setCurrentItem(0, false);

                }
            }
        }
    };
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
            // With no featured article loaded there is nothing to open.
            if (mNewsAdapter.getCount() == 0) return false;
            Intent i = new Intent(getActivity(), MediaActivity.class);
            i.putExtra("tab", MediaActivity.TAB_NEWS);
            // Sends tab 0 and the ID of the article on the current page to MediaActivity.
            i.putExtra("newsArticleID", mNewsAdapter.getItem(mPager.getCurrentItem()%mNewsAdapter.getCount()).getId());
            startActivity(i);
			return true;
		}
	}
}
