/*
 * Fills and clears the seven view fields of FragmentRateDriverBratedor: the submit button, four
 * driver text views, the rounded driver photo and the rating bar. Each id is looked up as a
 * required view, so a layout missing any of them stops binding with the quoted field name.
 * castView then converts each view to the field's declared type.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentRateDriverBratedor$$ViewBinder<T extends FragmentRateDriverBratedor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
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
    // txt_rating must be a RatingBar in the layout, since castView converts to the type of the
    // txtRating field and the fragment reads getRating from it on submit.
    view = finder.findRequiredView(source, R.id.txt_rating, "field 'txtRating'");
    target.txtRating = finder.castView(view, R.id.txt_rating, "field 'txtRating'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any later access to these fields meets null.
    target.btnSubmit = null;
    target.txtDriver = null;
    target.txtNip = null;
    target.txtNomorPolisi = null;
    target.txtKodePolisi = null;
    target.imgDriver = null;
    target.txtRating = null;
  }
}
