/*
 * Shows a waiting screen for a booking whose id was saved in BRATEDOR_PREFS. It asks the server
 * for the booking status every five seconds through the MarketInfoThread singleton. The activity
 * registers as a MarketInfoScreen, so replies arrive in receivedPacket. A bookstatus reply with
 * the done status saves the price and opens ActPayBratedor. The volatile doneBook flag is shared
 * by the polling thread, the UI-thread handler and onDestroy, and it is the only thing that ends
 * polling.
 */
package com.bratedor.customer.activity.bratedor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

public class ActBoardingBratedor extends BaseActivity implements MarketInfoScreen {

    @Bind(R.id.ll_bg)
    RelativeLayout llBg;

    @Bind(R.id.txt_customer_name)
    TextView txtCustomerName;

    /**
     * Volatile so the polling thread sees writes made on the UI thread.
     */
    private volatile boolean doneBook = false;

    private final int      MAX_WAIT = 90;
    private String bookID = null;
    /**
     * Seconds between polls; the sleep uses DELAY * 1000, which is 5000 ms.
     */
    private final int      DELAY = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_boarding);
        ButterKnife.bind(this);

        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
        // Registered before polling starts so status replies reach receivedPacket.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

        // Loaded before the thread starts because doCheckStatus puts bookID into every request. A
        // missing key leaves it null, which concatenation writes as the text null.
        initBookID();

        // Poll the booking status until the booking is done
        new Thread() {

            public void run() {

                try {

                    int waited = 0;

                    while ((!doneBook)) {

                        // The first request goes out only after the first five-second sleep.
                        try{ Thread.sleep(DELAY * 1000); }catch (Exception e) {}

                        try{

                            // Checked again after the sleep so no request is sent if the booking
                            // finished or the activity was destroyed meanwhile.
                            if (!doneBook) { // check again if booking was finished
                                waited = waited + DELAY;
                                doCheckStatus();}

                        }catch (Exception e) { e.printStackTrace(); }
                    }

                } catch (Exception e) { e.printStackTrace(); }
            }

        }.start();

        initName();


    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Ends the polling loop at its next check, at most one DELAY later.
        try{doneBook = true;
        }catch (Exception e) {}
    }

    private void initBookID() {

        try{

            SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", MODE_PRIVATE);
            bookID = settings.getString("BRATEDOR_BOOKING_ID", null);

        }catch (Exception e) { e.printStackTrace(); }
    }

    private void initName() {

        try{

            String nama = MarketInfoThread.getMarketInfoThread().getTitle();
            // Title, first name and last name are joined with single spaces.
            nama = nama + " " + MarketInfoThread.getMarketInfoThread().getFirstName();
            nama = nama + " " + MarketInfoThread.getMarketInfoThread().getLastName();
            txtCustomerName.setText(nama);

        }catch (Exception e) { e.printStackTrace(); }
    }

    private void doCheckStatus() {

        try{

            String username = MarketInfoThread.getMarketInfoThread().getUsername();
            // A request for booking id 42 reads
            // username=<name>&action=bookstatus&packet=<bookstatus><id>42</id></bookstatus>.
            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username
                    + "&action=bookstatus&packet=<bookstatus><id>" + bookID + "</id></bookstatus>");

        }catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void sendError() {


        try{

            // Switched to the UI thread because the dialog and the toast touch the UI, while this
            // callback can arrive from the socket side.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Connection Error. Please Try Again");
                }
            });


        }catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void verifyError() {

    }

    @Override
    public void receivedPacket(String packet) {


        try{

            // Only packets that begin with <bookstatus> are handled; all others are ignored.
            if (packet.startsWith("<bookstatus>")) {
                processBookStatusPacket(packet);
            }

        }catch (Exception e) { e.printStackTrace(); }
    }

    public void processBookStatusPacket(final String packet) {

        try{

            // Runs on the UI thread because it starts an activity and writes the shared flag that
            // the poller reads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    XmlHelper.extractXml(packet, "id");
                    String status  = XmlHelper.extractXml(packet, "status");

                    // Only the done status is acted on: the price is saved, polling stops and the
                    // payment screen opens. Any other status leaves polling running.
                    if (status.equals(String.valueOf(Const.DONE_ORDER_STATUS))) {

                        String price = XmlHelper.extractXml(packet, "price");
                        savePrice(price);

                        // Set before navigating so the poller sends no further requests.
                        doneBook = true;
                        // Only the class of this new instance is used to build the intent.
                        navigateTo(new ActPayBratedor());
                    }
                }
            });

        }catch (Exception e) { e.printStackTrace(); }
    }

    private void savePrice(String price) {

        try{

            SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stored in the same BRATEDOR_PREFS file that holds the booking id.
            editor.putString("BRATEDOR_BOOKING_PRICE", price);
            // commit writes synchronously; apply then queues the same edits again.
            editor.commit();
            editor.apply();

        }catch (Exception e) { e.printStackTrace(); }
    }
}
