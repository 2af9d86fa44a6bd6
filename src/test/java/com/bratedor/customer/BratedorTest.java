/*
 * Drives the Bratedor customer screens end to end against the shared test server, each test
 * starting from a newly signed-up account so that no orders or trips are shared between tests.
 * Screens are opened through the AppTest helpers, buttons are clicked, and the screen each click
 * starts is checked by class or opened in turn. A screen that is left for another must be stopped
 * with leave and resumed with comeBack so that it rereads values stored in Hawk or
 * MarketInfoThread. Results are checked in three places: the views, the toasts, and the packets
 * the server recorded.
 */
package com.bratedor.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bratedor.customer.activity.bratedor.ActBookInformationBratedor;
import com.bratedor.customer.activity.bratedor.ActBookNowBratedor;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.activity.bratedor.ActFavouriteBratedor;
import com.bratedor.customer.activity.bratedor.ActHistoryBratedor;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.activity.bratedor.ActProfileBratedor;
import com.bratedor.customer.models.Location;
import com.bratedor.customer.socket.MarketInfoThread;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Calendar;

import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bratedor home, profile, favourites, history and booking screens. */
public class BratedorTest extends AppTest {

    @Test
    public void homeGreetsTheCustomerAndItsButtonsOpenTheirScreens() {
        // The profile comes from the account signedIn creates, so the full name shown is fixed.
        signedIn();
        ActBratedor home = open(ActBratedor.class);
        TextView name = home.findViewById(R.id.txt_nama);
        // The name is filled in asynchronously once the profile reply arrives, so the test polls
        // until it is non-empty.
        waitFor("profile", () -> name.getText().length() > 0);
        assertEquals("Mr Andi Saputra", name.getText().toString());
        // The expected greeting is computed from the same clock: hour 11 gives Good Morning, 12
        // gives Good Afternoon and 18 gives Good Evening.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour < 12 ? "Good Morning" : hour < 18 ? "Good Afternoon" : "Good Evening",
                ((TextView) home.findViewById(R.id.txt_hello)).getText().toString());

