/*
 * Binds the layout's ll_bg view to ActWaitingBratedor.llBg, failing with the quoted field name if
 * it is missing.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActWaitingBratedor$$ViewBinder<T extends ActWaitingBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
  }

  /**
   * Clears the bound view when the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
  }
}
