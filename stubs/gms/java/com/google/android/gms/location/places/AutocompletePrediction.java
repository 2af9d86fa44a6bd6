package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/** Stand-in for Google Play services places (not served here): a suggested place. */
public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.getName() + ", " + place.getAddress();
    }
}
