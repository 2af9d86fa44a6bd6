/*
 * Drives the taxi order screens against the test server reached through AppTest. A test signs in
 * and books, then moves the booking with server.take, board, finish or move while ActOrderBratedor
 * swaps fragments in frame_driver. Each state change arrives asynchronously, so the tests wait
 * with waitForPage, which also requires the fragment's view to exist before anything inside it is
 * clicked. Other tests cover the waiting, no-driver, boarding, pay and success screens, which
 * share state through the BRATEDOR_PREFS preferences and the MarketInfoThread singleton and hand
 * results back as started intents delivered to ActBratedor.
 */
package com.bratedor.customer;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.bratedor.customer.activity.ActMain;
import com.bratedor.customer.activity.bratedor.ActBoardingBratedor;
import com.bratedor.customer.activity.bratedor.ActBookSuccessBratedor;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.activity.bratedor.ActDriverBratedor;
import com.bratedor.customer.activity.bratedor.ActNoDriverBratedor;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.activity.bratedor.ActPayBratedor;
import com.bratedor.customer.activity.bratedor.ActWaitingBratedor;
import com.bratedor.customer.activity.limousine.ActOrderFinished;
import com.bratedor.customer.fragment.bratedor.FragmentCallDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentCancelConfirmationBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentCancelDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentDriverFoundBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentDriverNotFoundBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentFeedbackBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentFeedbackFinishedBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentGiveFeedbackBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderBoardingBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderCanceledBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderFinishedBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentOrderWaitingBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentRateDriverBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentThankYouBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentTrackingBratedor;
import com.bratedor.customer.socket.MarketInfoThread;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;

import java.time.Duration;

import static com.bratedor.customer.BratedorTest.text;
import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screen through each event a ping delivers, and the earlier order screens. */
public class OrderTest extends AppTest {

    @Test
    public void foundDriverCanBeCalledAndTracked() {
        String phone = signedIn();
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1753924);
        here.setLongitude(106.8271528);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Gives the GPS and passive providers the same last-known fix, so tracking has a current
        // position; the next test covers the case with none.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locations).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        long id = booked(phone);
        ActOrderBratedor order = openOrder(id);
        assertPage(order, FragmentOrderWaitingBratedor.class);

        // take returns a value kept as nip, which the found page must show along with the driver's
        // name and plate.
        String nip = server.take(id);
        waitForPage(order, FragmentDriverFoundBratedor.class);
        String shown = visibleText(order.findViewById(R.id.frame_driver));
        assertTrue(shown, shown.contains(nip) && shown.contains("Budi Santoso") && shown.contains("B 1234 TXA"));
        ImageView photo = order.findViewById(R.id.img_driver);
        // The photo loads after the page appears, so its drawable is polled.
        waitFor("driver photo", () -> photo.getDrawable() != null);

        // The first call click opens the call page, and the same id on that page then starts a
        // dial intent for the driver's number.
        order.findViewById(R.id.btn_call).performClick();
        waitForPage(order, FragmentCallDriverBratedor.class);
        order.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:081200000001", dial.getDataString());
        // Cancel on the call page returns to the found page.
        order.findViewById(R.id.btn_cancel).performClick();
        waitForPage(order, FragmentDriverFoundBratedor.class);

        order.findViewById(R.id.btn_tracking).performClick();
        waitForPage(order, FragmentTrackingBratedor.class);
        GoogleMap map = ((MapView) order.findViewById(R.id.mapview)).getMap();
        // Tracking draws three markers, with the driver last at index 2, plus a route line; all of
        // them arrive later.
        waitFor("pick-up, destination, driver and route", () -> map.getMarkers().size() == 3 && !map.getPolylines().isEmpty());
        assertEquals("Driver", map.getMarkers().get(2).getTitle());
        // The tracking page also shows the booked destination.
        assertEquals("Blok M Square, Jl. Melawai 5", text(order, R.id.txt_destination));

