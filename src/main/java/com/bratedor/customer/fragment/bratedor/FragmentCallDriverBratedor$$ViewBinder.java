/*
 * Looks up each of the call-driver screen's seven views by id in the inflated layout, casts it to
 * its field's type and stores it on the FragmentCallDriverBratedor, then sets the same seven
 * fields back to null on unbind.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentCallDriverBratedor$$ViewBinder<T extends FragmentCallDriverBratedor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id listed here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.txt_nama, "field 'txtNama'");
    target.txtNama = finder.castView(view, R.id.txt_nama, "field 'txtNama'");
    view = finder.findRequiredView(source, R.id.txt_nip, "field 'txtNip'");
    target.txtNip = finder.castView(view, R.id.txt_nip, "field 'txtNip'");
    view = finder.findRequiredView(source, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    target.txtKodePolisi = finder.castView(view, R.id.txt_kode_polisi, "field 'txtKodePolisi'");
    view = finder.findRequiredView(source, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    target.txtNomorPolisi = finder.castView(view, R.id.txt_nomor_polisi, "field 'txtNomorPolisi'");
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver'");
    // The cast fails unless the view found under img_driver is a RoundedImageView or a subclass of
    // it.
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
  }

  @Override public void unbind(T target) {
    // Once unbind runs, any later use of these fields throws NullPointerException.
    target.btnCall = null;
    target.btnCancel = null;
    target.txtNama = null;
    target.txtNip = null;
    target.txtKodePolisi = null;
    target.txtNomorPolisi = null;
    target.imgDriver = null;
  }
}
