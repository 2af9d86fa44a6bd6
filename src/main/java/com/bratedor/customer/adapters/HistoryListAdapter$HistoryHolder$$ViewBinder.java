/*
 * Connects a HistoryHolder to its row view. bind looks up eight views by id in the source, one
 * after another, and stores each one in the holder field with the same role; unbind sets all eight
 * back to null.
 */
package com.bratedor.customer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class HistoryListAdapter$HistoryHolder$$ViewBinder<T extends HistoryListAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view is not of
    // the field's type, such as LinearLayout for llBg or ImageView for imgDriver; the quoted text
    // names the field in either failure.
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_nip, "field 'txtNip'");
    target.txtNip = finder.castView(view, R.id.txt_nip, "field 'txtNip'");
    view = finder.findRequiredView(source, R.id.txt_from, "field 'txtFrom'");
    target.txtFrom = finder.castView(view, R.id.txt_from, "field 'txtFrom'");
    view = finder.findRequiredView(source, R.id.txt_to, "field 'txtTo'");
    target.txtTo = finder.castView(view, R.id.txt_to, "field 'txtTo'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
  }

  /**
   * Clears every field that bind set, so the holder keeps no references to the row's views.
   */
  public void unbind(final T target) {
    target.llBg = null;
    target.txtName = null;
    target.txtNip = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtPrice = null;
    target.txtInfo = null;
    target.imgDriver = null;
  }
}
