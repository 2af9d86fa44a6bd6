/*
 * Shows the finished-trip message on the shared thank-you layout. Its home button leaves for
 * ActBratedor through the inherited navigateTo.
 */
package com.bratedor.customer.activity.limousine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.activity.bratedor.ActBratedor;

/**
 * Tells that the trip is finished, with a button back to ActBratedor.
 */
public class ActOrderFinished extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragment_thank_you is the same layout the order-canceled page inflates. Its txt_message
        // text is replaced just below.
        setContentView(R.layout.fragment_thank_you);

        ((TextView) findViewById(R.id.txt_message)).setText("Your trip is finished.");
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh ActBratedor object is passed here, not a class or intent.
                navigateTo(new ActBratedor());
            }
        });
    }
}
