/*
 * Connects the seven widget fields of FragmentFeedbackBratedor to views in the inflated layout:
 * two buttons, four text views and the rounded driver image. bind looks up each id in source and
 * casts it to the field's type, and unbind nulls the same seven fields.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentFeedbackBratedor$$ViewBinder<T extends com.bratedor.customer.fragment.bratedor.FragmentFeedbackBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout, naming the field in the error.
    // castView also throws if the view cannot be cast, for example if img_driver is not a
    // RoundedImageView.
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo'");
    target.btnNo = finder.castView(view, R.id.btn_no, "field 'btnNo'");
    view = finder.findRequiredView(source, R.id.txt_nama, "field 'txtNama'");
    target.txtNama = finder.castView(view, R.id.txt_nama, "field 'txtNama'");
    view = finder.findRequiredView(source, R.id.txt_nip, "field 'txtNip'");
    target.txtNip = finder.castView(view, R.id.txt_nip, "field 'txtNip'");
    view = finder.findRequiredView(source, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    target.txtKodePolisi = finder.castView(view, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    view = finder.findRequiredView(source, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    target.txtNomorPolisi = finder.castView(view, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
  }

  /**
   * The list of fields nulled here has to match the list assigned in bind.
   */
  @Override public void unbind(T target) {
    target.btnYes = null;
    target.btnNo = null;
    target.txtNama = null;
    target.txtNip = null;
    target.txtKodePolisi = null;
    target.txtNomorPolisi = null;
    target.imgDriver = null;
  }
}
