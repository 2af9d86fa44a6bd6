/*
 * Tests the bus screen: its three tabs, the fares form and the vehicle area-code dialog. The fares
 * test types into both autocomplete fields and waits for a fixed number of suggestions. It then
 * clicks the map, call, extra-charge and terms controls and checks the intent each one starts,
 * opening the information screens to read their text. Submitting swaps the form for the requested
 * panel. The dialog is built and shown directly on an open bus screen, and its chosen item comes
 * back through the listener set on it.
 */
package com.bratedor.customer;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bratedor.customer.activity.ActLocation;
import com.bratedor.customer.activity.bus.ActBus;
import com.bratedor.customer.activity.bus.ActBusInformation;
import com.bratedor.customer.dialogs.DialogVehicle;
import com.bratedor.customer.models.AreaCode;
import com.bratedor.customer.widgets.NonSwipeableViewPager;

import org.junit.Test;

import java.time.Duration;

import static com.bratedor.customer.BratedorTest.text;
import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus screen and its fares page, and the vehicle dialog. */
public class BusTest extends AppTest {

    @Test
    public void busScreenShowsHomeCoachAndFaresTabs() {
        ActBus bus = open(ActBus.class);
        TabLayout tabs = bus.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Fares", tabs.getTabAt(2).getText().toString());
        // The first page is visible before any tab is chosen.
        assertTrue(visibleText(bus.findViewById(R.id.vp_main)).contains("Bus charter"));
        tabs.getTabAt(2).select();
        // Selecting the Fares tab moves the pager to index 2, and the pick-up field then shows.
        assertEquals(2, ((NonSwipeableViewPager) bus.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(bus.findViewById(R.id.field_pick_up).isShown());
    }

    @Test
    public void faresSuggestsOpensMapsInfoAndDialerAndSubmits() {
        ActBus bus = open(ActBus.class);
        ((TabLayout) bus.findViewById(R.id.tab_main)).getTabAt(2).select();
        AutoCompleteTextView pickUp = bus.findViewById(R.id.field_pick_up);
        pickUp.setText("Ban");
        // The main looper clock is advanced half a second before polling, so that any delayed
        // filtering can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Ban must match exactly five places and Bandar exactly three, with Bandar Jakarta listed
        // first.
        waitFor("pick-up suggestions", () -> pickUp.getAdapter().getCount() == 5);
        AutoCompleteTextView destination = bus.findViewById(R.id.field_destination);
        destination.setText("Bandar");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("destination suggestions", () -> destination.getAdapter().getCount() == 3);
        assertEquals("Bandar Jakarta", destination.getAdapter().getItem(0));

        bus.findViewById(R.id.btn_location_destination).performClick();
        Intent map = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActLocation.class.getName(), map.getComponent().getClassName());
        // The map screen is told by its extras which field it fills and which screen asked for it,
        // given here as the values 2 and 3.
        assertEquals(2, map.getIntExtra("bundle_type", 0));
        assertEquals(3, map.getIntExtra("bundle_class", 0));

        bus.findViewById(R.id.btn_call_2).performClick();
        // The call button starts an intent whose data is the tel: URI of that number.
        assertEquals("tel:02100000002", shadowOf(app()).getNextStartedActivity().getDataString());

        bus.findViewById(R.id.txt_extra_info).performClick();
        // Each information link opens the same screen class, and only the text and title differ.
        ActBusInformation info = (ActBusInformation) openStarted(ActBusInformation.class);
        assertEquals("Extra Charge", text(info, R.id.txt_info));
        assertEquals("EXTRA CHARGE", info.getSupportActionBar().getTitle().toString());
        bus.findViewById(R.id.txt_terms).performClick();
        assertEquals("Terms and Conditions", text(openStarted(ActBusInformation.class), R.id.txt_info));

        bus.findViewById(R.id.btn_submit).performClick();
        // Submitting hides the scrolling form and shows the requested panel in the same screen.
        assertEquals(View.GONE, bus.findViewById(R.id.sc_main).getVisibility());
        assertEquals(View.VISIBLE, bus.findViewById(R.id.ll_requested).getVisibility());
    }

    @Test
    public void vehicleDialogHandsTheChosenCodeOn() {
        ActBus bus = open(ActBus.class);
        DialogVehicle dialog = new DialogVehicle(bus);
        final AreaCode[] chosen = new AreaCode[1];
        dialog.setOnReceivedDialogResponse(item -> chosen[0] = item);
        dialog.show();
        ListView codes = dialog.findViewById(R.id.lv_area_code);
        assertEquals(3, codes.getAdapter().getCount());
        // Clicking position 2 must hand its area code to the listener and also dismiss the dialog.
        codes.performItemClick(null, 2, 2);
        assertEquals("+62741", chosen[0].getCode());
        assertTrue(!dialog.isShowing());
    }
}
