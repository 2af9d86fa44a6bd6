package com.google.android.gms.common.api;

/** Stand-in for Google Play services (not served here): an API a client asks for. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
