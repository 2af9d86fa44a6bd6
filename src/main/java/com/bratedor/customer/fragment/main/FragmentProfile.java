/*
 * Profile screen that shows the signed-in user's name, mobile number and email. On creation it
 * fills the three text views from the values cached on the MarketInfoThread singleton. A later
 * "<profile>" packet passed to receivedPacket overwrites both the views and those cached values,
 * which keeps the singleton in step with what is shown.
 */
package com.bratedor.customer.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoThread;

public class FragmentProfile extends BaseFragment {

    @Bind(R.id.txt_name) TextView txtName;
    @Bind(R.id.txt_mobile) TextView txtMobile;
    @Bind(R.id.txt_email) TextView txtEmail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // This runs after binding because it writes straight into the bound text views.
        doShowProfile();
        return view;
    }

    /**
     * The name line joins title, first name and last name with single spaces, so title "Mr", first
     * "A" and last "B" show as "Mr A B". The mobile line shows the username, which sign-in sets to
     * the phone number.
     */
    private void doShowProfile(){
        try {
            String title = MarketInfoThread.getMarketInfoThread().getTitle();
            String firstName = MarketInfoThread.getMarketInfoThread().getFirstName();
            String lastName = MarketInfoThread.getMarketInfoThread().getLastName();
            String phone = MarketInfoThread.getMarketInfoThread().getUsername();
            String email = MarketInfoThread.getMarketInfoThread().getEmail();

            txtName.setText(title+" " + firstName+" "+lastName);
            txtMobile.setText(phone);
            txtEmail.setText(email);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doProfile(){
        try {
            showProgressDialog();
            String username = MarketInfoThread.getMarketInfoThread().getUsername();
            String password = MarketInfoThread.getMarketInfoThread().getPassword();
            String phone = MarketInfoThread.getMarketInfoThread().getUsername();
            MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&password=" + password + "&action=profile&packet=<profile><username>" + phone + "</username></profile>");
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts the dialog close and the error toast onto the UI thread, so this can be called from
     * any thread. An exception, such as having no attached activity, is only printed.
     */
    public void sendError() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Connection Error. Please Try Again");
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only packets that begin with "<profile>" are handled; anything else is ignored.
     */
    public void receivedPacket(String packet) {
        try {
            if(packet.startsWith("<profile>")) {
                processProfilePacket(packet);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads each field by its tag name, shows the fields in the same format as doShowProfile, then
     * caches them on the singleton. The phone is shown but not cached, so the stored username
     * stays as it is.
     */
    private void processProfilePacket(String packet){
        try {
            closeProgressDialog();
            String firstName = XmlHelper.extractXml(packet, "firstName");
            String lastName = XmlHelper.extractXml(packet, "lastName");
            String title = XmlHelper.extractXml(packet, "title");
            String phone = XmlHelper.extractXml(packet, "phone");
            String email = XmlHelper.extractXml(packet, "email");

            txtName.setText(title+" " + firstName+" "+lastName);
            txtMobile.setText(phone);
            txtEmail.setText(email);

            MarketInfoThread.getMarketInfoThread().setFirstName(firstName);
            MarketInfoThread.getMarketInfoThread().setLastName(lastName);
            MarketInfoThread.getMarketInfoThread().setTitle(title);
            MarketInfoThread.getMarketInfoThread().setEmail(email);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
