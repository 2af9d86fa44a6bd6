/*
 * Copies the three home-screen buttons out of an inflated view into a FragmentHome's fields, and
 * clears them again in unbind. bind must run before the fragment touches btnBratedor, btnLimousine
 * or btnBus.
 */
package com.bratedor.customer.fragment.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentHome$$ViewBinder<T extends com.bratedor.customer.fragment.main.FragmentHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView fails
    // the same way when the view is not a LinearLayout.
    view = (View) finder.findRequiredView(source, R.id.btn_bratedor, "field 'btnBratedor'");
    target.btnBratedor = (LinearLayout) finder.castView(view, R.id.btn_bratedor, "field 'btnBratedor'");
    view = (View) finder.findRequiredView(source, R.id.btn_limousine, "field 'btnLimousine'");
    target.btnLimousine = (LinearLayout) finder.castView(view, R.id.btn_limousine, "field 'btnLimousine'");
    view = (View) finder.findRequiredView(source, R.id.btn_bus, "field 'btnBus'");
    target.btnBus = (LinearLayout) finder.castView(view, R.id.btn_bus, "field 'btnBus'");
  }

  @Override public void unbind(T target) {
    target.btnBratedor = null;
    target.btnLimousine = null;
    target.btnBus = null;
  }
}
