/*
 * Runs the route lookup on a background thread, taking both ends and the mode from a string map
 * keyed by the constants below. On the main thread it passes the points to
 * handleGetDirectionsResult, but only if nothing failed.
 */
package com.bratedor.customer.utils;

import android.os.AsyncTask;

import com.bratedor.customer.activity.bratedor.ActBookNowBratedor;
import com.bratedor.customer.constants.Const;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.hawk.Hawk;

import org.w3c.dom.Document;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gets the route between the two ends in the background, stores its distance in metres under
 * Const.Key.KEY_DISTANCE and hands the points to the booking screen.
 */
public class GetDirectionsAsyncTask extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {

    /**
     * Keys the caller puts in the map passed to execute. Coordinates are decimal strings that
     * Double.valueOf must parse, e.g. "-6.2".
     */
    public static final String USER_CURRENT_LAT = "user_current_lat";
    public static final String USER_CURRENT_LONG = "user_current_long";
    public static final String DESTINATION_LAT = "destination_lat";
    public static final String DESTINATION_LONG = "destination_long";
    public static final String DIRECTIONS_MODE = "directions_mode";

    private ActBookNowBratedor activity;
    private Exception exception;

    public GetDirectionsAsyncTask(ActBookNowBratedor activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
        // Only the first map is used; any further maps passed to execute are ignored.
        Map<String, String> paramMap = params[0];
        try {
            LatLng fromPosition = new LatLng(Double.valueOf(paramMap.get(USER_CURRENT_LAT)), Double.valueOf(paramMap.get(USER_CURRENT_LONG)));
            LatLng toPosition = new LatLng(Double.valueOf(paramMap.get(DESTINATION_LAT)), Double.valueOf(paramMap.get(DESTINATION_LONG)));
            GMapV2Direction md = new GMapV2Direction();
            Document doc = md.getDocument(fromPosition, toPosition, paramMap.get(DIRECTIONS_MODE));
            // The distance is stored before the points are returned, so it is already in Hawk when
            // the activity receives the route. A reply with no leg stores "0".
            Hawk.put(Const.Key.KEY_DISTANCE, String.valueOf(md.getDistanceValue(doc)));
            return md.getDirection(doc);
        } catch (Exception e) {
            // A missing or malformed key is caught here just like a network error. The activity is
            // then not called, and the stack trace is only printed.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> result) {
        if (exception == null) {
            activity.handleGetDirectionsResult(result);
        } else {
            exception.printStackTrace();
        }
    }
}
