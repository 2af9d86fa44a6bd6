/*
 * Shows the booking-success screen. Taps on the home button are routed to this activity's onClick,
 * and the back key is overridden so it cannot leave the screen.
 */
package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;

public class ActBookSuccessBratedor extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_home)
    ImageView btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_success);
        ButterKnife.bind(this);
        // The activity itself receives the button's clicks through its onClick.
        btnHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
