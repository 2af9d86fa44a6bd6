/*
 * Lets the user pick a pickup point, either by typing into a place autocomplete box or by opening
 * the map screen. onCreateView binds views, tints the title, wires clicks, then builds a Places
 * client and an adapter limited to a fixed lat/long box. Choosing a suggestion fetches the full
 * place and builds a Location from its name and first address segment. That Location goes to
 * MarketInfoThread and is stored in Hawk under key_pickup_location. onStart reads the key back and
 * closes the page once a location exists after the map has been opened, and onDestroyView releases
 * the auto-managed client.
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

public class FragmentPickUpBratedor extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.btn_current_location)
    LinearLayout btnCurrentLocation;
    @Bind(R.id.btn_done)
    TextView btnDone;
    /**
     * Starts true and turns false only in navigateToMap. As a result, onStart can close the page
     * only after the map screen has been opened, never on the first display.
     */
    private boolean isNew = true;
    /**
     * Written by the place-details callback and overwritten from Hawk on every onStart, so after
     * onStart it holds whatever Hawk stores.
     */
    private Location pickUpLocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_up, container, false);
        ButterKnife.bind(this, view);

        txtTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_bratedor));
        btnCurrentLocation.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // Must run after ButterKnife.bind, because it attaches the listener and adapter to
        // mAutocompleteView.
        initializeAutoCompleteAdapter();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initializeAutoCompleteAdapter() {
        // If building the client or the adapter throws, the exception is only printed. In that
        // case the search box is left with no adapter or click listener.
        try{
            // enableAutoManage ties the client to the activity's lifecycle and reports connection
            // failures to this fragment's onConnectionFailed. It uses client id 0, which
            // onDestroyView hands back.
            mGoogleApiClient = new GoogleApiClient
                    .Builder(getActivity())
                    .enableAutoManage(getActivity(), 0 /*clientId*/, this)
                    .addApi(Places.GEO_DATA_API)
                    .build();

            mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

            // Corners come from the same Const bounds that searchFromLocationName passes to
            // Geocoder, so both search paths cover one area. The box goes to the adapter together
            // with a null filter.
            LatLngBounds BOUNDS_JAKARTA = new LatLngBounds(new LatLng(Const.SEARCH_LOWER_LEFT_LATITUDE, Const.SEARCH_LOWER_LEFT_LONGITUDE),
                    new LatLng(Const.SEARCH_UPPER_RIGHT_LATITUDE, Const.SEARCH_UPPER_RIGHT_LONGITUDE));
            mAdapter = new PlaceAutocompleteAdapter(getActivity(), mGoogleApiClient, BOUNDS_JAKARTA,
                    null);
            mAutocompleteView.setAdapter(mAdapter);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void initializePlaceAutoComplete() {
    }

    /**
     * Returns a new, unstarted timer whose interval equals its total of 500 ms. It therefore acts
     * as a one-shot delay that runs callApi in onFinish after about half a second.
     */
    private CountDownTimer getAutoCompletionTimer() {
        return new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                callApi();
            }
        };
    }

    /**
     * Builds four fixed entries that share a latitude and street line and differ only in longitude
     * and name.
     */
    private List<Location> getDummies() {
        List<Location> locations = new ArrayList<Location>();

        locations.add(new Location(-6.217228, 106.830414, "Bandar Jaya", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.800414, "Bandar Jakarta", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.820414, "Bandar Utara", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.810414, "Bandar Selatan", "Jalan Bandar Jaya No. 154"));

        return locations;
    }

    private void callApi() {
    }

    /**
     * Geocodes free text within the same box, up to MAX_SEARCH_ADDRESS results. Text of one
     * character or less is skipped. A null address throws, since only IOException is caught.
     */
    private void searchFromLocationName(String address) {
        try {
            if (address.length()>1) {
                Geocoder geoCoder = new Geocoder(getActivity().getApplicationContext(), Locale.getDefault());

                List<android.location.Address> addresses = geoCoder.getFromLocationName(address,
                        Const.MAX_SEARCH_ADDRESS,
                        Const.SEARCH_LOWER_LEFT_LATITUDE,
                        Const.SEARCH_LOWER_LEFT_LONGITUDE,
                        Const.SEARCH_UPPER_RIGHT_LATITUDE,
                        Const.SEARCH_UPPER_RIGHT_LONGITUDE
                );

                if (addresses != null && !addresses.isEmpty()) {
                    List<Location> locations = new ArrayList<>();

                    for (int i = 0; i < addresses.size(); i++) {
                        android.location.Address addr = addresses.get(i);

                        if (Information.isValidAddress(addr)) {
                            locations.add(new Location(addresses.get(i).getLatitude(),
                                    addresses.get(i).getLongitude(),
                                    addresses.get(i).getAddressLine(0) + " " + addresses.get(i).getAddressLine(1),
                                    addresses.get(i).getAddressLine(0) + " " + addresses.get(i).getAddressLine(1)
                            ));
                        }
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Geocoder reports network trouble as IOException; the user sees a short toast and no
            // results are built.
            shortToast("The network is unavailable or any other I/O problem occurs!");
        }
    }

    private void resetCountDownTimer() {

    }

    private PlaceAutocompleteAdapter mAdapter;

    @Bind(R.id.field_search)
    AutoCompleteTextView mAutocompleteView;

    protected GoogleApiClient mGoogleApiClient;

    /**
     * Runs when a suggestion is tapped. It only starts an asynchronous details lookup by place id,
     * whose result arrives in mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /*
             Retrieve the place ID of the selected item from the Adapter.
             The adapter stores each Place suggestion in a AutocompletePrediction from which we
             read the place ID and title.
              */
            final AutocompletePrediction item = mAdapter.getItem(position);
            final String placeId = item.getPlaceId();

            /*
             Issue a request to the Places Geo Data API to retrieve a Place object with additional
             details about the place.
              */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Receives the details lookup. The buffer is released both on the failure return and after a
     * successful save.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }

            // The lookup was made with a single place id, so only the first entry is read.
            final Place place = places.get(0);

            System.out.println("Picked " + place.getName() + " " + place.getAddress());

            // Keeps the address up to its first comma, e.g. "Main St 5, City, Country" becomes
            // "Main St 5". With no comma, indexOf gives -1, substring throws and the exception is
            // swallowed, so addr keeps the whole address. A null address leaves addr empty.
            String addr = "";
            try{
                addr = place.getAddress().toString();
                addr = addr.substring(0, addr.indexOf(","));
            }catch(Exception e){

            }

            // For example, name "Station" with the address above gives "Station, Main St 5", while
            // an empty addr gives "Station, ".
            String address = place.getName() + ", " + addr;

            pickUpLocation = new Location(
                place.getLatLng().latitude,
                place.getLatLng().longitude,
                address,
                address
            );

            // setFrom takes longitude before latitude, the reverse of the Location constructor
            // above.
            MarketInfoThread.getMarketInfoThread().setFrom(address, place.getLatLng().longitude, place.getLatLng().latitude);

            // onStart reads this key back to decide whether the page should close.
            Hawk.put("key_pickup_location", pickUpLocation);

            places.release();
        }
    };

    /**
     * Marks the page as no longer new, then opens the map screen with the pick-up type and the
     * bratedor class as extras. When this fragment starts again, onStart can close the page if
     * Hawk holds a location.
     */
    private void navigateToMap(int type){
        isNew = false;
        Intent intent = new Intent(getActivity(), ActMovingLocation.class);
        intent.putExtra("bundle_type", type);
        intent.putExtra("bundle_class", Const.Class.CLASS_BRATEDOR);
        startActivity(intent);
    }

    /**
     * Failures reported by the auto-managed client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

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

        // The null default means nothing is stored. Because isNew is still true on first display,
        // a leftover stored location does not close the page at once.
        pickUpLocation = Hawk.get("key_pickup_location", null);

        if(pickUpLocation != null && !isNew){
            closePage();
        }
    }

    @Override
    public void onClick(View view) {
        // btn_done closes the page whatever pickUpLocation holds.
        switch (view.getId()){
            case R.id.btn_current_location:
                navigateToMap(Const.Type.TYPE_PICK_UP);
            break;
            case R.id.btn_done:
                closePage();
            break;
        }
    }
}
