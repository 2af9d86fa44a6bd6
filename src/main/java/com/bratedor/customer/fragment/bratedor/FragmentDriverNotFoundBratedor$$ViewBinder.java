/*
 * Binds the two buttons of FragmentDriverNotFoundBratedor: btn_try goes to btnTryAgain and
 * btn_book_bratedor goes to btnBookBratedor. A missing view or a view of the wrong type fails with
 * the field name in the message. unbind nulls both fields.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentDriverNotFoundBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentDriverNotFoundBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_try, "field 'btnTryAgain'");
    target.btnTryAgain = finder.castView(view, R.id.btn_try, "field 'btnTryAgain'");
    view = finder.findRequiredView(source, R.id.btn_book_bratedor, "field 'btnBookBratedor'");
    target.btnBookBratedor = finder.castView(view, R.id.btn_book_bratedor, "field 'btnBookBratedor'");
  }

  @Override public void unbind(T target) {
    target.btnTryAgain = null;
    target.btnBookBratedor = null;
  }
}
