/*
 * Registration screen that collects a name, title, phone number and email and sends them to the
 * server through the MarketInfoThread singleton. onCreateView binds the form and registers this
 * fragment with the singleton as its MarketInfoScreen. If stored credentials exist, it skips
 * straight to ActBratedor. Submitting validates the form, makes up a six-digit password, stores
 * the phone and password on the singleton and sends a register packet. A "<register>" packet
 * passed to receivedPacket with status true opens FragmentVerify; any other status shows the
 * packet's message.
 */
package com.bratedor.customer.fragment.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.ActInformation;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.dialogs.DialogAreaCode;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.listeners.DialogAreaCodeResponse;
import com.bratedor.customer.models.AreaCode;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;

import java.security.SecureRandom;

public class FragmentSignIn extends BaseFragment implements View.OnClickListener, MarketInfoScreen {

    @Bind(R.id.btn_submit) ImageView btnSubmit;
    @Bind(R.id.btn_term) TextView btnTerm;
    @Bind(R.id.btn_privacy) TextView btnPrivacy;

    // Personal Details
    @Bind(R.id.field_first_name) EditText fieldFirstName;
    @Bind(R.id.field_last_name) EditText fieldLastName;
    @Bind(R.id.radio_mr) RadioButton radioMr;
    @Bind(R.id.radio_ms) RadioButton radioMs;
    @Bind(R.id.radio_mrs) RadioButton radioMrs;

    // Contact Details
    @Bind(R.id.field_area_code) EditText fieldAreaCode;
    @Bind(R.id.field_phone) EditText fieldPhone;
    @Bind(R.id.field_email) EditText fieldEmail;

    /**
     * Kept so that another tap on the area code field cannot open a second dialog while one is
     * still showing.
     */
    private DialogAreaCode mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        ButterKnife.bind(this, view);
        fieldAreaCode.setOnClickListener(this);
        btnTerm.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(this);

