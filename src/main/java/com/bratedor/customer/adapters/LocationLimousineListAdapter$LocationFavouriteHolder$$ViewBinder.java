/*
 * Connects a LocationFavouriteHolder to its favourite row view: bind finds txt_location in the
 * source and stores it in txtLocation, and unbind sets that field back to null.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class LocationLimousineListAdapter$LocationFavouriteHolder$$ViewBinder<T extends LocationLimousineListAdapter.LocationFavouriteHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
  }

  public void unbind(final T target) {
    target.txtLocation = null;
  }
}
