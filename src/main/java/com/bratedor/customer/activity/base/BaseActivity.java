/*
 * Provides the shared base for the app's screens: fragment back-stack handling, keyboard control,
 * toasts, a blocking progress dialog and activity navigation. onCreate captures the fragment
 * manager and action bar, and the other helpers rely on them. closePage reads that fragment
 * manager, so subclasses must call super.onCreate first. The toast helpers post through a Handler,
 * so any thread can call them.
 */
package com.bratedor.customer.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

public class BaseActivity extends AppCompatActivity {

    protected FragmentManager mFragmentManager;
    
    protected FragmentTransaction mFragmentTransaction;

    /**
     * Created on the thread that constructs the activity, which is the main thread, so the toast
     * runnables posted through it run there.
     */
    protected Handler mHandler = new Handler();
    
    protected MaterialDialog mMaterialDialog;

    protected ActionBar mActionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        // Read before any subclass calls setSupportActionBar, so it does not reflect a toolbar
        // installed later; adjustHomeToolbar fetches the action bar again instead.
        mActionBar = getSupportActionBar();
    }

    protected void closeActivity() {
        finish();
    }

    protected void closeFragment() {
        getSupportFragmentManager().popBackStack();
    }


    /**
     * With two back-stack entries one is popped, leaving one; with zero the activity finishes.
     */
    protected void closePage() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            closeFragment();
        }else {
            closeActivity();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works even when no view has focus.
        mgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets whatever view has focus at call time.
        mgr.showSoftInput(getCurrentFocus(), 0);
    }

    protected void shortToast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void longToast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void showProgressDialog() {
        // Indeterminate and not cancelable, so only closeProgressDialog removes it; each call
        // replaces the stored reference.
        mMaterialDialog = new MaterialDialog.Builder(this).content("Please wait...")
                .progress(true, 0).cancelable(false).show();
    }
    
    protected void showProgressDialog(String message) {
        mMaterialDialog = new MaterialDialog.Builder(this).content(message)
                .progress(true, 0).cancelable(false).show();
    }

    protected void closeProgressDialog() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            // Cleared so a repeated close is a no-op.
            mMaterialDialog = null;
        }
    }

    /**
     * Start new activity with a clear activity stack
     * @param activity to be navigate to
     */
    protected void navigateToClearTask(Activity activity) {
        // Only the class of the passed instance is used. CLEAR_TASK with NEW_TASK empties the
        // current task, so the target becomes its root.
        Intent intent = new Intent(this, activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void navigateTo(Activity activity) {
        Intent intent = new Intent(this, activity.getClass());
        startActivity(intent);
    }

    public void adjustHomeToolbar(boolean value) {
        // Must run after setSupportActionBar, as ActBusInformation does in initToolbar, because
        // getSupportActionBar returns null before that.
        getSupportActionBar().setDisplayHomeAsUpEnabled(value);
        getSupportActionBar().setHomeButtonEnabled(value);
    }
}
