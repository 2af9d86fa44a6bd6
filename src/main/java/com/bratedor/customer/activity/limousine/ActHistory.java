/*
 * History screen that fills its list with three empty History entries and, when the yes button is
 * pressed, shows a progress dialog for five seconds.
 */
package com.bratedor.customer.activity.limousine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.adapters.HistoryListAdapter;
import com.bratedor.customer.models.History;

import java.util.ArrayList;
import java.util.List;

public class ActHistory extends BaseActivity implements View.OnClickListener {

    /**
     * Filled before the adapter is created; the adapter receives the entries through addObjects.
     */
    private List<History> items;
    private HistoryListAdapter mAdapter;

    @Bind(R.id.lv_history)
    ListView mListView;
    @Bind(R.id.btn_yes)
    Button btnYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        items = new ArrayList<>();
        initDummies();
        mAdapter = new HistoryListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.addObjects(items);

        btnYes.setOnClickListener(this);
    }

    /**
     * Clears the list first, so any call leaves exactly three entries.
     */
    private void initDummies() {
        items.clear();
        items.add(new History());
        items.add(new History());
        items.add(new History());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                submitEmail();
                break;
        }
    }

    private void submitEmail(){
        showProgressDialog("Please wait...\nWe are send to your email");
        // Closes the dialog 5000 ms after it was shown, through the delayed task posted on the
        // base activity's mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
            }
        }, 5000);
    }
}
