/*
 * Copies the four views FragmentVerify needs out of an inflated layout into its fields, and clears
 * them again. bind looks each id up with findRequiredView, which fails with the quoted field name
 * when the id is missing, and castView checks the view's type before the field is assigned.
 */
package com.bratedor.customer.fragment.startup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentVerify$$ViewBinder<T extends FragmentVerify> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (ImageView) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = (View) finder.findRequiredView(source, R.id.field_one, "field 'fieldOne'");
    target.fieldOne = (EditText) finder.castView(view, R.id.field_one, "field 'fieldOne'");
    view = (View) finder.findRequiredView(source, R.id.field_two, "field 'fieldTwo'");
    target.fieldTwo = (EditText) finder.castView(view, R.id.field_two, "field 'fieldTwo'");
    view = (View) finder.findRequiredView(source, R.id.field_phone, "field 'fieldPhone'");
    target.fieldPhone = (TextView) finder.castView(view, R.id.field_phone, "field 'fieldPhone'");
  }

  /**
   * Nulling every bound field means the fragment no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.fieldOne = null;
    target.fieldTwo = null;
    target.fieldPhone = null;
  }
}
