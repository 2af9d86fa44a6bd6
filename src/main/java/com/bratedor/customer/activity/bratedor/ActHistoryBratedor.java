/*
 * Shows the logged-in customer's travel history, fetched over the shared MarketInfoThread
 * connection. onCreate registers this screen as a MarketInfoScreen and calls doHistory, which
 * opens a progress dialog and sends a history request. The <history> reply comes back through
 * receivedPacket and is turned into History rows on the UI thread. That dialog is closed by the
 * reply or by sendError or verifyError, each of which also posts its UI work with runOnUiThread.
 */
package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.adapters.HistoryListAdapter;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.models.History;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActHistoryBratedor extends BaseActivity implements View.OnClickListener, MarketInfoScreen {

  private HistoryListAdapter mAdapter;
  /**
   * Backing list for the adapter; each history packet clears and refills it.
   */
  private List<History> items;

  @Bind(R.id.rl_bg)
  RelativeLayout rlBg;

  @Bind(R.id.lv_history)
  ListView mListView;

  @Bind(R.id.txt_question)
  TextView txtQuestion;

  @Bind(R.id.btn_yes)
  Button btnYes;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);

    ButterKnife.bind(this);

    // The adapter starts with an empty list; rows only appear once a history packet arrives.
    items = new ArrayList<History>();
    mAdapter = new HistoryListAdapter(this);
    mListView.setAdapter(mAdapter);
    mAdapter.addObjects(items);

    btnYes.setOnClickListener(this);

    // Registration comes before doHistory so that the reply to the request can reach
    // receivedPacket.
    MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

    doHistory();
  }

  private void initDummies() {
    items.clear();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_yes:
        submitEmail();
        break;
      default:
        break;
    }
  }

  /**
   * Only shows a progress dialog and posts its closing 5000 ms later on mHandler from
   * BaseActivity.
   */
  private void submitEmail() {
    showProgressDialog("Please wait...\nWe are send to your email");
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        closeProgressDialog();
      }
    }, 5000);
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
      // Packets with any other prefix are ignored; an exception here, including a null packet, is
      // only logged.
      if(packet.startsWith("<history>")) {
        processHistoryPacket(packet);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void processHistoryPacket(final String packet) {
    try {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            closeProgressDialog();
            try {
              // Failures while clearing are swallowed on purpose so that parsing still goes ahead.
              items.clear();
              mAdapter.clearObjects();
            } catch (Exception e) {}

            // Groups thousands and drops decimals, e.g. 25000.0 becomes "25,000" in a locale that
            // groups with commas.
            DecimalFormat df = new DecimalFormat("###,###,###,##0");

            String id = "";
            String waktu = "";
            String asal = "";
            String tujuan = "";
            String catatan = "";
            String nip = "";
            String nomorPolisi = "";
            double harga = 0;

            int i = 0;
            // Entries use tags with an index suffix, so for i = 2 the fields are id2, waktu2,
            // asal2 and so on. A non-numeric count throws and is caught below, which leaves the
            // list empty. A count of zero or less skips the loop.
            int count = Integer.parseInt(XmlHelper.extractXml(packet, "count"));
            for(i = 0; i < count; i++) {
              id = XmlHelper.extractXml(packet, "id" + String.valueOf(i));
              waktu = XmlHelper.extractXml(packet, "waktu" + String.valueOf(i));
              // Only asal, tujuan and catatan are URL-decoded as UTF-8; the other fields are used
              // as received.
              asal = URLDecoder.decode(XmlHelper.extractXml(packet, "asal" + String.valueOf(i)), "UTF-8");
              tujuan = URLDecoder.decode(XmlHelper.extractXml(packet, "tujuan" + String.valueOf(i)), "UTF-8");
              catatan = URLDecoder.decode(XmlHelper.extractXml(packet, "catatan" + String.valueOf(i)), "UTF-8");
              nip = XmlHelper.extractXml(packet, "nip" + String.valueOf(i));
              nomorPolisi = XmlHelper.extractXml(packet, "nomorPolisi" + String.valueOf(i));
              // A bad price throws and aborts the whole loop before addObjects, so no rows are
              // shown even if earlier entries were parsed.
              harga = Double.parseDouble(XmlHelper.extractXml(packet, "harga" + String.valueOf(i)));

              String info = "From: " + asal + "\nTo: " + tujuan + "\nNote: " + catatan;
              History h = new History();
              h.setName(nomorPolisi);
              h.setNip(nip);
              h.setFrom(asal);
              h.setTo(tujuan);
              h.setPrice(df.format(harga));
              h.setInfo(waktu);

              items.add(h);
            }

            // The adapter gets the rows in one call after all entries are parsed; the email prompt
            // and button appear only when count is positive.
            if(count > 0) {
              mAdapter.addObjects(items);
              btnYes.setVisibility(View.VISIBLE);
              txtQuestion.setText("Do you want to email your travel history?");
            } else {
              btnYes.setVisibility(View.INVISIBLE);
              txtQuestion.setText("You don't have any travel history yet.");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Username and customerUsername both come from getUsername, so the request asks for the
   * logged-in user's own history. Values are concatenated into the packet without encoding.
   */
  private void doHistory() {
    try {
      showProgressDialog();

      String username = MarketInfoThread.getMarketInfoThread().getUsername();
      String password = MarketInfoThread.getMarketInfoThread().getPassword();
      String customerUsername = MarketInfoThread.getMarketInfoThread().getUsername();
      MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&password=" + password + "&action=history&packet=<history><username>" + customerUsername + "</username></history>");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
