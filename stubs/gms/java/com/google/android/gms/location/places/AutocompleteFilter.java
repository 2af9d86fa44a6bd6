package com.google.android.gms.location.places;

/** Stand-in for Google Play services places (not served here): a filter the app never sets. */
public final class AutocompleteFilter {
}
