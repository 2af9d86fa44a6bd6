/*
 * Binds the price text view and the next button of FragmentOrderFinishedBratedor, and unbind nulls
 * both. A missing or mistyped view fails with the field name in the message.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentOrderFinishedBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentOrderFinishedBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    target.txtPrice = null;
    target.btnNext = null;
  }
}
