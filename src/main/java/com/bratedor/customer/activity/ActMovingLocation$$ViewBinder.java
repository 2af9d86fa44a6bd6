/*
 * Binds the five views of ActMovingLocation's layout into the activity's fields by resource id,
 * and sets those fields back to null on unbind.
 */
package com.bratedor.customer.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActMovingLocation$$ViewBinder<T extends ActMovingLocation> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and then cast to the field's type. The quoted text names the
   * field in the error the finder raises when an id is missing, so a layout without any one of
   * these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_current_location, "field 'llCurrentLocation'");
    target.llCurrentLocation = finder.castView(view, R.id.ll_current_location, "field 'llCurrentLocation'");
    view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
    target.btnCurrentLocation = finder.castView(view, R.id.btn_current_location, "field 'btnCurrentLocation'");
    view = finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'");
    target.txtCurrentLocation = finder.castView(view, R.id.txt_current_location, "field 'txtCurrentLocation'");
    view = finder.findRequiredView(source, R.id.txt_place_name, "field 'txtPlaceName'");
    target.txtPlaceName = finder.castView(view, R.id.txt_place_name, "field 'txtPlaceName'");
    // The search box is bound as an AutoCompleteTextView, which onCreate later gives an adapter
    // and a click listener.
    view = finder.findRequiredView(source, R.id.field_search, "field 'mAutocompleteView'");
    target.mAutocompleteView = finder.castView(view, R.id.field_search, "field 'mAutocompleteView'");
  }

  /**
   * Nulls every bound field so the activity holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.llCurrentLocation = null;
    target.btnCurrentLocation = null;
    target.txtCurrentLocation = null;
    target.txtPlaceName = null;
    target.mAutocompleteView = null;
  }
}
