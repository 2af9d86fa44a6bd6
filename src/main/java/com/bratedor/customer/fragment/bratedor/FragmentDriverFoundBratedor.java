/*
 * Shows the assigned driver's details and sends the call, tracking and cancel buttons to the
 * hosting order activity. onCreateView inflates the layout, binds the widgets and registers this
 * fragment as the click listener. It then fills four text views and starts loading the driver
 * photo, all from the shared MarketInfoThread singleton. The getNip value fills txtNip and also
 * names the picture file, so both depend on MarketInfoThread holding the driver data before the
 * view is created.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.DownloadImageTask;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentDriverFoundBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.img_bg) ImageView imgBg;
    @Bind(R.id.btn_call) Button btnCall;
    @Bind(R.id.btn_tracking) Button btnTracking;
    @Bind(R.id.btn_cancel) Button btnCancel;
    @Bind(R.id.txt_driver) TextView txtDriver;
    @Bind(R.id.txt_nip) TextView txtNip;
    @Bind(R.id.txt_nomor_polisi) TextView txtNomorPolisi;
    @Bind(R.id.txt_kode_polisi) TextView txtKodePolisi;
    @Bind(R.id.img_driver) RoundedImageView imgDriver;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_found, container, false);
        // The fields are null until this binding runs, so it has to come before the listener calls
        // and before setInfo and loadPicture.
        ButterKnife.bind(this, v);

        btnCall.setOnClickListener(this);
        btnTracking.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setInfo();
        loadPicture();

        return v;
    }

    @Override public void onClick(View v) {
        // Every case casts the host to ActOrderBratedor, so this fragment must only be attached to
        // that activity.
        switch (v.getId()){
            case R.id.btn_call:
                ((ActOrderBratedor)getActivity()).doCall();
                break;
            case R.id.btn_cancel:
                ((ActOrderBratedor)getActivity()).doCancel();
                break;
            case R.id.btn_tracking:
                ((ActOrderBratedor)getActivity()).doTracking();
                break;

        }
    }

    /**
     * Copies the driver, nip, kode polisi and nomor polisi values from MarketInfoThread into their
     * text views. A single try covers all four calls. If any step throws, for example because the
     * singleton is null, the exception is only printed. That view and every view after it keep
     * their layout text.
     */
    private void setInfo(){
        try{
            txtDriver.setText(MarketInfoThread.getMarketInfoThread().getDriver());
            txtNip.setText(MarketInfoThread.getMarketInfoThread().getNip());
            txtKodePolisi.setText(MarketInfoThread.getMarketInfoThread().getKodePolisi());
            txtNomorPolisi.setText(MarketInfoThread.getMarketInfoThread().getNomorPolisi());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the picture address by placing the getNip value between a fixed prefix and ".png". It
     * hands that address to a DownloadImageTask that targets imgDriver. If reading the value or
     * starting the task throws, the exception is printed and the image view keeps its layout
     * image.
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
}
