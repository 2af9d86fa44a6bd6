/*
 * Home screen for limousine booking that sends four controls to their screens and, when it
 * receives a new intent carrying the booked status, moves straight on to ActDriver. Each control's
 * id picks the target, and navigateTo receives a fresh instance of that activity class.
 */
package com.bratedor.customer.activity.limousine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.activity.bratedor.ActProfileBratedor;
import com.bratedor.customer.constants.Const;

public class ActLimousine extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_add_new_location)
    Button btnAddNewLocation;
    @Bind(R.id.btn_history)
    Button btnHistory;
    @Bind(R.id.btn_profile)
    Button btnProfile;
    @Bind(R.id.btn_book_now)
    ImageView btnBookNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_limousine);
        ButterKnife.bind(this);

        // The activity is the listener for all four controls, and onClick tells them apart by view
        // id.
        btnAddNewLocation.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnBookNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Book now leads to ActBookNow; a submitted booking goes on through ActWaiting, which
        // sends the booked status back here for onNewIntent.
        switch (v.getId()) {
            case R.id.btn_book_now:
                navigateTo(new ActBookNow());
                break;
            case R.id.btn_add_new_location:
                navigateTo(new ActFavourite());
                break;
            case R.id.btn_history:
                navigateTo(new ActHistory());
                break;
            case R.id.btn_profile:
                navigateTo(new ActProfileBratedor());
                break;
        }
    }

    /**
     * Runs when an existing instance receives a new intent, such as the one ActWaiting sends.
     * getInt returns 0 for a missing key, so only an explicit STATUS_BOOKED opens ActDriver.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // An intent with no extras gives a null bundle and skips the status check.
        if (bundle != null) {
            if (bundle.getInt("bundle_status") == Const.Status.STATUS_BOOKED) {
                navigateTo(new ActDriver());
            }
        }
    }
}
