/*
 * Waits for a driver: it registers with MarketInfoThread, starts a background ping loop and posts
 * a 90-second timeout. Incoming packets decide the result: <book> records the open booking id,
 * while <confirmOrder> copies the driver details into MarketInfoThread, saves the booking with the
 * driver status and opens ActBratedor marked as booked. The volatile foundDriver flag, set by a
 * confirmation or by onDestroy, is shared by the packet callback, the ping thread and the timeout,
 * and it stops the loop and the timeout. Bookings are stored under the id and status keys in
 * BRATEDOR_PREFS.
 */
package com.bratedor.customer.activity.bratedor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

/**
 * Shown while a driver is being found. It pings the server and leaves for ActBratedor when a
 * <confirmOrder> arrives, or after 90 seconds.
 */
public class ActWaitingBratedor extends BaseActivity implements MarketInfoScreen{

    @Bind(R.id.ll_bg)
    RelativeLayout llBg;

    /**
     * Written by receivedPacket and onDestroy and read by the ping thread and the timeout; it is
     * volatile so the ping thread sees the change at its next check.
     */
    private volatile boolean foundDriver = false;

    /**
     * Both values are in seconds: the loop adds DELAY on each pass and stops once the total
     * reaches MAX_WAIT, and the timeout turns MAX_WAIT into milliseconds.
     */
    private final int MAX_WAIT = 90;
    private final int DELAY = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_waiting);
        ButterKnife.bind(this);
        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));

        // Registered before pinging starts so that any reply to a ping reaches receivedPacket.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

        try {
            // ping the server every 5 seconds for up to 90 seconds while no driver is found
            new Thread() {
                public void run() {

                    int total = 0;

                    while (!foundDriver) {
                        try {
                            // Sleeping first puts the first ping 5 seconds in; an interrupt is
                            // swallowed and only shortens that pass.
                            Thread.sleep(DELAY * 1000);
                        } catch (Exception e) {
                        }

                        try {

                            // Checked again after the sleep so that a driver found during the
                            // sleep does not cause one more ping.
                            if (foundDriver)
                                break;

                            total += DELAY;

                            // Traced: pings go out at totals 5, 10 … 85, which is 17 pings, and at
                            // 90 the loop exits without pinging.
                            if (total >= MAX_WAIT) {
                                break;
                            }

                            doCheckConfirm();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Timeout path. If no driver arrives within 90 000 ms, it returns to ActBratedor with
        // bundle_status STATUS_NOT_BOOKED. This matches the ping loop's 90-second cap.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is also true after onDestroy, so a destroyed activity never starts
                // ActBratedor from here.
                if (foundDriver)
                    return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ActWaitingBratedor.this, ActBratedor.class);
                        intent.putExtra("bundle_status", Const.Status.STATUS_NOT_BOOKED);
                        // Clears the activities above an existing ActBratedor in the task instead of
                        // stacking a new one on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        }, 1000 * MAX_WAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Ends the ping thread at its next wake-up and makes the pending timeout return
            // without navigating.
            this.foundDriver = true;
        } catch (Exception e) {

        }
    }

    /**
     * bundle_status STATUS_BOOKED marks the driver-found path; the timeout path sends
     * STATUS_NOT_BOOKED.
     */
    private void doGotDriver() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ActWaitingBratedor.this, ActBratedor.class);
                    intent.putExtra("bundle_status", Const.Status.STATUS_BOOKED);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCheckConfirm() {
        try {

            String username = MarketInfoThread.getMarketInfoThread().getUsername();

            // A ping carries no order data; any confirmation comes back separately as a
            // <confirmOrder> packet.
            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&action=ping&packet=<ping/>");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void sendError() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Connection Error. Please Try Again");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyError() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Verification Code Error. Please Register Again.");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receivedPacket(String packet) {
        try {
            if (packet.startsWith("<confirmOrder>")) {

                // The id is parsed first: a missing or non-numeric id throws into the catch before
                // anything is stored, so foundDriver stays false and the waiting goes on.
                long id = Long.parseLong(XmlHelper.extractXml(packet, "id"));
                String nip = XmlHelper.extractXml(packet, "nip");
                String nama = XmlHelper.extractXml(packet, "nama");
                String kode = XmlHelper.extractXml(packet, "kode");
                String nomorPolisi = XmlHelper.extractXml(packet, "nomorPolisi");
                String phone = XmlHelper.extractXml(packet, "phone");

                // The driver details go into the shared MarketInfoThread so that later screens can
                // read them after this activity is gone.
                MarketInfoThread.getMarketInfoThread().setKodePolisi(kode);
                MarketInfoThread.getMarketInfoThread().setNomorPolisi(nomorPolisi);
                MarketInfoThread.getMarketInfoThread().setNip(nip);
                MarketInfoThread.getMarketInfoThread().setDriver(nama);
                MarketInfoThread.getMarketInfoThread().setDriverPhone(phone);
                MarketInfoThread.getMarketInfoThread().setOrderID(id);

                // Set before doGotDriver so that the ping loop and the timeout stop and only one
                // navigation to ActBratedor happens.
                foundDriver = true;

                // The driver status is saved for a confirmed order, the open one for a booking
                // still waiting.
                saveBooking(String.valueOf(id), Const.DRIVER_ORDER_STATUS);

                doGotDriver();

            } else if (packet.startsWith("<book>")) {

                String id = XmlHelper.extractXml(packet, "id");

                System.out.println("Waiting Book ID ["+id+"]");

                // The id is saved before Long.parseLong runs, so a non-numeric id is still stored
                // even though setOrderID is skipped.
                saveBooking(id, Const.OPEN_ORDER_STATUS);

                MarketInfoThread.getMarketInfoThread().setOrderID(Long.parseLong(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveBooking(String bookingID, int status) {
        try {

            // Writes the same two keys that ActPayBratedor.saveBooking writes, with the status as
            // its decimal string; a later call overwrites both, so a <confirmOrder> after a <book>
            // replaces the open status.
            System.out.println("Save Booking (Waiting) ["+bookingID+"]");

            SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();


            editor.putString("BRATEDOR_BOOKING_ID", bookingID);
            editor.putString("BRATEDOR_BOOKING_STATUS", String.valueOf(status));

            // commit writes the edits synchronously and returns before the method ends.
            editor.commit();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
