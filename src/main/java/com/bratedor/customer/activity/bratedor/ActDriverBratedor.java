package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;

/**
 * The order screen entered when a driver has already taken the order: it starts on the
 * driver-found page.
 */
public class ActDriverBratedor extends ActOrderBratedor {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doFoundDriver();
    }
}
