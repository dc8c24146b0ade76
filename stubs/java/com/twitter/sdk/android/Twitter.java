// Stand-in for the Twitter kit's Twitter: the kit given to Fabric, built from the app's credentials.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public final class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
