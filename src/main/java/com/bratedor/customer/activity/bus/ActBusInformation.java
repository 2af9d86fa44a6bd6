/*
 * Shows one of three bus information texts with a matching toolbar title, chosen by the
 * bundle_type extra. initToolbar installs the toolbar as the action bar, so it must run before the
 * titles are set. The toolbar's up button closes the page.
 */
package com.bratedor.customer.activity.bus;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;

public class ActBusInformation extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.txt_info)
    TextView txtInfo;

    /**
     * Stays 0 when there are no extras, so the terms page shows.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);
        // Runs before the setTitle calls below, because getSupportActionBar returns null until
        // setSupportActionBar has run.
        initToolbar();

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getInt("bundle_type");
        }

        // Any other value shows terms and conditions.
        if(type==Const.Page.PAGE_BUS_EXTRA_INFO){
            txtInfo.setText("Extra Charge");
            getSupportActionBar().setTitle("EXTRA CHARGE");

        }else if(type==Const.Page.PAGE_BUS_BOOKING_INFO){
            txtInfo.setText("Booking, Changes");
            getSupportActionBar().setTitle("BOOKING, CHANGES");

        }else {
            txtInfo.setText("Terms and Conditions");
            getSupportActionBar().setTitle("TERMS AND CONDITIONS");
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This activity adds no fragments, so closePage finds an empty back stack and
                // finishes the activity.
                closePage();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        // Removes the toolbar's content insets so its content starts at the edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        adjustHomeToolbar(true);
    }

}
