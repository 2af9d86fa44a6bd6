/*
 * Asks whether to cancel the limousine order. Both buttons share this fragment's single onClick,
 * which tells them apart by view id.
 */
package com.bratedor.customer.fragment.limousine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;

/**
 * Asks whether to cancel the limousine order: yes shows the cancel confirmation, no goes back.
 */
public class FragmentCancelDriver extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_driver, container, false);
        view.findViewById(R.id.btn_yes).setOnClickListener(this);
        view.findViewById(R.id.btn_no).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.btn_yes:
                // Swaps this page for the confirmation in frame_driver, the container ActDriver
                // hosts. Adding to the back stack lets Back return to this question.
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.frame_driver, new FragmentCancelConfirmation()).addToBackStack(null).commit();
                break;
            case R.id.btn_no:
                closeFragment();
                break;
        }
    }
}
