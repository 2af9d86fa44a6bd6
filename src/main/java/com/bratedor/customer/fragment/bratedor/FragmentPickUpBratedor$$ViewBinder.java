/*
 * Fills the five view fields of FragmentPickUpBratedor from its layout and nulls them on unbind.
 * Each id is looked up as a required view, so a missing id stops binding with the quoted field
 * name. castView then converts each view to the field's declared type.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentPickUpBratedor$$ViewBinder<T extends FragmentPickUpBratedor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // ll_bottom and btn_current_location are both cast to LinearLayout, the types of the
    // fragment's fields. The layout must declare them as LinearLayout or a subclass.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
    target.btnCurrentLocation = finder.castView(view, R.id.btn_current_location, "field 'btnCurrentLocation'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
    // The field_search view lands in mAutocompleteView. The fragment attaches its adapter and
    // item-click listener to it only after this binding.
    view = finder.findRequiredView(source, R.id.field_search, "field 'mAutocompleteView'");
    target.mAutocompleteView = finder.castView(view, R.id.field_search, "field 'mAutocompleteView'");
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.llBottom = null;
    target.btnCurrentLocation = null;
    target.btnDone = null;
    target.mAutocompleteView = null;
  }
}
