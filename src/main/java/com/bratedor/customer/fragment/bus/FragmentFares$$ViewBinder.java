/*
 * Binds FragmentFares's twelve view fields to their layout views by id and clears them again. bind
 * looks up each id in the source with findRequiredView, which throws with the quoted field
 * description if the view is absent, and then casts the view to the field's type. unbind sets
 * every field to null so the fragment holds no view references once its views are gone. Each id
 * here must match an @Bind field in FragmentFares, and bind and unbind must cover the same fields.
 */
package com.bratedor.customer.fragment.bus;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class FragmentFares$$ViewBinder<T extends FragmentFares> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    // castView takes its target type from the field being assigned, e.g. ScrollView for scMain, so
    // a view of another type fails here at bind time.
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.ll_requested, "field 'llRequested'");
    target.llRequested = finder.castView(view, R.id.ll_requested, "field 'llRequested'");
    view = finder.findRequiredView(source, R.id.field_pick_up, "field 'fieldPickUp'");
    target.fieldPickUp = finder.castView(view, R.id.field_pick_up, "field 'fieldPickUp'");
    view = finder.findRequiredView(source, R.id.field_destination, "field 'fieldDestination'");
    target.fieldDestination = finder.castView(view, R.id.field_destination, "field 'fieldDestination'");
    view = finder.findRequiredView(source, R.id.btn_location_original, "field 'btnLocationOriginal'");
    target.btnLocationOriginal = finder.castView(view, R.id.btn_location_original, "field 'btnLocationOriginal'");
    view = finder.findRequiredView(source, R.id.btn_location_destination, "field 'btnLocationDestination'");
    target.btnLocationDestination = finder.castView(view, R.id.btn_location_destination, "field 'btnLocationDestination'");
    view = finder.findRequiredView(source, R.id.txt_extra_info, "field 'txtExtraInfo'");
    target.txtExtraInfo = finder.castView(view, R.id.txt_extra_info, "field 'txtExtraInfo'");
    view = finder.findRequiredView(source, R.id.txt_booking_info, "field 'txtBookingInfo'");
    target.txtBookingInfo = finder.castView(view, R.id.txt_booking_info, "field 'txtBookingInfo'");
    view = finder.findRequiredView(source, R.id.txt_terms, "field 'txtTerms'");
    target.txtTerms = finder.castView(view, R.id.txt_terms, "field 'txtTerms'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    // btnSubmit is an ImageView in FragmentFares while the two call buttons are TextViews; each
    // cast follows the field's declared type.
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_call_1, "field 'btnCall1'");
    target.btnCall1 = finder.castView(view, R.id.btn_call_1, "field 'btnCall1'");
    view = finder.findRequiredView(source, R.id.btn_call_2, "field 'btnCall2'");
    target.btnCall2 = finder.castView(view, R.id.btn_call_2, "field 'btnCall2'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound; a field missing from this list would keep
    // its view after unbind.
    target.scMain = null;
    target.llRequested = null;
    target.fieldPickUp = null;
    target.fieldDestination = null;
    target.btnLocationOriginal = null;
    target.btnLocationDestination = null;
    target.txtExtraInfo = null;
    target.txtBookingInfo = null;
    target.txtTerms = null;
    target.btnSubmit = null;
    target.btnCall1 = null;
    target.btnCall2 = null;
  }
}
