/*
 * Lets the customer set up a ride booking on a map and send it to the server. Pick-up, destination
 * and notes are read from Hawk in onStart, and the airport checkbox can set the destination. The
 * order being built lives in the shared MarketInfoThread singleton; onCreate resets it and
 * registers this activity, so server replies come back through receivedPacket and are dispatched
 * by their leading tag. The map starts only once location permission is held. onMapReady centres
 * the map on the last known fix and asks for nearby taxis, and doMarkLocation draws markers and
 * requests a route and price estimate when both ends are set. Submitting checks the notes and both
 * locations, then sends a book packet; the reply either opens ActOrderBratedor or shows a toast.
 */
package com.bratedor.customer.activity.bratedor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.MarkerHelper;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.GetDirectionsAsyncTask;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MarketInfoScreen so MarketInfoThread can call receivedPacket, sendError and
 * verifyError. Each callback hands its UI work to runOnUiThread, which runs it at once on the UI
 * thread and otherwise posts it there.
 */
public class ActBookNowBratedor extends BaseActivity implements View.OnClickListener, MarketInfoScreen {
    @Bind(R.id.ll_bg)
    RelativeLayout llBg;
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
    @Bind(R.id.chk_airport)
    CheckBox chkAirport;
    @Bind(R.id.txt_estimate)
    TextView txtEstimate;

