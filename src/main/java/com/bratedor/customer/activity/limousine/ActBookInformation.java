/*
 * Opens a limousine booking-detail screen on the limousine background colour and adds one page to
 * frame_book_information. The intent's type chooses the page: pick-up, notes, or destination for
 * anything else.
 */
package com.bratedor.customer.activity.limousine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.limousine.FragmentDestination;
import com.bratedor.customer.fragment.limousine.FragmentNotes;
import com.bratedor.customer.fragment.limousine.FragmentPickUp;

/**
 * Hosts one limousine booking-detail fragment, chosen by the "bundle_type" extra.
 */
public class ActBookInformation extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_information);
        findViewById(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.bg_laks_limousine));

        // An intent without the extra falls back to TYPE_DESTINATION. The final else branch also
        // catches any type value it doesn't know, so the destination page is the default both
        // ways.
        int type = getIntent().getIntExtra(Const.Bundle.BUNDLE_TYPE, Const.Type.TYPE_DESTINATION);
        // A screen rebuilt from saved state, as after a rotation, has its page back already.
        if (savedInstanceState == null) {
            if (type == Const.Type.TYPE_PICK_UP) {
                addFragment(new FragmentPickUp());
            } else if (type == Const.Type.TYPE_NOTES) {
                addFragment(new FragmentNotes());
            } else {
                addFragment(new FragmentDestination());
            }
        }
    }

    /**
     * Uses add rather than replace, so it is meant to run once per fresh screen. A second call
     * would stack another page in the same frame.
     */
    private void addFragment(Fragment fragment) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.frame_book_information, fragment).commit();
    }
}
