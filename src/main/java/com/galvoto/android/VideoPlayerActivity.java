/*
 * Plays a single video whose title, stream address and image address arrive as intent extras,
 * showing a spinner until the media is ready. The playback offset is captured when the activity
 * pauses, stored in the saved-instance bundle and restored from it, and the prepared listener
 * seeks to it before starting, so playback resumes after recreation. The menu shares the video to
 * social services and logs each share as an analytics event. Reaching the end of the video closes
 * the activity.
 */
package com.galvoto.android;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galvoto.android.utils.SocialUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerActivity extends SherlockFragmentActivity {

	/**
	 * Used only when the launching intent carries no extras at all; if extras exist, this is
	 * overwritten even when the video key is absent.
	 */
	private String videoUrl = "http://serve.castfire.com/video/1660470/1660470_2013-03-26-183510.640.mp4";
	private VideoView videoView;
	/**
	 * Resume offset in milliseconds. Zero plays from the start; a value such as 90000 makes the
	 * prepared listener seek to 1:30.
	 */
	private int currentPosition = 0;
	private ProgressBar progressBar;

	public static String EXTRA_TITLE = "title";
	public static String EXTRA_IMAGE_URL = "image_url";
	public static String EXTRA_VIDEO_URL = "video_url";
	/**
	 * Private key, so only this activity writes and reads the resume offset.
	 */
	private static String EXTRA_RESUME_PLAYBACK_MILLIS = "resume_playback_millis";
	private String imageUrl;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		progressBar = (ProgressBar) findViewById(R.id.videoprogress);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString(EXTRA_TITLE);
			videoUrl = extras.getString(EXTRA_VIDEO_URL);
			imageUrl = extras.getString(EXTRA_IMAGE_URL);
		}

		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.setMediaController(new MediaController(this));
		// Finishing on completion returns the user to whatever screen launched the player.
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			// Runs asynchronously once the source is ready, so an offset restored from saved state
			// in the meantime is already in place when seekTo reads it.
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
				videoView.requestFocus();
				videoView.seekTo(currentPosition);
				videoView.start();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		// The position is read after pausing, so the value saved and later sought to matches where
		// playback stopped.
		currentPosition = videoView.getCurrentPosition();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(EXTRA_RESUME_PLAYBACK_MILLIS, currentPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Falls back to 0 if the key is missing, which restarts the video from the beginning.
		currentPosition = savedInstanceState.getInt(
				EXTRA_RESUME_PLAYBACK_MILLIS, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_video, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both share items are always reported as handled; any other id is passed to the
		// superclass and its answer is returned.
		boolean consumed = true;

		switch (item.getItemId()) {

		case R.id.menu_share_facebook:
			logVideoSharedEvent();
			SocialUtils.shareToFacebook(this, title, videoUrl, imageUrl);
			break;

		case R.id.menu_share_twitter:
			logVideoSharedEvent();
			SocialUtils.shareToTwitter(this, title, videoUrl, imageUrl);
			break;

		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	/**
	 * Called before either share action, so both paths log the same title and URL parameters.
	 */
	private void logVideoSharedEvent() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("video title", title);
		params.put("video url", videoUrl);
		FlurryAgent.logEvent("Video Shared Event", params);
	}

	@Override
	protected void onStart() {
		// The analytics session opens here and closes in onStop, so it spans the activity's
		// visible lifetime.
		super.onStart();
		// Flurry code
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Flurry code
		FlurryAgent.onEndSession(this);
	}

}
