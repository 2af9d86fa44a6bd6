/*
 * Binds the btn_yes and btn_no views to FragmentCancelDriverBratedor's two Button fields and fails
 * with the quoted field name if either id is absent. Unbind sets both fields back to null.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentCancelDriverBratedor$$ViewBinder<T extends FragmentCancelDriverBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo'");
    target.btnNo = finder.castView(view, R.id.btn_no, "field 'btnNo'");
  }

  @Override public void unbind(T target) {
    target.btnYes = null;
    target.btnNo = null;
  }
}
