/*
 * Lets the user choose a destination. Typing waits half a second after the last non-empty edit,
 * then geocodes the text on a background thread and lists up to ten matches. Tapping a row stores
 * that Location in Hawk under "key_destination_location" and calls closePage(), and onStart reads
 * the same key back into the search field. The adapter and the timer are made once in onCreate and
 * outlive the view, so each onCreateView reuses them. The current-location row opens ActLocation
 * instead.
 */
package com.bratedor.customer.fragment.limousine;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActLocation;
import com.bratedor.customer.adapters.LocationLimousineListAdapter;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.models.Location;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentDestination extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.field_search)EditText fieldSearch;
    @Bind(R.id.lv_location)ListView mListView;
    @Bind(R.id.btn_current_location)LinearLayout btnCurrentLocation;
    @Bind(R.id.btn_done)TextView btnDone;

    /**
     * Created in onCreate rather than onCreateView, so listed rows survive the view being
     * destroyed and rebuilt.
     */
    private LocationLimousineListAdapter mAdapter;
    /**
     * One-shot 500 ms countdown that starts the geocoder lookup. Every non-empty edit restarts it.
     */
    private CountDownTimer mTimer;

    /**
     * Destination last read from Hawk in onStart. It is null when nothing has been stored under
     * the key.
     */
    private Location destinationLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new LocationLimousineListAdapter(getActivity());
        mTimer = getAutoCompletionTimer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destination, container, false);
        ButterKnife.bind(this, view);

        fieldSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit that leaves the field empty is ignored, so neither the list nor a
                // pending countdown is touched.
                if (s.length() > 0) {
                    // Example: typing a, b and c 200 ms apart restarts the countdown each time, so
                    // only one lookup runs, for "abc", about 500 ms after the c.
                    mTimer.cancel();
                    if (!mAdapter.isEmpty()) {
                        mAdapter.clearObjects();
                    }
                    resetCountDownTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Location item = (Location)mListView.getItemAtPosition(position);
                if (item!=null){
                    // onStart reads this key the next time the page starts, and a later tap
                    // overwrites it.
                    Hawk.put("key_destination_location", item);
                    closePage();
                }
            }
        });

        btnCurrentLocation.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // Favourites are added only to an empty adapter. Returning to the page while matches are
        // still listed keeps them rather than adding favourites on top.
        if (mAdapter!=null&&mAdapter.getCount()==0){
            initFavourite();
        }

        return view;
    }

    /**
     * Seeds the list with two fixed locations, using the five-argument Location constructor with
     * true as its last argument.
     */
    private void initFavourite(){
        List<Location> locations = new ArrayList<>();
        locations.add(new Location(-6.217228, 106.810414, "Bandar Jaya", "Jalan Bandar Jaya No. 154",true));
        locations.add(new Location(-6.217228, 106.830414, "Bandar Jakarta", "Jalan Bandar Jaya No. 154",true));
        mAdapter.addObjects(locations);
    }

    private CountDownTimer getAutoCompletionTimer() {
        // Only onFinish does work here, and it fires once, 500 ms after each start().
        return new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // callApi reads the field when the countdown ends, so the lookup uses the text as
                // it stands after the last edit.
                callApi();
            }
        };
    }

    private List<Location> getDummies(){
        List<Location> locations = new ArrayList<>();
        locations.add(new Location(-6.217228, 106.800414, "Bandar Jaya", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.810414, "Bandar Jakarta", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.820414, "Bandar Utara", "Jalan Bandar Jaya No. 154"));
        locations.add(new Location(-6.217228, 106.830414, "Bandar Selatan", "Jalan Bandar Jaya No. 154"));
        return locations;
    }

    private void callApi(){
        searchFromLocationName(
                fieldSearch.getText().toString());
    }

    /**
     * The geocoder is asked off the main thread; the list is filled back on it. Lookups run one
     * after another, so the last one typed fills the list last.
     */
    private void searchFromLocationName(final String value){
        // getFromLocationName returns at most this many addresses, so the list holds at most ten
        // geocoder rows.
        final int MAX_ITEMS = 10;
        final Geocoder geoCoder = new Geocoder(
                getActivity().getApplicationContext(), Locale.getDefault());
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                try {
                    return geoCoder.getFromLocationName(value, MAX_ITEMS);
                } catch (IOException e) {
                    e.printStackTrace();
                    shortToast("The network is unavailable or any other I/O problem occurs!");
                    // Returning null makes onPostExecute skip the update, so the list stays as the
                    // last edit left it.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Address> result) {
                // Runs on the main thread. A null or empty result changes nothing. Otherwise the
                // list is cleared again, dropping any rows added since the edit, and then
                // refilled.
                if (result!=null&&!result.isEmpty()){
                    mAdapter.clearObjects();
                    List<Location> locations = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++){
                        // Each Address becomes a Location built from its latitude, its longitude,
                        // its feature name and its address line at index 1.
                        locations.add(new Location(
                                result.get(i).getLatitude(),
                                result.get(i).getLongitude(),
                                result.get(i).getFeatureName(),
                                result.get(i).getAddressLine(1)
                        ));
                    }
                    mAdapter.addObjects(locations);
                }
            }
        }.execute();
    }

    private void resetCountDownTimer() {
        // Cancelling first keeps a single pending countdown, measured from this edit.
        mTimer.cancel();
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_done:
                closePage();
                break;
            case R.id.btn_current_location:
                // FragmentPickUp passes TYPE_PICK_UP here. Both screens pass CLASS_LIMOUSINE as
                // "bundle_class".
                navigateToMap(Const.Type.TYPE_DESTINATION);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A search still waiting to start would find no activity once the page is gone.
        mTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hawk returns the default, null, when this key has never been put.
        destinationLocation = Hawk.get("key_destination_location", null);
        if (destinationLocation !=null){
            // setText fires the text watcher. For a non-empty name it restarts the countdown, so a
            // fresh lookup for that name refills the list about 500 ms later.
            mAdapter.clearObjects();
            fieldSearch.setText(destinationLocation.getName());
        }
    }

    private void navigateToMap(int type){
        Intent intent = new Intent(getActivity(), ActLocation.class);
        intent.putExtra("bundle_type", type);
        intent.putExtra("bundle_class", Const.Class.CLASS_LIMOUSINE);
        startActivity(intent);
    }
}
