/*
 * Finds btn_cancel_order in the cancel-confirmation layout, stores it as a Button on
 * FragmentCancelConfirmationBratedor, and sets the field back to null on unbind.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentCancelConfirmationBratedor$$ViewBinder<T extends FragmentCancelConfirmationBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
  }

  @Override public void unbind(T target) {
    target.btnCancelOrder = null;
  }
}
