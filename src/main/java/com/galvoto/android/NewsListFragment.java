/*
 * Lists news articles from DynamoDataProvider and opens an article when it is tapped.
 * onActivityCreated builds the adapter and the click handler, shows the activity's progress
 * indicator, and then requests NewsArticle data. The provider reports back through the listener.
 * It may do so more than once, and it hides the indicator only when furtherUpdating is false. Each
 * non-empty update replaces the adapter's rows. NewsListAdapter renders each row with a title, a
 * formatted date and a thumbnail loaded through the shared ImageManager. Both mAdapter and
 * imageLoader are assigned before the request, and the listener and getView depend on them.
 */
package com.galvoto.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.NewsArticle;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NewsListFragment extends SherlockListFragment
{
	private NewsListAdapter mAdapter;
	private ImageManager imageLoader;

	private DynamoDataProvider.DynamoUpdateListener<NewsArticle> listener = new DynamoDataProvider.DynamoUpdateListener<NewsArticle>()
			{
				@Override
				public void onUpdate(List<NewsArticle> articles, boolean furtherUpdating)
				{
					// Everything below uses getActivity or getString, and both need an attached
					// fragment.
					if(!isAdded()) return;
					// Only stop showing the progress bar if this is the last update
					if(furtherUpdating == false)
					{
						// If the activity cannot be cast or reached, the exception is swallowed so
						// the list update below still runs.
						try
						{
							((DynamoActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
						}
						catch(Exception e)
						{
						}
					}

					// A null or empty result does not clear the adapter, so earlier rows stay; the
					// empty text appears only while the adapter has no rows.
					if(articles == null || articles.size() == 0)
					{
						setEmptyText(getString(R.string.news_error));
					}
					else
					{
						// Clearing first makes each update replace the previous rows rather than
						// append to them.
						mAdapter.clear();

						for(NewsArticle article : articles)
						{
							mAdapter.add(article);
						}

						mAdapter.notifyDataSetChanged();
					}
				};
			};

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		getListView().setDividerHeight(0);

		imageLoader = DynamoApplication.getImageManager();

		mAdapter = new NewsListAdapter(getActivity());
		setListAdapter(mAdapter);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						Intent i = new Intent(getActivity(), NewsArticleActivity.class);
						// The tapped article's id is passed under "newsArticleID"; position
						// indexes mAdapter directly.
						i.putExtra("newsArticleID", mAdapter.getItem(position).getId());
						startActivity(i);
					}
				});

		((DynamoActivity) getActivity()).showProgress();

		DynamoDataProvider provider = new DynamoDataProvider(getActivity());
		// The listener stays tied to this fragment and drops any update that arrives after the
		// fragment detaches.
		provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, listener, NewsArticle.class);
	}

	/**
	 * Treats the input as seconds since the epoch, scales it to milliseconds, and reads day, short
	 * month and year in the default time zone; for example, a time on 5 March 2024 gives "5 MAR
	 * 2024".
	 */
	private static String formatDate(long unixTime)
	{
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(unixTime * 1000L);

		int day = date.get(Calendar.DAY_OF_MONTH);
		String month = date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
		int year = date.get(Calendar.YEAR);

		return day + " " + month.toUpperCase(Locale.US) + " " + year;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		FlurryAgent.logEvent("News Event");
	}

	private class NewsListAdapter extends ArrayAdapter<NewsArticle>
	{
		ImageTagFactory imageTagFactory;

		public NewsListAdapter(Context context)
		{
			// Layout resource 0 is passed because getView inflates listitem_news itself.
			super(context, 0);

			// Built once per adapter, so every row's tag shares the placeholder drawable and the
			// fade-in animation.
			imageTagFactory = ImageTagFactory.newInstance(getContext(), R.drawable.newsplaceholder);
			imageTagFactory.setAnimation(R.anim.fade_in);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused as is, and the title, date and image below overwrite its
			// old content.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_news, parent, false);
			}

			((TextView) convertView.findViewById(R.id.listitem_news_title)).setText(getItem(position).getTitle().getFull());

			((TextView) convertView.findViewById(R.id.listitem_news_date)).setText(formatDate(getItem(position).getUpdatedDate()));

			final ImageTag tag = imageTagFactory.build(getItem(position).getImage().getPhone(), getContext());

			final ImageView iview = (ImageView) convertView.findViewById(R.id.listitem_news_thumbnail);
			// The loader reads the request from the view's tag, so the tag must be set before
			// load; a recycled view's old tag is replaced here.
			iview.setTag(tag);
			imageLoader.getLoader().load(iview);

			return convertView;
		}
	}
}
