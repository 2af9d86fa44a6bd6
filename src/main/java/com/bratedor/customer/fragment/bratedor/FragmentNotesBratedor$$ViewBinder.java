/*
 * Binds the title, bottom bar, notes input and done control of FragmentNotesBratedor to views in
 * the inflated layout. unbind clears all four fields. A missing id or a view of the wrong type
 * fails with the field name in the message.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentNotesBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentNotesBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.field_notes, "field 'fieldNotes'");
    target.fieldNotes = finder.castView(view, R.id.field_notes, "field 'fieldNotes'");
    // btnDone is cast to TextView, so any TextView subclass at btn_done passes the cast, including
    // a Button.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.llBottom = null;
    target.fieldNotes = null;
    target.btnDone = null;
  }
}
