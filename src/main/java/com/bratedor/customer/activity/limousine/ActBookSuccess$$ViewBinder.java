/*
 * Assigns the btn_home view of ActBookSuccess's layout to its btnHome field in bind, failing with
 * the quoted field name if the id is missing, and clears the field in unbind.
 */
package com.bratedor.customer.activity.limousine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBookSuccess$$ViewBinder<T extends ActBookSuccess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
  }

  @Override public void unbind(T target) {
    target.btnHome = null;
  }
}
