/*
 * Wires FragmentPickUp's search field, location list, current-location row and done label to views
 * of its inflated layout by id. It clears the four fields on unbind. The assignments work because
 * the fields are package-private and this class shares their package.
 */
package com.bratedor.customer.fragment.limousine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentPickUp$$ViewBinder<T extends com.bratedor.customer.fragment.limousine.FragmentPickUp> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_search, "field 'fieldSearch'");
    target.fieldSearch = finder.castView(view, R.id.field_search, "field 'fieldSearch'");
    // The lv_location list is stored in the field mListView, which is the name the error text
    // reports.
    view = finder.findRequiredView(source, R.id.lv_location, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_location, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_current_location, "field 'btnCurrentLocation'");
    target.btnCurrentLocation = finder.castView(view, R.id.btn_current_location, "field 'btnCurrentLocation'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
  }

  @Override
  public void unbind(T target) {
    // Order does not matter here, because each field is simply dropped.
    target.fieldSearch = null;
    target.mListView = null;
    target.btnCurrentLocation = null;
    target.btnDone = null;
  }
}
