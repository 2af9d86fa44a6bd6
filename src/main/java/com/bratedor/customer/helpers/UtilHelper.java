package com.bratedor.customer.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UtilHelper {

    /**
     * Opens the dialer with the number filled in; no call is placed, so no call permission is
     * needed.
     */
    public static void dial(String phone, Activity activity) {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:" + phone));
        activity.startActivity(dial);
    }
}
