/*
 * Shows the booking price that is stored in the BRATEDOR_PREFS shared preferences, formatted as
 * rupiah, with a submit button that navigates to ActBratedor. The activity registers with
 * MarketInfoThread as a MarketInfoScreen, so packets and connection errors arrive through
 * receivedPacket, sendError and verifyError. A <bookstatus> packet whose status equals
 * DONE_ORDER_STATUS sets doneBook and moves on to ActOrderFinished. Both error callbacks close the
 * progress dialog and show a toast on the UI thread.
 */
package com.bratedor.customer.activity.bratedor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.activity.limousine.ActOrderFinished;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

import java.text.DecimalFormat;

public class ActPayBratedor extends BaseActivity implements MarketInfoScreen {


    @Bind(R.id.ll_bg)
    RelativeLayout llBg;

    @Bind(R.id.txt_price)
    TextView txtPrice;

    @Bind(R.id.btn_submit)
    ImageView btnSubmit;

    /**
     * Set to true on the UI thread when a done status arrives; it is volatile, so the write is
     * visible to other threads.
     */
    private volatile boolean doneBook = false;

    private final int MAX_WAIT = 90;
    private final int DELAY = 5;


    /**
     * Order id that doCheckStatus puts in its bookstatus query; it starts as null.
     */
    private String bookID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_pay);
        // Must come after setContentView so the bound ids exist; llBg is used on the next line and
        // would still be null before binding.
        ButterKnife.bind(this);
        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(new ActBratedor());
            }
        });


        // Registers before anything else so that MarketInfoThread can deliver its packet and error
        // callbacks to this activity.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);


        initPrice();

    }

    private void initPrice() {
        try {

            // With no stored price, the default is null, Double.parseDouble throws, and the catch
            // below leaves txtPrice showing its layout text.
            String price = getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE).getString("BRATEDOR_BOOKING_PRICE", null);


            double convert = Double.parseDouble(price);
            // Groups the integer digits in threes and drops the fraction, rounding half-even by
            // default: 150000.0 shows as "Rp. 150,000,-" with comma grouping, and 1500.5 shows as
            // 1,500.
            DecimalFormat df = new DecimalFormat("###,###,###,##0");

            txtPrice.setText(
                    "Rp. " + df.format(convert) + ",-"
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCheckStatus() {
        try {

            String username = MarketInfoThread.getMarketInfoThread().getUsername();
            // The packet is query-style fields with an XML payload; for example, id 42 gives
            // "username=<user>&action=bookstatus&packet=<bookstatus><id>42</id></bookstatus>".
            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&action=bookstatus&packet=<bookstatus>" +
                    "<id>" + bookID + "</id>" +
                    "</bookstatus>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * runOnUiThread lets this callback be invoked from any thread while the dialog and the toast
     * are handled on the main thread.
     */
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
            // Every packet reaches this screen, so only the ones that start with <bookstatus> are
            // acted on; a null packet throws and is printed by the catch.
            if (packet.startsWith("<bookstatus>")) {

                processBookStatusPacket(packet);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processBookStatusPacket(final String packet) {
        try {

            // Parsing and navigation are posted to the UI thread because navigateTo changes
            // screens.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    XmlHelper.extractXml(packet, "id");
                    String status = XmlHelper.extractXml(packet, "status");

                    // The comparison is on strings, so the status text must match the constant's
                    // decimal form exactly; with a constant of 4, "4" matches but "04" or " 4"
                    // does not.
                    if (status.equals(String.valueOf(Const.DONE_ORDER_STATUS))) {

                        doneBook = true;

                        navigateTo(new ActOrderFinished());

                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the booking id and status as strings in BRATEDOR_PREFS, the same file that initPrice
     * reads the price from.
     */
    private void saveBooking(String bookingID, int status) {
        try {
            SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();


            editor.putString("BRATEDOR_BOOKING_ID", bookingID);
            editor.putString("BRATEDOR_BOOKING_STATUS", String.valueOf(status));

            // commit writes both keys synchronously before returning.
            editor.commit();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
