/*
 * Shows one feed that mixes tweets and Instagram images, newest first. onCreate starts two
 * separate cache-or-network requests, and each listener swaps out only its own kind of item in the
 * shared SocialAdapter. Each listener then re-sorts the whole list and refreshes it, so the two
 * results can arrive in either order. Tapping an image passes its bitmap to ZoomAnimator, which
 * reads getExpandedImageView and getContainer from this activity; Back closes a zoomed image
 * before it leaves. An action-bar item opens the configured Facebook page, and Flurry sessions
 * follow onStart and onStop.
 */
package com.galvoto.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.InstaImage;
import com.galvoto.android.realm.SocialConfig;
import com.galvoto.android.realm.Tweet;
import com.galvoto.android.widgets.DynamoActivity;
import com.galvoto.android.widgets.ZoomAnimator;
import com.flurry.android.FlurryAgent;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.Period;

public class SocialActivity extends DynamoActivity implements ZoomAnimator.ZoomAnimatingActivity {

   /**
    * Orders items by creation time from latest to earliest, taking the timestamp from whichever of
    * tweet or image the item holds.
    */
   private class SocialItemComparator implements Comparator<SocialMediaItem> {

      @Override
      public int compare(SocialMediaItem lhs, SocialMediaItem rhs) {
         Calendar lhsTime;
         Calendar rhsTime;
         if (lhs.isTweet) {
            lhsTime = lhs.tweet.getCreatedDateTime();
         } else {
            lhsTime = lhs.image.getCreatedDateTime();
         }
         if (rhs.isTweet) {
            rhsTime = rhs.tweet.getCreatedDateTime();
         } else {
            rhsTime = rhs.image.getCreatedDateTime();
         }
         // The arguments are swapped so later times sort first. A tweet from 10:05 comes before an
         // image from 09:50 because rhsTime.compareTo(lhsTime) is negative.
         return rhsTime.compareTo(lhsTime);
      }

   }

   /**
    * Holds exactly one of a tweet or an image, and the other field is null. isTweet says which one
    * is set, so every reader checks it before dereferencing.
    */
   private class SocialMediaItem {

      public SocialMediaItem(Tweet tweet) {
         this.tweet = tweet;
         image = null;
         isTweet = true;
      }

      public SocialMediaItem(InstaImage image) {
         tweet = null;
         this.image = image;
         isTweet = false;
      }

      Tweet tweet;
      InstaImage image;
      boolean isTweet;
   }

   /**
    * Backs the list with one mutable ArrayList holding both kinds. Each listener clears its own
    * kind, adds the new items, sorts and notifies, in that order.
    */
   private class SocialAdapter extends BaseAdapter {

      private ArrayList<SocialMediaItem> items;
      private Context mContext;
      ImageTagFactory imageTagFactory;

      public SocialAdapter(Context context) {
         items = new ArrayList<SocialMediaItem>();
         mContext = context;
         imageTagFactory = ImageTagFactory.newInstance(mContext, R.drawable.instagram_placeholder);
         imageTagFactory.setAnimation(R.anim.fade_in);
      }

      /**
       * Removes through the iterator so the list can shrink while it is walked; removing inside a
       * for-each loop would throw ConcurrentModificationException.
       */
      public void clearTweets() {
         Iterator<SocialMediaItem> iterator = items.iterator();
         while (iterator.hasNext()) {
            SocialMediaItem item = iterator.next();
            if (item.isTweet) {
               iterator.remove();
            }
         }
      }

      public void addItem(SocialMediaItem item) {
         items.add(item);
      }

      public void sort() {
         Collections.sort(items, new SocialItemComparator());
      }

      /**
       * Mirrors clearTweets: it drops images and keeps tweets, so an image update leaves the
       * tweets already shown in place.
       */
      public void clearInstaImages() {
         Iterator<SocialMediaItem> iterator = items.iterator();
         while (iterator.hasNext()) {
            SocialMediaItem item = iterator.next();
            if (!item.isTweet) {
               iterator.remove();
            }
         }
      }

      @Override
      public long getItemId(int position) {
         // Every row reports id 0, so ids are not used to tell rows apart.
         return 0;
      }

      @Override
      public SocialMediaItem getItem(int position) {
         return items.get(position);
      }

