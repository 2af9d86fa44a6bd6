/*
 * Generated view binding for ActOrderBratedor: bind finds the required ll_bg view in the source
 * and casts it into the activity's llBg field, and unbind sets that field back to null.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActOrderBratedor$$ViewBinder<T extends ActOrderBratedor>
		implements
			ButterKnife.ViewBinder<T> {
	
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
		target.llBg = (LinearLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");
	}
	
	@Override
	public void unbind(T target) {
		target.llBg = null;
	}
	
}
