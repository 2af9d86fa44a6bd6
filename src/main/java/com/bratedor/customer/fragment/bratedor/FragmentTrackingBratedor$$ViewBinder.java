/*
 * Copies the views of an inflated layout into the ten view fields of a FragmentTrackingBratedor,
 * and clears those fields again. bind finds each view by id in source, requiring it to exist, and
 * casts it to the field's declared type; unbind sets the same ten fields back to null.
 */
package com.bratedor.customer.fragment.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FragmentTrackingBratedor$$ViewBinder<T extends FragmentTrackingBratedor> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id takes two steps, a lookup and then a cast. The quoted field name goes into the
   * Finder's error message. A layout that lacks one of these ids, or holds a view of another type
   * under it, therefore fails here at bind time with the field named, rather than later at a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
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
    view = finder.findRequiredView(source, R.id.txt_pick_up, "field 'txtPickUp'");
    target.txtPickUp = finder.castView(view, R.id.txt_pick_up, "field 'txtPickUp'");
    view = finder.findRequiredView(source, R.id.txt_notes, "field 'txtNotes'");
    target.txtNotes = finder.castView(view, R.id.txt_notes, "field 'txtNotes'");
    view = finder.findRequiredView(source, R.id.txt_destination, "field 'txtDestination'");
    target.txtDestination = finder.castView(view, R.id.txt_destination, "field 'txtDestination'");
  }

  /**
   * Clears exactly the fields bind set, so the target keeps no view references after this call;
   * the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.btnHome = null;
    target.txtDriver = null;
    target.txtNip = null;
    target.txtNomorPolisi = null;
    target.txtKodePolisi = null;
    target.imgDriver = null;
    target.txtPickUp = null;
    target.txtNotes = null;
    target.txtDestination = null;
  }
}
