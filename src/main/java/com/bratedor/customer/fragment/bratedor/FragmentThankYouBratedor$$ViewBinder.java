/*
 * Binds the single home button as a required view cast to Button and nulls it on unbind. A layout
 * without btn_home stops binding with the quoted field name.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentThankYouBratedor$$ViewBinder<T extends FragmentThankYouBratedor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
  }

  @Override
  public void unbind(T target) {
    target.btnHome = null;
  }
}
