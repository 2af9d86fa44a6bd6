/*
 * Copies the three views a FragmentCancelConfirmation needs from its inflated layout into the
 * fragment's package-private fields, and clears them again on unbind. The fragment's
 * ButterKnife.bind(this, view) call in onCreateView leads here.
 */
package com.bratedor.customer.fragment.limousine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentCancelConfirmation$$ViewBinder<T extends com.bratedor.customer.fragment.limousine.FragmentCancelConfirmation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field if the layout has no view with
    // this id. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.field_notes, "field 'fieldNotes'");
    target.fieldNotes = finder.castView(view, R.id.field_notes, "field 'fieldNotes'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.scMain = null;
    target.fieldNotes = null;
    target.btnSubmit = null;
  }
}
