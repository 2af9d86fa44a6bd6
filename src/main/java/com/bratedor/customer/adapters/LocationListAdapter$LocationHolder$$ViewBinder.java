/*
 * Connects a LocationHolder of LocationListAdapter to its row view: bind finds txt_name in the
 * source and stores it in txtName, and unbind sets that field back to null.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class LocationListAdapter$LocationHolder$$ViewBinder<T extends LocationListAdapter.LocationHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  public void unbind(final T target) {
    target.txtName = null;
  }
}
