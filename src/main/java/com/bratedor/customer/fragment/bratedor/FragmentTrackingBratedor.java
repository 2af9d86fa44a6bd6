/*
 * Shows a customer the current trip on a Google map. It fills text views from the MarketInfoThread
 * singleton, fetches the driver photo in the background, and marks pickup, destination and, while
 * the host activity reports a driver position, the driver. onCreateView binds the views and starts
 * the MapView. Once the map is ready, the camera moves to the device's last known location and
 * doMarkLocation rebuilds the markers list and the map from scratch. When both endpoints are
 * marked, GetDirectionsAsyncTask fetches a driving route off the UI thread and
 * handleGetDirectionsResult draws it. doUpdateDriverPosition reruns the same rebuild, and the
 * fragment's lifecycle callbacks are forwarded to the MapView.
 */
package com.bratedor.customer.fragment.bratedor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.helpers.MarkerHelper;
import com.bratedor.customer.helpers.UtilHelper;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.DownloadImageTask;
import com.bratedor.customer.utils.GMapV2Direction;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * The fragment is its own click listener, so onClick tells buttons apart by view id.
 */
public class FragmentTrackingBratedor extends BaseFragment implements View.OnClickListener {

    // bind view
    @Bind(R.id.mapview) MapView mapView;
    @Bind(R.id.btn_home) Button btnHome;
    @Bind(R.id.txt_driver) TextView txtDriver;
    @Bind(R.id.txt_nip) TextView txtNip;
    @Bind(R.id.txt_nomor_polisi) TextView txtNomorPolisi;
    @Bind(R.id.txt_kode_polisi) TextView txtKodePolisi;
    /**
     * Filled asynchronously by loadPicture after the text fields are set.
     */
    @Bind(R.id.img_driver) RoundedImageView imgDriver;
    @Bind(R.id.txt_pick_up) TextView txtPickUp;
    @Bind(R.id.txt_notes) TextView txtNotes;
    @Bind(R.id.txt_destination) TextView txtDestination;

    /**
     * Assigned only in onMapReady. Every use of it in this class sits inside a try block, so a
     * call made before the map is ready fails into a catch instead of crashing.
     */
    private GoogleMap mGoogleMap;
    /**
     * Kept from onCreate because MapView.onCreate needs it, and initializeMap makes that call
     * later, from onCreateView or after a permission grant.
     */
    private Bundle savedInstanceState;
    /**
     * Holds MarkerOptions in the order doMarkLocation adds them: pickup, destination, then driver.
     */
    private List<MarkerOptions> markers;
    /**
     * Street-level zoom, also used by animateCamera.
     */
    private final int ZOOM_LEVEL = 17;

    public FragmentTrackingBratedor() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Created here, before any view exists, so doMarkLocation always has a list to clear.
        this.markers = new ArrayList<>();
        try {
            // Lets CameraUpdateFactory and the marker helpers be used before a map instance is
            // delivered; a failure is only printed.
            MapsInitializer.initialize(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_tracking, container, false);

        // Must run before the lines below, which all read the bound fields.
        ButterKnife.bind(this, root);

        btnHome.setOnClickListener(this);

        // No permission check happens here; getCurrentLocation checks on its own and returns null
        // without one, so the map still starts.
        initializeMap();

        setInfo();

        loadPicture();

        return root;
    }

