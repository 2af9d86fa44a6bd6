/*
 * Checks the two map pickers: ActMovingLocation, which keeps a marker at the map centre, and
 * ActLocation, which shows a search list and takes taps on the map. Each test sets the mode with
 * bundle_type, 1 for pick-up and 2 for destination, seeds the device location where needed, and
 * reads the results from the picker's labels, the MarketInfoThread singleton and Hawk keys.
 * Addresses come back later, so the tests advance the main looper with idleFor, then poll with
 * waitFor, and check GazetteerGeocoder.lastCaller to confirm that lookups ran off the main thread.
 */
package com.bratedor.customer;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bratedor.customer.activity.ActLocation;
import com.bratedor.customer.activity.ActMovingLocation;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.CustomMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.bratedor.standin.GazetteerGeocoder;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.time.Duration;

import static com.bratedor.customer.BratedorTest.choose;
import static com.bratedor.customer.BratedorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a point on the map for the taxi, and for the limousine and bus. */
public class MapPickerTest extends AppTest {

    @Test
    public void draggingTheMapMovesTheMarkerAndTheButtonStoresThePickUp() {
        ActMovingLocation picker = open(ActMovingLocation.class, new Intent(app(), ActMovingLocation.class)
                .putExtra("bundle_type", 1).putExtra("bundle_class", 1));
        CustomMapFragment fragment = (CustomMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = fragment.getMap();
        // Opening shows one centre marker and names the starting point before any move.
        waitFor("centre marker", () -> map.getMarkers().size() == 1);
        assertEquals("National Monument (Monas)", text(picker, R.id.txt_place_name));

        LatLng gambir = new LatLng(-6.1767, 106.8306);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(gambir, 16));
        long now = SystemClock.uptimeMillis();
        // After the camera moves, one move touch sent to the fragment's view must bring the marker
        // to the new centre at once, to within 1e-9.
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertEquals(gambir.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // The address is looked up only after 750 ms of looper time and arrives later still, so
        // the test idles first and then polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        waitFor("address of the new centre", () -> "Gambir Station".equals(text(picker, R.id.txt_place_name)));
        assertNotSame("geocoder asked on the main thread", Looper.getMainLooper().getThread(), GazetteerGeocoder.lastCaller);

        choose(picker.findViewById(R.id.field_search), "Istiqlal");
        // choose picks Istiqlal from the search field; the camera must then centre on latitude
        // -6.170167, checked as its sum with 6.170167 being near zero.
        waitFor("camera at the chosen place", () -> Math.abs(map.getCameraPosition().target.latitude + 6.170167) < 1e-6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        // After a further 750 ms the chosen place's address must also be stored as the pick-up
        // address on MarketInfoThread.
        waitFor("address of the chosen place stored", () -> "Istiqlal Mosque".equals(MarketInfoThread.getMarketInfoThread().getFromAddress()));
        assertEquals("Istiqlal Mosque", text(picker, R.id.txt_place_name));

        picker.findViewById(R.id.btn_current_location).performClick();
        // The button saves the centred place to Hawk under key_pickup_location and finishes the
        // picker.
        Location pickUp = Hawk.get("key_pickup_location", null);
        assertEquals("Istiqlal Mosque", pickUp.getName());
        assertEquals(-6.170167, pickUp.getLatitude(), 1e-6);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void locationPickerSearchesTapsAndUsesTheCurrentLocation() {
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1225800);
        here.setLongitude(106.8335500);
        LocationManager locations = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Seeds a GPS last-known fix at -6.12258, 106.83355 so the picker has a current location
        // to mark and name.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActLocation picker = open(ActLocation.class, new Intent(app(), ActLocation.class)
                .putExtra("bundle_type", 2).putExtra("bundle_class", 2));
        GoogleMap map = ((MapView) picker.findViewById(R.id.mapview)).getMap();
        waitFor("current location marker", () -> map.getMarkers().size() == 1);
        assertEquals("Ancol Dreamland", text(picker, R.id.txt_place_name));
        // With bundle_type 2 the place is stored as the destination address.
        assertEquals("Ancol Dreamland", MarketInfoThread.getMarketInfoThread().getToAddress());

        ((EditText) picker.findViewById(R.id.field_search)).setText("Ragunan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView found = picker.findViewById(R.id.lv_location);
        // The result list is already visible once the typing delay has run, before its results
        // arrive.
        assertEquals(View.VISIBLE, found.getVisibility());
        waitFor("places", () -> found.getAdapter().getCount() == 1);
        assertNotSame("geocoder asked on the main thread", Looper.getMainLooper().getThread(), GazetteerGeocoder.lastCaller);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Ragunan Zoo", text(picker, R.id.txt_place_name));
        // Tapping the one Ragunan result sets the destination latitude.
        assertEquals(-6.312437, MarketInfoThread.getMarketInfoThread().getToLatitude(), 1e-6);

        // A tap on the map names the place at that point.
        map.clickMap(new LatLng(-6.2186, 106.8022));
        assertEquals("Gelora Bung Karno Stadium", text(picker, R.id.txt_place_name));
        picker.findViewById(R.id.btn_current_location).performClick();
        // The button saves the tapped place to Hawk under key_destination_location.
        Location destination = Hawk.get("key_destination_location", null);
        assertEquals("Gelora Bung Karno Stadium", destination.getName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void locationPickerWithoutLocationPermissionStillTakesASearchedPlace() {
        // Both location permissions are denied, yet with bundle_type 1 a searched place must still
        // be taken and stored as the pick-up latitude.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActLocation picker = open(ActLocation.class, new Intent(app(), ActLocation.class).putExtra("bundle_type", 1));
        ((EditText) picker.findViewById(R.id.field_search)).setText("Ragunan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView found = picker.findViewById(R.id.lv_location);
        waitFor("places", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Ragunan Zoo", text(picker, R.id.txt_place_name));
        assertEquals(-6.312437, MarketInfoThread.getMarketInfoThread().getFromLatitude(), 1e-6);
    }
}
