/*
 * Inflates a notes page under the Painted theme, binds its views, tints the outer scroll view with
 * bg_bratedor and makes this fragment the submit button's click listener.
 */
package com.bratedor.customer.fragment.limousine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;

public class FragmentCancelConfirmation extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.sc_main)ScrollView scMain;
    @Bind(R.id.field_notes)EditText fieldNotes;
    @Bind(R.id.btn_submit)ImageView btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page is painted bg_bratedor below, so its text takes the Painted (light) theme.
        View view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Painted))
                .inflate(R.layout.fragment_cancel_confirmation, container, false);
        // Binding has to come before the next lines because they use scMain and btnSubmit, which
        // are null until bind fills them.
        ButterKnife.bind(this, view);

        // getColor resolves the resource id to a colour int through the activity's resources, so
        // getActivity() must be attached here. It is attached during onCreateView.
        scMain.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_bratedor));

        // This fragment is the button's only listener, and onClick tells click sources apart by
        // view id.
        btnSubmit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                break;
        }
    }
}