    /**
     * All seven setText calls share one try, so an exception on one of them leaves that view and
     * every later one unchanged.
     */
    private void setInfo(){
        try {
            txtDriver.setText(MarketInfoThread.getMarketInfoThread().getDriver());
            txtNip.setText(MarketInfoThread.getMarketInfoThread().getNip());
            txtKodePolisi.setText(MarketInfoThread.getMarketInfoThread().getKodePolisi());
            txtNomorPolisi.setText(MarketInfoThread.getMarketInfoThread().getNomorPolisi());
            txtPickUp.setText(MarketInfoThread.getMarketInfoThread().getFromAddress());
            txtDestination.setText(MarketInfoThread.getMarketInfoThread().getToAddress());
            txtNotes.setText(MarketInfoThread.getMarketInfoThread().getNotes());
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Builds the photo URL from the driver's nip and lets DownloadImageTask fill imgDriver in the
     * background. If getNip returns null, concatenation still yields a URL, with the four letters
     * null in place of the nip.
     */
    private void loadPicture(){
        try {
            String nip = MarketInfoThread.getMarketInfoThread().getNip();
            String pic = "http://online.app.example/picture/" + nip + ".png";

            new DownloadImageTask(imgDriver).execute(pic);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void driverText(){
        try {
            ((ActOrderBratedor) getActivity()).isDriverPosition();
        } catch (Exception ex){

        }
    }

    @Override
    public void onClick(View view) {
        // btn_home closes the fragment, while btn_call dials the driver's phone number read from
        // the singleton, using the activity as context.
        switch (view.getId()){
            case R.id.btn_home:
                closeFragment();
            break;

            case R.id.btn_call:
                UtilHelper.dial(MarketInfoThread.getMarketInfoThread().getDriverPhone(), getActivity());
            break;
        }
    }

    /**
     * A grant restarts the map, so getCurrentLocation can now read a position and turn on the
     * my-location layer. A denial only shows a dialog and leaves the map as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // REQUEST_CODE_LOCATION matches the requestPermissions calls in checkMapPermission.
        if(requestCode == Const.Request.REQUEST_CODE_LOCATION)
        {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated as a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                initializeMap();
            }
            else
            {
                new MaterialDialog.Builder(getActivity())
                        .title("Permission LOCATION denied")
                        .content("You need to allow access to LOCATION to use map feature")
                        .items("Dismiss")
                        .show();
            }
        }
    }

    /**
     * Only coarse location is checked. When it is granted the map starts at once; otherwise both
     * fine and coarse are requested, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkMapPermission()
    {

        int permissionLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if(permissionLocation != PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION))
            {
                ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, Const.Request.REQUEST_CODE_LOCATION);
            }
            else
            {
                ActivityCompat.requestPermissions(getActivity(),new String[] {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, Const.Request.REQUEST_CODE_LOCATION);
            }
        } else {
            initializeMap();
        }
    }

    // map setting
    @Override
    public void onResume() {
        super.onResume();
        try {
            // mapView stays null until ButterKnife binds it in onCreateView, so this check skips
            // forwarding any earlier resume.
            if (mapView != null) {
                mapView.onResume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // MapView needs its host to forward onDestroy so it can release the map. The try keeps a
        // failure there from breaking the fragment's teardown.
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates and resumes the MapView with the saved state, then asks for the GoogleMap. It runs
     * from onCreateView and again after each location grant, and each run registers another
     * onMapReady callback.
     */
    private void initializeMap() {
        try {
            if (mGoogleMap == null) {
                // MapView.onCreate has to run before getMapAsync can deliver a map.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getMapAsync calls back on the main thread once the map is ready, so the camera move and the
     * markers both wait for that callback.
     */
    private void initGoogleMap() {
        try {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    try {
                        mGoogleMap = googleMap;

                        // Set some interface properties
                        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                        // The button only shows once setMyLocationEnabled(true) has run, which
                        // getCurrentLocation does when either location permission is held.
                        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);


                        // This is null without a location permission or without any last fix. The
                        // camera then stays where it is, and the trip is still marked below.
                        Location location = getCurrentLocation();
                        if (location != null) {
                            // Jumps without animation to the device position at ZOOM_LEVEL 17. For
                            // example, a fix at latitude 1.5 and longitude 2.5 centres the camera
                            // there at street level.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), ZOOM_LEVEL));

                            // Or add Camera Position
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location
                                    .zoom(ZOOM_LEVEL)
                                    .build();                   // Creates a CameraPosition from the builder
                            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }


                        // On the main thread, runOnUiThread runs the task at once, so
                        // doMarkLocation runs inside this callback right after mGoogleMap is set.
                        // A detached fragment makes getActivity() null, and the catch absorbs
                        // that.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doMarkLocation();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds all trip drawing on each call. It clears the list and the map, route polyline
     * included, adds pickup and destination when their addresses are non-null, and adds the driver
     * when the host reports a driver position. It then draws the markers and requests a route only
     * when both endpoints were added.
     */
    private void doMarkLocation(){
        try {
            // Clearing both keeps the list and the drawn markers in step, so repeated driver
            // updates do not stack duplicate markers.
            markers.clear();
            mGoogleMap.clear();
        } catch (Exception ex){

        }
        // user position
        try {
            Location loc = getCurrentLocation();
            double positionDoubleLong = loc.getLongitude();
            double positionDoubleLat = loc.getLatitude();
        } catch (Exception ex){

        }
        try {

            // from position
            int count = 0;
            // Whether an endpoint is present is decided by its address, not by its coordinates.
            if (MarketInfoThread.getMarketInfoThread().getFromAddress() != null) {
                double fromPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getFromLongitude();
                double fromPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getFromLatitude();
                String transportType = MarketInfoThread.getMarketInfoThread().getFromAddress();

                markers.add(new MarkerHelper().LocationMarker(fromPositionDoubleLat, fromPositionDoubleLong, transportType, R.drawable.ic_customer_from, getResources()));
                count = count + 1;
            }
            if (MarketInfoThread.getMarketInfoThread().getToAddress() != null) {
                // to position
                double toPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getToLongitude();
                double toPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getToLatitude();
                String transportType = MarketInfoThread.getMarketInfoThread().getToAddress();

                markers.add(new MarkerHelper().LocationMarker(toPositionDoubleLat, toPositionDoubleLong, transportType, R.drawable.ic_customer_to, getResources()));
                count = count + 1;
            }
            // onTrip position
            try {
                // If the host is not ActOrderBratedor, the cast throws. The catch then skips the
                // driver marker but still lets the other markers be drawn.
                boolean onTrip = ((ActOrderBratedor) getActivity()).isDriverPosition();
                if (onTrip) {
                    // A zero latitude or longitude counts as no driver position, and no driver
                    // marker is added.
                    if (MarketInfoThread.getMarketInfoThread().getDriverLongitude() != 0
                            && MarketInfoThread.getMarketInfoThread().getDriverLatitude() != 0) {
                        markers.add(new MarkerHelper().LocationMarker(MarketInfoThread.getMarketInfoThread().getDriverLatitude(), MarketInfoThread.getMarketInfoThread().getDriverLongitude(), "Driver", R.drawable.ic_customer_green, getResources()));
                    }
                }
            } catch (Exception ex){

            }

            // Drawing happens only after every marker is built. An exception while reading pickup
            // or destination jumps to the outer catch, and none of the markers is drawn.
            for (int i = 0; i < markers.size(); i++) {
                mGoogleMap.addMarker(markers.get(i));
            }

            // This branches on count rather than markers.size(), so a driver marker never triggers
            // a route request.
            if (count == 2){
                // find direction from pick up to destination
                findDirections();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads both endpoints again from the singleton, packs them with the driving mode under the
     * task's key constants, and runs the fetch off the UI thread. The route later reaches
     * handleGetDirectionsResult.
     */
    public void findDirections()
    {
        try {
            double fromPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getFromLatitude();
            double fromPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getFromLongitude();

            double toPositionDoubleLat = MarketInfoThread.getMarketInfoThread().getToLatitude();
            double toPositionDoubleLong = MarketInfoThread.getMarketInfoThread().getToLongitude();

            // Values go in as strings because doInBackground parses them back with Double.valueOf.
            Map map = new HashMap();
            map.put(GetDirectionsAsyncTask.USER_CURRENT_LAT,String.valueOf(fromPositionDoubleLat));
            map.put(GetDirectionsAsyncTask.USER_CURRENT_LONG,String.valueOf(fromPositionDoubleLong));
            map.put(GetDirectionsAsyncTask.DESTINATION_LAT, String.valueOf(toPositionDoubleLat));
            map.put(GetDirectionsAsyncTask.DESTINATION_LONG, String.valueOf(toPositionDoubleLong));
            map.put(GetDirectionsAsyncTask.DIRECTIONS_MODE, "driving");

            GetDirectionsAsyncTask asyncTask = new GetDirectionsAsyncTask();
            asyncTask.execute(map);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when neither fine nor coarse location is granted. Otherwise it turns on the
     * my-location layer and returns the cached last fix of the provider that best matches fine
     * accuracy. If that provider has no fix it falls back to the passive provider, and returns
     * null when neither has one. No new fix is requested.
     */
    private Location getCurrentLocation() {
        Location location = null;

        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                location = null;
            } else {
                try {
                    // Enabling MyLocation in Google Map
                    mGoogleMap.setMyLocationEnabled(true);
                } catch (Exception ex){

                }
                // Get the location manager
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                // With false, the best provider is picked whether or not it is enabled, so its
                // last fix can be stale or absent.
                String bestProvider = locationManager.getBestProvider(criteria, false);
                location = locationManager.getLastKnownLocation(bestProvider);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return location;
    }

    /**
     * May be called from a background thread, because the redraw is moved to the UI thread. Each
     * call clears and redraws every marker, and it requests the route again when both endpoints
     * exist.
     */
    public void doUpdateDriverPosition(){
        try {
            System.out.println("Update Driver Position");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Redraws the trip, so the drawn driver marker takes the new position.
                    doMarkLocation();
                }
            });
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void animateCamera() {
        try {
            CameraPosition camPos = new CameraPosition.Builder()
                    .target(getCenterCoordinate())   // center of all markers
                    .zoom(ZOOM_LEVEL)
                    .build();

            CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
            mGoogleMap.moveCamera(camUpdate);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the centre of the box that bounds every marker; markers at latitudes 0 and 2 give
     * latitude 1. LatLngBounds.Builder.build throws when no point was included, so an empty
     * markers list fails here.
     */
    private LatLng getCenterCoordinate() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markers.size(); i++){
            builder.include(new LatLng(markers.get(i).getPosition().latitude, markers.get(i).getPosition().longitude));
        }
        LatLngBounds bounds = builder.build();
        return bounds.getCenter();
    }

    //Method For Initialize And Display Result On Map
    public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints)
    {
        // Draws the route in red through the two-argument overload.
        handleGetDirectionsResult(directionPoints, Color.RED);
    }

    /**
     * Joins the points in order into one polyline 5 pixels wide. It runs from onPostExecute on the
     * UI thread, and a null list throws into the catch, so nothing is drawn.
     */
    public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints, int color)
    {
        try {
            PolylineOptions rectLine = new PolylineOptions().width(5).color(color);
            for(int i = 0 ; i < directionPoints.size() ; i++)
            {
                rectLine.add(directionPoints.get(i));
            }
            mGoogleMap.addPolyline(rectLine);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //Inner Class For Make URL Call And HandleResult
    class GetDirectionsAsyncTask extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {
        /**
         * Keys under which findDirections passes the endpoints and the mode; doInBackground reads
         * them back from its first map argument.
         */
        public static final String USER_CURRENT_LAT = "user_current_lat";
        public static final String USER_CURRENT_LONG = "user_current_long";
        public static final String DESTINATION_LAT = "destination_lat";
        public static final String DESTINATION_LONG = "destination_long";
        public static final String DIRECTIONS_MODE = "directions_mode";


        /**
         * Set by doInBackground when the fetch fails. onPostExecute runs after it on the UI thread
         * and reads it to choose between drawing and the error path.
         */
        private Exception exception;

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(ArrayList<LatLng> result) {
            // A null exception means the result is drawn; any failure only prints a message, and
            // no route appears.
            if(exception == null){
                handleGetDirectionsResult(result);
            }else{
                processException();
            }
        }

        @Override
        protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
            // Only the first map passed to execute is used.
            Map<String, String> paramMap = params[0];
            try {

                // A missing key yields null, and Double.valueOf(null) throws, which the catch
                // turns into the error path.
                LatLng fromPosition = new LatLng(Double.valueOf(paramMap.get(USER_CURRENT_LAT)) , Double.valueOf(paramMap.get(USER_CURRENT_LONG)));
                LatLng toPosition = new LatLng(Double.valueOf(paramMap.get(DESTINATION_LAT)) , Double.valueOf(paramMap.get(DESTINATION_LONG)));
                GMapV2Direction md = new GMapV2Direction();
                // The directions come back as a DOM Document, which getDirection turns into the
                // route points.
                Document doc = md.getDocument(fromPosition, toPosition, paramMap.get(DIRECTIONS_MODE));
                return md.getDirection(doc);
            } catch (Exception e) {
                exception = e;
                return null;
            }
        }

        private void processException(){
            System.out.println("Error Retrieving Data");
        }
    }
}
