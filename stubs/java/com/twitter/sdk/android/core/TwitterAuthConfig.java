// Stand-in for the Twitter kit's TwitterAuthConfig: the app's consumer key and secret, which only a
// real Twitter service would read.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
