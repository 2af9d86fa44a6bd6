/*
 * Binds the list, the home label and the search field of ActFavourite's layout by resource id,
 * casting each to its field's type, and clears all three fields in unbind.
 */
package com.bratedor.customer.activity.limousine;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActFavourite$$ViewBinder<T extends ActFavourite> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of another class, makes binding fail with a message naming the quoted
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_favourite, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_favourite, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    view = finder.findRequiredView(source, R.id.field_search, "field 'fieldSearch'");
    target.fieldSearch = finder.castView(view, R.id.field_search, "field 'fieldSearch'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.btnHome = null;
    target.fieldSearch = null;
  }
}
