/*
 * Copies the ll_bg and txt_customer_name views into ActBoardingBratedor's two bound fields when
 * ButterKnife.bind runs. The lookup is required, so a layout lacking either id makes ButterKnife
 * throw, naming the quoted field.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBoardingBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActBoardingBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = (RelativeLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.txt_customer_name, "field 'txtCustomerName'");
    target.txtCustomerName = (TextView) finder.castView(view, R.id.txt_customer_name, "field 'txtCustomerName'");
  }

  /**
   * Drops both view references so they no longer point at the old layout.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.txtCustomerName = null;
  }
}
