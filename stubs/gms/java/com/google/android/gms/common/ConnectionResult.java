package com.google.android.gms.common;

/** Stand-in for Google Play services (not served here): why a client could not connect. */
public final class ConnectionResult {
}
