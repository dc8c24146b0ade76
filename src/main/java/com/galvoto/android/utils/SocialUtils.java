/*
 * Opens the Facebook share dialog or the Twitter tweet composer for a message and a link, with an
 * optional image. The Facebook path passes the image URL to the dialog as it is. The Twitter path
 * first downloads the image in the background while a progress dialog is shown, and then opens the
 * composer on the main thread. Both methods are static and keep no state between calls.
 */
package com.galvoto.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvoto.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SocialUtils {

    public static void shareToFacebook(Activity context, String message, String url, @Nullable String imageUrl) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentTitle(message)
                .setContentUrl(Uri.parse(url));
        // TextUtils.isEmpty is true for both null and "", so either value shares the link without
        // an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            builder.setImageUrl(Uri.parse(imageUrl));
        }
        ShareDialog.show(context, builder.build());
    }

    public static void shareToTwitter(Context context, String message, String url, @Nullable String imageUrl) {
        TweetComposer.Builder builder = new TweetComposer.Builder(context)
                .text(String.format("%s %s", message, url));

        if (!TextUtils.isEmpty(imageUrl)) {
            // The progress dialog covers the download and is closed in onNext or onError, just
            // before the composer opens.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, context.getString(R.string.composing_tweet));
            // The download runs on the io scheduler, and results are delivered on the main thread
            // because both dialogs touch the UI.
            ImageUtils.downloadImageFromUrl(context, imageUrl, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Uri>() {
                        @Override public void onCompleted() { }
                        // If the download fails, the tweet still opens with its text and link,
                        // only without the image.
                        @Override public void onError(Throwable e) {
                            progressDialog.cancel();
                            builder.show();
                        }
                        @Override public void onNext(Uri uri) {
                            progressDialog.dismiss();
                            builder.image(uri);
                            builder.show();
                        }
                    });
        } else {
            builder.show();
        }
    }
}