        // Moving the driver on the server must redraw the marker at index 2 at exactly the new
        // position while the count stays at three.
        server.move(nip, -6.2000, 106.8200);
        waitFor("driver marker moved", () -> map.getMarkers().size() == 3 && map.getMarkers().get(2).getPosition().latitude == -6.2);
        assertEquals("Driver", map.getMarkers().get(2).getTitle());
        assertEquals(106.82, map.getMarkers().get(2).getPosition().longitude, 0);
    }

    @Test
    public void trackingWithoutALocationFixStillDrawsTheTrip() {
        long id = booked(signedIn());
        ActOrderBratedor order = openOrder(id);
        server.take(id);
        waitForPage(order, FragmentDriverFoundBratedor.class);
        order.findViewById(R.id.btn_tracking).performClick();
        waitForPage(order, FragmentTrackingBratedor.class);
        GoogleMap map = ((MapView) order.findViewById(R.id.mapview)).getMap();
        // One idle of the looper, with no fix seeded, must already place at least the two trip
        // markers; only the route is allowed to come later.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("pick-up and destination marked as the map opens", map.getMarkers().size() >= 2);
        waitFor("route", () -> !map.getPolylines().isEmpty());
    }

    @Test
    public void cancelAsksConfirmationAndReasonThenShowsCanceledPage() {
        long id = booked(signedIn());
        ActOrderBratedor order = openOrder(id);
        server.take(id);
        waitForPage(order, FragmentDriverFoundBratedor.class);

        order.findViewById(R.id.btn_cancel).performClick();
        waitForPage(order, FragmentCancelDriverBratedor.class);
        order.findViewById(R.id.btn_no).performClick();
        waitForPage(order, FragmentDriverFoundBratedor.class);
        order.findViewById(R.id.btn_cancel).performClick();
        waitForPage(order, FragmentCancelDriverBratedor.class);
        order.findViewById(R.id.btn_yes).performClick();
        waitForPage(order, FragmentCancelConfirmationBratedor.class);
        RadioGroup reasons = order.findViewById(R.id.radio_reason);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        order.findViewById(R.id.btn_cancel_order).performClick();
        waitForPage(order, FragmentOrderCanceledBratedor.class);
        // Status 3 is what both cancel paths in this class leave on the server.
        assertEquals(3, server.status(id));
        assertTrue(server.received("cancelBook").get(server.received("cancelBook").size() - 1).contains("<notes>Changed+my+plans</notes>"));

        order.findViewById(R.id.btn_home).performClick();
        // The looper is idled so any posted start of ActMain runs before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertStarted(ActMain.class);
        assertTrue(order.isFinishing());
    }

    @Test
    public void noDriverPageRetriesOrCancels() {
        long id = booked(signedIn());
        ActOrderBratedor order = openOrder(id);
        // doNoDriver is called directly instead of waiting for a search to run out.
        order.doNoDriver();
        waitForPage(order, FragmentDriverNotFoundBratedor.class);
        // Try again on the no-driver page returns to the waiting page.
        order.findViewById(R.id.btn_try).performClick();
        waitForPage(order, FragmentOrderWaitingBratedor.class);
        order.doNoDriver();
        waitForPage(order, FragmentDriverNotFoundBratedor.class);
        // On the no-driver page btn_book_bratedor cancels the booking rather than booking again,
        // ending on the cancelled page with status 3.
        order.findViewById(R.id.btn_book_bratedor).performClick();
        waitForPage(order, FragmentOrderCanceledBratedor.class);
        assertEquals(3, server.status(id));
    }

    @Test
    public void tripGoesOnBoardToFinishedRatingFeedbackAndMainPage() {
        long id = booked(signedIn());
        ActOrderBratedor order = openOrder(id);
        server.take(id);
        waitForPage(order, FragmentDriverFoundBratedor.class);
        // The profile is stored after the driver is found and before boarding; the boarding page
        // must show its name.
        storedProfile();
        server.board(id);
        waitForPage(order, FragmentOrderBoardingBratedor.class);
        assertEquals("Mr Andi Saputra", text(order, R.id.txt_customer_name));
        long price = server.finish(id);
        waitForPage(order, FragmentOrderFinishedBratedor.class);
        // The price uses grouping separators from the default locale, so 45000 reads 45,000 in an
        // English locale.
        assertEquals(new java.text.DecimalFormat("###,###,###,##0").format(price), text(order, R.id.txt_price));

        order.findViewById(R.id.btn_next).performClick();
        waitForPage(order, FragmentRateDriverBratedor.class);
        ((RatingBar) order.findViewById(R.id.txt_rating)).setRating(4);
        order.findViewById(R.id.btn_submit).performClick();
        waitForPage(order, FragmentFeedbackBratedor.class);
        order.findViewById(R.id.btn_yes).performClick();
        waitForPage(order, FragmentGiveFeedbackBratedor.class);
        ((EditText) order.findViewById(R.id.field_feedback)).setText("Kind & quick <driver>");
        order.findViewById(R.id.btn_submit).performClick();
        waitForPage(order, FragmentFeedbackFinishedBratedor.class);
        // The test waits for status 6 once the feedback is sent.
        waitFor("feedback stored", () -> server.status(id) == 6);
        assertTrue(server.received("ratingBook").get(server.received("ratingBook").size() - 1).contains("<rating>40</rating>"));
        order.findViewById(R.id.btn_home).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertStarted(ActMain.class);
    }

    @Test
    public void noFeedbackThanksAndClearsTheOrder() {
        long id = booked(signedIn());
        ActOrderBratedor order = openOrder(id);
        server.take(id);
        server.board(id);
        server.finish(id);
        waitForPage(order, FragmentOrderFinishedBratedor.class);
        // doFeedbackConfirmation moves straight from the finished page to the feedback question.
        order.doFeedbackConfirmation();
        waitForPage(order, FragmentFeedbackBratedor.class);
        order.findViewById(R.id.btn_no).performClick();
        waitForPage(order, FragmentThankYouBratedor.class);
        // Declining feedback clears the order id on MarketInfoThread to -1.
        assertEquals(-1, MarketInfoThread.getMarketInfoThread().getOrderID());
        order.findViewById(R.id.btn_home).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertStarted(ActMain.class);
    }

    @Test
    public void waitingScreenHandsTheFoundDriverToBratedor() {
        long id = booked(signedIn());
        ActBratedor home = open(ActBratedor.class);
        open(ActWaitingBratedor.class);
        // The waiting screen saves the booked id as a string in the preferences, and this must
        // happen before take is called.
        waitFor("booking id saved", () -> String.valueOf(id).equals(prefs().getString("BRATEDOR_BOOKING_ID", null)));
        server.take(id);
        waitFor("back to Bratedor", () -> isNextStarted(ActBratedor.class));
        Intent found = shadowOf(app()).getNextStartedActivity();
        // After take, the waiting screen starts ActBratedor with bundle_status 1 and stores status
        // 2.
        assertEquals(1, found.getIntExtra("bundle_status", 0));
        assertEquals("2", prefs().getString("BRATEDOR_BOOKING_STATUS", null));
        // Delivering that intent to the Bratedor home must start ActDriverBratedor, which then
        // shows the found driver's name.
        deliver(home, found);
        ActDriverBratedor driver = (ActDriverBratedor) openStarted(ActDriverBratedor.class);
        waitForPage(driver, FragmentDriverFoundBratedor.class);
        assertEquals("Budi Santoso", text(driver, R.id.txt_driver));
    }

    @Test
    public void waitingScreenGivesUpAfter90SecondsAndNoDriverScreenKeepsPinging() {
        String phone = signedIn();
        ActBratedor home = open(ActBratedor.class);
        open(ActWaitingBratedor.class);
        // Ninety seconds of looper time with no booking makes the waiting screen give up with
        // bundle_status 2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Intent gaveUp = shadowOf(app()).getNextStartedActivity();
        assertEquals(2, gaveUp.getIntExtra("bundle_status", 0));
        deliver(home, gaveUp);
        ActNoDriverBratedor none = (ActNoDriverBratedor) openStarted(ActNoDriverBratedor.class);
        assertTrue(visibleText(none.findViewById(R.id.frame_driver)).contains("No driver found"));

        // The no-driver screen keeps pinging, so a booking made and taken after it opens still
        // leads to ActBratedor with status 1.
        long id = booked(phone);
        server.take(id);
        waitFor("driver found", () -> isNextStarted(ActBratedor.class));
        assertEquals(1, shadowOf(app()).getNextStartedActivity().getIntExtra("bundle_status", 0));
    }

    @Test
    public void boardingPollsUntilDoneThenPayShowsThePriceAndFinishes() {
        String phone = signedIn();
        long id = booked(phone);
        server.take(id);
        server.board(id);
        // The boarding screen reads the booking id from the preferences, so it is written with
        // commit, which saves at once, before the screen opens.
        prefs().edit().putString("BRATEDOR_BOOKING_ID", String.valueOf(id)).commit();
        storedProfile();
        ActBoardingBratedor boarding = open(ActBoardingBratedor.class);
        assertEquals("Mr Andi Saputra", text(boarding, R.id.txt_customer_name));
        long price = server.finish(id);
        waitFor("pay screen", () -> isNextStarted(ActPayBratedor.class));
        ActPayBratedor pay = (ActPayBratedor) openStarted(ActPayBratedor.class);
        // The pay screen wraps the grouped price, showing Rp. 45,000,- for 45000 in an English
        // locale.
        assertEquals("Rp. " + new java.text.DecimalFormat("###,###,###,##0").format(price) + ",-", text(pay, R.id.txt_price));

        // A bookstatus packet for the booking is sent by hand, and the pay screen must then start
        // ActOrderFinished.
        MarketInfoThread.getMarketInfoThread().sendPacket("username=" + phone + "&action=bookstatus&packet=<bookstatus><id>" + id + "</id></bookstatus>");
        waitFor("finished screen", () -> isNextStarted(ActOrderFinished.class));
        ActOrderFinished finished = (ActOrderFinished) openStarted(ActOrderFinished.class);
        assertEquals("Your trip is finished.", text(finished, R.id.txt_message));
        finished.findViewById(R.id.btn_home).performClick();
        // Home on the finished screen leads back to ActBratedor.
        assertStarted(ActBratedor.class);
    }

    @Test
    public void bookSuccessSwallowsBack() {
        ActBookSuccessBratedor success = open(ActBookSuccessBratedor.class);
        success.onBackPressed();
        assertFalse(success.isFinishing());
    }

    /** Opens the order screen, which learns the booked order's id from its first ping. */
    private ActOrderBratedor openOrder(long id) {
        ActOrderBratedor order = open(ActOrderBratedor.class);
        // Polls the singleton until its order id equals the booked id, so later server steps refer
        // to the order the screen is tracking.
        waitFor("order id from ping", () -> MarketInfoThread.getMarketInfoThread().getOrderID() == id);
        return order;
    }

    private static android.content.SharedPreferences prefs() {
        // The private preferences file where the waiting and boarding screens keep the booking id
        // and status.
        return app().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
    }

    private static void assertPage(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> page) {
        // Checks at once without waiting, unlike waitForPage, and names the fragment actually
        // shown when it fails.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_driver);
        assertTrue("showing " + shown, page.isInstance(shown));
    }

    private static void waitForPage(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> page) {
        // Both the fragment type and a created view are required, because clicks by id that follow
        // would otherwise find no views or the old fragment's views.
        waitFor(page.getSimpleName(), () -> page.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.frame_driver))
                && screen.getSupportFragmentManager().findFragmentById(R.id.frame_driver).getView() != null);
    }
}
