/*
 * Shows the customer's full name during boarding and opens tracking from its single button.
 * onCreateView binds the views, fills the name from MarketInfoThread and registers this fragment
 * as the button's listener. A click calls doTracking on the host, which must be ActOrderBratedor.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;

public class FragmentOrderBoardingBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.txt_customer_name) TextView txtCustomerName;
    @Bind(R.id.btn_navigation) Button btnNavigation;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout used here is activity_book_boarding, and it must contain both
        // txt_customer_name and btn_navigation or binding fails.
        View v = inflater.inflate(R.layout.activity_book_boarding, container, false);
        ButterKnife.bind(this, v);
        initName();

        btnNavigation.setOnClickListener(this);

        return v;
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_navigation:
                ((ActOrderBratedor)getActivity()).doTracking();
                break;
        }
    }

    /**
     * Joins the title, first name and last name with single spaces. For example, "A", "B" and "C"
     * become "A B C". setText comes after all three reads, so if any read throws, the text view
     * keeps its layout text.
     */
    private void initName(){
        try{
            String nama = MarketInfoThread.getMarketInfoThread().getTitle();
            nama += " "+MarketInfoThread.getMarketInfoThread().getFirstName();
            nama += " "+MarketInfoThread.getMarketInfoThread().getLastName();

            txtCustomerName.setText(nama);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
