package com.bratedor.customer.activity;

import android.os.Bundle;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.fragment.startup.FragmentSignIn;

/**
 * The launcher: hosts the sign-up page, which goes straight on to ActBratedor when credentials are
 * saved.
 */
public class ActStartup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        if (savedInstanceState == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.frame_startup, new FragmentSignIn()).commit();
        }
    }
}
