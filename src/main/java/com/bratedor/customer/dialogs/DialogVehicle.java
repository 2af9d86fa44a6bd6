/*
 * Shows a titleless list dialog built on the same layout, adapter and listener type as the
 * area-code dialog, and passes the tapped entry to the registered listener before closing.
 * onCreate fills it with three fixed AreaCode entries. Taps are ignored until a listener is set
 * through setOnReceivedDialogResponse.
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

public class DialogVehicle extends BaseDialog {

    private List<AreaCode> items = new ArrayList<>();

    private AreaCodeListAdapter mAdapter;

    private ListView mListView;

    private DialogAreaCodeResponse mResponse;

    public DialogVehicle(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This uses the area-code layout, so the list id lv_area_code must exist in it.
        setContentView(R.layout.dialog_area_code);
        mListView = findViewById(R.id.lv_area_code);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back through the list view from the adapter set below; the cast
                // relies on that adapter holding AreaCode entries.
                AreaCode item = (AreaCode) mListView.getItemAtPosition(position);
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
        // Clearing first keeps the list to exactly these three entries if onCreate runs again.
        items.clear();
        items.add(new AreaCode("+6221"));
        items.add(new AreaCode("+6222"));
        items.add(new AreaCode("+62741"));
        mAdapter.addObjects(items);
    }
}
