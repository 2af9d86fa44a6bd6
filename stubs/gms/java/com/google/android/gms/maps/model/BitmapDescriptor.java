package com.google.android.gms.maps.model;

/** Stand-in for Google Play services maps (not served here): a marker icon. */
public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
