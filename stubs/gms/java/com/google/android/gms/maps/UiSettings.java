package com.google.android.gms.maps;

/** Stand-in for Google Play services maps (not served here): the map's controls. */
public final class UiSettings {
    public boolean mapToolbarEnabled = true;
    public boolean myLocationButtonEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
