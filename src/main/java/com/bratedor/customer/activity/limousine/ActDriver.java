package com.bratedor.customer.activity.limousine;

import android.os.Bundle;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.fragment.limousine.FragmentDriverFound;

/**
 * Hosts the limousine driver-found page, whose call, tracking and cancel pages replace it in
 * frame_driver.
 */
public class ActDriver extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);

        if (savedInstanceState == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.frame_driver, new FragmentDriverFound()).commit();
        }
    }
}
