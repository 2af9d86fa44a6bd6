/*
 * Lets the user choose a destination, either by typing into an autocomplete field backed by Google
 * Places predictions or by opening the ActMovingLocation map screen. A tapped prediction is
 * resolved to full place details asynchronously, passed to the MarketInfoThread singleton through
 * setTo, and stored with Hawk under key_destination_location. onStart reads that key back and
 * closes the page when a destination exists after a visit to the map, while isNew keeps the page
 * open on its first start. The Google API client is tied to the host activity through auto-manage
 * and released in onDestroyView.
 */
package com.bratedor.customer.fragment.bratedor;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActMovingLocation;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.Information;
import com.bratedor.customer.utils.PlaceAutocompleteAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentDestinationBratedor extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.btn_current_location)
    LinearLayout btnCurrentLocation;

    @Bind(R.id.btn_done)
    TextView btnDone;

    @Bind(R.id.field_search)
    AutoCompleteTextView mAutocompleteView;

    /**
     * isNew stays true until navigateToMap runs. Only after that will onStart close the page
     * because of a stored destination.
     */
    private boolean isNew = true;

    /**
     * Holds either the Hawk value read in onStart or the location last built from a picked place.
     */
    private Location destinationLocation;

    protected GoogleApiClient mGoogleApiClient;

    private PlaceAutocompleteAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destination, container, false);
        ButterKnife.bind(this, view);
        txtTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_bratedor));
        btnCurrentLocation.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        // This runs last, so the search field is already bound when it receives its listener and
        // adapter.
        initializeAutoCompleteAdapter();
        return view;
    }

    private void initializeAutoCompleteAdapter(){
        try {
            // enableAutoManage ties connecting and disconnecting to the activity's lifecycle under
            // client id 0, and connection failures are reported to this fragment's
            // onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), 0, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();

            mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

            // The lower-left corner from Const becomes the southwest point and the upper-right
            // corner the northeast point.
            LatLngBounds BOUNDS_JAKARTA = new LatLngBounds(new LatLng(Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE),
                    new LatLng(Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE));

            // The client, the bounds and a null fourth argument go to the adapter. The whole setup
            // sits in one try, so a failure at any step only prints the trace and can leave the
            // field without an adapter.
            mAdapter = new PlaceAutocompleteAdapter(getActivity(), mGoogleApiClient, BOUNDS_JAKARTA,
                    null);

            mAutocompleteView.setAdapter(mAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializePlaceAutoComplete(){
    }

    /** set timer for autocompletion **/
    private CountDownTimer getAutoCompletionTimer(){
        // The countdown lasts 500 ms and its interval is also 500 ms, so onFinish fires once after
        // half a second and calls callApi. The returned timer does nothing until the caller starts
        // it.
        return new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                callApi();
            }
        };
    }

    /**
     * Returns four fixed entries that share one latitude and have longitudes 0.01 apart. Each is
     * built from latitude, longitude and then two strings.
     */
    private List<com.bratedor.customer.models.Location> getDummies(){
        List<com.bratedor.customer.models.Location> locations = new ArrayList<>();
        locations.add(new com.bratedor.customer.models.Location(-6.217228, 106.800414, "Bandar Jaya", "Jalan Bandar Jaya No. 154"));
        locations.add(new com.bratedor.customer.models.Location(-6.217228, 106.810414, "Bandar Jakarta", "Jalan Bandar Jaya No. 154"));
        locations.add(new com.bratedor.customer.models.Location(-6.217228, 106.820414, "Bandar Utara", "Jalan Bandar Jaya No. 154"));
        locations.add(new com.bratedor.customer.models.Location(-6.217228, 106.830414, "Bandar Selatan", "Jalan Bandar Jaya No. 154"));
        return locations;
    }

    private void callApi(){
    }

    private void searchFromLocationName(String value) {
        try {
            // A value of zero or one character makes no query. Only IOException is caught, so any
            // other exception reaches the caller.
            if (value.length() > 1) {
                Geocoder geoCoder = new Geocoder(getActivity().getApplicationContext(), Locale.getDefault());
                // Asks for at most MAX_SEARCH_ADDRESS matches, limited to the same corners as the
                // autocomplete bounds.
                List<Address> result = geoCoder.getFromLocationName(value, Const.MAX_SEARCH_ADDRESS,
                        Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE, Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE);
                if (result != null && !result.isEmpty()) {
                    List<com.bratedor.customer.models.Location> locations = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        Address addr = result.get(i);
                        // Addresses that Information.isValidAddress rejects are skipped.
                        if (Information.isValidAddress(addr)) {
                            // Both text arguments are the first two address lines joined by a
                            // space. For example, the lines "12 Main St" and "Springfield" give
                            // "12 Main St Springfield".
                            locations.add(new com.bratedor.customer.models.Location(result.get(i).getLatitude(), result.get(i).getLongitude(),
                                result.get(i).getAddressLine(0) + " " + result.get(i).getAddressLine(1),
                                result.get(i).getAddressLine(0) + " " + result.get(i).getAddressLine(1)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // shortToast comes from BaseFragment and reports the failed geocoder call to the user.
            shortToast("The network is unavailable or any other I/O problem occurs!");
        }
    }

    private void resetCountDownTimer(){
    }

    @Override
    public void onClick(View v) {
       // Both clickable views share this listener, so the view id decides between opening the map
       // and closing the page.
       switch (v.getId()){
           case R.id.btn_current_location:
               navigateToMap(Const.Type.TYPE_DESTINATION);
               break;
           case R.id.btn_done:
               closePage();
               break;
       }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees client id 0 on the activity, so the next view of this page can build its client.
        mGoogleApiClient.stopAutoManage(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hawk returns the null default when nothing is stored under the key.
        destinationLocation = Hawk.get("key_destination_location", null);
        // On the first start isNew is true, so an older stored destination does not close the
        // page. After navigateToMap, isNew is false, and coming back from the map with a stored
        // destination closes the page.
        if(destinationLocation != null && !isNew){
            closePage();
        }
    }

    private void navigateToMap(int type){
        // This is cleared before the activity starts, so the onStart that runs on return sees it
        // as false.
        isNew = false;
        Intent intent = new Intent(getActivity(), ActMovingLocation.class);
        // The caller's type goes through unchanged (TYPE_DESTINATION from the current-location
        // button), and bundle_class is always CLASS_BRATEDOR.
        intent.putExtra("bundle_type", type);
        intent.putExtra("bundle_class", Const.Class.CLASS_BRATEDOR);
        startActivity(intent);
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The prediction in the tapped row supplies the place id. The details lookup runs
            // asynchronously and reports to mUpdatePlaceDetailsCallback.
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
            // On a failed status the buffer is released and nothing is stored, so any earlier
            // destination stays in place.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }

            // Only the first place in the buffer is used.
            final Place place = places.get(0);
            System.out.println("Picked " + place.getName() + " " + place.getAddress());
            String addr = "";
            try {
                // addr keeps the text up to the first comma, so "12 Main St, Springfield, Country"
                // becomes "12 Main St". With no comma, indexOf returns -1, substring throws, and
                // the catch keeps the whole address. If reading the address throws, addr stays
                // empty.
                addr = place.getAddress().toString();
                addr = addr.substring(0, addr.indexOf(","));
            } catch (Exception ex){

            }
            // A place named Cafe with that address gives "Cafe, 12 Main St", which is used for
            // both text fields of the Location.
            String address = place.getName() + ", " + addr;

            destinationLocation =
                    new com.bratedor.customer.models.Location(place.getLatLng().latitude,
                        place.getLatLng().longitude, address, address);
            // setTo takes the longitude before the latitude, which is the reverse of the order
            // passed to the Location constructor above.
            MarketInfoThread.getMarketInfoThread().setTo(address, place.getLatLng().longitude, place.getLatLng().latitude);
            // This stores the location under the key that onStart reads, so a later onStart can
            // close the page with this destination.
            Hawk.put("key_destination_location", destinationLocation);

            // The buffer is released only after every read from place, because the Place belongs
            // to the buffer.
            places.release();
        }
    };

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
