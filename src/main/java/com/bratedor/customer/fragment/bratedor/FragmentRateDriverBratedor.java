/*
 * Shows the assigned driver's details and collects a star rating. onCreateView binds the views,
 * fills the text fields from the shared MarketInfoThread and starts an image download named after
 * the driver's nip. The submit button turns the rating into an int and passes it to the host
 * activity.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.customer.utils.DownloadImageTask;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentRateDriverBratedor extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.txt_driver)
    TextView txtDriver;
    @Bind(R.id.txt_nip)
    TextView txtNip;
    @Bind(R.id.txt_nomor_polisi)
    TextView txtNomorPolisi;
    @Bind(R.id.txt_kode_polisi)
    TextView txtKodePolisi;
    @Bind(R.id.img_driver)
    RoundedImageView imgDriver;
    @Bind(R.id.txt_rating)
    RatingBar txtRating;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_driver, container, false);
        ButterKnife.bind(this, view);

        // Submit is the only click this fragment handles.
        btnSubmit.setOnClickListener(this);

        setInfo();

        loadPicture();

        return view;
    }

    private void setInfo(){
        try{
            // If any call throws, the exception is printed and the fields after it keep their
            // layout text.
            txtDriver.setText(MarketInfoThread.getMarketInfoThread().getDriver());

            txtNip.setText(MarketInfoThread.getMarketInfoThread().getNip());

            txtKodePolisi.setText(MarketInfoThread.getMarketInfoThread().getKodePolisi());

            txtNomorPolisi.setText(MarketInfoThread.getMarketInfoThread().getNomorPolisi());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadPicture(){
        try{
            // The picture address is a fixed prefix plus the nip and ".png", so a null nip
            // produces a name ending in "null.png".
            String nip = MarketInfoThread.getMarketInfoThread().getNip();

            String link = "http://online.rideapp.example/picture/" + nip + ".png";

            new DownloadImageTask(imgDriver)
                    .execute(link);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // Stars are scaled by 10 and truncated to an int, e.g. 3.5 gives 35 and 4 gives
                // 40. The host must be ActOrderBratedor or the cast throws.
                int rating = (int) (txtRating.getRating() * 10);

                ((ActOrderBratedor)getActivity()).doSubmitRating(rating);
            break;
        }
    }
}
