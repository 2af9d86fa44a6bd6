/*
 * Gives dialogs shared helpers built on the context passed to the constructor: a blocking,
 * indeterminate progress dialog that can be shown and closed, and showing or hiding the soft
 * keyboard through the input method service.
 */
package com.bratedor.customer.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public class BaseDialog extends Dialog {

    protected Context context;

    protected MaterialDialog mMaterialDialog;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void showProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so a second call before closing
        // leaves the first dialog with no reference here; cancelable(false) stops back or outside
        // taps from dismissing it.
        mMaterialDialog = new MaterialDialog.Builder(context)
                .content("Please wait...")
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    protected void closeProgressDialog() {
        // Does nothing when no dialog exists or it is not showing.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    protected void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(getCurrentFocus(), 0);
    }
}
