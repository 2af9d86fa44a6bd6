package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;

/**
 * Tells that the order is canceled, with a button to the main page. The page that ends an order
 * with feedback shows its own message the same way.
 */
public class FragmentOrderCanceledBratedor extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thank_you, container, false);
        ((TextView) view.findViewById(R.id.txt_message)).setText(getMessage());
        view.findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActOrderBratedor) getActivity()).doMainPage();
            }
        });
        return view;
    }

    protected String getMessage() {
        return "Your order is canceled.";
    }
}
