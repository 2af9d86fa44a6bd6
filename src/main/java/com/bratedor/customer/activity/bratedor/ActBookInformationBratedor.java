/*
 * Hosts one booking-information page. The bundle_type extra chooses whether pick-up, notes or
 * destination is added to frame_book_information. The fragment is added only on a fresh start.
 */
package com.bratedor.customer.activity.bratedor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.fragment.bratedor.FragmentDestinationBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentNotesBratedor;
import com.bratedor.customer.fragment.bratedor.FragmentPickUpBratedor;

public class ActBookInformationBratedor extends BaseActivity {

    @Bind(R.id.ll_bg)
    LinearLayout llBg;

    /**
     * Stays 0 when the intent carries no extras, which selects destination.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_information);
        ButterKnife.bind(this);

        llBg.setBackgroundColor(getResources().getColor(R.color.bg_bratedor));

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getInt("bundle_type");
        }

        // 1 selects pick-up and 3 selects notes. Any other value, including 0 and 2, selects
        // destination. A screen rebuilt from saved state, as after a rotation, has its page back
        // already.
        if(savedInstanceState==null){
            if(type==Const.Type.TYPE_PICK_UP){
                addFragment(new FragmentPickUpBratedor());
            }else if(type==Const.Type.TYPE_NOTES){
                addFragment(new FragmentNotesBratedor());
            }else {
                addFragment(new FragmentDestinationBratedor());
            }
        }
    }

    /**
     * Adds without replacing and without a back-stack entry, so BaseActivity.closePage finishes
     * the activity instead of popping it. commit applies the transaction asynchronously.
     */
    private void addFragment(Fragment fragment) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.frame_book_information, fragment).commit();
    }
}
