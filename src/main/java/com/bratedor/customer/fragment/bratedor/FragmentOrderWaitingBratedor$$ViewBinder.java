/*
 * Fills and clears the two view fields of FragmentOrderWaitingBratedor against its layout.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentOrderWaitingBratedor$$ViewBinder<T extends FragmentOrderWaitingBratedor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field name if the id is missing, and castView
    // converts to the field's declared type. Dropping or retyping ll_bg or img_progress in the
    // layout therefore makes binding fail here.
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.img_progress, "field 'rocketImage'");
    target.rocketImage = finder.castView(view, R.id.img_progress, "field 'rocketImage'");
  }

  @Override
  public void unbind(T target) {
    target.llBg = null;
    target.rocketImage = null;
  }
}
