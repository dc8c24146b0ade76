// Stand-in for the Twitter kit's TweetComposer: show opens the platform's share activity with the
// tweet's text and, when set, its image.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {
        private final Context mContext;
        private String mText;
        private Uri mImageUri;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        /**
         * Sends a plain ACTION_SEND that any app can take, where the real kit targets the Twitter
         * app or falls back to its web page.
         */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            if (mImageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            mContext.startActivity(intent);
        }
    }
}
