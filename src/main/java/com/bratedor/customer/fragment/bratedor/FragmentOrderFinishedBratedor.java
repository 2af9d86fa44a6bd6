/*
 * Shows the final order price once a trip ends and moves on to rating. onCreateView binds the
 * views, writes the formatted price and attaches an inline listener that calls doRating on the
 * host ActOrderBratedor.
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

import java.text.DecimalFormat;

public class FragmentOrderFinishedBratedor extends BaseFragment {
    @Bind(R.id.txt_price) TextView txtPrice;
    @Bind(R.id.btn_next) Button btnNext;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        ButterKnife.bind(this, v);

        initPrice();
        // The listener is an inner class, so it reaches getActivity through the enclosing fragment
        // at click time.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((ActOrderBratedor)getActivity()).doRating();
            }
        });
        return v;
    }

    /**
     * Parses the order price string as a double and formats it with thousands grouping and no
     * fraction digits. Parsing a null or non-numeric string throws. The exception is printed and
     * txtPrice keeps its layout text.
     */
    public void initPrice(){
        try{
            double price = Double.parseDouble(MarketInfoThread.getMarketInfoThread().getOrderPrice());
            // DecimalFormat rounds half-even and uses the default locale's grouping symbol. For
            // example, 1234567.6 becomes "1,234,568" in an English locale.
            DecimalFormat df = new DecimalFormat("###,###,###,##0");
            txtPrice.setText(df.format(price));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
