/*
 * Hosts the main tabbed screen and, on creation, asks the shared MarketInfoThread for the user's
 * profile, then routes the user by the replies. onCreate binds the views, prompts for location
 * settings if GPS is off, wires the tabs to the pager, registers as a MarketInfoScreen and sends
 * the profile request. A profile reply stores name, title and email in the shared object, then
 * doCheckActiveOrder either sends a bookstatus query for a live order or opens ActBratedor. A
 * bookstatus reply opens ActOrderBratedor for the three live statuses, or clears the stored order
 * and opens ActBratedor. A verify error drops the stored credentials and returns to ActStartup.
 */
package com.bratedor.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.adapters.MainPagerAdapter;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.widgets.NonSwipeableViewPager;

/**
 * Navigation triggered from packet callbacks is wrapped in runOnUiThread so it runs on the UI
 * thread whatever thread delivers the packet.
 */
public class ActMain extends BaseActivity implements MarketInfoScreen {

    @Bind(R.id.tab_main)
    TabLayout mTabLayout;
    @Bind(R.id.vp_main)
    NonSwipeableViewPager vpMain;

    /**
     * Tab titles from R.array.main_tab, indexed by tab position; the array needs at least as many
     * entries as the adapter has pages for the title loop to cover every tab.
     */
    private String[] menuArray;
    private MainPagerAdapter mAdapter;

