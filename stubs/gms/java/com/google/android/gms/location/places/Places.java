package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/** Stand-in for the Google Places API entry points (not served here). */
public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    public static final GeoDataApi GeoDataApi = new GeoDataApi();
}
