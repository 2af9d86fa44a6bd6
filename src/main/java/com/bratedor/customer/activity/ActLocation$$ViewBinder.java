/*
 * Looks up the seven views that ActLocation declares with @Bind and assigns them to its
 * package-visible fields, then clears them on unbind. bind sends each lookup by resource id
 * through the Finder, which fails with the given field description when a view is absent. It then
 * casts the view to the field's declared type, so a layout missing any of these ids stops binding
 * at that point.
 */
package com.bratedor.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.google.android.gms.maps.MapView;

public class ActLocation$$ViewBinder<T extends com.bratedor.customer.activity.ActLocation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.field_search, "field 'fieldSearch'");
    target.fieldSearch = finder.castView(view, R.id.field_search, "field 'fieldSearch'");
    view = finder.findRequiredView(source, R.id.ll_current_location, "field 'llCurrentLocation'");
    target.llCurrentLocation = finder.castView(view, R.id.ll_current_location, "field 'llCurrentLocation'");
    // btn_current_location is bound to a LinearLayout field, so the layout must use a view that
    // can be cast to it.
    view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
    target.btnCurrentLocation = finder.castView(view, R.id.btn_current_location, "field 'btnCurrentLocation'");
    view = finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'");
    target.txtCurrentLocation = finder.castView(view, R.id.txt_current_location, "field 'txtCurrentLocation'");
    view = finder.findRequiredView(source, R.id.txt_place_name, "field 'txtPlaceName'");
    target.txtPlaceName = finder.castView(view, R.id.txt_place_name, "field 'txtPlaceName'");
    view = finder.findRequiredView(source, R.id.lv_location, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_location, "field 'mListView'");
  }

  /**
   * Nulling every bound field releases the views; the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.fieldSearch = null;
    target.llCurrentLocation = null;
    target.btnCurrentLocation = null;
    target.txtCurrentLocation = null;
    target.txtPlaceName = null;
    target.mListView = null;
  }
}
