/*
 * Checks the main screen through one long test and one short one, both signing in first and
 * relying on state kept in the MarketInfoThread singleton. The long test stores a profile before
 * opening ActMain, waits for its start of ActBratedor, then walks the two tabs and the Home
 * buttons and ends with the double back press. The short test marks an order as open before
 * ActMain opens and expects the order screen to be started.
 */
package com.bratedor.customer;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.bratedor.customer.activity.ActMain;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.activity.bus.ActBus;
import com.bratedor.customer.activity.limousine.ActLimousine;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.widgets.NonSwipeableViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.bratedor.customer.BratedorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, its profile load and where it goes next, its Home buttons. */
public class MainTest extends AppTest {

    @Test
    public void mainLoadsTheProfileThenOpensBratedorAndItsTabsAndButtonsWork() {
        signedIn();
        storedProfile();
        ActMain main = open(ActMain.class);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Profile", tabs.getTabAt(1).getText().toString());
        waitFor("Bratedor", () -> isNextStarted(ActBratedor.class));
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Once the profile loads, ActMain starts ActBratedor with clear-top, new-task and
        // clear-task together, and the flags must match exactly.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        NonSwipeableViewPager pages = main.findViewById(R.id.vp_main);
        // The pager ignores touch and returns false even for a null event, so pages change only
        // through the tabs.
        assertFalse(pages.onTouchEvent(null));
        tabs.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        // The Profile tab shows the stored profile's name together with its title.
        assertEquals("Mr Andi Saputra", text(main, R.id.txt_name));
        tabs.getTabAt(0).select();
        main.findViewById(R.id.btn_bratedor).performClick();
        assertStarted(ActBratedor.class);
        main.findViewById(R.id.btn_limousine).performClick();
        assertStarted(ActLimousine.class);
        main.findViewById(R.id.btn_bus).performClick();
        assertStarted(ActBus.class);

        // The first back only shows the exit toast; the second starts the home screen, seen as an
        // intent whose first category is CATEGORY_HOME.
        main.onBackPressed();
        waitFor("exit toast", () -> "Please click BACK again to exit".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();
        assertEquals(Intent.CATEGORY_HOME, shadowOf(app()).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void mainResumesAnOpenOrder() {
        String phone = signedIn();
        // The open order's id and status 1 are set directly on the singleton before the main
        // screen opens, so it starts with an order in progress.
        MarketInfoThread.getMarketInfoThread().setOrderID(booked(phone));
        MarketInfoThread.getMarketInfoThread().setOrderStatus(1);
        open(ActMain.class);
        waitFor("order screen", () -> isNextStarted(ActOrderBratedor.class));
    }
}
