/*
 * Connects ActFavouriteBratedor's background layout, list, home button and search box fields to
 * views by id, and clears them again. bind resolves each id against source with
 * finder.findRequiredView, which reports the quoted field name if the view is missing, and
 * castView then hands the view over typed as the field. unbind nulls the same four fields, so the
 * target no longer holds the views.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActFavouriteBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActFavouriteBratedor> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.lv_favourite, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_favourite, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    view = finder.findRequiredView(source, R.id.field_search, "field 'mAutocompleteView'");
    target.mAutocompleteView = finder.castView(view, R.id.field_search, "field 'mAutocompleteView'");
  }

  @Override public void unbind(T target) {
    target.llBg = null;
    target.mListView = null;
    target.btnHome = null;
    target.mAutocompleteView = null;
  }
}
