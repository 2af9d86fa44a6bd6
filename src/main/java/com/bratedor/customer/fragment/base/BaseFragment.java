/*
 * Gives fragments shared helpers for closing themselves or their activity, posting toasts, a
 * blocking progress dialog, the soft keyboard and starting activities. onCreate captures the
 * activity's support fragment manager, which closePage relies on, so subclasses must call
 * super.onCreate first. Toasts are posted through a Handler created with the fragment and are
 * shown only while an activity is attached.
 */
package com.bratedor.customer.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

public class BaseFragment extends Fragment {

    protected FragmentManager mFragmentManager;

    protected FragmentTransaction mFragmentTransaction;

    protected MaterialDialog mMaterialDialog;

    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread, normally the main thread.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getActivity().getSupportFragmentManager();
    }

    protected void closeActivity() {
        getActivity().finish();
    }

    protected void closeFragment() {
        // isAdded guards against calls after detach, when getActivity would return null;
        // popBackStack itself runs asynchronously.
        if (isAdded()) {
            getActivity().getSupportFragmentManager()
                    .popBackStack();
        }
    }

    protected void closePage() {
        // With one or more back-stack entries only the top one is popped; with zero the whole
        // activity finishes.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            closeFragment();
        } else {
            closeActivity();
        }
    }

    protected void shortToast(final String text) {
        if (isAdded()) {
            // Posting defers the toast, and the activity is checked again because the fragment may
            // detach before the runnable runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    protected void longToast(final String message) {
        if (isAdded()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    protected void showProgressDialog() {
        mMaterialDialog = new MaterialDialog.Builder(getActivity())
                .content("Please wait...")
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    protected void closeProgressDialog() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    protected void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(getActivity().getCurrentFocus(), 0);
    }

    protected void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public void navigateTo(Activity activity) {
        // Only the runtime class of the passed activity is used to build the intent; the instance
        // itself is not kept.
        Intent intent = new Intent(getActivity(), activity.getClass());
        startActivity(intent);
    }

    public void navigateToClearTask(Activity activity) {
        Intent intent = new Intent(getActivity(), activity.getClass());
        // CLEAR_TASK together with NEW_TASK empties the current task, so the started activity
        // becomes its only entry and back then leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
