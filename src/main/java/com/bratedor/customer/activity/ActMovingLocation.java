/*
 * Keeps the map camera's centre as the chosen point and turns it into an address text for the
 * pickup or destination side chosen by the bundle_type extra. onCreate binds the views and colours
 * the button by bundle_class. It then checks permission, which leads to initializeMap and
 * getMapAsync, where the camera is centred on the last known location or on the MONAS fallback.
 * Dragging moves a marker to the centre, and every camera change schedules one delayed
 * reverse-geocode whose result goes into MarketInfoThread. Picking an autocomplete suggestion
 * moves the camera there. The button reads the stored point back into a Location, saves it in Hawk
 * and closes the screen.
 */
package com.bratedor.customer.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.CustomMapFragment;
import com.bratedor.customer.utils.Information;
import com.bratedor.customer.utils.MapWrapperLayout;
import com.bratedor.customer.utils.PlaceAutocompleteAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick a pickup point (TYPE_PICK_UP) or, for any other type, a destination, by
 * dragging the map or choosing an autocomplete suggestion. The result goes into MarketInfoThread and, from
 * the button, into Hawk.
 */
public class ActMovingLocation extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Map fragment from the layout; its drag listener and getMapAsync drive all map setup.
     */
    private CustomMapFragment mapFragment = null;
    /**
     * Centre marker; the first doMapDrag creates it and later calls only move it.
     */
    private Marker marker = null;
    /**
     * True from the moment a camera change schedules a lookup until doSearchAddress's
     * onPostExecute finishes, so a burst of camera changes yields one lookup at a time.
     */
    private volatile boolean searchingAddress = false;
    /**
     * Created on the first camera change, on the main thread, so posted lookups run there.
     */
    private Handler handler = null;
    /**
     * Value of the bundle_type extra, or 0 without extras; TYPE_PICK_UP selects the from side of
     * MarketInfoThread and the pickup Hawk key, and any other value selects the to side.
     */
    private int type;

    private LatLng myLocation;
    private boolean isAdjusted;
    /**
     * Value of the bundle_class extra; it only chooses the button colours.
     */
    private int subClass;
    private Bundle savedInstanceState;
    private Location selectedItem;

    private boolean isMapClicked;
    private GoogleMap mGoogleMap;

    @Bind(R.id.txt_current_location)
    TextView txtCurrentLocation;
    @Bind(R.id.btn_current_location)
    LinearLayout btnCurrentLocation;
    @Bind(R.id.ll_current_location)
    LinearLayout llCurrentLocation;
    @Bind(R.id.txt_place_name)
    TextView txtPlaceName;
    @Bind(R.id.field_search)
    AutoCompleteTextView mAutocompleteView;

    /**
     * Source of the predictions whose place ids the item click resolves.
     */
    private PlaceAutocompleteAdapter mAdapter;

    /**
     * Places client shared by the adapter and the getPlaceById lookup.
     */
    protected GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_moving_location);
        // Must run after setContentView so the ids exist, and before the code below touches the
        // bound views.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent extra acts as type 0 or
            // class 0.
            type = extras.getInt("bundle_type");
            subClass = extras.getInt("bundle_class");
        }
        try {
            // A failure here is only logged and setup goes on.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast needs R.id.map to be a CustomMapFragment.
        mapFragment = ((CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // Each drag event moves the centre marker to the current camera target.
        mapFragment.setOnDragListener(new MapWrapperLayout.OnDragListener() {
            @Override
            public void onDrag(MotionEvent motionEvent) {
                doMapDrag();
            }
        });
        // Starts the map now, or later from onRequestPermissionsResult once the user answers.
        checkMapPermission();
        // Bus and limousine get their own button colours. Every other value falls back to the
        // default scheme.
        if (subClass == Const.Class.CLASS_BUS) {
            btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_laks_bus));
            txtCurrentLocation.setTextColor(getResources().getColor(R.color.text));
        } else if (subClass == Const.Class.CLASS_LIMOUSINE) {
            btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_laks_limousine));
            txtCurrentLocation.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
            txtCurrentLocation.setTextColor(getResources().getColor(android.R.color.white));
        }

        // Saves whatever doSearchAddress or doCurrentLocation last wrote to MarketInfoThread, not
        // a fresh reading of the camera, so a lookup still in its 750 ms wait is not reflected.
        btnCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (type == Const.Type.TYPE_PICK_UP) {
                    selectedItem = new Location(MarketInfoThread.getMarketInfoThread().getFromLatitude(),
                            MarketInfoThread.getMarketInfoThread().getFromLongitude(),
                            MarketInfoThread.getMarketInfoThread().getFromAddress());
                    // The Location is stored in Hawk under this key; the destination side uses
                    // key_destination_location.
                    Hawk.put("key_pickup_location", selectedItem);
                } else {
                    selectedItem = new Location(MarketInfoThread.getMarketInfoThread().getToLatitude(),
                            MarketInfoThread.getMarketInfoThread().getToLongitude(),
                            MarketInfoThread.getMarketInfoThread().getToAddress());
                    Hawk.put("key_destination_location", selectedItem);
                }
                closeActivity();
            }
        });
        initializeAutoCompleteAdapter();
    }

    /**
     * Asks for GPS updates at least 2500 ms and 1 metre apart, with a listener whose callbacks are
     * all empty. Without either location permission it only prints a message.
     */
    private void initializeLocationUpdate() {
        try {
            System.out.println("Location Init");
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("No Permission");
            } else {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2500, 1, new LocationListener() {
                    @Override
                    public void onLocationChanged(android.location.Location location) {
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enableAutoManage ties the client's connect and disconnect to this activity, with client id 0
     * and this activity as the failure listener. The adapter is then built and set on the search
     * box.
     */
    private void initializeAutoCompleteAdapter() {
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();
            mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);
            // Box made from the Const search corners, the same box searchFromLocationName passes
            // to the geocoder. LatLngBounds rejects a south-west latitude above the north-east
            // one, and the catch below would then leave the search box without an adapter.
            LatLngBounds BOUNDS_JAKARTA = new LatLngBounds(new LatLng(Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE),
                    new LatLng(Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE));
            mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_JAKARTA,null);
            mAutocompleteView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializePlaceAutoComplete() {
    }

    /**
     * Closes the screen; any exception is only logged.
     */
    private void doCurrentLocationClicked() {
        try {
            closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // REQUEST_CODE_LOCATION matches the request made in checkMapPermission. Only the first
        // result, fine location, decides whether the map starts.
        if (requestCode == Const.Request.REQUEST_CODE_LOCATION) {
            // An empty grantResults, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initializeMap();
            } else {
                // On denial map setup is skipped, and this dialog is the only feedback.
                new MaterialDialog.Builder(this)
                        .title("Permission LOCATION denied")
                        .content("You need to allow access to LOCATION to use map feature")
                        .items(new CharSequence[]{"Dismiss"}).show();
            }
        }
    }

    /**
     * Only coarse permission is checked, so a granted coarse permission starts the map without
     * fine. Both branches request the same pair under the same code, so the rationale answer does
     * not change what happens.
     */
    private void checkMapPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, Const.Request.REQUEST_CODE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, Const.Request.REQUEST_CODE_LOCATION);
            }
        } else {
            initializeMap();
        }
    }

    private CountDownTimer getAutoCompletionTimer() {
        // One 500 ms period whose tick and finish do nothing; the timer is returned unstarted.
        return new CountDownTimer(500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Clears every overlay, then geocodes the last known location, writes it to the side chosen by
     * type, and marks it. If getCurrentLocation returns null, the first getLongitude throws and
     * the catch leaves the map cleared with nothing written.
     */
    private void doCurrentLocation() {
        try {
            mGoogleMap.clear();
        } catch (Exception ex) {

        }
        try {
            android.location.Location location = getCurrentLocation();
            String addr = locationToAddress(location.getLongitude(), location.getLatitude());
            if (type == Const.Type.TYPE_PICK_UP) {
                MarketInfoThread.getMarketInfoThread().setFrom(addr, location.getLongitude(), location.getLatitude());
                mGoogleMap.addMarker(new MarkerHelper().LocationMarker(location.getLongitude(), location.getLatitude(), addr, R.drawable.ic_customer_from));
            } else {
                MarketInfoThread.getMarketInfoThread().setTo(addr, location.getLongitude(), location.getLatitude());
                mGoogleMap.addMarker(new MarkerHelper().LocationMarker(location.getLongitude(), location.getLatitude(), addr, R.drawable.ic_customer_to));
            }
            // Shows the same text that was stored in MarketInfoThread.
            txtPlaceName.setText(addr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when neither permission is held, when no provider has a fix, or on an
     * exception. As a side effect it turns on the map's my-location layer, and a failure there,
     * for example before the map is ready, is ignored.
     */
    private android.location.Location getCurrentLocation() {
        android.location.Location mLocation = null;
        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            } else {
                try {
                    mGoogleMap.setMyLocationEnabled(true);
                } catch (Exception e) {
                }
                // Get LocationManager object
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Create a criteria object to retrieve provider
                Criteria criteria = new Criteria();
                // Get the name of the best provider
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                // false lets getBestProvider pick a disabled provider too. If it returns no
                // provider, getLastKnownLocation throws, the catch runs, and the method returns
                // null.
                String provider = locationManager.getBestProvider(criteria, false);
                mLocation = locationManager.getLastKnownLocation(provider);
                // The passive provider is a second source of a cached fix when the best provider
                // has none.
                if (mLocation == null)
                    mLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLocation;
    }

    /**
     * Takes longitude first and passes latitude first to the Geocoder, so callers must keep that
     * order; for example (10.5, 20.25) queries latitude 20.25, longitude 10.5. The lookup blocks
     * the calling thread. It returns "Current" when there is no match, on a network error, or when
     * a null list throws inside the try.
     */
    private String locationToAddress(double longitude, double latitude) {
        String address = "Current";
        try {
            Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
            if (!addresses.isEmpty()) {
                if (addresses.size() > 0) {
                    address = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Geocodes the camera centre on the calling thread, shows the text and reveals
     * llCurrentLocation. It does not touch MarketInfoThread; only doSearchAddress and
     * doCurrentLocation write there.
     */
    private void showLocationText() {
        try {
            LatLng mCenterLatLong = mGoogleMap.getCameraPosition().target;
            String address = locationToAddress(mCenterLatLong.longitude, mCenterLatLong.latitude);
            txtPlaceName.setText(address);
            llCurrentLocation.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchFromLocationName(String locationName) {
        try {
            // Names shorter than two characters are ignored.
            if (locationName.length() > 1) {
                Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                // Asks for up to MAX_SEARCH_ADDRESS matches inside the same box as the autocomplete
                // bounds.
                List<Address> result = geoCoder.getFromLocationName(locationName, Const.MAX_SEARCH_ADDRESS,
                        Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE, Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE);
                if (result != null) {
                    if (!result.isEmpty()) {
                        List<Location> items = new ArrayList<Location>();
                        for (int i = 0; i < result.size(); i++) {
                            Address addr = result.get(i);
                            if (Information.isValidAddress(addr)) {
                                items.add(new Location(result.get(i).getLatitude(), result.get(i).getLongitude(), result.get(i).getAddressLine(0), result.get(i).getAddressLine(1)));
                            }
                        }

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught, so any other exception from the geocoder propagates to
            // the caller.
            shortToast("The network is unavailable or any other I/O problem occurs!");
        }
    }

    private List<Location> getDummies() {
        List<Location> items = new ArrayList<>();
        return items;
    }

    private void resetCountDownTimer() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls initGoogleMap whether or not a map is held, so each call registers one more ready
     * callback.
     */
    private void initializeMap() {
        try {
            if (mGoogleMap == null) {
                initGoogleMap();
            } else {
                initGoogleMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places or moves the red marker at the camera centre. The "Searching" title is only set when
     * the marker is created, and no address is looked up here.
     */
    private void doMapDrag() {
        try {
            LatLng mCenterLatLong = mGoogleMap.getCameraPosition().target;
            String address= "Searching";
            if (marker == null) {
                // Arguments go latitude then longitude here.
                marker = mGoogleMap.addMarker(new MarkerHelper().LocationMarker(mCenterLatLong.latitude, mCenterLatLong.longitude, address, R.drawable.ic_customer_location_red));
            } else {
                marker.setPosition(mCenterLatLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGoogleMap() {
        // The callback runs on the main thread. mGoogleMap must be assigned before
        // initGoogleMapEvent uses it, and the camera must be moved before showLocationText and
        // doMapDrag read its target.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                try {
                    mGoogleMap = googleMap;
                    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                    // For showing a move to my location button
                    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    // Falls back to the MONAS constants when there is no last known location or
                    // the lookup throws.
                    LatLng loc = getCenterCoordinate();
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            loc, 16.0f));

                    // Repeats the same target at zoom 16.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(loc).zoom(16.0f).build();
                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                    // Registered after the initial moves, so those moves do not themselves
                    // schedule a lookup.
                    initGoogleMapEvent();
                    showLocationText();
                    doMapDrag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initGoogleMapEvent() {
        try {
            // Only the first change of a burst posts a lookup, which runs 750 ms later; changes
            // during the wait or the geocode are dropped. For changes at 0, 200 and 600 ms, one
            // lookup reads the centre at 750 ms, and a change at 900 ms while geocoding is also
            // dropped. The next change after onPostExecute schedules again.
            mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    try {
                        if (!searchingAddress) {
                            searchingAddress = true;
                            if (handler == null)
                                handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doSearchAddress();
                                }
                            }, 750);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the centre here, on the main thread, and asks the geocoder for its address off it; the
     * answer is stored and shown back on the main thread.
     */
    private void doSearchAddress() {
        try {
            final LatLng mCenterLatLong = mGoogleMap.getCameraPosition().target;
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // Longitude first, as locationToAddress expects; this runs off the main
                    // thread.
                    return locationToAddress(mCenterLatLong.longitude, mCenterLatLong.latitude);
                }

                @Override
                protected void onPostExecute(String address) {
                    // Runs on the main thread; type decides whether the from or the to side is
                    // updated.
                    if(type==Const.Type.TYPE_PICK_UP){
                        MarketInfoThread.getMarketInfoThread().setFrom(address,mCenterLatLong.longitude, mCenterLatLong.latitude);
                    }else{
                        MarketInfoThread.getMarketInfoThread().setTo(address,mCenterLatLong.longitude, mCenterLatLong.latitude);
                    }
                    txtPlaceName.setText(address);
                    System.out.println("Search End " + address);
                    // Cleared last, so the next camera change can schedule a new lookup.
                    searchingAddress = false;
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the point, clears the map, and adds a compass marker titled with the
     * sub-locality, which may be null. It opens its info window and sets isMapClicked.
     */
    private void markSubLocality(double latitude, double longitude) {
        try {
            Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
            if (!addresses.isEmpty()) {
                if (addresses.size() > 0) {
                    mGoogleMap.clear();
                    Marker mark = mGoogleMap.addMarker(new MarkerHelper().LocationMarker(latitude, longitude, addresses.get(0).getSubLocality(), android.R.drawable.ic_menu_compass));
                    mark.showInfoWindow();
                    isMapClicked = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the camera at once to target at zoom 16; the move fires the camera-change listener,
     * which schedules the address lookup.
     */
    private void animateCamera(LatLng target) {
        try {
            CameraPosition camPos = new CameraPosition.Builder().target(target).zoom(16.0f).build();
            CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
            mGoogleMap.moveCamera(camUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private LatLng getCenterCoordinate() {
        LatLng ret = null;
        try {
            android.location.Location loc = getCurrentLocation();
            if (loc == null) {
                ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
            } else {
                ret = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
        }
        return ret;
    }

    /**
     * Needs myLocation to be non-null; bounds built from one point have that point as their
     * centre.
     */
    private LatLng zzz_getCenterCoordinate() {
        LatLng ret = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(myLocation.latitude, myLocation.longitude));
        LatLngBounds bounds = builder.build();
        ret = bounds.getCenter();
        return ret;
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Resolves the picked prediction's place id asynchronously;
            // mUpdatePlaceDetailsCallback handles the answer.
            final AutocompletePrediction item = mAdapter.getItem(position);
            final String placeId = item.getPlaceId();

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The buffer is released on both paths; a failed lookup returns without moving the
            // camera.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // Selecting the first object buffer.
            final Place place = places.get(0);
            double longitude = place.getLatLng().longitude;
            double latitude = place.getLatLng().latitude;
            // The camera moves first so that showLocationText and doMapDrag read the new centre.
            // MarketInfoThread is updated later by the lookup this move schedules.
            animateCamera(new LatLng(latitude, longitude));
            showLocationText();
            doMapDrag();
            // Released only after place has been read, since place belongs to the buffer.
            places.release();
        }
    };

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
