/*
 * Waiting screen that holds for a fixed delay and then hands the booked status back to
 * ActLimousine, whose onNewIntent reacts to it.
 */
package com.bratedor.customer.activity.limousine;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;

public class ActWaiting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_waiting);

        ButterKnife.bind(this);

        // After 5000 ms this returns to ActLimousine with bundle_status STATUS_BOOKED. FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an existing ActLimousine.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ActWaiting.this, ActLimousine.class);
                // The key and value must match what ActLimousine.onNewIntent reads, or ActDriver
                // is not opened.
                intent.putExtra("bundle_status", Const.Status.STATUS_BOOKED);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 5000);
    }
}
