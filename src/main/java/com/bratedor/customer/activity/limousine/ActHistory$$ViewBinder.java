/*
 * Binds ActHistory's history list and yes button by resource id, failing with the quoted field
 * name if either is missing or of another class, and nulls both in unbind.
 */
package com.bratedor.customer.activity.limousine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActHistory$$ViewBinder<T extends ActHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_history, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.btnYes = null;
  }
}
