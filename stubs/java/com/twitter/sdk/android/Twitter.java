// Stand-in for the Twitter kit's Twitter: the kit given to Fabric, holding the app's credentials.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public final class Twitter extends Kit {
    private final TwitterAuthConfig mAuthConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }
}