    /**
     * Kept from onCreate because the MapView's own onCreate runs later, in initializeMap, possibly
     * only after the permission result arrives.
     */
    private Bundle savedInstanceState;
    /**
     * Null until onMapReady. Calls made on it before then throw and are swallowed by the
     * surrounding catch blocks, for example when onResume runs doMarkLocation first.
     */
    private GoogleMap mGoogleMap;
    /**
     * Pick-up and destination markers, rebuilt from MarketInfoThread on every doMarkLocation.
     */
    private List<MarkerOptions> markers;
    /**
     * Taxi markers from the latest taxi packet, at most five. The list is not emptied by
     * doMarkLocation, so the taxis are redrawn after each map clear.
     */
    private List<MarkerOptions> taxiMarkers;
    /**
     * Set from Hawk in onStart. isValidationSuccess requires it non-null, separately from the
     * MarketInfoThread coordinates that doSubmit sends.
     */
    private Location pickUpLocation;
    /**
     * Set from Hawk in onStart and by the airport checkbox, then checked for null in
     * isValidationSuccess.
     */
    private Location destinationLocation;
    /**
     * Whole-number format grouped by thousands, so fractions are rounded away. For example,
     * 17500.0 prints as 17,500 where the locale's grouping separator is a comma.
     */
    private DecimalFormat priceFormat = new DecimalFormat("###,###,###,##0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_book_now);
        ButterKnife.bind(this);
        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
        // Makes this activity the receiver of MarketInfoThread's packet and error callbacks.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);
        markers = new ArrayList<MarkerOptions>();
        taxiMarkers = new ArrayList<MarkerOptions>();

        btnPickUp.setOnClickListener(this);
        btnNotes.setOnClickListener(this);
        btnDestination.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Ticking writes the airport as the destination and unticking clears it; both paths redraw
        // the map.
        chkAirport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                doDestinationAirport(isChecked);
            }
        });
        // Prepares the Maps SDK so the camera and marker factories can be used; a failure is only
        // logged.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets the shared order so details from an earlier booking do not carry over into this
        // screen.
        doClearOrder();

        // These keys are cleared before onStart reads them, so a fresh screen shows no pick-up or
        // destination and shows the 'Notes' placeholder.
        Hawk.delete("key_pickup_location");
        Hawk.delete("key_destination_location");
        Hawk.delete("key_notes");

        // Either runs initializeMap now or leaves it to onRequestPermissionsResult once the user
        // answers.
        checkMapPermission();
    }

    /**
     * Subscribes to GPS updates no more often than every 2500 ms and every 1 m moved, and only
     * prints each fix. Without fine or coarse permission it just prints a message. The listener
     * keeps no state, so these updates never move the map.
     */
    private void initializeLocationUpdate() {
        try {
            System.out.println("Location Init");
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("No Permission");
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2500, 1, new LocationListener() {
                    @Override
                    public void onLocationChanged(android.location.Location currentLocation) {
                        System.out.println("Long: " + currentLocation.getLongitude());
                        System.out.println("Lat : " + currentLocation.getLatitude());

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doClearOrder() {
        try {
            // Sets from and to with a null address and 0,0. doMarkLocation tests the address for
            // null, so both ends count as unset; orderID and orderStatus use -1 as their empty
            // value.
            MarketInfoThread.getMarketInfoThread().setFrom(null, 0, 0);
            MarketInfoThread.getMarketInfoThread().setTo(null, 0, 0);
            MarketInfoThread.getMarketInfoThread().setNotes(null);
            MarketInfoThread.getMarketInfoThread().setDriver(null);
            MarketInfoThread.getMarketInfoThread().setDriverPhone(null);
            MarketInfoThread.getMarketInfoThread().setNip(null);
            MarketInfoThread.getMarketInfoThread().setNomorPolisi(null);
            MarketInfoThread.getMarketInfoThread().setKodePolisi(null);
            MarketInfoThread.getMarketInfoThread().setOrderID(-1);
            MarketInfoThread.getMarketInfoThread().setOrderStatus(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first permission requested in
        // checkMapPermission. Granting coarse location alone therefore leads to the denial dialog.
        if (requestCode == Const.Request.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initializeMap();
            } else {
                new MaterialDialog.Builder(this)
                        .title("Permission LOCATION denied")
                        .content("You need to allow access to LOCATION to use map feature")
                        .items("Dismiss")
                        .show();
            }
        }
    }

    /**
     * Tests coarse location only. If it is held, the map starts at once; otherwise fine and coarse
     * location are both requested with REQUEST_CODE_LOCATION.
     */
    private void checkMapPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        Const.Request.REQUEST_CODE_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        Const.Request.REQUEST_CODE_LOCATION);
            }
        } else {
            initializeMap();
        }
    }

    /**
     * Forwards resume to the MapView and redraws markers from whatever MarketInfoThread holds now.
     * Before the map is ready, doMarkLocation's map calls fail inside its own catch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mapView != null) {
                mapView.onResume();
                doMarkLocation();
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

    /**
     * Forwards onCreate and onResume to the MapView, which needs its host's lifecycle calls, then
     * asks for the map asynchronously. mapView is bound in onCreate before any call reaches here.
     */
    private void initializeMap() {
        try {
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

    /**
     * Keeps three copies of the destination in step: the text field, MarketInfoThread (which feeds
     * markers and the booking packet) and Hawk. destinationLocation is read back from Hawk so it
     * matches what onStart would load. setTo takes longitude before latitude, while the Location
     * constructor takes latitude first.
     */
    private void doDestinationAirport(boolean isChecked) {
        try {
            if (isChecked) {
                txtDestination.setText(Const.AIRPORT_ADDRESS);
                MarketInfoThread.getMarketInfoThread().setTo(Const.AIRPORT_ADDRESS, Const.AIRPORT_LONGITUDE, Const.AIRPORT_LATITUDE);
                Location item = new Location(Const.AIRPORT_LATITUDE, Const.AIRPORT_LONGITUDE, Const.AIRPORT_ADDRESS, Const.AIRPORT_ADDRESS, false);
                Hawk.put("key_destination_location", item);
                destinationLocation = Hawk.get("key_destination_location", null);
            } else {
                txtDestination.setText(null);
                MarketInfoThread.getMarketInfoThread().setTo(null, 0, 0);
                Hawk.delete("key_destination_location");
                destinationLocation = Hawk.get("key_destination_location", null);
            }
            // Redraws at once, so the airport marker, and the route when a pick-up is set, appear
            // or disappear immediately.
            doMarkLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last known fix rather than a fresh one. It tries the best provider for fine
     * accuracy, with disabled providers allowed, and falls back to the passive provider if that
     * has no fix. It returns null without permission or on any exception.
     */
    private android.location.Location getCurrentLocation() {
        android.location.Location ret = null;
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("No Permission");
                ret = null;
            } else {
                try {
                    // Turns on the map's own my-location layer; before onMapReady mGoogleMap is
                    // null and the empty catch skips this.
                    mGoogleMap.setMyLocationEnabled(true);
                } catch (Exception e) {
                }
                LocationManager service = (LocationManager) this.getSystemService(LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                String provider = service.getBestProvider(criteria, false);
                android.location.Location location = service.getLastKnownLocation(provider);
                if (location == null) {
                    ret = service.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                } else {
                    ret = location;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Rebuilds the map from scratch: clears markers and map, builds pick-up and destination
     * markers from MarketInfoThread, redraws the taxi markers, then requests or skips a route. The
     * camera jumps to the pick-up at zoom 12 when one is set.
     */
    private void doMarkLocation() {
        try {
            markers.clear();
            mGoogleMap.clear();
        } catch (Exception e) {
        }
        // Counts the ends whose address is set, from zero to two.
        int count = 0;
        try {
            if (MarketInfoThread.getMarketInfoThread().getFromAddress() != null) {
                double longitude = MarketInfoThread.getMarketInfoThread().getFromLongitude();
                double latitude = MarketInfoThread.getMarketInfoThread().getFromLatitude();
                String address = MarketInfoThread.getMarketInfoThread().getFromAddress();

                markers.add(new MarkerHelper().LocationMarker(latitude, longitude, address, R.drawable.ic_customer_from, getResources()));
                animateCamera(new LatLng(latitude, longitude));
                count++;
            }

            if (MarketInfoThread.getMarketInfoThread().getToAddress() != null) {
                double longitude = MarketInfoThread.getMarketInfoThread().getToLongitude();
                double latitude = MarketInfoThread.getMarketInfoThread().getToLatitude();
                String address = MarketInfoThread.getMarketInfoThread().getToAddress();

                markers.add(new MarkerHelper().LocationMarker(latitude, longitude, address, R.drawable.ic_customer_to, getResources()));
                count++;

            }

            for (int a = 0; a < markers.size(); a++) {
                mGoogleMap.addMarker(markers.get(a));
            }

            for (int a = 0; a < taxiMarkers.size(); a++) {
                mGoogleMap.addMarker(taxiMarkers.get(a));
            }
            // Example: a pick-up with no destination gives count 1, so no route is requested; any
            // old polyline was already removed by the clear above.
            if (count == 2) {
                findDirections();
            } else {
                clearDirections();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs both endpoints from MarketInfoThread as strings under fixed keys, with driving mode,
     * and starts GetDirectionsAsyncTask with this activity. The request runs asynchronously, so
     * nothing is drawn here.
     */
    public void findDirections() {
        try {
            double fromPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getFromLatitude();
            double fromPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getFromLongitude();
            double toPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getToLatitude();
            double toPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getToLongitude();

            Map<String, String> map = new HashMap<String, String>();
            map.put("user_current_lat", String.valueOf(fromPositionDoubleLat));
            map.put("user_current_long", String.valueOf(fromPositionDoubleLong));
            map.put("destination_lat", String.valueOf(toPositionDoubleLat));
            map.put("destination_long", String.valueOf(toPositionDoubleLong));
            map.put("directions_mode", "driving");
            GetDirectionsAsyncTask asyncTask = new GetDirectionsAsyncTask(this);
            asyncTask.execute(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearDirections() {
    }

    /**
     * Draws the route as a 5-pixel red polyline through the points in their given order, then
     * replaces the price estimate text.
     */
    public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        try {
            PolylineOptions rectLine = new PolylineOptions().width(5).color(Color.RED);

            for (int i = 0; i < directionPoints.size(); i++) {
                rectLine.add(directionPoints.get(i));
            }
            mGoogleMap.addPolyline(rectLine);

            // Hawk holds the distance as a string and defaults to "0", so with no stored value the
            // estimate is the base 6500. A non-numeric value throws here after the line is drawn,
            // and the old estimate stays.
            double distance = Double.parseDouble(Hawk.get("key_distance", "0"));
            // The price is 6500 plus 4400 per 1000 units of distance. Example: a stored "2500"
            // gives 6500 + 4400 × 2.5 = 17500, shown as "Estimate Price IDR 17,500".
            double cost = 6500 + (4400 * distance / 1000);
            txtEstimate.setText("Estimate Price IDR " + priceFormat.format(cost));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog until the map arrives. onMapReady stores the map, centres it on
     * the last known fix or the MONAS fallback at zoom 15, and clears the map and the marker list.
     * It then sends the taxi request, whose reply draws the taxis.
     */
    private void initGoogleMap() {
        try {
            showProgressDialog();
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    try {
                        mGoogleMap = googleMap;
                        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

                        LatLng loc = getCenterCoordinate();
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(loc)
                                .zoom(15)
                                .build();
                        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        mGoogleMap.clear();
                        // Only the pick-up and destination list is emptied here; taxiMarkers keeps
                        // its contents.
                        markers.clear();

                        closeProgressDialog();
                        doTaxi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the camera at once, with no animation, to the target at zoom 12. Any error, including
     * a map that is not ready yet, is ignored.
     */
    private void animateCamera(LatLng target) {
        try {
            CameraPosition camPos = new CameraPosition.Builder()
                    .target(target)
                    .zoom(12)
                    .build();
            CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
            mGoogleMap.moveCamera(camUpdate);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the other overload, but targets getCenterCoordinate.
     */
    private void animateCamera() {
        try {
            CameraPosition camPos = new CameraPosition.Builder()
                    .target(getCenterCoordinate())
                    .zoom(12)
                    .build();
            CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
            mGoogleMap.moveCamera(camUpdate);
        } catch (Exception e) {

        }
    }

    /**
     * Falls back to the MONAS_LATITUDE and MONAS_LONGITUDE constants both when no fix is known and
     * on an exception, so callers always get a non-null LatLng.
     */
    private LatLng getCenterCoordinate() {
        LatLng ret = null;
        try {
            android.location.Location loc = getCurrentLocation();
            if (loc == null) {
                ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
            } else {
                ret = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
        }
        return ret;
    }

    /**
     * Pick-up, notes and destination all open the same information screen, with a type that says
     * which value to edit; submit starts the booking.
     */
    @Override
    public void onClick(View v) {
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
                doSubmit();
                break;
        }
    }

    /**
     * Closes the progress dialog opened by doSubmit or initGoogleMap and reports that the
     * connection failed.
     */
    @Override
    public void sendError() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Connection Error. Please Try Again");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyError() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Verification Code Error. Please Register Again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the leading tag only. Packets that start with anything else, including leading
     * whitespace, are printed and ignored.
     */
    @Override
    public void receivedPacket(final String packet) {
        try {
            System.out.println(packet);

            if (packet.startsWith("<book>")) {
                processBookPacket(packet);
            } else if (packet.startsWith("<taxi>")) {
                processTaxiPacket(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to doSubmit's book packet. A status of exactly "true" opens
     * ActOrderBratedor, and any other value shows a toast; the dialog is closed either way.
     */
    public void processBookPacket(final String packet) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    if (XmlHelper.extractXml(packet, "status").equals("true")) {
                        navigateTo(new ActOrderBratedor());
                    } else {
                        shortToast("Not Booked, Please Contact our CS.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to five entries, taxi0 to taxi4, each holding "longitude,latitude". For example,
     * "106.8,-6.2" gives a marker at latitude -6.2, longitude 106.8. A missing or malformed entry
     * throws inside its own try and is skipped, so the others still appear.
     */
    public void processTaxiPacket(final String packet) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the stored list, but the new markers are added on top of the map as
                    // it stands. Older taxi markers leave the map only when it is cleared.
                    taxiMarkers.clear();
                    for (int a = 0; a < 5; a++) {
                        try {
                            String pos = XmlHelper.extractXml(packet, "taxi"+a);
                            String[] posArray = pos.split(",");

                            double longitude = Double.parseDouble(posArray[0]);
                            double latitude = Double.parseDouble(posArray[1]);

                            taxiMarkers.add(new MarkerHelper().LocationMarker(latitude, longitude, "Taxi", R.drawable.ic_car, getResources()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (int a = 0; a < taxiMarkers.size(); a++) {
                        System.out.println("Mark "+a);
                        mGoogleMap.addMarker(taxiMarkers.get(a));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the booking as a form-style string: credentials and action=book as parameters, and the
     * order as an XML packet. Address and notes text pass through encodePacketText, while
     * coordinates from MarketInfoThread are inserted as Java's default double text. The progress
     * dialog stays up until processBookPacket or sendError closes it.
     */
    private void doSubmit() {
        try {
            if (isValidationSuccess()) {
                showProgressDialog();
                double fromPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getFromLatitude();
                double fromPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getFromLongitude();
                double toPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getToLatitude();
                double toPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getToLongitude();
                String fromAddress = MarketInfoThread.getMarketInfoThread().getFromAddress();
                String toAddress = MarketInfoThread.getMarketInfoThread().getToAddress();
                String notes = txtNotes.getText().toString();
                MarketInfoThread.getMarketInfoThread().sendPacket("username="+ MarketInfoThread.getMarketInfoThread().getUsername()+"&password="+MarketInfoThread.getMarketInfoThread().getPassword()+"&action=book&packet=<book><username>" + MarketInfoThread.getMarketInfoThread().getUsername() + "</username><fromLong>" + fromPositionDoubleLong + "</fromLong><fromLat>" + fromPositionDoubleLat + "</fromLat><fromAddress>" + XmlHelper.encodePacketText(fromAddress) + "</fromAddress><toLong>" + toPositionDoubleLong + "</toLong><toLat>" + toPositionDoubleLat + "</toLat><toAddress>" + XmlHelper.encodePacketText(toAddress) + "</toAddress><notes>" + XmlHelper.encodePacketText(notes) + "</notes></book>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for taxis around the map centre. The position is sent both as parameters and
     * inside the XML packet, and the reply arrives later as a <taxi> packet for processTaxiPacket.
     */
    private void doTaxi() {
        try {
            LatLng loc = getCenterCoordinate();
            MarketInfoThread.getMarketInfoThread().sendPacket("username="+MarketInfoThread.getMarketInfoThread().getUsername()+"&password="+MarketInfoThread.getMarketInfoThread().getPassword()+"&longitude="+loc.longitude+"&latitude="+loc.latitude+"&action=taxi&packet=<taxi><username>" + MarketInfoThread.getMarketInfoThread().getUsername() + "</username><longitude>" + loc.longitude + "</longitude><latitude>" + loc.latitude + "</latitude></taxi>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: notes longer than six
     * characters, then a pick-up, then a destination. The 'Notes' placeholder set in onStart has
     * five characters, so an untouched notes field fails.
     */
    private boolean isValidationSuccess() {
        boolean ret = false;
        try {
            String notes = txtNotes.getText().toString();
            if (notes == null || notes.length() <= 6) {
                shortToast("Mohon berikan catatan.");
            } else {
                if (pickUpLocation == null) {
                    shortToast("Silahkan tentukan lokasi penjemputan");
                } else if (destinationLocation == null) {
                    shortToast("Silahkan tentukan tujuan");
                } else {
                    return true;
                }
                // Reached only when the notes pass but a location is missing.
                doCheckUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Loads saved credentials only when MarketInfoThread has no username yet.
     */
    private void doCheckUsername() {
        try {
            if (MarketInfoThread.getMarketInfoThread().getUsername() == null) {
                doLoadUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads credentials from the private BRATEDOR_PREFS file and applies each value only if it is
     * longer than one character. A missing key yields null, so length() throws and the empty catch
     * ends the method, leaving that value and any later one unset.
     */
    private void doLoadUsername() {
        try {
            SharedPreferences settings = this.getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            String username = settings.getString("BRATEDOR_USERNAME", null);
            String password = settings.getString("BRATEDOR_PASSWORD", null);
            if (username.length() > 1) {
                System.out.println("Loaded Username ["+username+"]");
                MarketInfoThread.getMarketInfoThread().setUsername(username);
            }
            if (password.length() > 1) {
                System.out.println("Loaded Password ["+username+"]");
                MarketInfoThread.getMarketInfoThread().setPassword(password);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the location fields and labels from Hawk each time the activity becomes visible. A
     * location absent from Hawk sets its field to null but leaves its label text unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            pickUpLocation = Hawk.get("key_pickup_location", null);
            if (pickUpLocation != null) {
                txtPickUpLocation.setText(pickUpLocation.getName());
            }

            // Defaults to an empty string, so the 'Notes' placeholder shows until notes are stored
            // under key_notes.
            String notes = Hawk.get("key_notes", "");
            if (notes != null) {
                if (notes.equals("")) {
                    txtNotes.setText("Notes");
                } else {
                    txtNotes.setText(notes);
                }
            }

            destinationLocation = Hawk.get("key_destination_location", null);
            if (destinationLocation != null) {
                txtDestination.setText(destinationLocation.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle_type extra tells ActBookInformationBratedor which value to edit; a failure to
     * start it is ignored.
     */
    private void navigateToBookInformation(int type) {
        try {
            Intent intent = new Intent(this, ActBookInformationBratedor.class);
            intent.putExtra("bundle_type", type);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

}
