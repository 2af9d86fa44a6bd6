/*
 * Waits for a driver to accept an order while a driver-not-found fragment is shown. After
 * registering with MarketInfoThread, onCreate starts a background thread that sends a ping every 5
 * s for as long as foundDriver is false. A <book> reply stores the open order ID. A <confirmOrder>
 * reply stores the driver's details on MarketInfoThread, saves the booking, stops the polling and
 * opens ActBratedor with booked status. onDestroy also sets foundDriver so the thread ends.
 */
package com.bratedor.customer.activity.bratedor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.bratedor.FragmentDriverNotFoundBratedor;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

public class ActNoDriverBratedor extends BaseActivity implements MarketInfoScreen {

  @Bind(R.id.ll_bg)
  LinearLayout llBg;

  /**
   * Written from receivedPacket and onDestroy but read by the polling thread; volatile makes those
   * writes visible to the loop.
   */
  private volatile boolean foundDriver = false;
  /**
   * In seconds; multiplied by 1000 for Thread.sleep.
   */
  private final int DELAY = 5; // 5s

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_driver);

    ButterKnife.bind(this);

    llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));
    // On recreation the FragmentManager restores the fragment itself, so adding it only on a fresh
    // start avoids a duplicate.
    if (savedInstanceState == null) {
      mFragmentTransaction = mFragmentManager.beginTransaction();
      mFragmentTransaction.add(R.id.frame_driver, new FragmentDriverNotFoundBratedor()).commit();
    }

    MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

    // Ping the server until a driver confirms the order
    Thread t = new Thread() {
      @Override
      public void run() {
        int counter = 0;
        while (true) {
          if (!foundDriver) {
            try {
              // The loop sleeps before each ping, so the first ping goes out about 5 s after
              // start. An interrupt is ignored and the loop carries on.
              Thread.sleep(DELAY * 1000);
            } catch (Exception e) {

            }
            try {
              // The flag is checked again after the sleep, so a driver found or an onDestroy
              // during the sleep ends the loop without another ping.
              if (!foundDriver) {
                counter += DELAY;
                doCheckConfirm();
              } else {
                break;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            break;
          }
        }
      }
    };
    t.start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // Stops the polling thread, which exits at most one DELAY after this.
      foundDriver = true;
    } catch (Exception e) {
    }
  }

  /**
   * The ping carries only the username and action, with no password or order ID.
   */
  private void doCheckConfirm() {
    try {
      String username = MarketInfoThread.getMarketInfoThread().getUsername();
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

  private void doGotDriver() {
    try {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Intent i = new Intent(ActNoDriverBratedor.this, ActBratedor.class);
          i.putExtra("bundle_status", Const.Status.STATUS_BOOKED);
          // If ActBratedor is already in the task, the activities above it, this one included, are
          // finished and it receives the intent.
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(i);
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
        // If the id fails to parse, none of the setters run and foundDriver stays false, so
        // polling continues.
        long id = Long.parseLong(XmlHelper.extractXml(packet, "id"));
        String nip = XmlHelper.extractXml(packet, "nip");
        String nama = XmlHelper.extractXml(packet, "nama");
        String kode = XmlHelper.extractXml(packet, "kode");
        String nomorPolisi = XmlHelper.extractXml(packet, "nomorPolisi");
        String phone = XmlHelper.extractXml(packet, "phone");

        MarketInfoThread.getMarketInfoThread().setKodePolisi(kode);
        MarketInfoThread.getMarketInfoThread().setNomorPolisi(nomorPolisi);
        MarketInfoThread.getMarketInfoThread().setNip(nip);
        MarketInfoThread.getMarketInfoThread().setDriver(nama);
        MarketInfoThread.getMarketInfoThread().setDriverPhone(phone);
        MarketInfoThread.getMarketInfoThread().setOrderID(id);

        // Set before the navigation so the polling thread stops pinging.
        foundDriver = true;

        saveBooking(String.valueOf(id), Const.DRIVER_ORDER_STATUS);

        doGotDriver();
      }
      else if (packet.startsWith("<book>")) {
        String id = XmlHelper.extractXml(packet, "id");
        System.out.println("Waiting Book ID [" + id + "]");

        // Saved with open status; a later <confirmOrder> overwrites the same keys with the driver
        // status.
        saveBooking(id, Const.OPEN_ORDER_STATUS);

        MarketInfoThread.getMarketInfoThread().setOrderID(Long.parseLong(id));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the ID and status as strings under fixed keys in BRATEDOR_PREFS, so only the latest
   * booking is kept.
   */
  private void saveBooking(String bookingID, int status) {
    try {
      System.out.println("Save Booking (Waiting) [" + bookingID + "]");
      SharedPreferences settings = getSharedPreferences("BRATEDOR_PREFS", MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("BRATEDOR_BOOKING_ID", bookingID);
      editor.putString("BRATEDOR_BOOKING_STATUS", String.valueOf(status));
      editor.commit();
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
