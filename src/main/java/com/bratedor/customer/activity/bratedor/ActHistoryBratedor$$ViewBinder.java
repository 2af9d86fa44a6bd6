/*
 * Binds four views of an ActHistoryBratedor from a layout source into the activity's
 * package-private fields, and clears them on unbind. Each view is found with findRequiredView,
 * which fails with the given field description if the id is absent. It is then cast to the field's
 * declared type.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActHistoryBratedor$$ViewBinder<T extends ActHistoryBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_history, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_question, "field 'txtQuestion'");
    target.txtQuestion = finder.castView(view, R.id.txt_question, "field 'txtQuestion'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
  }

  /**
   * Nulls exactly the four fields that bind set, so the target stops holding references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.rlBg = null;
    target.mListView = null;
    target.txtQuestion = null;
    target.btnYes = null;
  }
}
