/*
 * Exercises the limousine screens with Robolectric. Each test opens activities through the shared
 * AppTest helpers, clicks their views, and checks what was started, shown, toasted or stored in
 * Hawk. The main looper is advanced explicitly with idleFor, so delayed work runs at a chosen
 * moment: the half-second after typing, the waiting page's timer and the e-mail wait. The booking
 * test chains pages: leave, openStarted and comeBack bracket each detour to ActBookInformation,
 * and the waiting page's result is delivered back to ActLimousine before the driver page is
 * expected.
 */
package com.bratedor.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.activity.ActLocation;
import com.bratedor.customer.activity.bratedor.ActProfileBratedor;
import com.bratedor.customer.activity.limousine.ActBookInformation;
import com.bratedor.customer.activity.limousine.ActBookNow;
import com.bratedor.customer.activity.limousine.ActBookSuccess;
import com.bratedor.customer.activity.limousine.ActDriver;
import com.bratedor.customer.activity.limousine.ActFavourite;
import com.bratedor.customer.activity.limousine.ActHistory;
import com.bratedor.customer.activity.limousine.ActLimousine;
import com.bratedor.customer.activity.limousine.ActWaiting;
import com.bratedor.customer.fragment.bratedor.FragmentCallDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentTrackingBratedor;
import com.bratedor.customer.fragment.limousine.FragmentCancelConfirmation;
import com.bratedor.customer.fragment.limousine.FragmentCancelDriver;
import com.bratedor.customer.fragment.limousine.FragmentDriverFound;
import com.bratedor.customer.models.Location;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.bratedor.standin.GazetteerGeocoder;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.bratedor.customer.BratedorTest.text;
import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The limousine screens, which work without a server. */
public class LimousineTest extends AppTest {

    @Test
    public void limousineButtonsOpenTheirScreens() {
        // Each button click is followed at once by assertStarted, pairing every button with its
        // own screen: book now, add location to favourites, history and profile.
        ActLimousine limousine = open(ActLimousine.class);
        limousine.findViewById(R.id.btn_book_now).performClick();
        assertStarted(ActBookNow.class);
        limousine.findViewById(R.id.btn_add_new_location).performClick();
        assertStarted(ActFavourite.class);
        limousine.findViewById(R.id.btn_history).performClick();
        assertStarted(ActHistory.class);
        limousine.findViewById(R.id.btn_profile).performClick();
        assertStarted(ActProfileBratedor.class);
    }

    @Test
    public void bookingNeedsBothEndsThenWaitsAndOpensTheDriver() {
        // ActLimousine is opened first so that a screen exists to receive the waiting page's
        // result at the end of the test.
        ActLimousine limousine = open(ActLimousine.class);
        ActBookNow book = open(ActBookNow.class);
        // Submitting before any location is chosen must raise the pick-up toast, the first of the
        // two checks submit makes.
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("pick-up toast", () -> "Silahkan tentukan lokasi penjemputan".equals(ShadowToast.getTextOfLatestToast()));

        book.findViewById(R.id.btn_pick_up).performClick();
        // The booking page is left while the page the click started is opened, and come back to
        // once that page is done.
        leave(book);
        Activity pickUp = openStarted(ActBookInformation.class);
        ((EditText) pickUp.findViewById(R.id.field_search)).setText("Station");
        // Typing Station and then idling the main looper for 500 ms lets the search start; the
        // list is polled afterwards because results arrive later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView places = pickUp.findViewById(R.id.lv_location);
        waitFor("places", () -> places.getAdapter().getCount() > 0);
        // The geocoder records the thread that last called it, and that thread must not be the
        // main one, so lookups have to run off the UI thread.
        assertNotSame("geocoder asked on the main thread", Looper.getMainLooper().getThread(), GazetteerGeocoder.lastCaller);
        assertEquals("Gambir Station", ((Location) places.getAdapter().getItem(0)).getName());
        // Tapping the first place, Gambir Station, must finish the page and hand the place back to
        // the booking page.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertTrue(pickUp.isFinishing());
        comeBack(book);
        assertEquals("Gambir Station", text(book, R.id.txt_pick_up_location));
        // The choice is also drawn on the map: the first marker carries the place's title and the
        // camera is centred on its latitude to within 1e-6.
        GoogleMap map = ((MapView) book.findViewById(R.id.mapview)).getMap();
        assertEquals("Gambir Station", map.getMarkers().get(0).getTitle());
        assertEquals(-6.176684, map.getCameraPosition().target.latitude, 1e-6);
        // With only the pick-up set, submit now raises the destination toast instead.
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("destination toast", () -> "Silahkan tentukan tujuan".equals(ShadowToast.getTextOfLatestToast()));

        book.findViewById(R.id.btn_destination).performClick();
        leave(book);
        Activity destination = openStarted(ActBookInformation.class);
        ListView favourites = destination.findViewById(R.id.lv_location);
        // The destination page opens with two favourite entries and no search; the second one, at
        // index 1, is tapped.
        assertEquals(2, favourites.getAdapter().getCount());
        favourites.performItemClick(favourites.getAdapter().getView(1, null, favourites), 1, 1);
        // Current location on this page must start the map picker ActLocation with bundle_type 2,
        // the destination mode MapPickerTest also uses.
        destination.findViewById(R.id.btn_current_location).performClick();
        Intent picker = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActLocation.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("bundle_type", 0));
        comeBack(book);
        // The map picker is only checked to start and never completes, so the destination shown is
        // the favourite tapped above.
        assertEquals("Bandar Jakarta", text(book, R.id.txt_destination));

