/*
 * Binds ll_bg into ActBookInformationBratedor's llBg field when ButterKnife.bind runs, and clears
 * it on unbind. ButterKnife throws if the layout lacks that id.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBookInformationBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActBookInformationBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = (LinearLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");
  }

  @Override public void unbind(T target) {
    target.llBg = null;
  }
}
