/*
 * Shows the booking-success layout, binds the home image and registers the activity as its click
 * listener.
 */
package com.bratedor.customer.activity.limousine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;

public class ActBookSuccess extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_home)
    ImageView btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_success);
        ButterKnife.bind(this);

        btnHome.setOnClickListener(this);
    }


    /**
     * Overridden without calling super, so pressing back does nothing and the user cannot leave
     * this screen that way.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                break;
        }
    }
}
