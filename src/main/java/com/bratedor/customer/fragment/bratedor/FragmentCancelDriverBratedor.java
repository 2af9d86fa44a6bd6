/*
 * Inflates the cancel-driver layout, binds its two buttons with ButterKnife and sends both clicks
 * through one onClick that switches on the view id. During creation, setInfo runs loadPicture,
 * which reads the driver's nip from the shared MarketInfoThread and builds the picture path from
 * it. navigateTo can swap another fragment into frame_driver using the fragment manager and
 * transaction fields inherited from BaseFragment.
 */
package com.bratedor.customer.fragment.bratedor;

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
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;

/**
 * Asks whether to cancel the driver. Yes hands off to the host ActOrderBratedor, and No closes this
 * fragment.
 */
public class FragmentCancelDriverBratedor extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.btn_yes)
    Button btnYes;

    @Bind(R.id.btn_no)
    Button btnNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_driver, container, false);
        // Binding comes before the listener calls because the button fields stay null until it
        // runs.
        ButterKnife.bind(this, view);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        setInfo();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host activity must be an ActOrderBratedor; any other activity makes this cast throw
            // ClassCastException.
            case R.id.btn_yes:
                ((ActOrderBratedor) getActivity()).doCancelConfirmation();
                break;
            case R.id.btn_no:
                closeFragment();
                break;
        }
    }

    private void setInfo() {
        try {
            loadPicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPicture() {
        try {
            // If the MarketInfoThread lookup throws, the exception is printed and the method
            // returns without building the path.
            final String nip = MarketInfoThread.getMarketInfoThread().getNip();
            final String link = "http://media.example/picture/" + nip + ".png";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call begins a new transaction on the inherited manager. addToBackStack(null) lets Back
     * undo the replacement and show the earlier content of frame_driver again.
     */
    private void navigateTo(Fragment fragment) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_driver, fragment).addToBackStack(null).commit();
    }
}
