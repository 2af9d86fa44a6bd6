/*
 * Shows the thank-you screen, which resets the shared order state as soon as its view is created.
 * It also offers a button back to the main page through the host activity. Because clearing runs
 * in onCreateView, the order data in MarketInfoThread is wiped again each time this view is
 * rebuilt.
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
import com.bratedor.customer.socket.MarketInfoThread;

public class FragmentThankYouBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.btn_home)
    Button btnHome;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thank_you, container, false);
        ButterKnife.bind(this, view);

        btnHome.setOnClickListener(this);

        doClearOrder();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The host must be ActOrderBratedor or the cast throws.
            case R.id.btn_home:
                ((ActOrderBratedor)getActivity()).doMainPage();
            break;
        }
    }

    /**
     * Sets pickup and destination to null with zero coordinates, clears the note and the listed
     * driver fields, and sets order id and status to -1. If any setter throws, the later setters
     * are skipped and the exception is only printed, so the state may stay partly cleared.
     */
    private void doClearOrder(){
        try{
            MarketInfoThread.getMarketInfoThread().setFrom(null, 0, 0);
            MarketInfoThread.getMarketInfoThread().setTo(null, 0, 0);
            MarketInfoThread.getMarketInfoThread().setNotes(null);
            MarketInfoThread.getMarketInfoThread().setDriver(null);
            MarketInfoThread.getMarketInfoThread().setDriverPhone(null);
            MarketInfoThread.getMarketInfoThread().setNip(null);
            MarketInfoThread.getMarketInfoThread().setNomorPolisi(null);
            MarketInfoThread.getMarketInfoThread().setKodePolisi(null);
            MarketInfoThread.getMarketInfoThread().setOrderID(-1);
            MarketInfoThread.getMarketInfoThread().setOrderStatus(-1);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
