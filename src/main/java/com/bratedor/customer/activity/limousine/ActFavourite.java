/*
 * Search screen for saved places that waits for a pause in typing before loading results. Each
 * non-empty text change empties the list and restarts a 500 ms CountDownTimer, and only when that
 * timer runs out does callApi add the four fixed locations from getDummies to the adapter. The
 * timer is created once in onCreate and reused by cancelling and restarting it.
 */
package com.bratedor.customer.activity.limousine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.adapters.FavouriteListAdapter;
import com.bratedor.customer.models.Location;

import java.util.ArrayList;
import java.util.List;

public class ActFavourite extends BaseActivity implements View.OnClickListener {


    private FavouriteListAdapter mAdapter;
    /**
     * Single timer shared by the text watcher and resetCountDownTimer; it is created before the
     * watcher is attached, so it is set when the first edit arrives.
     */
    private CountDownTimer mTimer;

    @Bind(R.id.lv_favourite)
    ListView mListView;
    @Bind(R.id.btn_home)
    TextView btnHome;
    @Bind(R.id.field_search)
    EditText fieldSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite);
        ButterKnife.bind(this);
        mTimer = getAutoCompletionTimer();
        mAdapter = new FavouriteListAdapter(this);
        mListView.setAdapter(mAdapter);
        btnHome.setOnClickListener(this);
        fieldSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit that leaves the field empty changes nothing, so earlier results stay
                // listed. For example, typing 'a' and then 'b' 200 ms later cancels the first
                // countdown, and results appear 500 ms after the 'b'.
                if (s.length() > 0) {
                    mTimer.cancel();
                    if (!mAdapter.isEmpty()) {
                        mAdapter.clearObjects();
                    }
                    resetCountDownTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Builds four new Location objects on each call, so each finished countdown appends a fresh
     * set of four to the cleared list.
     */
    private List<Location> getDummies() {
        List<Location> list = new ArrayList<>();
        Location item = new Location(
                -6.217228,
                106.830414,
                "Bandar Jaya",
                "Jalan Bandar Jaya No. 154");

        list.add(item);

        item = new Location(
                -6.217228,
                106.800414,
                "Bandar Jakarta",
                "Jalan Bandar Jaya No. 154");

        list.add(item);


        item = new Location(
                -6.217228,
                106.820414,
                "Bandar Utara",
                "Jalan Bandar Jaya No. 154");

        list.add(item);


        item = new Location(
                -6.217228,
                106.810414,
                "Bandar Selatan",
                "Jalan Bandar Jaya No. 154");

        list.add(item);

        return list;
    }

    private CountDownTimer getAutoCompletionTimer() {
        // Total time and tick interval are both 500 ms; onTick is left empty and only onFinish
        // acts.
        return new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                callApi();
            }
        };
    }

    private void callApi() {
        mAdapter.addObjects(getDummies());
    }

    /**
     * Cancelling first makes start run the countdown again from the full 500 ms, so an earlier
     * countdown cannot also finish.
     */
    private void resetCountDownTimer() {
        mTimer.cancel();
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                closePage();
                break;
        }
    }
}
