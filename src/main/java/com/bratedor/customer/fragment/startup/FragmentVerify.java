/*
 * Screen where a user types a verification code in two parts and sends it to the server through
 * the shared MarketInfoThread. onCreateView binds the views, shows the stored username and
 * registers the fragment as a MarketInfoScreen, so replies come back through receivedPacket. A
 * submit click validates both parts, shows a progress dialog and sends a verify packet. A verify
 * reply with status true stores the returned code as the password, saves the credentials to
 * preferences and opens ActBratedor; any other status shows an error toast.
 */
package com.bratedor.customer.fragment.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

public class FragmentVerify extends BaseFragment implements View.OnClickListener, MarketInfoScreen {

    @Bind(R.id.btn_submit)
    ImageView btnSubmit;
    @Bind(R.id.field_one)
    EditText fieldOne;
    @Bind(R.id.field_two)
    EditText fieldTwo;
    @Bind(R.id.field_phone)
    TextView fieldPhone;

    public FragmentVerify() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        // Binding must come before the listener and setText calls below, which would otherwise
        // dereference null fields.
        ButterKnife.bind(this, view);
        btnSubmit.setOnClickListener(this);

        //set phone
        fieldPhone.setText(MarketInfoThread.getMarketInfoThread().getUsername());
        // From here on this fragment receives the thread's sendError, verifyError and
        // receivedPacket calls.
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    /**
     * Writes the thread's current username and password into the private BRATEDOR_PREFS file; any
     * failure, such as a null activity, is printed and swallowed.
     */
    private void saveUsernamePassword() {
        try {
            String username = MarketInfoThread.getMarketInfoThread().getUsername();
            String password = MarketInfoThread.getMarketInfoThread().getPassword();
            SharedPreferences settings = getActivity().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("BRATEDOR_USERNAME", username);
            editor.putString("BRATEDOR_PASSWORD", password);
            editor.commit();
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the credentials first, then hides the keyboard and opens ActBratedor before
     * closeActivity; an exception at any step skips the steps after it.
     */
    private void process() {
        try {
            saveUsernamePassword();
            hideKeyboard();
            navigateTo(new ActBratedor());
            closeActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendError() {
        try {
            // The dialog and toast calls are posted with runOnUiThread so they run on the main
            // thread whichever thread reported the error.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    shortToast("Connection Error. Please Try Again");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void verifyError() {

    }

    @Override
    public void receivedPacket(String packet) {

        try {
            // Only packets whose text begins with "<verify>" are acted on, and every other packet
            // is ignored here; a null packet throws and is caught.
            if (packet.startsWith("<verify>")) {
                processVerifyPacket(packet);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void processVerifyPacket(final String packet) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    // For a reply such as
                    // "<verify><status>true</status><code>123456</code></verify>", status is
                    // "true" and "123456" becomes the thread's password before process saves it; a
                    // missing status tag gives null and takes the error branch.
                    String status = XmlHelper.extractXml(packet, "status");
                    if ("true".equals(status)) {
                        String password = XmlHelper.extractXml(packet, "code");
                        MarketInfoThread.getMarketInfoThread().setPassword(password);
                        process();
                    } else {
                        shortToast("Verification Code not Valid.");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void doSubmit() {
        try {
            if (isValidationSuccess()) {
                showProgressDialog();
                String fNum = fieldOne.getText().toString();
                String sNum = fieldTwo.getText().toString();

                // Parts "123" and "456" join into "123456", which is sent both as the code query
                // parameter and inside the packet's code element.
                String verification_code = fNum + sNum;
                String username = MarketInfoThread.getMarketInfoThread().getUsername();
                // The email element is filled from the username as well.
                String email = MarketInfoThread.getMarketInfoThread().getUsername();
                String password = MarketInfoThread.getMarketInfoThread().getPassword();

                MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&action=verify&code=" + verification_code + "&packet=<verify>" + "<email>" + email + "</email>" + "<password>" + password + "</password>" + "<code>" + verification_code + "</code>" + "</verify>");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a toast for the first failing check only: each part must be non-empty and at least
     * three characters long, so "12" fails while "123" or "1234" passes.
     */
    private boolean isValidationSuccess() {
        if (TextUtils.isEmpty(fieldOne.getText().toString())) {
            shortToast("Please enter your first digit code");
        } else if (TextUtils.isEmpty(fieldTwo.getText().toString())) {
            shortToast("Please enter your second digit code");
        } else if (fieldOne.getText().length() < 3) {
            shortToast("Please complete your first digit code");
        } else if (fieldTwo.getText().length() < 3) {
            shortToast("Please complete your second digit code");
        } else {
            return true;
        }
        return false;
    }
}
