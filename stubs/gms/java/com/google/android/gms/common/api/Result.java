package com.google.android.gms.common.api;

/** Stand-in for Google Play services (not served here): what a PendingResult delivers. */
public interface Result {
    Status getStatus();
}
