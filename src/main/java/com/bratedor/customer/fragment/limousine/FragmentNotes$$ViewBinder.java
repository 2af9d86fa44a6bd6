/*
 * Binds the notes field and the done label of a FragmentNotes to the fragment's fields, and nulls
 * both on unbind.
 */
package com.bratedor.customer.fragment.limousine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentNotes$$ViewBinder<T extends com.bratedor.customer.fragment.limousine.FragmentNotes> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_notes, "field 'fieldNotes'");
    target.fieldNotes = finder.castView(view, R.id.field_notes, "field 'fieldNotes'");
    // btnDone is declared as a TextView, and castView casts to that type, so a layout view of an
    // unrelated type fails here.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
  }

  @Override
  public void unbind(T target) {
    target.fieldNotes = null;
    target.btnDone = null;
  }
}
