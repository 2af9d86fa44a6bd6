/*
 * Inflates the feedback form. On submit it hides the keyboard and hands the typed text to the
 * hosting order screen's doSubmitFeedback.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;

/**
 * Takes the customer's feedback text and sends it.
 */
public class FragmentGiveFeedbackBratedor extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_feedback, container, false);
        // Final so the click listener can read the field when the button is pressed, which picks
        // up the text as it is at that moment rather than when the view was built.
        final EditText fieldFeedback = (EditText) view.findViewById(R.id.field_feedback);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below requires the host to be ActOrderBratedor or a subclass such as
                // ActDriverBratedor. Empty text is passed on unchanged.
                hideKeyboard();
                ((ActOrderBratedor) getActivity()).doSubmitFeedback(fieldFeedback.getText().toString());
            }
        });
        return view;
    }
}
