/*
 * Home screen that offers three transport choices, each opening its own activity. onCreateView
 * inflates the layout, binds the buttons and sends all three clicks to onClick. On a device with
 * GPS hardware, a click needs the GPS provider to be enabled; if it is off, the location settings
 * screen opens and the click is dropped. Otherwise a last known location is requested and the
 * chosen activity is opened.
 */
package com.bratedor.customer.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.activity.bus.ActBus;
import com.bratedor.customer.activity.limousine.ActLimousine;
import com.bratedor.customer.fragment.base.BaseFragment;

public class FragmentHome extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.btn_bratedor) LinearLayout btnBratedor;
    @Bind(R.id.btn_limousine) LinearLayout btnLimousine;
    @Bind(R.id.btn_bus) LinearLayout btnBus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before the listeners are set, because the button fields stay null
        // until ButterKnife.bind fills them.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        btnBratedor.setOnClickListener(this);
        btnLimousine.setOnClickListener(this);
        btnBus.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        // Devices without GPS hardware skip this check. When GPS is present but off, turnGPSOn has
        // already opened the settings screen, so the user must tap the button again after enabling
        // it.
        if(isHasGPS()){
            if(!turnGPSOn()){
                shortToast("Please Turn On GPS.");
                return;
            }
        }

        // Navigation continues even if no location could be obtained
        initCurrentLocation();

        // The clicked button's id picks the activity to open; any other id does nothing.
        switch(v.getId()) {
            case R.id.btn_bratedor:
                navigateTo(new ActBratedor());
                break;
            case R.id.btn_limousine:
                navigateTo(new ActLimousine());
                break;
            case R.id.btn_bus:
                navigateTo(new ActBus());
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the GPS provider is enabled. When it is off, this starts the system
     * location settings activity and returns false. Any exception, such as having no attached
     * activity, also gives false.
     */
    public boolean turnGPSOn() {
        boolean isSuccess = false;
        try {
            boolean gpsEnabled = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                isSuccess = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Asks the package manager whether the device has GPS hardware and prints the answer; an
     * exception leaves the result false.
     */
    public boolean isHasGPS() {
        boolean isHasGPS = false;
        try {
            isHasGPS = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            System.out.println("Has GPS [" + isHasGPS + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHasGPS;
    }

    /**
     * Needs either fine or coarse location permission, and with neither it returns false. It picks
     * the best provider for fine accuracy from all providers, enabled or not, and asks that
     * provider for its last known location.
     */
    private boolean initCurrentLocation(){
        boolean isSuccess = false;
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                String provider = locationManager.getBestProvider(criteria, false);
                locationManager.getLastKnownLocation(provider);
                isSuccess = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }
}
