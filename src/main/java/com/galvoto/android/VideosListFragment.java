/*
 * Shows a list of videos fetched through a data provider and opens the player activity when an
 * item is tapped, but only while a network connection is available. An update listener fills the
 * adapter from cached or network data and controls the progress indicator and the empty-list
 * message. The list's scroll position is kept as a first-visible index plus a pixel offset: it is
 * captured on save only when the user has touched the list since the last resume, and it is
 * reapplied when the activity is recreated. Each row shows the title, a formatted date and a
 * thumbnail loaded asynchronously from an image tag attached to the row's view.
 */
package com.galvoto.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.api.DynamoDataProvider.DynamoUpdateListener;
import com.galvoto.android.api.DynamoDataProvider.Policy;
import com.galvoto.android.realm.Video;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Page containing a list of videos
 *
 */
public class VideosListFragment extends SherlockListFragment {

    private YoutubeListAdapter adapter;
    
    private ImageManager imageLoader;
    /**
     * First visible row to restore; -1 means no position is known, so nothing is restored or
     * saved.
     */
    private int index = -1;
    /**
     * Pixel offset of the first visible row's top edge from the list's top, passed to
     * setSelectionFromTop together with index.
     */
    private int top = 0;
    /**
     * True once the list has been touched since the last resume; this decides whether a save reads
     * the live scroll position.
     */
    private boolean isScrolled = false;

    private DynamoUpdateListener<Video> listener = new DynamoUpdateListener<Video>() {

        @Override
        public void onUpdate(List<Video> data, boolean isReplacing) {
            // An update that arrives after the fragment has detached is dropped.
            if (!isAdded()) return;
            // The indicator is hidden only for non-replacing updates. A failed cast is swallowed so
            // that the list still gets the data.
            if (!isReplacing) {
                try  {
                    ((DynamoActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                } catch (Exception e) {
                }
            }

            // Non-empty data fully replaces the adapter contents. Empty or null data shows the
            // error text only when not replacing, so in the replacing case the existing rows stay.
            if (data != null && data.size() != 0) {
                adapter.clear();
                for (Video video: data) {
                    VideosListFragment.this.adapter.add(video);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (!isReplacing) {
                    setEmptyText(getString(R.string.videos_error));
                }
            }
        }
    };
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isScrolled = false;
        
        imageLoader = DynamoApplication.getImageManager();
        
        // A resource id of 0 works because getView inflates its own row layout and never uses the
        // adapter's default text view.
        adapter = new YoutubeListAdapter(getActivity(), 0);
        setListAdapter(adapter);
        getListView().setDividerHeight(0);
        getListView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Without a connection only a toast is shown, so neither the player nor the
                // analytics event runs.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getActivity(), "Please connect to the internet to watch videos",
                            Toast.LENGTH_LONG).show();
                } else {
	                Video video = adapter.getItem(position);
	                // These extras use the player's public key constants, which the player reads
	                // in onCreate.
	                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
	                intent.putExtra(VideoPlayerActivity.EXTRA_TITLE, video.getTitle().getFull());
	                intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, video.getAssets().getDistribution());
	                intent.putExtra(VideoPlayerActivity.EXTRA_IMAGE_URL, video.getImage().getOriginal());
	                startActivity(intent);
            	
	             // Flurry code
        		  Map<String, String> params = new HashMap<String, String>();
        		  params.put("video title", adapter.getItem(position).getTitle().getFull());
        		  FlurryAgent.logEvent("Video Played Event", params);
                
                }
            }
        });

        getListView().setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work.
                isScrolled = true;
                return false;
            }
        });
        // Restores the position saved by onSaveInstanceState. The check for containsKey matters
        // because the keys are written only when index is not -1.
        if (savedInstanceState != null && savedInstanceState.containsKey("index")) {
            Log.d("VIDEOS", "index is " + savedInstanceState.getInt("index"));
            index = savedInstanceState.getInt("index");
            top = savedInstanceState.getInt("top");
        }
        if (index != -1) {
            getListView().setSelectionFromTop(index, top);
        }
        
        ((DynamoActivity) getActivity()).showProgress();
        
        DynamoDataProvider provider = new DynamoDataProvider(getActivity());
        // The shared listener receives the results, possibly more than once, as the isReplacing
        // flag suggests.
        provider.getData(Policy.CACHE_IF_FRESH_THEN_NETWORK,
                listener,
                Video.class);
    }
    
    /**
     * Builds "day MONTH year" with an unpadded day and the short month name uppercased in the US
     * locale; for example day 5 of the month with short name "Mar" gives "5 MAR" followed by the
     * year.
     */
    private static String formatDate(Calendar calendar) {
    	int day = calendar.get(Calendar.DAY_OF_MONTH);
    	String monthString = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
    	int year = calendar.get(Calendar.YEAR);
    	return "" + day + " " + monthString.toUpperCase(Locale.US) + " " + year;
    }

    private class YoutubeListAdapter extends ArrayAdapter<Video> {

        ImageTagFactory imageTagFactory;

        public YoutubeListAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);

            // Rows show the placeholder drawable, then fade in the loaded image.
            imageTagFactory = ImageTagFactory.newInstance(getContext(), R.drawable.newsplaceholder);
            imageTagFactory.setAnimation(R.anim.fade_in);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused; a new row is inflated only when no view is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.listitem_video, parent, false);
            }

            String title = getItem(position).getTitle().getFull();
            if (title != null) {
                ((TextView) convertView.findViewById(R.id.listitem_video_title))
                .setText(title);
            }

            ((TextView) convertView.findViewById(R.id.listitem_video_date))
            .setText(formatDate(getItem(position).getCalendar()));

            // Requests a 283×160 rendition of the image, keyed by that URL.
            ImageTag tag = imageTagFactory.build(getItem(position)
                    .getImage().getCustomSize(283, 160), getContext());

            ImageView iview = ((ImageView) convertView
                    .findViewById(R.id.listitem_video_thumbnail));
            // The loader receives only the view, so the tag must be set before load is called.
            iview.setTag(tag);

            imageLoader.getLoader().load(iview);

            return convertView;
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a touch since resume, the index and top that were restored earlier are saved
        // again unchanged. This stops an untouched list from overwriting them with its current
        // first row.
        if (isScrolled) {
            try {
                index = getListView().getFirstVisiblePosition();
                View v = getListView().getChildAt(0);
                // An empty list has no child at position 0, so the offset falls back to 0.
                top = (v == null) ? 0 : v.getTop();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (index != -1) {
            outState.putInt("index", index);
            outState.putInt("top", top);
            Log.d("VIDEOS", "saving index as " + index + ", isScrolled is " + isScrolled);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the touch flag so only scrolling after this resume counts as new.
        isScrolled = false;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

	@Override
	public void onStart() {
		super.onStart();
	    // Logged on every start of the fragment, including when returning to it.
	    FlurryAgent.logEvent("Videos Event");
	}
}