        book.findViewById(R.id.btn_notes).performClick();
        leave(book);
        Activity notes = openStarted(ActBookInformation.class);
        ((EditText) notes.findViewById(R.id.field_notes)).setText("Two suitcases");
        // Notes typed on the notes page and confirmed with done must appear on the booking page.
        notes.findViewById(R.id.btn_done).performClick();
        comeBack(book);
        assertEquals("Two suitcases", text(book, R.id.txt_notes));

        book.findViewById(R.id.btn_submit).performClick();
        // With both ends set, submit starts the waiting page; after five seconds of looper time it
        // starts an intent with bundle_status 1.
        open(ActWaiting.class, shadowOf(app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(1, back.getIntExtra("bundle_status", 0));
        // That intent is delivered to ActLimousine, which must then start ActDriver.
        deliver(limousine, back);
        openStarted(ActDriver.class);
    }

    @Test
    public void pickUpPageClosedWhileASearchWaitsLeavesNoSearchBehind() {
        // Closes the pick-up page within the 500 ms after typing, then runs the looper past that
        // delay; there is no assertion, so the test passes as long as nothing throws once the page
        // is gone.
        ActBookInformation pickUp = open(ActBookInformation.class, new Intent(app(), ActBookInformation.class).putExtra("bundle_type", 1));
        ((EditText) pickUp.findViewById(R.id.field_search)).setText("Station");
        close(pickUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void driverPageCallsTracksAndCancels() {
        ActDriver driver = open(ActDriver.class);
        // The driver page starts with FragmentDriverFound in frame_driver.
        assertTrue(driver.getSupportFragmentManager().findFragmentById(R.id.frame_driver) instanceof FragmentDriverFound);
        driver.findViewById(R.id.btn_call).performClick();
        assertPage(driver, FragmentCallDriverBratedor.class);
        // Call and tracking are each left with back, returning to the found page; cancel then no
        // returns as well, while cancel then yes moves on to the confirmation page.
        driver.onBackPressed();
        driver.findViewById(R.id.btn_tracking).performClick();
        assertPage(driver, FragmentTrackingBratedor.class);
        driver.onBackPressed();
        driver.findViewById(R.id.btn_cancel).performClick();
        assertPage(driver, FragmentCancelDriver.class);
        driver.findViewById(R.id.btn_no).performClick();
        assertPage(driver, FragmentDriverFound.class);
        driver.findViewById(R.id.btn_cancel).performClick();
        assertPage(driver, FragmentCancelDriver.class);
        driver.findViewById(R.id.btn_yes).performClick();
        assertPage(driver, FragmentCancelConfirmation.class);
    }

    @Test
    public void favouriteListsLocationsAsYouType() {
        ActFavourite favourite = open(ActFavourite.class);
        ((EditText) favourite.findViewById(R.id.field_search)).setText("Band");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView found = favourite.findViewById(R.id.lv_favourite);
        // Band matches four locations, and the first row's visible text holds its street address.
        assertEquals(4, found.getAdapter().getCount());
        assertTrue(visibleText(found.getAdapter().getView(0, null, found)).contains("Jalan Bandar Jaya No. 154"));
    }

    @Test
    public void historyShowsThreeEntriesAndEmailWaits() {
        ActHistory history = open(ActHistory.class);
        // The history holds three entries without any server.
        assertEquals(3, ((ListView) history.findViewById(R.id.lv_history)).getAdapter().getCount());
        // btn_yes shows a MaterialDialog that must be showing right away and be gone after five
        // seconds of looper time.
        history.findViewById(R.id.btn_yes).performClick();
        MaterialDialog wait = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(wait.isShowing());
    }

    @Test
    public void bookSuccessSwallowsBack() {
        ActBookSuccess success = open(ActBookSuccess.class);
        // Back on the success page must not finish it.
        success.onBackPressed();
        assertFalse(success.isFinishing());
    }

    @Test
    public void notesAreSaved() {
        // bundle_type 3 opens the page as the notes page.
        ActBookInformation notes = open(ActBookInformation.class, new Intent(app(), ActBookInformation.class).putExtra("bundle_type", 3));
        ((EditText) notes.findViewById(R.id.field_notes)).setText("Child seat please");
        notes.findViewById(R.id.btn_done).performClick();
        // done stores the text in Hawk under key_notes; the empty default makes a missing value
        // fail the comparison instead of returning null.
        assertEquals("Child seat please", Hawk.get("key_notes", ""));
    }

    private static void assertPage(ActDriver driver, Class<?> page) {
        // Pending transactions run first, because the clicks only schedule the replacement and
        // frame_driver would otherwise still hold the old fragment.
        driver.getSupportFragmentManager().executePendingTransactions();
        assertTrue(page.isInstance(driver.getSupportFragmentManager().findFragmentById(R.id.frame_driver)));
    }
}
