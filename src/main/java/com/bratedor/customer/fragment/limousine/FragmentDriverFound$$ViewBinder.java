/*
 * Looks up the call, tracking and cancel buttons in a FragmentDriverFound layout and assigns them
 * to the fragment's fields. unbind sets the same three fields back to null.
 */
package com.bratedor.customer.fragment.limousine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentDriverFound$$ViewBinder<T extends com.bratedor.customer.fragment.limousine.FragmentDriverFound> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if its id is missing, so the layout must
    // contain all three buttons.
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.btn_tracking, "field 'btnTracking'");
    target.btnTracking = finder.castView(view, R.id.btn_tracking, "field 'btnTracking'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.btnCall = null;
    target.btnTracking = null;
    target.btnCancel = null;
  }
}
