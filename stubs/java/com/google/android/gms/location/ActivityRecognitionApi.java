// Stand-in for Google Play services' ActivityRecognitionApi: only provided to the graph; nothing
// calls it, so it has no members.
package com.google.android.gms.location;

public final class ActivityRecognitionApi {
    ActivityRecognitionApi() {
    }
}