    /**
     * Set by the first back press and cleared 2500 ms later; a second press while it is true
     * leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Runs before the tab setup; when GPS is disabled it only opens the location settings
        // screen for the user and does not change the setting itself.
        turnGPSOn();

        menuArray = getResources().getStringArray(R.array.main_tab);
        mAdapter = new MainPagerAdapter(mFragmentManager);

        if (vpMain != null) {
            vpMain.setAdapter(mAdapter);
        }

        if (mTabLayout != null) {
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    vpMain.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The tabs are created from the adapter's pages here, so their titles are set after
            // this call, one per position from menuArray.
            mTabLayout.setupWithViewPager(vpMain);


            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText(menuArray[i]);
                }
            }

            if (vpMain != null) {
                // Keeps the selected tab in step when the pager changes page.
                vpMain.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            }
        }

        vpMain.setCurrentItem(0);

        // Registration comes before doProfile so this screen is already listening when the reply
        // to that request comes back.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

        doProfile();
    }

    /**
     * Exiting takes two presses within 2500 ms: the first shows a toast and arms the flag, and the
     * posted runnable disarms it. Example: presses at 0 s and 2 s exit; presses at 0 s and 3 s
     * only show the toast again.
     */
    @Override
    public void onBackPressed() {
        System.out.println("Backpress Main");
        try {
            if (doubleBackToExitPressedOnce) {
                closeBratedor();
            } else {
                this.doubleBackToExitPressedOnce = true;
                longToast("Please click BACK again to exit");

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2500);
            }
        } catch (Exception e) {

        }
    }

    public void zzzonBackPressed() {
        //Do nothing
    }

    /**
     * Leaves by launching the home screen in a new, cleared task instead of calling finish on this
     * activity.
     */
    private void closeBratedor() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Check Active Order */

    private void doCheckActiveOrder() {
        try {
            final long orderID = MarketInfoThread.getMarketInfoThread().getOrderID();
            final int orderStatus = MarketInfoThread.getMarketInfoThread().getOrderStatus();

            System.out.println("Order Checker [" + orderID + "] [" + orderStatus + "]");

            // An id above zero with status on-board, open or driver counts as a live order and
            // sends a bookstatus query whose reply comes back through receivedPacket, keeping the
            // progress dialog open until then. Any other case, including the -1 values set by
            // doClearOrder, closes the dialog and opens ActBratedor.
            if (orderID > 0) {
                if (orderStatus == Const.ON_BOARD_ORDER_STATUS || orderStatus == Const.OPEN_ORDER_STATUS || orderStatus == Const.DRIVER_ORDER_STATUS) {
                    doOrder();
                } else {
                    closeProgressDialog();

                    moveToBratedor();
                }
            } else {
                closeProgressDialog();

                moveToBratedor();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receivedPacket(final String packet) {
        try {
            // Dispatch is by the packet's leading tag; packets starting with neither tag are
            // ignored.
            if (packet.startsWith("<profile>")) {
                processProfilePacket(packet);
            } else if (packet.startsWith("<bookstatus>")) {
                processBookStatusPacket(packet);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendError() {

    }

    @Override
    public void verifyError() {
        // A verification failure signs the user out: the stored credentials are removed and the
        // task is replaced with ActStartup.
        moveToSignIn();
    }

    private void moveToBratedor() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    navigateToClearTask(new ActBratedor());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToSignIn() {
        try {
            removeUsernamePassword();

            runOnUiThread(new Runnable() {
                public void run() {
                    navigateToClearTask(new ActStartup());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeUsernamePassword() {
        try {
            // Only the username and password keys are removed from BRATEDOR_PREFS; other saved
            // preferences stay.
            SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();

            editor.remove("BRATEDOR_USERNAME");
            editor.remove("BRATEDOR_PASSWORD");

            editor.commit();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Profile */

    private void processProfilePacket(final String packet) {
        try {
            XmlHelper.extractXml(packet, "status");
            final String firstName = XmlHelper.extractXml(packet, "firstName");
            final String lastName = XmlHelper.extractXml(packet, "lastName");

            final String title = XmlHelper.extractXml(packet, "title");
            XmlHelper.extractXml(packet, "phone");
            final String email = XmlHelper.extractXml(packet, "email");

            // The profile values are stored in the shared MarketInfoThread object before the order
            // check runs.
            MarketInfoThread.getMarketInfoThread().setFirstName(firstName);
            MarketInfoThread.getMarketInfoThread().setLastName(lastName);
            MarketInfoThread.getMarketInfoThread().setTitle(title);
            MarketInfoThread.getMarketInfoThread().setEmail(email);

            doCheckActiveOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* BookStatus */

    private void processBookStatusPacket(final String packet) {
        try {
            // Runs on the UI thread because it closes the dialog and starts activities.
            runOnUiThread(new Runnable() {
                public void run() {
                    final String id = XmlHelper.extractXml(packet, "id");
                    final String status = XmlHelper.extractXml(packet, "status");

                    System.out.println("Order Status [" + id + "] [" + status + "]");

                    closeProgressDialog();

                    // The status arrives as text and is compared with the decimal string of each
                    // constant; the three live statuses all open ActOrderBratedor and call
                    // doBookStatus on that new instance, while any other value clears the stored
                    // order and opens ActBratedor.
                    if (status.equals(String.valueOf(Const.ON_BOARD_ORDER_STATUS))) {
                        System.out.println("On Board");
                        ActOrderBratedor act = new ActOrderBratedor();
                        navigateTo(act);
                        act.doBookStatus();
                    } else if (status.equals(String.valueOf(Const.OPEN_ORDER_STATUS))) {
                        System.out.println("Open");
                        ActOrderBratedor act = new ActOrderBratedor();
                        navigateTo(act);
                        act.doBookStatus();
                    } else if (status.equals(String.valueOf(Const.DRIVER_ORDER_STATUS))) {
                        System.out.println("Driver");
                        ActOrderBratedor act = new ActOrderBratedor();
                        navigateTo(act);
                        act.doBookStatus();
                    } else {
                        doClearOrder();
                        moveToBratedor();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doOrder() {
        try {
            final long orderID = MarketInfoThread.getMarketInfoThread().getOrderID();

            final String username = MarketInfoThread.getMarketInfoThread().getUsername();
            final String password = MarketInfoThread.getMarketInfoThread().getPassword();

            // The request carries the stored credentials as form-style fields with the order id
            // wrapped in an XML packet; for order 42 the packet part is
            // <bookstatus><id>42</id></bookstatus>.
            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&password=" + password + "&action=bookstatus&packet=<bookstatus><id>" + orderID + "</id></bookstatus>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* PROFILE */

    private void doProfile() {
        try {
            // The dialog opened here is closed by doCheckActiveOrder or processBookStatusPacket
            // once the replies arrive.
            showProgressDialog();

            final String username = MarketInfoThread.getMarketInfoThread().getUsername();
            final String password = MarketInfoThread.getMarketInfoThread().getPassword();
            // The profile lookup key sent inside the packet is the stored username value.
            final String phone = MarketInfoThread.getMarketInfoThread().getUsername();

            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&password=" + password + "&action=profile&packet=<profile><username>" + phone + "</username></profile>");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /* GPS */

    public void turnGPSOn() {
        try {
            System.out.println("Turn On Location");

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a device with network location alone still gets
            // the settings screen.
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
	 * Clear Order
	 */

    private void doClearOrder() {
        try {
            // Resets the route, notes and driver fields to null or zero, and the order id and
            // status to -1 so a later doCheckActiveOrder treats it as no order.
            MarketInfoThread.getMarketInfoThread().setFrom(null, 0.0, 0.0);
            MarketInfoThread.getMarketInfoThread().setTo(null, 0.0, 0.0);
            MarketInfoThread.getMarketInfoThread().setNotes(null);

            MarketInfoThread.getMarketInfoThread().setDriver(null);
            MarketInfoThread.getMarketInfoThread().setDriverPhone(null);
            MarketInfoThread.getMarketInfoThread().setNip(null);
            MarketInfoThread.getMarketInfoThread().setNomorPolisi(null);
            MarketInfoThread.getMarketInfoThread().setKodePolisi(null);

            MarketInfoThread.getMarketInfoThread().setOrderID(-1);
            MarketInfoThread.getMarketInfoThread().setOrderStatus(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
