/*
 * Connects the four views of ActProfileBratedor's layout to its fields and releases them again.
 * For each id, bind calls findRequiredView, which reports the quoted field name when the view is
 * missing, and then castView converts the view to the field's type, such as LinearLayout for llBg
 * or TextView for the text fields.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActProfileBratedor$$ViewBinder<T extends ActProfileBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_mobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txt_mobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_email, "field 'txtEmail'");
  }

  /**
   * Nulls all four fields so that the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.txtName = null;
    target.txtMobile = null;
    target.txtEmail = null;
  }
}
