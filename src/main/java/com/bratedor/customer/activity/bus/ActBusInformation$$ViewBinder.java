/*
 * Copies the toolbar and txt_info views into ActBusInformation's mToolbar and txtInfo on bind, and
 * nulls both on unbind. ButterKnife throws if either id is missing from the layout.
 */
package com.bratedor.customer.activity.bus;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBusInformation$$ViewBinder<T extends com.bratedor.customer.activity.bus.ActBusInformation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = (TextView) finder.castView(view, R.id.txt_info, "field 'txtInfo'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.txtInfo = null;
  }
}
