/*
 * Answers Android geocoder lookups from GeoDataApi.places(): a point gets the nearest place by
 * great-circle distance, and a name gets the places in the box whose name or address contains it.
 */
package com.bratedor.standin;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.location.places.GeoDataApi;
import com.google.android.gms.location.places.Place;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the platform geocoder (a Google service on a device, empty under Robolectric): a
 * Robolectric shadow over the gazetteer of the Places stand-in. A point gets the nearest place; a
 * name gets the places whose name or address holds it. Registered in robolectric.properties.
 */
@Implements(Geocoder.class)
public class GazetteerGeocoder {

    /** The thread that asked last, so that tests can see where the screens ask from. */
    public static volatile Thread lastCaller;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        lastCaller = Thread.currentThread();
        Place nearest = null;
        for (Place place : GeoDataApi.places()) {
            if (nearest == null || metres(place, latitude, longitude) < metres(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        List<Address> found = new ArrayList<>();
        found.add(address(nearest));
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        return getFromLocationName(name, maxResults, -90, -180, 90, 180);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
        lastCaller = Thread.currentThread();
        String text = name.trim().toLowerCase(Locale.ROOT);
        List<Address> found = new ArrayList<>();
        for (Place place : GeoDataApi.places()) {
            double lat = place.getLatLng().latitude;
            double lng = place.getLatLng().longitude;
            boolean inBox = lat >= lowerLeftLatitude && lat <= upperRightLatitude && lng >= lowerLeftLongitude && lng <= upperRightLongitude;
            boolean matches = place.getName().toString().toLowerCase(Locale.ROOT).contains(text)
                    || place.getAddress().toString().toLowerCase(Locale.ROOT).contains(text);
            if (!text.isEmpty() && inBox && matches && found.size() < maxResults) {
                found.add(address(place));
            }
        }
        return found;
    }

    private static Address address(Place place) {
        String[] parts = place.getAddress().toString().split(", ");
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place.getName().toString());
        address.setAddressLine(0, place.getName().toString());
        address.setAddressLine(1, place.getAddress().toString());
        address.setCountryCode("ID");
        address.setAdminArea(parts[parts.length - 1]);
        address.setSubAdminArea(parts.length > 1 ? parts[parts.length - 2] : parts[0]);
        address.setLatitude(place.getLatLng().latitude);
        address.setLongitude(place.getLatLng().longitude);
        return address;
    }

    private static double metres(Place place, double latitude, double longitude) {
        return StandInServer.greatCircleMetres(place.getLatLng().latitude, place.getLatLng().longitude, latitude, longitude);
    }
}
