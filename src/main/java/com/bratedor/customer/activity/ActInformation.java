/*
 * Shows a simple information page whose text and toolbar title are either terms of use or privacy
 * policy, chosen from an int extra in onCreate. Views are bound only after setContentView, so the
 * ids exist. The toolbar is installed as the action bar before the title is set, because
 * getSupportActionBar only returns it after setSupportActionBar. The toolbar's home button closes
 * the page.
 */
package com.bratedor.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.base.BaseActivity;
import com.bratedor.customer.constants.Const;

public class ActInformation extends BaseActivity{
	@Bind(R.id.toolbar) Toolbar mToolbar;

	@Bind(R.id.txt_info) TextView txtInfo;

	private int type;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		ButterKnife.bind(this);

		initToolbar();

		Bundle extra = getIntent().getExtras();
		if(extra!= null){
			type = extra.getInt("bundle_type");
		}

		// Any type other than PAGE_TERMS, including a missing extra (Bundle.getInt defaults to 0), shows
		// the privacy policy.
		if(type == Const.Page.PAGE_TERMS){
			txtInfo.setText("Terms");
			getSupportActionBar().setTitle("TERMS OF USE");
		} else{
			txtInfo.setText("Privacy Policy");
			getSupportActionBar().setTitle("PRIVACY POLICY");
		}
	}

	private void initToolbar(){
		setSupportActionBar(mToolbar);

		// Zero insets on both sides remove the toolbar's default start and end padding.
		mToolbar.setContentInsetsAbsolute(0, 0);
		adjustHomeToolbar(true);
	}

	/**
	 * Home closes the page and consumes the event; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
			case android.R.id.home:
				closePage();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}
}
