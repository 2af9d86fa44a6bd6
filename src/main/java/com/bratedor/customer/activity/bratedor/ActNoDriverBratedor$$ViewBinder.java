/*
 * Binds the ll_bg view of ActNoDriverBratedor to its llBg field through ButterKnife's
 * required-view lookup, and nulls the field again on unbind.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActNoDriverBratedor$$ViewBinder<T extends ActNoDriverBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
  }

  @Override public void unbind(T target) {
    target.llBg = null;
  }
}
