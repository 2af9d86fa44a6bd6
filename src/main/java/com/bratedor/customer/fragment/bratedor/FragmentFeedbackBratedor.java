/*
 * Asks the customer a yes-or-no feedback question after a trip, showing the driver's name, nip,
 * police code, plate number and photo. onCreateView binds the views, registers this fragment for
 * both buttons, and then fills the texts and starts the photo download from the MarketInfoThread
 * singleton. A click hands control back to ActOrderBratedor.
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
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.DownloadImageTask;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentFeedbackBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.btn_yes) Button btnYes;
    @Bind(R.id.btn_no) Button btnNo;
    @Bind(R.id.txt_nama) TextView txtNama;
    @Bind(R.id.txt_nip) TextView txtNip;
    @Bind(R.id.txt_kode_polisi) TextView txtKodePolisi;
    @Bind(R.id.txt_nomor_polisi) TextView txtNomorPolisi;
    @Bind(R.id.img_driver) RoundedImageView imgDriver;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, v);


        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        setInfo();
        loadPicture();

        return v;
    }

    /**
     * Puts the getDriver value into txtNama, unlike the found-driver screen, which uses txtDriver.
     * One try covers all four setText calls, so the first exception stops the rest. Any view not
     * yet filled keeps its layout text.
     */
    private void setInfo(){
        try{
            txtNama.setText(MarketInfoThread.getMarketInfoThread().getDriver());
            txtNip.setText(MarketInfoThread.getMarketInfoThread().getNip());
            txtKodePolisi.setText(MarketInfoThread.getMarketInfoThread().getKodePolisi());
            txtNomorPolisi.setText(MarketInfoThread.getMarketInfoThread().getNomorPolisi());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The address is the getNip value wrapped in a fixed prefix and ".png", and the image goes
     * into imgDriver. An exception while building or starting the task is only printed.
     */
    private void loadPicture(){
        try{
            String nip = MarketInfoThread.getMarketInfoThread().getNip();
            String link = "http://online.driverpics.example/picture/" + nip + ".png";
            new DownloadImageTask(imgDriver)
                    .execute(link);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override public void onClick(View v) {
        // Both cases cast the host to ActOrderBratedor.
        switch (v.getId()){
            // Yes leads to doFeedback and no leads to doThankYou. Any other id falls through and
            // does nothing.
            case R.id.btn_yes:
                ((ActOrderBratedor)getActivity()).doFeedback();
                break;
            case R.id.btn_no:
                ((ActOrderBratedor)getActivity()).doThankYou();
                break;
        }
    }
}
