/*
 * Lets the user pick a pick-up point or a destination by tapping the map, dragging a marker,
 * choosing a geocoder search result or taking the device's last known location. Each of these
 * paths reverse-geocodes the point and writes the address and coordinates into the from or to end
 * of the MarketInfoThread singleton, chosen by the type extra. The bottom button reads that same
 * end back, stores it with Hawk and closes. The map is only started once location permission is
 * held, so mGoogleMap stays null until onMapReady and map calls are null-checked or caught. Typing
 * in the search field restarts a 500 ms timer whose finish runs the geocoder search.
 */
package com.bratedor.customer.activity;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.adapters.LocationListAdapter;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.MarkerHelper;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.Information;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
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

public class ActLocation extends BaseActivity {
	@Bind(R.id.mapview) MapView mapView;
	@Bind(R.id.field_search) EditText fieldSearch;

	@Bind(R.id.ll_current_location) LinearLayout llCurrentLocation;
	@Bind(R.id.btn_current_location) LinearLayout btnCurrentLocation;
	@Bind(R.id.txt_current_location) TextView txtCurrentLocation;
	@Bind(R.id.txt_place_name) TextView txtPlaceName;
	@Bind(R.id.lv_location) ListView mListView;

	private boolean isAdjusted;
	private boolean isMapClicked;

	/**
	 * Kept so that initializeMap can pass it to MapView.onCreate, which may only run after the
	 * permission answer, after onCreate has returned.
	 */
	private Bundle savedInstanceState;
	private LatLng myLocation;

	private CountDownTimer mTimer;

	/**
	 * Const.Type.TYPE_PICK_UP makes each selection write the from end of MarketInfoThread and
	 * makes the button save under the pick-up key; any other value, including 0 from a missing
	 * extra, means the to end.
	 */
	private int type;
	private int subClass;

	/**
	 * The location last chosen from the list or by the bottom button; the button rebuilds it from
	 * MarketInfoThread before saving it.
	 */
	private Location selectedItem;

