/*
 * Copies the name, mobile and email text views of an inflated profile layout into a
 * FragmentProfile's fields. Each lookup fails with the quoted field name if the id is missing or
 * the view is not a TextView.
 */
package com.bratedor.customer.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentProfile$$ViewBinder<T extends com.bratedor.customer.fragment.main.FragmentProfile> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txt_mobile, "field 'txtMobile'");
    target.txtMobile = (TextView) finder.castView(view, R.id.txt_mobile, "field 'txtMobile'");
    view = (View) finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = (TextView) finder.castView(view, R.id.txt_email, "field 'txtEmail'");
  }

  /**
   * Nulling the three fields releases the views once the layout is gone.
   */
  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtMobile = null;
    target.txtEmail = null;
  }
}
