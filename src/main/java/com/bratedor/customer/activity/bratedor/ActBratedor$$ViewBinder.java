/*
 * Connects the five view fields of ActBratedor to views in its layout and lets go of them again.
 * bind looks up each id in source through finder. findRequiredView reports an error that names the
 * quoted field if the id is absent, and castView hands the view over typed as the field. unbind
 * sets the same five fields to null. ActBratedor.onCreate triggers bind through ButterKnife.bind,
 * after setContentView, so the ids exist by then.
 */
package com.bratedor.customer.activity.bratedor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratedor.customer.R;

public class ActBratedor$$ViewBinder<T extends com.bratedor.customer.activity.bratedor.ActBratedor> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
    target.btnAddNewLocation = finder.castView(view, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory'");
    target.btnHistory = finder.castView(view, R.id.btn_history, "field 'btnHistory'");
    view = finder.findRequiredView(source, R.id.btn_book_now, "field 'btnBookNow'");
    target.btnBookNow = finder.castView(view, R.id.btn_book_now, "field 'btnBookNow'");
    view = finder.findRequiredView(source, R.id.txt_nama, "field 'txtNama'");
    target.txtNama = finder.castView(view, R.id.txt_nama, "field 'txtNama'");
    view = finder.findRequiredView(source, R.id.txt_hello, "field 'txtHello'");
    target.txtHello = finder.castView(view, R.id.txt_hello, "field 'txtHello'");
  }

  @Override public void unbind(T target) {
    target.btnAddNewLocation = null;
    target.btnHistory = null;
    target.btnBookNow = null;
    target.txtNama = null;
    target.txtHello = null;
  }
}
