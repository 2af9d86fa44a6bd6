/*
 * Runs the bus fare screen: two autocomplete fields for pick-up and destination, buttons that open
 * the location picker or information pages, two call buttons, and a submit button that swaps the
 * form for a requested view. Typing in either field records which field changed and restarts one
 * shared 500 ms timer; when it fires, callApi fills that field's suggestions with fixed names and
 * filters them again. Picks from the location screen come back through Hawk storage: onCreate
 * deletes both keys, and onStart reads them into the fields each time the fragment starts.
 */
package com.bratedor.customer.fragment.bus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActLocation;
import com.bratedor.customer.activity.bus.ActBusInformation;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.models.Location;
import com.orhanobut.hawk.Hawk;

public class FragmentFares extends BaseFragment implements View.OnClickListener {

    /**
     * Local field selectors for callApi; they are 0 and 1, unlike Const.Type's 1 and 2, which are
     * only sent to the location screen.
     */
    private static final int TYPE_PICK_UP = 0;

    private static final int TYPE_DESTINATION = 1;

    @Bind(R.id.sc_main)
    ScrollView scMain;

    @Bind(R.id.ll_requested)
    LinearLayout llRequested;

    @Bind(R.id.field_pick_up)
    AutoCompleteTextView fieldPickUp;

    @Bind(R.id.field_destination)
    AutoCompleteTextView fieldDestination;

    @Bind(R.id.btn_location_original)
    ImageView btnLocationOriginal;

    @Bind(R.id.btn_location_destination)
    ImageView btnLocationDestination;

    @Bind(R.id.txt_extra_info)
    TextView txtExtraInfo;

    @Bind(R.id.txt_booking_info)
    TextView txtBookingInfo;

    @Bind(R.id.txt_terms)
    TextView txtTerms;

    @Bind(R.id.btn_submit)
    ImageView btnSubmit;

    @Bind(R.id.btn_call_1)
    TextView btnCall1;

    @Bind(R.id.btn_call_2)
    TextView btnCall2;

    private Location pickUpLocation;

    private Location destinationLocation;

    /**
     * One timer serves both fields, so typing in one cancels a pending lookup for the other; e.g.
     * typing in pick-up and then in destination within 500 ms loads only destination suggestions.
     */
    private CountDownTimer mTimer;

    private ArrayAdapter<String> mPickupAdapter;

    private ArrayAdapter<String> mDestinationAdapter;

    /**
     * Which field changed last; set by the text watchers and read by callApi when the timer fires.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPickupAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        mDestinationAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);

        mTimer = getAutoCompletionTimer();

        // Deleting the stored picks here means a new fragment starts with empty fields instead of
        // locations left from an earlier visit.
        Hawk.delete(Const.Key.KEY_PICKUP_LOCATION);
        Hawk.delete(Const.Key.KEY_DESTINATION_LOCATION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fares, container, false);
        ButterKnife.bind(this, view);

        fieldPickUp.setAdapter(mPickupAdapter);
        fieldPickUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, e.g. after clearing the field, neither cancels nor restarts the
                // timer, so a pending lookup still runs.
                if (s.length() > 0) {
                    type = TYPE_PICK_UP;

                    mTimer.cancel();

                    // Old suggestions are dropped on each change so callApi's addAll does not
                    // stack copies; without this, two lookups would leave ten entries.
                    if (!mPickupAdapter.isEmpty()) {
                        mPickupAdapter.clear();
                    }

                    resetCountDownTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fieldDestination.setAdapter(mDestinationAdapter);
        fieldDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    type = TYPE_DESTINATION;

                    mTimer.cancel();

                    if (!mDestinationAdapter.isEmpty()) {
                        mDestinationAdapter.clear();
                    }
                    resetCountDownTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnLocationOriginal.setOnClickListener(this);
        btnLocationDestination.setOnClickListener(this);
        txtExtraInfo.setOnClickListener(this);
        txtBookingInfo.setOnClickListener(this);
        txtTerms.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCall1.setOnClickListener(this);
        btnCall2.setOnClickListener(this);

        return view;
    }

    private CountDownTimer getAutoCompletionTimer() {
        // Length and tick interval are both 500 ms and onTick is empty, so only onFinish matters;
        // the callbacks come on the thread that created the timer, here the main thread in
        // onCreate, so callApi can touch views.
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

    private void callApi() {
        // Any type other than TYPE_PICK_UP goes to the destination list.
        // The field filtered the adapter when the text changed, before these were added, so it is
        // filtered again to show them.
        if (type == TYPE_PICK_UP) {
            mPickupAdapter.addAll(getDummies());
            mPickupAdapter.getFilter().filter(fieldPickUp.getText(), fieldPickUp);
        } else {
            mDestinationAdapter.addAll(getDummies());
            mDestinationAdapter.getFilter().filter(fieldDestination.getText(), fieldDestination);
        }
    }

    private void resetCountDownTimer() {
        // Cancelling before start makes a running countdown begin again from the full 500 ms
        // instead of finishing early.
        mTimer.cancel();
        mTimer.start();
    }

    private String[] getDummies() {
        // Every lookup returns these same five names whatever was typed, and the adapter's filter
        // keeps those matching the text; e.g. "Band" keeps all but Banten.
        return new String[]{"Banten", "Bandung", "Bandar Jakarta", "Bandar Lampung", "Bandar Bola"};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                scMain.setVisibility(View.GONE);
                llRequested.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_call_1:
                dial("02100000001");
                break;
            case R.id.btn_call_2:
                dial("02100000002");
                break;
            case R.id.btn_location_original:
                navigateToMap(Const.Type.TYPE_PICK_UP);
                break;
            case R.id.btn_location_destination:
                navigateToMap(Const.Type.TYPE_DESTINATION);
                break;
            case R.id.txt_extra_info:
                // Page codes go under the same BUNDLE_TYPE key as the map types, so they are told
                // apart only by which activity is started.
                navigateTo(Const.Page.PAGE_BUS_EXTRA_INFO);
                break;
            case R.id.txt_booking_info:
                navigateTo(Const.Page.PAGE_BUS_BOOKING_INFO);
                break;
            case R.id.txt_terms:
                navigateTo(Const.Page.PAGE_BUS_TERMS_INFO);
                break;
            default:
                break;
        }
    }

    private void dial(String num) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent dial = new Intent();
        dial.setAction(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:" + num));
        startActivity(dial);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hawk.get returns the null default when nothing was stored, e.g. on the first start after
        // onCreate deleted the keys.
        pickUpLocation = Hawk.get(Const.Key.KEY_PICKUP_LOCATION, null);
        if (pickUpLocation != null) {
            // setText fires the text watcher, so restoring a name also starts a suggestion lookup
            // for that field.
            fieldPickUp.setText(pickUpLocation.getName());
        }
        destinationLocation = Hawk.get(Const.Key.KEY_DESTINATION_LOCATION, null);
        if (destinationLocation != null) {
            fieldDestination.setText(destinationLocation.getName());
        }
    }

    private void navigateToMap(int type) {
        // The Const.Type code and CLASS_BUS tell the location screen which field and which vehicle
        // class the pick is for.
        Intent intent = new Intent(getActivity(), ActLocation.class);
        intent.putExtra(Const.Bundle.BUNDLE_TYPE, type);
        intent.putExtra(Const.Bundle.BUNDLE_CLASS, Const.Class.CLASS_BUS);
        startActivity(intent);
    }

    private void navigateTo(int type) {
        Intent intent = new Intent(getActivity(), ActBusInformation.class);
        intent.putExtra(Const.Bundle.BUNDLE_TYPE, type);
        startActivity(intent);
    }
}
