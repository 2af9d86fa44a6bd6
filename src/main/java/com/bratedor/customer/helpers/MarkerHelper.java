/*
 * Builds Google Maps marker options at a coordinate with a title and a drawable icon, and animates
 * a map's camera to a point.
 */
package com.bratedor.customer.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerHelper {

    public MarkerOptions LocationMarker(double latitude, double longitude, String title, int icon) {
        return new MarkerOptions().position(new LatLng(latitude, longitude)).title(title).icon(BitmapDescriptorFactory.fromResource(icon));
    }

    /**
     * Scales the drawable's bitmap to 50 by 50 pixels without filtering, so the marker has a fixed
     * size whatever the source image; the cast throws ClassCastException if the resource is not a
     * BitmapDrawable.
     */
    public MarkerOptions LocationMarker(double latitude, double longitude, String title, int icon, Resources resource) {
        BitmapDrawable bitmapdraw = (BitmapDrawable) resource.getDrawable(icon);
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 50, 50, false);

        return new MarkerOptions().position(new LatLng(latitude, longitude)).title(title).icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
    }

    public static void moveCameraTo(GoogleMap googleMap, double latitude, double longitude) {
        // Zoom level 12 is fixed, and bearing and tilt keep the builder's defaults.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(12).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
