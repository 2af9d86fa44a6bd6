/*
 * Connects the three views of ActPayBratedor's layout to its fields and clears them again. bind
 * finds each id with findRequiredView, which fails with the quoted field name if the view is
 * missing, then castView converts the view to the field's declared type.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActPayBratedor$$ViewBinder<T extends ActPayBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Nulls the same three fields so that the activity stops referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.txtPrice = null;
    target.btnSubmit = null;
  }
}
