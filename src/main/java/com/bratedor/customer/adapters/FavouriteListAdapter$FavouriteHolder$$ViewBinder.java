/*
 * Connects a FavouriteHolder to its row view: bind finds btn_add and txt_location in the source
 * and stores them in btnAdd and location, and unbind nulls both fields.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FavouriteListAdapter$FavouriteHolder$$ViewBinder<T extends FavouriteListAdapter.FavouriteHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent, and the quoted text names the holder field in that
    // failure.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'location'");
    target.location = finder.castView(view, R.id.txt_location, "field 'location'");
  }

  public void unbind(final T target) {
    target.btnAdd = null;
    target.location = null;
  }
}
