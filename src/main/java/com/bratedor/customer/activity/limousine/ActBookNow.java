/*
 * Booking screen that collects a pick-up point, a destination and optional notes, shows the chosen
 * points as markers on a map, and moves on to ActWaiting once both points are set. onCreate
 * deletes the three Hawk keys so each visit starts empty, and onStart reads them back each time
 * the screen becomes visible, refreshing the labels and redrawing the markers. The map comes up
 * only after location permission is granted, either at once or from the permission callback; both
 * paths run initializeMap, getMapAsync and then doMarkLocation. The activity forwards onResume,
 * onLowMemory and onDestroy to the MapView.
 */
package com.bratedor.customer.activity.limousine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.MarkerHelper;
import com.bratedor.customer.models.Location;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ActBookNow extends BaseActivity implements View.OnClickListener {


    // MAP PROPERTIES
    private GoogleMap mGoogleMap;
    /**
     * Rebuilt from scratch on every doMarkLocation and holds zero, one or two markers;
     * getCenterCoordinate reads it, so it must be filled before the camera moves.
     */
    private List<MarkerOptions> markers;

    /**
     * Kept because initializeMap can run later from the permission callback, after onCreate has
     * returned, and mapView.onCreate still needs this bundle then.
     */
    private Bundle savedInstanceState;

    // LOCATION
    private Location pickUpLocation;
    /**
     * Both locations stay null until onStart reads them from Hawk, and submit is blocked while
     * either is null.
     */
    private Location destinationLocation;

    /**
     * Bound fields are package-private rather than private because ActBookNow$$ViewBinder assigns
     * them directly.
     */
    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.btn_pick_up)
    LinearLayout btnPickUp;
    @Bind(R.id.btn_notes)
    LinearLayout btnNotes;
    @Bind(R.id.btn_destination)
    LinearLayout btnDestination;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.txt_pick_up_location)
    TextView txtPickUpLocation;
    @Bind(R.id.txt_notes)
    TextView txtNotes;
    @Bind(R.id.txt_destination)
    TextView txtDestination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        setContentView(R.layout.activity_book_now);
        // Must follow setContentView, since binding looks the views up in the inflated layout; the
        // listener calls below need the fields to be set.
        ButterKnife.bind(this);

        markers = new ArrayList<>();
        btnPickUp.setOnClickListener(this);
        btnNotes.setOnClickListener(this);
        btnDestination.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // A failure here is only logged, and permission checking and map setup still go ahead.
        try {
            // Loading map
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkMapPermission();

        // This runs before the first onStart, so that first read finds no locations and shows the
        // notes hint.
        Hawk.delete("key_pickup_location");
        Hawk.delete("key_destination_location");
        Hawk.delete("key_notes");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Index 0 matches ACCESS_FINE_LOCATION, the first permission in the request array, so
            // only that grant decides.
            case Const.Request.REQUEST_CODE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initializeMap();
                } else {
                    // On denial the map is never set up, so mGoogleMap stays null and
                    // doMarkLocation draws nothing, but choosing locations and submitting still
                    // work.
                    new MaterialDialog.Builder(this)
                            .title("Permission LOCATION denied")
                            .content("You need to allow access to LOCATION to use map feature")
                            .items(new CharSequence[]{"Dismiss"})
                            .show();
                }
                return;
            }
        }
    }

    /**
     * Only coarse permission is checked, but both branches request fine and coarse with
     * REQUEST_CODE_LOCATION.
     */
    private void checkMapPermission() {
        // Check location permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        Const.Request.REQUEST_CODE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        Const.Request.REQUEST_CODE_LOCATION);
            }
        } else {
            // Permission is already held, so the map is set up right away without waiting for a
            // callback.
            initializeMap();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // mapView can be null before binding; any exception from the map is only logged so
            // that a lifecycle call does not crash the activity.
            if (mapView != null) {
                mapView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initializeMap() {
        try {
            // mapView.onCreate has to come before getMapAsync, and onResume is forwarded here
            // because the activity's own onResume may already have run before permission was
            // granted.
            if (mGoogleMap == null) {
                mapView.onCreate(savedInstanceState);
                mapView.onResume();
                initGoogleMap();
            } else {
                if (mapView != null) {
                    mapView.onCreate(savedInstanceState);
                    mapView.onResume();
                    initGoogleMap();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGoogleMap() {
        // mGoogleMap is null until this callback runs on the main thread, so locations chosen
        // before then are drawn here.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                doMarkLocation();
            }
        });
    }

    /**
     * Puts the chosen pick-up and destination on the map and centres the camera between them.
     * Before the map is ready there is nothing to mark; onMapReady marks them then.
     */
    private void doMarkLocation() {
        if (mGoogleMap == null) {
            return;
        }
        // Clearing both the map and the list first keeps repeated onStart calls from stacking
        // duplicate markers.
        mGoogleMap.clear();
        markers.clear();
        if (pickUpLocation != null) {
            markers.add(new MarkerHelper().LocationMarker(pickUpLocation.getLatitude(), pickUpLocation.getLongitude(), pickUpLocation.getName(), R.drawable.ic_customer_from, getResources()));
        }
        if (destinationLocation != null) {
            markers.add(new MarkerHelper().LocationMarker(destinationLocation.getLatitude(), destinationLocation.getLongitude(), destinationLocation.getName(), R.drawable.ic_customer_to, getResources()));
        }
        for (int i = 0; i < markers.size(); i++) {
            mGoogleMap.addMarker(markers.get(i));
        }
        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // when at least one marker exists.
        if (!markers.isEmpty()) {
            animateCamera();
        }
    }


    private void animateCamera() {
        // The zoom is fixed at 12 whatever the distance between the two points.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(getCenterCoordinate())
                .zoom(12).build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

        mGoogleMap.animateCamera(cameraUpdate);
    }

    private LatLng getCenterCoordinate() {
        // Returns the centre of the bounding box of all markers. With pick-up at (-6.20, 106.80)
        // and destination at (-6.24, 106.84) it gives (-6.22, 106.82); with one marker it gives
        // that marker's own position.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markers.size(); i++) {
            builder.include(new LatLng(markers.get(i).getPosition().latitude, markers.get(i).getPosition().longitude));
        }
        LatLngBounds bounds = builder.build();
        return bounds.getCenter();
    }


    @Override
    public void onClick(View v) {
        // Each info button opens ActBookInformation with its own type, and submit proceeds only
        // when validation passes.
        switch (v.getId()) {
            case R.id.btn_pick_up:
                navigateToBookInformation(Const.Type.TYPE_PICK_UP);
                break;
            case R.id.btn_notes:
                navigateToBookInformation(Const.Type.TYPE_NOTES);
                break;
            case R.id.btn_destination:
                navigateToBookInformation(Const.Type.TYPE_DESTINATION);
                break;
            case R.id.btn_submit:
                if (isValidationSuccess()) {
                    navigateTo(new ActWaiting());
                }
                break;
        }
    }


    /**
     * Checks pick-up before destination and shows a toast only for the first one missing; it
     * returns true only when both are set, and notes are not required.
     */
    private boolean isValidationSuccess() {
        if (pickUpLocation == null) {
            shortToast("Silahkan tentukan lokasi penjemputan");
        } else if (destinationLocation == null) {
            shortToast("Silahkan tentukan tujuan");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading on every onStart picks up values stored while another screen was in front.
        pickUpLocation = Hawk.get("key_pickup_location", null);
        if (pickUpLocation != null) {
            txtPickUpLocation.setText(pickUpLocation.getName());
        }

        // The empty-string default stands for no notes and shows the hint text instead; a stored
        // null leaves the label untouched.
        String notes = Hawk.get("key_notes", "");
        if (notes != null) {
            if (notes.equals("")) {
                txtNotes.setText("Notes to driver");
            } else {
                txtNotes.setText(notes);
            }
        }

        destinationLocation = Hawk.get("key_destination_location", null);
        if (destinationLocation != null) {
            txtDestination.setText(destinationLocation.getName());
        }
        // Redraws markers for the values just read. Before the map is ready this returns at once,
        // and onMapReady draws them later.
        doMarkLocation();
    }


    /**
     * Passes the tapped type under bundle_type, so the opened screen receives whether pick-up,
     * notes or destination was chosen.
     */
    private void navigateToBookInformation(int type) {
        Intent intent = new Intent(this, ActBookInformation.class);
        intent.putExtra("bundle_type", type);
        startActivity(intent);
    }
}
