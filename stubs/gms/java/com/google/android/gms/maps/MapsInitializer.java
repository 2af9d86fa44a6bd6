package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in for Google Play services maps (not served here): nothing to load. */
public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
