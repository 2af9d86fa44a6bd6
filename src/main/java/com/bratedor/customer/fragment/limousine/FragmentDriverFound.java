/*
 * Shows the driver-found page and sends each of its three buttons to a new fragment placed in the
 * frame_driver container. Each placement is recorded on the back stack so that Back returns to
 * this page.
 */
package com.bratedor.customer.fragment.limousine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.fragment.bratedor.FragmentCallDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentTrackingBratedor;

public class FragmentDriverFound extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.btn_call)Button btnCall;
    @Bind(R.id.btn_tracking)Button btnTracking;
    @Bind(R.id.btn_cancel)Button btnCancel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_found, container, false);
        ButterKnife.bind(this, view);

        // All three buttons share this fragment as their listener, and onClick branches on the
        // view id.
        btnCall.setOnClickListener(this);
        btnTracking.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return view;
    }

     @Override
    public void onClick(View v) {
        // Each tap builds a new fragment, so tapping the same button twice stacks two instances
        // and adds two back-stack entries.
        switch (v.getId()){
            case R.id.btn_call:
                navigateTo(new FragmentCallDriverBratedor());
                break;
            case R.id.btn_cancel:
                navigateTo(new FragmentCancelDriver());
                break;
            case R.id.btn_tracking:
                navigateTo(new FragmentTrackingBratedor());
                break;
        }
    }

    /*
        for set content on screen
    */
    private void navigateTo(Fragment fragment) {
        // Uses the mFragmentManager and mFragmentTransaction fields from BaseFragment. A
        // transaction can be committed only once, so each call begins a new one. replace removes
        // whatever sits in frame_driver, and addToBackStack(null) lets Back undo that.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_driver, fragment).addToBackStack(null).commit();
    }
}
