/*
 * Shows a titleless dialog listing area codes, passes the tapped entry to a registered listener
 * and then closes. onCreate builds the list and its adapter and fills it with one fixed entry. The
 * click handler reads the listener only when a tap happens, so setOnReceivedDialogResponse may be
 * called before or after the dialog is shown.
 */
package com.bratedor.customer.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratedor.customer.R;
import com.bratedor.customer.adapters.AreaCodeListAdapter;
import com.bratedor.customer.dialogs.base.BaseDialog;
import com.bratedor.customer.listeners.DialogAreaCodeResponse;
import com.bratedor.customer.models.AreaCode;

import java.util.ArrayList;
import java.util.List;

public class DialogAreaCode extends BaseDialog {

    private List<AreaCode> items = new ArrayList<>();

    private AreaCodeListAdapter mAdapter;

    private ListView mListView;

    private DialogAreaCodeResponse mResponse;

    public DialogAreaCode(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_code);
        mListView = findViewById(R.id.lv_area_code);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaCode item = (AreaCode) mListView.getItemAtPosition(position);
                // A tap with no listener set does nothing and leaves the dialog open.
                if (item != null && mResponse != null) {
                    mResponse.onSuccess(item);
                    dismiss();
                }
            }
        });
        mAdapter = new AreaCodeListAdapter(context);
        mListView.setAdapter(mAdapter);
        initDummy();
    }

    public void setOnReceivedDialogResponse(DialogAreaCodeResponse response) {
        mResponse = response;
    }

    private void initDummy() {
        // Clearing first keeps the items list to just the entry below whenever onCreate runs
        // again.
        items.clear();
        items.add(new AreaCode("+62"));
        mAdapter.addObjects(items);
    }
}
