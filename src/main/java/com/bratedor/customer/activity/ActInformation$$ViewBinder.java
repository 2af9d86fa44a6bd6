/*
 * Fills ActInformation's toolbar and info-text fields from the layout and nulls them again on
 * unbind. Each lookup goes by resource id and fails, naming the field, when the view is missing;
 * the view it finds is cast to the field's type.
 */
package com.bratedor.customer.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActInformation$$ViewBinder<T extends com.bratedor.customer.activity.ActInformation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.txtInfo = null;
  }
}