      @Override
      public int getCount() {
         return items.size();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Reuses the recycled row when one is given. Because that row may still hold another
         // item's state, each branch below must set every view it touches.
         if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.listitem_social, parent, false);
         }
         // Shades rows by position: even rows are translucent grey and odd rows are transparent.
         if (position % 2 == 0) {
            convertView.setBackgroundColor(0x55555555);
         } else {
            convertView.setBackgroundColor(0x00000000);
         }
         final SocialMediaItem item = getItem(position);
         ImageView typeImage = (ImageView) convertView.findViewById(R.id.listitem_social_type);
         typeImage.setImageResource((item.isTweet ? R.drawable.img_twitter : R.drawable.img_instagram));
         if (item.isTweet) { //Tweet
            // Hides the picture view, which a recycled image row may have left visible.
            convertView.findViewById(R.id.listitem_social_image).setVisibility(View.GONE);
            TextView tv = (TextView) convertView.findViewById(R.id.listitem_social_name);
            // Builds "DisplayName @screen". The first span colours only the display name, and the
            // second sets everything from the space onward to 12dp. For the name "Ann", the colour
            // covers 0..3 and the size span covers 3..end.
            SpannableStringBuilder string = new SpannableStringBuilder(item.tweet.getUser().getDisplayName() + " @" + item.tweet.getUser().getScreenName());
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F17B1F")), 0, item.tweet.getUser().getDisplayName().length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(getPixels(12)), item.tweet.getUser().getDisplayName().length(), string.length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(string);
            tv.setVisibility(View.VISIBLE);
            // Clears the place icon that a recycled image row may have left on this view.
            tv.setCompoundDrawables(null, null, null, null);

            TextView tweetText = (TextView) convertView.findViewById(R.id.listitem_social_text);
            tweetText.setText(item.tweet.getText());
            // Turns web URLs in the tweet body into links the user can tap.
            Linkify.addLinks(tweetText, Linkify.WEB_URLS);

            long createdAtTimestamp = item.tweet.getCreatedDate().getTime();
            String prettyTime = getPrettyTime(createdAtTimestamp);
            TextView timeView = (TextView) convertView.findViewById(R.id.listitem_social_time);
            timeView.setText(prettyTime);
         } else { //Image
            final ImageView iview = (ImageView) convertView.findViewById(R.id.listitem_social_image);
            iview.setVisibility(View.VISIBLE);
            // The tag holds the standard-resolution URL plus the placeholder and fade-in settings
            // from imageTagFactory. The shared loader reads the tag from the view to fetch and
            // show the picture.
            ImageTag imageTag = imageTagFactory.build(getItem(position).image.getStandard(), mContext);
            iview.setTag(imageTag);
            imageLoader.getLoader().load(iview);

            iview.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  // Casts the view's current drawable to BitmapDrawable so the animator can zoom
                  // from this thumbnail to that bitmap.
                  Drawable drawable = ((ImageView) v).getDrawable();
                  animator.zoomImageFromThumb(v, ((BitmapDrawable) drawable).getBitmap());

                  HashMap<String, String> params = new HashMap<String, String>();
                  String caption = item.image.getCaption();
                  // Captions longer than 15 characters are cut to their first 15 characters plus
                  // "...".
                  if (caption.length() > 15) {
                     caption = caption.substring(0, 15) + "...";
                  }
                  params.put("caption", caption);
                  params.put("date", item.image.getCreatedDateTime().getTime().toString());
                  FlurryAgent.logEvent("Instagram Viewed Event", params);
               }
            });

            TextView locationView = (TextView) convertView.findViewById(R.id.listitem_social_name);
            // The name row shows the location with a place icon only when a location exists and
            // its name is not empty. Otherwise the row is hidden.
            if (item.image.getLocation() != null && !TextUtils.isEmpty(item.image.getLocation().getLocationName())) {
               locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_place, 0, 0, 0);
               locationView.setVisibility(View.VISIBLE);
               locationView.setText(item.image.getLocation().getLocationName());
            } else {
               locationView.setVisibility(View.GONE);
            }

            TextView tweetText = (TextView) convertView.findViewById(R.id.listitem_social_text);
            tweetText.setText(item.image.getCaption());

            // Images supply epoch milliseconds directly, while tweets convert from a Date.
            long createdAtTimestamp = item.image.getCreatedAtMillis();
            String prettyTime = getPrettyTime(createdAtTimestamp);
            TextView timeView = (TextView) convertView.findViewById(R.id.listitem_social_time);
            timeView.setText(prettyTime);
         }
         return convertView;
      }

   }

   private ListView listView;
   private DynamoDataProvider provider;
   private TextView emptyView;
   private SocialAdapter mAdapter;
   private ImageView expandedImageView;
   private ImageManager imageLoader;

   private ZoomAnimator animator;

   /**
    * Receives image results. The last update hides the progress indicator, and any exception
    * thrown while hiding it is ignored.
    */
   private DynamoDataProvider.DynamoUpdateListener<InstaImage> imageListener = new DynamoDataProvider.DynamoUpdateListener<InstaImage>() {

      @Override
      public void onUpdate(List<InstaImage> data, boolean furtherUpdating) {
         if (!furtherUpdating) {
            try {
               hideProgress();
            } catch (Exception e) {
            }
         }
         // Empty data shows the empty message only on the last update and only when no tweets
         // are already listed, so an empty image result never hides tweets.
         if (data == null || data.size() == 0) {
            if (!furtherUpdating) {
               if (mAdapter.getCount() == 0) {
                  emptyView.setVisibility(View.VISIBLE);
                  listView.setVisibility(View.GONE);
               }
            }
         } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Replaces the old images instead of appending, so repeated updates do not add
            // duplicates, then re-sorts them together with the tweets.
            mAdapter.clearInstaImages();
            for (InstaImage image : data) {
               mAdapter.addItem(new SocialMediaItem(image));
            }
            mAdapter.sort();
            mAdapter.notifyDataSetChanged();
         }
      }
   };

   /**
    * Follows the same flow as imageListener but replaces only tweets.
    */
   private DynamoDataProvider.DynamoUpdateListener<Tweet> tweetListener = new DynamoDataProvider.DynamoUpdateListener<Tweet>() {

      @Override
      public void onUpdate(List<Tweet> data, boolean furtherUpdating) {
         if (!furtherUpdating) {
            try {
               hideProgress();
            } catch (Exception e) {
            }
         }
         if (data == null || data.size() == 0) {
            if (!furtherUpdating) {
               if (mAdapter.getCount() == 0) {
                  emptyView.setVisibility(View.VISIBLE);
                  listView.setVisibility(View.GONE);
               }
            }
         } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mAdapter.clearTweets();
            for (Tweet tweet : data) {
               mAdapter.addItem(new SocialMediaItem(tweet));
            }
            mAdapter.sort();
            mAdapter.notifyDataSetChanged();
         }
      }
   };

   @Override
   protected int getContentView() {
      return R.layout.activity_social;
   }

   @Override
   protected int getActionBarView() {
      return R.layout.actionbar_title;
   }

   @Override
   protected String getActionBarTitle() {
      return "SOCIAL MEDIA";
   }

   /**
    * Formats a timestamp's age using its largest non-zero unit, from years down to seconds. A
    * timestamp 3 hours 20 minutes old gives "3h", and one 40 seconds old gives "40s". Because the
    * period also fills weeks, days stay below 7, so 10 days gives "1w".
    */
   private String getPrettyTime(long unixtime) {
      Period p = new Period(unixtime, System.currentTimeMillis());
      if (p.getYears() > 0) {
         return p.getYears() + "y";
      } else if (p.getMonths() > 0) {
         return p.getMonths() + "mo";
      } else if (p.getWeeks() > 0) {
         return p.getWeeks() + "w";
      } else if (p.getDays() > 0) {
         return p.getDays() + "d";
      } else if (p.getHours() > 0) {
         return p.getHours() + "h";
      } else if (p.getMinutes() > 0) {
         return p.getMinutes() + "m";
      }
      return p.getSeconds() + "s";
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      imageLoader = DynamoApplication.getImageManager();
      listView = (ListView) findViewById(R.id.social_listview);
      emptyView = (TextView) findViewById(R.id.social_empty_view);
      mAdapter = new SocialAdapter(this);
      listView.setAdapter(mAdapter);
      provider = new DynamoDataProvider(this);

      // Called twice, once for each of the two requests below; each listener calls hideProgress on
      // its non-final update.
      showProgress();
      showProgress();
      // Both requests use the cache when it is fresh and the network otherwise.
      provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, imageListener, InstaImage.class);
      provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, tweetListener, Tweet.class);
      animator = new ZoomAnimator(this, this);
      expandedImageView = (ImageView) findViewById(R.id.expanded_image);
   }

   /**
    * Converts dp to pixels, rounding to the nearest pixel. At density 1.5, 12dp gives (int)(18 +
    * 0.5) = 18.
    */
   private int getPixels(int dipValue) {
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      return (int) (dipValue * displayMetrics.density + 0.5);
   }

   @Override
   public ImageView getExpandedImageView() {
      return expandedImageView;
   }

   @Override
   public View getContainer() {
      return findViewById(R.id.container);
   }

   @Override
   public void onBackPressed() {
      // While a zoomed image is showing, Back simulates a tap on it, which closes the zoom instead
      // of leaving the screen.
      if (expandedImageView.getVisibility() == View.VISIBLE) {
         expandedImageView.performClick();
      } else {
         super.onBackPressed();
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // onOptionsItemSelected finds this item by its title, so both strings must stay the same
      // apart from case.
      menu.add("Facebook").setIcon(R.drawable.logo_facebook).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = true;
      if (item.getTitle().toString().equalsIgnoreCase("facebook")) {
         SocialConfig socialConfig = provider.getSocialConfig();
         // The user name from the provider's SocialConfig goes into the page URL, which opens
         // through an ACTION_VIEW intent.
         String url = String.format("http://www.facebook.com/%s", socialConfig.getFacebookUserName());
         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
         startActivity(intent);
      } else {
         handled = super.onOptionsItemSelected(item);
      }
      return handled;
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Starts the analytics session with the app key from resources; onStop ends it.
      FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
      FlurryAgent.logEvent("Social Event");
   }

   @Override
   protected void onStop() {
      super.onStop();
      FlurryAgent.onEndSession(this);
   }
}