        // assertStarted consumes each started intent, so every click is checked against the next
        // screen in the queue.
        home.findViewById(R.id.btn_book_now).performClick();
        assertStarted(ActBookNowBratedor.class);
        home.findViewById(R.id.btn_add_new_location).performClick();
        assertStarted(ActFavouriteBratedor.class);
        home.findViewById(R.id.btn_history).performClick();
        assertStarted(ActHistoryBratedor.class);
        home.findViewById(R.id.btn_profile).performClick();
        // The profile button is the one click whose screen is actually opened, so that its
        // contents can be read.
        ActProfileBratedor profile = (ActProfileBratedor) openStarted(ActProfileBratedor.class);
        String shown = visibleText(profile.findViewById(R.id.ll_bg));
        assertTrue(shown, shown.contains("Mr Andi Saputra") && shown.contains(MarketInfoThread.getMarketInfoThread().getUsername())
                && shown.contains("@mail.example"));
    }

    @Test
    public void homeResumesAnOpenOrder() {
        String phone = signedIn();
        // Marking a real booking as open with status 1 makes home forward to the order screen
        // rather than stay put.
        MarketInfoThread.getMarketInfoThread().setOrderID(booked(phone));
        MarketInfoThread.getMarketInfoThread().setOrderStatus(1);
        open(ActBratedor.class);
        waitFor("order screen", () -> isNextStarted(ActOrderBratedor.class));
    }

    @Test
    public void homeForgetsAFinishedOrder() {
        String phone = signedIn();
        long id = booked(phone);
        // The order is taken, boarded and finished on the server before home opens, so home learns
        // it is over.
        server.take(id);
        server.board(id);
        server.finish(id);
        MarketInfoThread.getMarketInfoThread().setOrderID(id);
        MarketInfoThread.getMarketInfoThread().setOrderStatus(2);
        open(ActBratedor.class);
        // An order id of -1 means home dropped the order, and it must not have started the order
        // screen either.
        waitFor("order cleared", () -> MarketInfoThread.getMarketInfoThread().getOrderID() == -1);
        assertFalse(isNextStarted(ActOrderBratedor.class));
    }

    @Test
    public void chosenPlaceIsSavedAsFavourite() {
        signedIn();
        ActFavouriteBratedor favourite = open(ActFavouriteBratedor.class);
        choose(favourite.findViewById(R.id.field_search), "Istiqlal");
        waitFor("saved toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Address Jl. Taman Wijaya Kusuma"));
        assertEquals("Address Jl. Taman Wijaya Kusuma, Central Jakarta, Jakarta Added to your Favorit.", ShadowToast.getTextOfLatestToast());
        // The last savefavorit packet is checked as recorded, without URL decoding, unlike the
        // book packet in the booking test.
        String saved = server.received("savefavorit").get(server.received("savefavorit").size() - 1);
        assertTrue(saved, saved.contains("<kode>Istiqlal+Mosque</kode>") && saved.contains("<lat>-6.170167</lat>"));
    }

    @Test
    public void historyListsFinishedTripsAndEmailWaits() {
        String phone = signedIn();
        long id = booked(phone);
        // The driver id returned by take and the price returned by finish are the values the
        // history row must show.
        String nip = server.take(id);
        server.board(id);
        long price = server.finish(id);
        ActHistoryBratedor history = open(ActHistoryBratedor.class);
        ListView trips = history.findViewById(R.id.lv_history);
        waitFor("trips", () -> trips.getAdapter().getCount() == 1);
        assertEquals("Do you want to email your travel history?", ((TextView) history.findViewById(R.id.txt_question)).getText().toString());
        // The row is built straight from the adapter with no recycled view, so its text can be
        // read without laying out the list.
        android.view.View row = trips.getAdapter().getView(0, null, trips);
        String shown = visibleText(row);
        // The price uses the same grouping pattern as the app, so a price of 95041 is expected as
        // 95,041.
        assertTrue(shown, shown.contains(nip) && shown.contains("B ") && shown.contains(new DecimalFormat("###,###,###,##0").format(price))
                && shown.contains("National Monument (Monas), Gambir") && shown.contains("Blok M Square"));

        history.findViewById(R.id.btn_yes).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Please wait...\nWe are send to your email", ((MaterialDialog) wait).getContentView().getText().toString());
        // Advancing the main looper clock by five seconds lets the delayed dismissal of the wait
        // dialog run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(wait.isShowing());
    }

    @Test
    public void historyWithoutTripsSaysSo() {
        signedIn();
        ActHistoryBratedor history = open(ActHistoryBratedor.class);
        TextView question = history.findViewById(R.id.txt_question);
        // An empty history is reported in the question text once the server replies, so the test
        // waits for that text before asserting.
        waitFor("answer", () -> question.getText().toString().startsWith("You don't"));
        assertEquals("You don't have any travel history yet.", question.getText().toString());
        assertEquals(0, ((ListView) history.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void bookingWithBothEndsShowsRouteEstimateAndOpensTheOrder() throws Exception {
        signedIn();
        ActBookNowBratedor book = open(ActBookNowBratedor.class);
        GoogleMap map = ((MapView) book.findViewById(R.id.mapview)).getMap();
        waitFor("taxis", () -> map.getMarkers().size() > 0);
        // The camera target is compared to six decimal places.
        assertEquals(-6.1753924, map.getCameraPosition().target.latitude, 1e-6);
        for (Marker taxi : map.getMarkers()) {
            assertEquals("Taxi", taxi.getTitle());
        }

        book.findViewById(R.id.btn_pick_up).performClick();
        // The booking screen is stopped before the started screen opens, as Android would do, and
        // comeBack later resumes it so it reloads the stored pick-up.
        leave(book);
        ActBookInformationBratedor pickUp = (ActBookInformationBratedor) openStarted(ActBookInformationBratedor.class);
        choose(pickUp.findViewById(R.id.field_search), "Monas");
        // The chosen place is stored under a Hawk key that the booking screen reads when it
        // resumes.
        waitFor("pick-up stored", () -> Hawk.get("key_pickup_location", null) != null);
        pickUp.findViewById(R.id.btn_done).performClick();
        assertTrue(pickUp.isFinishing());
        comeBack(book);
        assertEquals("National Monument (Monas), Gambir", text(book, R.id.txt_pick_up_location));

        book.findViewById(R.id.btn_notes).performClick();
        leave(book);
        Activity notes = openStarted(ActBookInformationBratedor.class);
        ((EditText) notes.findViewById(R.id.field_notes)).setText("Wait at the north gate");
        notes.findViewById(R.id.btn_done).performClick();
        comeBack(book);
        assertEquals("Wait at the north gate", text(book, R.id.txt_notes));

        ((CheckBox) book.findViewById(R.id.chk_airport)).setChecked(true);
        assertEquals("Soekarno-Hatta International Airport (CGK)", text(book, R.id.txt_destination));
        waitFor("route", () -> !map.getPolylines().isEmpty());
        // The distance runs from the pick-up point to the airport coordinates, the same two points
        // the app routes between.
        double km = greatCircleKm(-6.1753924, 106.8271528, -6.1275118, 106.6536859);
        // The estimate is 6500 plus 4400 per kilometre, with the distance rounded to three
        // decimals: for 20.1234 km that is 6500 + 4400 × 20.123 = 95041.2, shown as IDR 95,041.
        assertEquals("Estimate Price IDR " + new DecimalFormat("###,###,###,##0").format(6500 + 4400 * Math.round(km * 1000) / 1000.0),
                text(book, R.id.txt_estimate));

        book.findViewById(R.id.btn_submit).performClick();
        waitFor("order screen", () -> isNextStarted(ActOrderBratedor.class));
        // The book packet is URL-decoded before its XML fields are compared.
        String packet = URLDecoder.decode(server.received("book").get(server.received("book").size() - 1), "UTF-8");
        assertTrue(packet, packet.contains("<toAddress>Soekarno-Hatta International Airport (CGK)</toAddress>")
                && packet.contains("<notes>Wait at the north gate</notes>") && packet.contains("<fromLat>-6.1753924</fromLat>"));
    }

    @Test
    public void bookNowChecksNotesThenPickUpThenDestination() {
        signedIn();
        ActBookNowBratedor book = open(ActBookNowBratedor.class);
        // The count of book packets before any submit lets the final assert prove that no refused
        // submit reached the server.
        int books = server.received("book").size();
        book.findViewById(R.id.btn_submit).performClick();
        // Each check stops the submit at the first missing value, so the notes toast comes first.
        waitFor("notes toast", () -> "Mohon berikan catatan.".equals(ShadowToast.getTextOfLatestToast()));

        // Values written to Hawk only take effect after the screen is stopped and resumed, since
        // the screen reloads them then.
        Hawk.put("key_notes", "Near the mosque");
        leave(book);
        comeBack(book);
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("pick-up toast", () -> "Silahkan tentukan lokasi penjemputan".equals(ShadowToast.getTextOfLatestToast()));

        Hawk.put("key_pickup_location", new Location(-6.1753924, 106.8271528, "Monas", "Monas"));
        leave(book);
        comeBack(book);
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("destination toast", () -> "Silahkan tentukan tujuan".equals(ShadowToast.getTextOfLatestToast()));

        CheckBox airport = book.findViewById(R.id.chk_airport);
        // Ticking the airport box and then unticking it must clear the destination it filled in.
        airport.setChecked(true);
        airport.setChecked(false);
        // The toast is reset because the expected text is the same as the previous toast, and
        // without the reset the wait would succeed at once.
        ShadowToast.reset();
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("destination toast after the airport is unticked", () -> "Silahkan tentukan tujuan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(books, server.received("book").size());
    }

    @Test
    public void pickUpPageComesBackOnceAfterARebuildAndStillSuggestsWhenItsViewIsRemade() {
        // The extra bundle_type 1 opens the information screen on its pick-up page.
        Activity opened = open(ActBookInformationBratedor.class, new Intent(app(), ActBookInformationBratedor.class).putExtra("bundle_type", 1));
        // After recreation there must be exactly one page, so the restored fragment is not joined
        // by a second, newly added one.
        FragmentManager pages = ((ActBookInformationBratedor) rebuild(opened)).getSupportFragmentManager();
        assertEquals(1, pages.getFragments().size());
        Fragment page = pages.findFragmentById(R.id.frame_book_information);
        // Detaching and attaching the page destroys and remakes its view, and the search field of
        // the new view must still offer suggestions.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        choose(page.getView().findViewById(R.id.field_search), "Monas");
        waitFor("pick-up stored", () -> Hawk.get("key_pickup_location", null) != null);
    }

    @Test
    public void secondBookingWhileOneIsOpenIsRefused() {
        String phone = signedIn();
        // The first booking stays open, so the server refuses the second one built below.
        booked(phone);
        ActBookNowBratedor book = open(ActBookNowBratedor.class);
        // The pick-up, notes and airport destination are all set, so the refusal cannot come from
        // the app's own checks.
        MarketInfoThread.getMarketInfoThread().setFrom("Monas", 106.8271528, -6.1753924);
        Hawk.put("key_notes", "Near the mosque");
        Hawk.put("key_pickup_location", new Location(-6.1753924, 106.8271528, "Monas", "Monas"));
        leave(book);
        comeBack(book);
        ((CheckBox) book.findViewById(R.id.chk_airport)).setChecked(true);
        book.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> "Not Booked, Please Contact our CS.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(isNextStarted(ActOrderBratedor.class));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This is the haversine formula on a sphere with a radius of 6371 km, returning kilometres.
     */
    static double greatCircleKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Types the text and taps the first place suggested. */
    static void choose(AutoCompleteTextView field, String text) {
        // The helper waits until the adapter holds at least one suggestion.
        field.setText(text);
        waitFor("suggestions for " + text, () -> field.getAdapter().getCount() > 0);
        // The item listener is called directly for position 0 with a null parent and view, and no
        // list row is clicked.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
