/*
 * Connects a LocationHolder of LocationLimousineListAdapter to its row view: bind finds
 * txt_location and txt_address in the source and stores them in txtLocation and txtAddress, and
 * unbind nulls both.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class LocationLimousineListAdapter$LocationHolder$$ViewBinder<T extends LocationLimousineListAdapter.LocationHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looking up a missing id fails, and the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
  }

  public void unbind(final T target) {
    target.txtLocation = null;
    target.txtAddress = null;
  }
}
