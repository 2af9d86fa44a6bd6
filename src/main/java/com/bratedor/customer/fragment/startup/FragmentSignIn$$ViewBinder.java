/*
 * Copies the eleven sign-in form views out of an inflated layout into a FragmentSignIn's fields.
 * They are the two name fields, three title radio buttons, the area code, phone and email fields,
 * the terms and privacy links, and the submit image. unbind nulls the same eleven fields.
 */
package com.bratedor.customer.fragment.startup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentSignIn$$ViewBinder<T extends com.bratedor.customer.fragment.startup.FragmentSignIn> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view by id and casts it to the field's type. A missing id
   * or a wrong widget type fails with the quoted field name, so bind stops at the first bad view
   * and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.field_first_name, "field 'fieldFirstName'");
    target.fieldFirstName = (EditText) finder.castView(view, R.id.field_first_name, "field 'fieldFirstName'");
    view = (View) finder.findRequiredView(source, R.id.field_last_name, "field 'fieldLastName'");
    target.fieldLastName = (EditText) finder.castView(view, R.id.field_last_name, "field 'fieldLastName'");
    // The three title radio buttons are bound separately. FragmentSignIn reads radioMrs and
    // radioMs to pick the title and falls back to Mr.
    view = (View) finder.findRequiredView(source, R.id.radio_mr, "field 'radioMr'");
    target.radioMr = (RadioButton) finder.castView(view, R.id.radio_mr, "field 'radioMr'");
    view = (View) finder.findRequiredView(source, R.id.radio_ms, "field 'radioMs'");
    target.radioMs = (RadioButton) finder.castView(view, R.id.radio_ms, "field 'radioMs'");
    view = (View) finder.findRequiredView(source, R.id.radio_mrs, "field 'radioMrs'");
    target.radioMrs = (RadioButton) finder.castView(view, R.id.radio_mrs, "field 'radioMrs'");
    view = (View) finder.findRequiredView(source, R.id.field_area_code, "field 'fieldAreaCode'");
    target.fieldAreaCode = (EditText) finder.castView(view, R.id.field_area_code, "field 'fieldAreaCode'");
    view = (View) finder.findRequiredView(source, R.id.field_phone, "field 'fieldPhone'");
    target.fieldPhone = (EditText) finder.castView(view, R.id.field_phone, "field 'fieldPhone'");
    view = (View) finder.findRequiredView(source, R.id.field_email, "field 'fieldEmail'");
    target.fieldEmail = (EditText) finder.castView(view, R.id.field_email, "field 'fieldEmail'");
    // The terms and privacy links are TextViews and the submit control is an ImageView, so the
    // layout's widgets must be of those types for the casts to succeed.
    view = (View) finder.findRequiredView(source, R.id.btn_term, "field 'btnTerm'");
    target.btnTerm = (TextView) finder.castView(view, R.id.btn_term, "field 'btnTerm'");
    view = (View) finder.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy'");
    target.btnPrivacy = (TextView) finder.castView(view, R.id.btn_privacy, "field 'btnPrivacy'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (ImageView) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * The fields are nulled in the same order they were bound, which releases every sign-in view.
   */
  @Override public void unbind(T target) {
    target.fieldFirstName = null;
    target.fieldLastName = null;
    target.radioMr = null;
    target.radioMs = null;
    target.radioMrs = null;
    target.fieldAreaCode = null;
    target.fieldPhone = null;
    target.fieldEmail = null;
    target.btnTerm = null;
    target.btnPrivacy = null;
    target.btnSubmit = null;
  }
}
