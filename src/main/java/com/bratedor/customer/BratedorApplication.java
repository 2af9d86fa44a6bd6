package com.bratedor.customer;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Initialises Hawk, where MarketInfoThread and the booking screens keep their state.
 */
public class BratedorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
