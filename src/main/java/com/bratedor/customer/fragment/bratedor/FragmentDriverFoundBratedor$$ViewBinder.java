/*
 * Connects the nine widget fields of FragmentDriverFoundBratedor to views in an inflated layout,
 * and clears them again. ButterKnife.bind(this, v) in the fragment's onCreateView reaches bind,
 * which looks up each id in source, casts the view to the field's declared type and assigns it
 * straight into the fragment's package-visible field. unbind sets the same nine fields back to
 * null.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentDriverFoundBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentDriverFoundBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source, and the quoted field name goes into
    // that error message. castView fails in the same way if the view has a different type, for
    // example if txt_driver were not a TextView.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.btn_tracking, "field 'btnTracking'");
    target.btnTracking = finder.castView(view, R.id.btn_tracking, "field 'btnTracking'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.txt_driver, "field 'txtDriver'");
    target.txtDriver = finder.castView(view, R.id.txt_driver, "field 'txtDriver'");
    view = finder.findRequiredView(source, R.id.txt_nip, "field 'txtNip'");
    target.txtNip = finder.castView(view, R.id.txt_nip, "field 'txtNip'");
    view = finder.findRequiredView(source, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    target.txtNomorPolisi = finder.castView(view, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    view = finder.findRequiredView(source, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    target.txtKodePolisi = finder.castView(view, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
  }

  /**
   * This must null exactly the fields that bind sets. A field added to bind but left out here
   * would keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgBg = null;
    target.btnCall = null;
    target.btnTracking = null;
    target.btnCancel = null;
    target.txtDriver = null;
    target.txtNip = null;
    target.txtNomorPolisi = null;
    target.txtKodePolisi = null;
    target.imgDriver = null;
  }
}
