/*
 * Binds the customer-name text view and the navigation button of FragmentOrderBoardingBratedor,
 * and unbind nulls both. A missing or mistyped view fails with the field name in the message.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentOrderBoardingBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentOrderBoardingBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_customer_name, "field 'txtCustomerName'");
    target.txtCustomerName = finder.castView(view, R.id.txt_customer_name, "field 'txtCustomerName'");
    view = finder.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation'");
    target.btnNavigation = finder.castView(view, R.id.btn_navigation, "field 'btnNavigation'");
  }

  @Override public void unbind(T target) {
    target.txtCustomerName = null;
    target.btnNavigation = null;
  }
}
