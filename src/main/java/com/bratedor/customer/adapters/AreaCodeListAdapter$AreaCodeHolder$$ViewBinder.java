/*
 * Connects an AreaCodeHolder to its row view: bind looks up the txt_area_code view in the source
 * and stores it in txtAreaCode, and unbind sets that field back to null.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class AreaCodeListAdapter$AreaCodeHolder$$ViewBinder<T extends AreaCodeListAdapter.AreaCodeHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_area_code, "field 'txtAreaCode'");
    target.txtAreaCode = finder.castView(view, R.id.txt_area_code, "field 'txtAreaCode'");
  }

  public void unbind(final T target) {
    target.txtAreaCode = null;
  }
}
