/*
 * Offers two choices when no driver is found: retry the search or drop the order. Each choice is
 * handed to the hosting ActOrderBratedor. onCreateView inflates the layout, binds both buttons and
 * registers this fragment as their click listener, and onClick chooses the action by view id.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;

public class FragmentDriverNotFoundBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.btn_try) Button btnTryAgain;
    @Bind(R.id.btn_book_bratedor) Button btnBookBratedor;
    private volatile boolean foundDriver = false;
    private final int MAX_WAIT = 90;
    private final int DELAY = 5;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_not_found, container, false);
        ButterKnife.bind(this, v);

        btnTryAgain.setOnClickListener(this);
        btnBookBratedor.setOnClickListener(this);

        return v;
    }

    @Override public void onClick(View v) {
        // Both cases cast the host to ActOrderBratedor, so this fragment only works when attached
        // to that activity.
        switch (v.getId()){
            case R.id.btn_try:
                ((ActOrderBratedor) getActivity()).doRetry();
                break;
            case R.id.btn_book_bratedor:
                ((ActOrderBratedor) getActivity()).doCancelOrder("No Driver Found");
                break;
        }
    }
}