	/**
	 * Null until onMapReady, and it stays null when location permission is refused, since the map
	 * is only requested after permission is granted.
	 */
	private GoogleMap mGoogleMap;
	private LocationListAdapter mAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.activity_location);
		ButterKnife.bind(this);

		Bundle extra = getIntent().getExtras();
		if(extra!= null){
			type = extra.getInt("bundle_type");
			subClass = extra.getInt("bundle_class");
		}

		try{
			// Initialises the Maps SDK before any map object is built; a failure is only logged
			// and the screen carries on.
			MapsInitializer.initialize(this);
		}catch (Exception e){
			e.printStackTrace();
		}

		// Starts the map now or, if permission is missing, after the permission answer; everything
		// below runs either way, so the list and search work without a map.
		checkMapPermission();

		mAdapter = new LocationListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Location item = (Location) mListView.getItemAtPosition(position);
				if(item!=null) {

					hideKeyboard();
					selectedItem = item;

					// The map is null while location permission is refused.
					if(mGoogleMap!=null) mGoogleMap.clear();

					double lng = item.getLongitude();
					double lat = item.getLatitude();
					// locationToAddress takes longitude first and falls back to "Current" when the
					// geocoder gives nothing.
					String place = locationToAddress(lng, lat);
					if(mGoogleMap!=null) mGoogleMap.addMarker(new MarkerHelper().LocationMarker(lat, lng, place, android.R.drawable.ic_menu_compass));

					mListView.setVisibility(View.GONE);

					animateCamera(new LatLng(lat, lng));
					txtPlaceName.setText(place);

					// Pick-up choices go to the from end and everything else to the to end; the
					// bottom button later reads the same end back.
					if(type == Const.Type.TYPE_PICK_UP){
						MarketInfoThread.getMarketInfoThread().setFrom(place, lng, lat);
					}else{
						MarketInfoThread.getMarketInfoThread().setTo(place, lng, lat);
					}

					showLocationText();
				}
			}
		});

		mTimer = getAutoCompletionTimer();

		// subClass picks the button colours: bus and limousine get their own, anything else, including a
		// missing extra, gets the default.
		if(subClass == Const.Class.CLASS_BUS) { // laks bus
			btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_laks_bus));
			txtCurrentLocation.setTextColor(getResources().getColor(R.color.text));
		}else if(subClass == Const.Class.CLASS_LIMOUSINE) { // laks limousine
			btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_laks_limousine));
			txtCurrentLocation.setTextColor(getResources().getColor(android.R.color.white));
		} else { // Bratedor
			btnCurrentLocation.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
			txtCurrentLocation.setTextColor(getResources().getColor(android.R.color.white));
		}

		btnCurrentLocation.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				hideKeyboard();
				// Whatever the map, list or current-location lookup last wrote into
				// MarketInfoThread becomes the result: it is wrapped in a Location, stored with
				// Hawk under the pick-up or destination key, and then the activity closes.
				if (type == Const.Type.TYPE_PICK_UP) {
					selectedItem = new Location(
							MarketInfoThread.getMarketInfoThread().getFromLatitude(),
							MarketInfoThread.getMarketInfoThread().getFromLongitude(),
							MarketInfoThread.getMarketInfoThread().getFromAddress()
					);
					Hawk.put("key_pickup_location", selectedItem);
				} else {
					selectedItem = new Location(
							MarketInfoThread.getMarketInfoThread().getToLatitude(),
							MarketInfoThread.getMarketInfoThread().getToLongitude(),
							MarketInfoThread.getMarketInfoThread().getToAddress()
					);
					Hawk.put("key_destination_location", selectedItem);
				}

				doCurrentLocationClicked();
			}
		});

		fieldSearch.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

			// Each non-empty edit cancels the pending search, empties the shown results and
			// restarts the 500 ms countdown, so callApi runs only once typing pauses. For example,
			// typing "abcd" with 200 ms between keys fires one search, 500 ms after the "d".
			// Clearing the field only hides the list.
			@Override public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					mTimer.cancel();
					if(mAdapter!=null && !mAdapter.isEmpty()){
						mAdapter.clearObjects();
					}
					resetCountDownTimer();
				}else{
					mListView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Closing the screen ends the selection; an exception thrown while closing is logged and
	 * swallowed.
	 */
	private void doCurrentLocationClicked() {
		try {
			closeActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// REQUEST_CODE_LOCATION matches checkMapPermission. An empty grantResults, as after a cancelled
		// request, counts as denied. Only the first entry, fine location, is checked.
		if(requestCode==Const.Request.REQUEST_CODE_LOCATION){
			if(grantResults.length>0 && grantResults[0]== PermissionChecker.PERMISSION_GRANTED) {
				initializeMap();
			}else {
				new MaterialDialog.Builder(this)
						.title("Permission LOCATION denied")
						.content("You need to allow access to LOCATION to use map feature")
						.items( new CharSequence[]{"Dismiss"})
						.show();
			}
		}
	}

	private void checkMapPermission(){
		// Both branches ask for fine and coarse location with REQUEST_CODE_LOCATION. The answer arrives
		// in onRequestPermissionsResult.
		if(ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(ActLocation.this, permission.ACCESS_FINE_LOCATION)){
				String[] MAPS_PERMISSION = new String[]{permission.ACCESS_FINE_LOCATION,permission.ACCESS_COARSE_LOCATION};
				ActivityCompat.requestPermissions(this, MAPS_PERMISSION, Const.Request.REQUEST_CODE_LOCATION);
			}else{
				String[] MAPS_PERMISSION = new String[]{permission.ACCESS_FINE_LOCATION,permission.ACCESS_COARSE_LOCATION};
				ActivityCompat.requestPermissions(this, MAPS_PERMISSION, Const.Request.REQUEST_CODE_LOCATION);
			}
		} else {
			initializeMap();
		}
	}

	/**
	 * Debounce timer with a single 500 ms interval and no tick work, so onFinish, and with it
	 * callApi, runs 500 ms after the last start.
	 */
	private CountDownTimer getAutoCompletionTimer(){
		return new CountDownTimer(500, 500) {
			@Override public void onTick(long millisUntilFinished) {	}

			@Override public void onFinish() {
				callApi();
			}
		};
	}

	/**
	 * Marks the device's last known location as the current choice: it clears the map,
	 * reverse-geocodes the point, stores it in the from or to end by type, and drops a from or to
	 * marker. With no location, getCurrentLocation returns null and the first access to loc
	 * throws; the exception is logged and nothing is stored or marked.
	 */
	@SuppressWarnings("MissingPermission") private void doCurrentLocation() {
		try{
			mGoogleMap.clear();
		}catch (Exception e){
		}

		try{
			android.location.Location loc = getCurrentLocation();

			String place = locationToAddress(loc.getLongitude(), loc.getLatitude());

			if(type == Const.Type.TYPE_PICK_UP){
				MarketInfoThread.getMarketInfoThread().setFrom(place, loc.getLongitude(), loc.getLatitude());
				mGoogleMap.addMarker(new MarkerHelper().LocationMarker(loc.getLatitude(), loc.getLongitude(), place, R.drawable.ic_customer_from));
			}else{
				MarketInfoThread.getMarketInfoThread().setTo(place, loc.getLongitude(), loc.getLatitude());
				mGoogleMap.addMarker(new MarkerHelper().LocationMarker(loc.getLatitude(), loc.getLongitude(), place, R.drawable.ic_customer_to));
			}

			txtPlaceName.setText(place);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when neither location permission is held, when the lookup throws, or when the
	 * chosen provider has no last fix. With permission, it first turns on the map's my-location
	 * layer, ignoring any failure. It then asks LocationManager for the best provider at fine
	 * accuracy; passing false lets a disabled provider be chosen, whose cached fix may be old or
	 * absent.
	 */
	@SuppressWarnings("MissingPermission")
	private android.location.Location getCurrentLocation(){
		android.location.Location ret = null;

		try {
			if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
				ret = null;
			} else {

				try{
					mGoogleMap.setMyLocationEnabled(true);
				}catch (Exception e){

				}

				LocationManager locationManager = (LocationManager) getSystemService( LOCATION_SERVICE );
				Criteria criteria = new Criteria();
				criteria.setAccuracy( Criteria.ACCURACY_FINE );
				String provider = locationManager.getBestProvider( criteria, false );
				ret = locationManager.getLastKnownLocation( provider );
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reverse-geocodes one point to the first line of the first address. The parameters come in
	 * the order longitude, latitude, while Geocoder takes latitude first, so the call swaps them.
	 * A geocoder exception or an empty result leaves the default "Current".
	 */
	private String locationToAddress(double lng, double lat){
		String ret = "Current";

		try{
			Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
			if (!addresses.isEmpty() && addresses.size() > 0) {
				ret = addresses.get(0).getAddressLine(0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Runs when the timer finishes. Three or more characters show the result list and hide the
	 * current-location panel; shorter text empties and hides the list and shows the panel. The
	 * geocoder lookup starts for any length.
	 */
	private void callApi(){
		try{
			if( fieldSearch.getText().length()<3 ) {
				mAdapter.clearObjects();
				mListView.setVisibility( View.GONE );
				llCurrentLocation.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility( View.VISIBLE );
				llCurrentLocation.setVisibility(View.GONE);
			}
			searchFromLocationName(fieldSearch.getText().toString());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the search results for the current-location panel; called after a list choice and once
	 * the map is ready.
	 */
	private void showLocationText(){
		mListView.setVisibility( View.GONE );
		llCurrentLocation.setVisibility(View.VISIBLE);
	}

	/**
	 * The geocoder is asked off the main thread; the list is filled back on it. Lookups run one
	 * after another, so the last one typed fills the list last.
	 */
	private void searchFromLocationName(final String value) {
		new AsyncTask<Void, Void, List<Address>>() {
			@Override protected List<Address> doInBackground(Void... params) {
				try{
					return new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocationName(value, Const.MAX_SEARCH_ADDRESS);
				} catch (IOException e) {
					e.printStackTrace();
					shortToast( "The network is unavailable or any other I/O problem occurs!" );
					return null;
				}
			}

			// A null or empty answer leaves the current list untouched.
			@Override protected void onPostExecute(List<Address> list) {
				if(list!=null && !list.isEmpty()){
					mAdapter.clearObjects();

					List<Location> locations = new ArrayList<>();
					for(int i=0; i<list.size(); i++){
						Address address = list.get(i);
						// Addresses that fail Information.isValidAddress are dropped, and the
						// first two address lines become the Location's texts; if all are dropped,
						// the list ends up empty.
						if(Information.isValidAddress(address)){
							locations.add(new Location(
								list.get(i).getLatitude(),
								list.get(i).getLongitude(),
								list.get(i).getAddressLine(0),
								list.get(i).getAddressLine(1)
							));
						}
					}

					mAdapter.addObjects( locations );
				}
			}
		}.execute();
	}

	private List<Location> getDummies(){
		List<Location> locations = new ArrayList<>();
		return locations;
	}

	/**
	 * Cancelling first drops any pending finish, so the countdown always restarts from the full
	 * 500 ms.
	 */
	private void resetCountDownTimer() {
		mTimer.cancel();
		mTimer.start();
	}

	/**
	 * MapView needs the activity's resume, pause, low-memory and destroy events passed on to it;
	 * these four overrides do so behind a null check and log any exception.
	 */
	@Override protected void onResume() {
		super.onResume();
		try{
			if(mapView!=null){
				mapView.onResume();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override protected void onPause() {
		super.onPause();
		try{
			if(mapView!=null){
				mapView.onPause();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override public void onLowMemory() {
		super.onLowMemory();
		try{
			if(mapView!=null){
				mapView.onLowMemory();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		try{
			if(mapView!=null){
				mapView.onDestroy();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Both branches do the same work, apart from a null check in the second: they create and
	 * resume the MapView with the saved state, then request the map. Doing this here rather than
	 * in onCreate lets it wait for the permission answer.
	 */
	private void initializeMap(){
		try{
			if(mGoogleMap==null){
				mapView.onCreate(savedInstanceState);
				mapView.onResume();
				initGoogleMap();
			} else {
				if(mapView!=null){
					mapView.onCreate(savedInstanceState);
					mapView.onResume();
					initGoogleMap();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * getMapAsync delivers the map later on the main thread, and only then is mGoogleMap set. The
	 * steps below run in this order: store the map, hide the map toolbar, show the my-location
	 * button, centre on the last known location or the fixed fallback at zoom 15, attach tap and
	 * drag handlers, record the current location and show the panel.
	 */
	private void initGoogleMap(){
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override public void onMapReady(GoogleMap googleMap) {
				try{
					mGoogleMap = googleMap;

					mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
					mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

					LatLng loc = getCenterCoordinate();

					mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));

					CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(loc) // Sets the center of the map
						.zoom(15)                   // Sets the zoom
						.build();                   // Creates a CameraPosition from the builder

					mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

					initGoogleMapEvent();

					doCurrentLocation();

					showLocationText();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Taps and marker drags both move the selection: the new point is reverse-geocoded, shown in
	 * txtPlaceName and written to the from or to end by type. A tap also clears the map and drops
	 * a new from or to marker, so only one marker stays; a drag only records where the marker
	 * ended.
	 */
	private void initGoogleMapEvent(){
		try{
			mGoogleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
				@Override public void onMarkerDrag(Marker marker) {}

				@Override public void onMarkerDragStart(Marker marker) {}

				@Override public void onMarkerDragEnd(Marker marker) {
					try{
						double lng = marker.getPosition().longitude;
						double lat = marker.getPosition().latitude;
						String place = locationToAddress(lng, lat);
						txtPlaceName.setText(place);
						if(type == Const.Type.TYPE_PICK_UP){
							MarketInfoThread.getMarketInfoThread().setFrom(place, lng, lat);
						}else{
							MarketInfoThread.getMarketInfoThread().setTo(place, lng, lat);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});

			mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override public void onMapClick(LatLng latLng) {

					try{
						mGoogleMap.clear();
					}catch(Exception e){
					}
					try{
						String place = locationToAddress(latLng.longitude, latLng.latitude);
						if(type == Const.Type.TYPE_PICK_UP){
							MarketInfoThread.getMarketInfoThread().setFrom(place, latLng.longitude, latLng.latitude);
						}else{
							MarketInfoThread.getMarketInfoThread().setTo(place, latLng.longitude, latLng.latitude);
						}
						txtPlaceName.setText(place);
						if(type == Const.Type.TYPE_PICK_UP){
							mGoogleMap.addMarker(new MarkerHelper().LocationMarker(latLng.latitude, latLng.longitude, place, R.drawable.ic_customer_from));
						}else{
							mGoogleMap.addMarker(new MarkerHelper().LocationMarker(latLng.latitude, latLng.longitude, place, R.drawable.ic_customer_to));
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void markSubLocality(double lat, double lng){
		try {
			Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
			if (!addresses.isEmpty() && addresses.size() > 0) {
				mGoogleMap.clear();
				Marker mark = mGoogleMap.addMarker(new MarkerHelper().LocationMarker(lat, lng, addresses.get(0).getSubLocality(), android.R.drawable.ic_menu_compass));
				mark.showInfoWindow();
				isMapClicked = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Animates to the target at zoom 12, wider than the zoom 15 used at start; with no map, the
	 * exception is logged and the camera does not move.
	 */
	private void animateCamera(LatLng target){
		try{
			CameraPosition camPos = new CameraPosition.Builder()
				.target(target)
				.zoom(12).build();
			CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
			mGoogleMap.animateCamera(camUpdate);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Start position for the camera: the last known device location, or the fixed
	 * Const.MONAS_LATITUDE and MONAS_LONGITUDE point when there is none or the lookup throws.
	 */
	private LatLng getCenterCoordinate() {
		LatLng ret;

		try{
			android.location.Location loc = getCurrentLocation();
			if(loc == null){
				ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
			}else{
				ret = new LatLng(loc.getLatitude(), loc.getLongitude());
			}
		}catch (Exception e){
			e.printStackTrace();
			ret = new LatLng(Const.MONAS_LATITUDE, Const.MONAS_LONGITUDE);
		}

		return ret;
	}

	private LatLng zzz_getCenterCoordinate() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(new LatLng(myLocation.latitude, myLocation.longitude));
		LatLngBounds bounds = builder.build();
		return bounds.getCenter();
	}
}