        initializeUsernamePassword();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The area code field opens a picker dialog when clicked instead of being typed into. The
        // terms and privacy links open ActInformation with the matching page constant.
        switch(v.getId()) {
            case R.id.btn_submit:
                doSubmit();
                break;
            case R.id.field_area_code:
                showAreaCodeDialog();
                break;
            case R.id.btn_term:
                navigateToInformation(Const.Page.PAGE_TERMS);
                break;
            case R.id.btn_privacy:
                navigateToInformation(Const.Page.PAGE_PRIVACY);
                break;
            default:
                break;
        }
    }

    private void showAreaCodeDialog(){
        // A new dialog is built only when none exists or the last one has closed, so repeated taps
        // cannot stack dialogs. Touching outside does not dismiss it, its window background is
        // made transparent, and choosing an item writes that item's code into the area code field.
        if(mDialog == null || !mDialog.isShowing()) {
            mDialog = new DialogAreaCode(getActivity());
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            mDialog.show();
            mDialog.setOnReceivedDialogResponse(new DialogAreaCodeResponse() {
                @Override
                public void onSuccess(AreaCode item) {
                    fieldAreaCode.setText(item.getCode());
                }
            });
        }
    }

    /**
     * When stored credentials load, the keyboard is hidden, ActBratedor is opened and
     * closeActivity is called, so the form is skipped. Otherwise the form stays on screen.
     */
    private void initializeUsernamePassword(){
        try {
            if(loadUsernamePassword()) {
                hideKeyboard();
                navigateTo(new ActBratedor());
                closeActivity();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveUsernamePassword(){
        try {
            String username = MarketInfoThread.getMarketInfoThread().getUsername();
            String password = MarketInfoThread.getMarketInfoThread().getPassword();
            System.out.println("Saving Username [" + username + "]");
            SharedPreferences settings = getActivity().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("BRATEDOR_USERNAME", username);
            editor.putString("BRATEDOR_PASSWORD", password);
            editor.commit();
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both stored strings are longer than one character, and in that case
     * it copies them onto the singleton. A missing key gives null, so length() throws and the
     * catch turns that into false. A one-character value also counts as missing.
     */
    private boolean loadUsernamePassword(){
        boolean isSuccess = true;
        try {
            SharedPreferences settings = getActivity().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE);
            String username = settings.getString("BRATEDOR_USERNAME", null);
            String password = settings.getString("BRATEDOR_PASSWORD", null);
            if((username.length() > 1) && (password.length() > 1)) {
                System.out.println("Loaded [" + username + "]");
                MarketInfoThread.getMarketInfoThread().setUsername(username);
                MarketInfoThread.getMarketInfoThread().setPassword(password);
            } else {
                isSuccess = false;
            }
        } catch(Exception e){
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * The page constant is passed under the "bundle_type" extra.
     */
    private void navigateToInformation(int type){
        Intent intent = new Intent(getActivity(), ActInformation.class);
        intent.putExtra("bundle_type", type);
        startActivity(intent);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each call marks at
     * most one field with an error. First name needs at least 3 characters ("Al" fails) and last
     * name must not be empty. Phone needs at least 6 characters. Email needs at least 5 characters
     * and must match the platform email pattern.
     */
    private boolean isValidationSuccess(){
        boolean isValid = false;
        try {
            if (TextUtils.isEmpty(fieldFirstName.getText().toString())) {
                fieldFirstName.setError("Please enter your first name");
            } else if (fieldFirstName.getText().toString().length() < 3) {
                fieldFirstName.setError("Please enter a valid Name");
            } else if (TextUtils.isEmpty(fieldLastName.getText().toString())) {
                fieldLastName.setError("Please enter your last name");
            } else if (TextUtils.isEmpty(fieldPhone.getText().toString())) {
                fieldPhone.setError("Please enter your phone number");
            } else if (fieldPhone.getText().toString().length() < 6) {
                fieldPhone.setError("Please enter a valid phone number");
            }  else if (TextUtils.isEmpty(fieldEmail.getText().toString())) {
                fieldEmail.setError("Please enter your email");
            } else {
                String emailFilter = fieldEmail.getText().toString();
                if(emailFilter.length() < 5){
                    fieldEmail.setError("Please enter a valid Email");
                } else if(!Patterns.EMAIL_ADDRESS.matcher(fieldEmail.getText().toString()).matches()){
                    fieldEmail.setError("Please enter a valid Email.");
                } else {
                    isValid = true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Posts the dialog close and the error toast onto the UI thread, so this can be called from
     * any thread; a failure is only printed.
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

    public void verifyError() {

    }

    /**
     * Only packets that start with "<register>" are handled; this screen ignores anything else.
     */
    public void receivedPacket(String packet) {
        try {
            if(packet.startsWith("<register>")) {
                processRegisterPacket(packet);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs its work on the UI thread and closes the progress dialog in both cases. The status tag
     * must equal "true" exactly to move on to verification; any other value shows the packet's msg
     * text as a toast.
     */
    public void processRegisterPacket(final String packet){
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    if(XmlHelper.extractXml(packet,"status").equals("true")){
                        process();
                    } else {
                        String msg = XmlHelper.extractXml(packet, "msg");
                        shortToast(msg);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent unless validation passes. The progress dialog shown here is closed by
     * sendError or processRegisterPacket.
     */
    private void doSubmit(){
        try {
            if(isValidationSuccess()) {
                showProgressDialog();

                String firstName = fieldFirstName.getText().toString();
                String lastName = fieldLastName.getText().toString();
                String phone = fieldPhone.getText().toString();
                String email = fieldEmail.getText().toString();
                // nextInt(900000) returns 0 to 899999, so adding 100000 always gives six digits,
                // from 100000 to 999999. For example, a draw of 23456 gives 123456.
                String password = String.valueOf(100000 + new SecureRandom().nextInt(900000));
                // The phone number is also used as the username. Both values are stored on the
                // singleton before sending, so later requests can reuse them.
                MarketInfoThread.getMarketInfoThread().setUsername(phone);
                MarketInfoThread.getMarketInfoThread().setPassword(password);

                // Mrs is checked first, then Ms; if neither is checked, the title stays Mr.
                String title = "Mr";
                if (radioMrs.isChecked()) {
                    title = "Mrs";
                } else if (radioMs.isChecked()) {
                    title = "Ms";
                }

                String username = MarketInfoThread.getMarketInfoThread().getUsername();
                // Values the user typed go through XmlHelper.encodePacketText before they are
                // placed in the XML. The fixed title word and the digit-only password are inserted
                // as they are.
                MarketInfoThread.getMarketInfoThread().sendPacket("username=" + username + "&action=register&packet=<register><firstName>" + XmlHelper.encodePacketText(firstName) + "</firstName><lastName>" + XmlHelper.encodePacketText(lastName) + "</lastName><title>" + title + "</title><phone>" + XmlHelper.encodePacketText(phone) + "</phone><email>" + XmlHelper.encodePacketText(email) + "</email><password>" + password + "</password></register>");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void process(){
        try {
            hideKeyboard();
            navigateToVerify();
		} catch(Exception e){
			e.printStackTrace();
		}
    }

    /**
     * Replaces whatever fills frame_startup with a new FragmentVerify and adds the change to the
     * back stack, so Back returns to this form. mFragmentManager is inherited and must already be
     * set when this runs.
     */
    private void navigateToVerify(){
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_startup, new FragmentVerify())
                .addToBackStack(null)
                .commit();
    }
}
