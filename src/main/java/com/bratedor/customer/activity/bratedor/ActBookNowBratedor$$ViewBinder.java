/*
 * Connects each of eleven annotated view fields of ActBookNowBratedor to the view with the
 * matching id in the inflated layout, and disconnects them again. ActBookNowBratedor.onCreate
 * calls ButterKnife.bind(this) right after setContentView, which runs bind here. unbind sets every
 * field back to null so the activity stops holding those views.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.google.android.gms.maps.MapView;

/**
 * T is bounded to ActBookNowBratedor so the assignments below compile against its package-private
 * fields in the same package.
 */
public class ActBookNowBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActBookNowBratedor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.btn_pick_up, "field 'btnPickUp'");
    target.btnPickUp = finder.castView(view, R.id.btn_pick_up, "field 'btnPickUp'");
    view = finder.findRequiredView(source, R.id.btn_notes, "field 'btnNotes'");
    target.btnNotes = finder.castView(view, R.id.btn_notes, "field 'btnNotes'");
    view = finder.findRequiredView(source, R.id.btn_destination, "field 'btnDestination'");
    target.btnDestination = finder.castView(view, R.id.btn_destination, "field 'btnDestination'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.txt_pick_up_location, "field 'txtPickUpLocation'");
    target.txtPickUpLocation = finder.castView(view, R.id.txt_pick_up_location, "field 'txtPickUpLocation'");
    view = finder.findRequiredView(source, R.id.txt_notes, "field 'txtNotes'");
    target.txtNotes = finder.castView(view, R.id.txt_notes, "field 'txtNotes'");
    view = finder.findRequiredView(source, R.id.txt_destination, "field 'txtDestination'");
    target.txtDestination = finder.castView(view, R.id.txt_destination, "field 'txtDestination'");
    view = finder.findRequiredView(source, R.id.chk_airport, "field 'chkAirport'");
    target.chkAirport = finder.castView(view, R.id.chk_airport, "field 'chkAirport'");
    view = finder.findRequiredView(source, R.id.txt_estimate, "field 'txtEstimate'");
    target.txtEstimate = finder.castView(view, R.id.txt_estimate, "field 'txtEstimate'");
  }

  /**
   * Nulls the same eleven fields that bind sets; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.llBg = null;
    target.mapView = null;
    target.btnPickUp = null;
    target.btnNotes = null;
    target.btnDestination = null;
    target.btnSubmit = null;
    target.txtPickUpLocation = null;
    target.txtNotes = null;
    target.txtDestination = null;
    target.chkAirport = null;
    target.txtEstimate = null;
  }
}
