/*
 * Binds ActLimousine's four navigation controls by resource id: three buttons for adding a
 * location, history and profile, and the book-now image. unbind sets all four back to null.
 */
package com.bratedor.customer.activity.limousine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActLimousine$$ViewBinder<T extends ActLimousine> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids, or with a view of another class
   * there, fails with a message naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
    target.btnAddNewLocation = finder.castView(view, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory'");
    target.btnHistory = finder.castView(view, R.id.btn_history, "field 'btnHistory'");
    view = finder.findRequiredView(source, R.id.btn_profile, "field 'btnProfile'");
    target.btnProfile = finder.castView(view, R.id.btn_profile, "field 'btnProfile'");
    view = finder.findRequiredView(source, R.id.btn_book_now, "field 'btnBookNow'");
    target.btnBookNow = finder.castView(view, R.id.btn_book_now, "field 'btnBookNow'");
  }

  @Override public void unbind(T target) {
    target.btnAddNewLocation = null;
    target.btnHistory = null;
    target.btnProfile = null;
    target.btnBookNow = null;
  }
}
