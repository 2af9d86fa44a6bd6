/*
 * Shows the driver, nip, kodePolisi and nomorPolisi values read from the shared MarketInfoThread,
 * and starts a download of the driver's picture into the rounded image view. It offers two
 * buttons: one dials the driver's phone and the other closes the fragment. onCreateView binds the
 * views first, then wires the clicks, fills the text and starts the picture load, all before it
 * returns the view.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.helpers.UtilHelper;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.DownloadImageTask;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentCallDriverBratedor extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.btn_call)
    Button btnCall;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.txt_nama)
    TextView txtNama;

    @Bind(R.id.txt_nip)
    TextView txtNip;

    @Bind(R.id.txt_kode_polisi)
    TextView txtKodePolisi;

    @Bind(R.id.txt_nomor_polisi)
    TextView txtNomorPolisi;

    @Bind(R.id.img_driver)
    RoundedImageView imgDriver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_driver, container, false);
        // Binding has to come before the lines below, because every @Bind field is null until it
        // runs.
        ButterKnife.bind(this, view);
        btnCall.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setInfo();
        loadPicture();
        return view;
    }

    /**
     * Each getter is called on the MarketInfoThread singleton in turn. An exception from any of
     * them is printed, and the fields after the failing one keep their layout text.
     */
    private void setInfo(){
        try {
            txtNama.setText(MarketInfoThread.getMarketInfoThread().getDriver());
            txtNip.setText(MarketInfoThread.getMarketInfoThread().getNip());
            txtKodePolisi.setText(MarketInfoThread.getMarketInfoThread().getKodePolisi());
            txtNomorPolisi.setText(MarketInfoThread.getMarketInfoThread().getNomorPolisi());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPicture(){
        try {
            // The picture name is the nip plus .png, so a nip of 12345 requests a file named
            // 12345.png. A null nip becomes null.png through string concatenation.
            final String nip = MarketInfoThread.getMarketInfoThread().getNip();
            final String link = "http://media.example/picture/" + nip + ".png";
            // DownloadImageTask receives imgDriver as its target and the link as its only
            // argument.
            new DownloadImageTask(imgDriver).execute(link);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action. A click from any
        // other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_call:
                // The phone number is read when the button is clicked, so it follows the
                // MarketInfoThread state at that moment, not when the screen opened.
                UtilHelper.dial(MarketInfoThread.getMarketInfoThread().getDriverPhone(), getActivity());
                break;
            case R.id.btn_cancel:
                closeFragment();
                break;
        }
    }
}
