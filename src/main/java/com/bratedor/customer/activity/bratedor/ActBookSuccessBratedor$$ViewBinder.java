/*
 * Binds btn_home into ActBookSuccessBratedor's btnHome when ButterKnife.bind runs, and nulls it on
 * unbind. ButterKnife throws if the layout lacks the id.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBookSuccessBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActBookSuccessBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = (ImageView) finder.castView(view, R.id.btn_home, "field 'btnHome'");
  }

  @Override public void unbind(T target) {
    target.btnHome = null;
  }
}
