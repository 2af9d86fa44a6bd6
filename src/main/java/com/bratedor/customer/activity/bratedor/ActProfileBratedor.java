/*
 * Displays the user's name, mobile and email, taken from the MarketInfoThread singleton, on the
 * Bratedor background colour.
 */
package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.socket.MarketInfoThread;

public class ActProfileBratedor extends BaseActivity {


    @Bind(R.id.ll_bg)
    LinearLayout llBg;

    @Bind(R.id.txt_name)
    TextView txtName;

    @Bind(R.id.txt_mobile)
    TextView txtMobile;

    @Bind(R.id.txt_email)
    TextView txtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));

        doProfile();
    }

    /**
     * The mobile line shows getUsername, so the username is what appears as the phone number. An
     * exception is printed, and any fields not yet set keep their layout text.
     */
    private void doProfile() {
        try {

            String title = MarketInfoThread.getMarketInfoThread().getTitle();
            String firstName = MarketInfoThread.getMarketInfoThread().getFirstName();
            String lastName = MarketInfoThread.getMarketInfoThread().getLastName();
            String phone = MarketInfoThread.getMarketInfoThread().getUsername();
            String email = MarketInfoThread.getMarketInfoThread().getEmail();


            // Concatenation turns a null part into the text "null", so a missing title gives "null
            // First Last".
            txtName.setText(title + " " + firstName + " " + lastName);
            txtMobile.setText(phone);
            txtEmail.setText(email);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
