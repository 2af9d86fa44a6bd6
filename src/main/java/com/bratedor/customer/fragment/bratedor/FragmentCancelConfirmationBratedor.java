package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActOrderBratedor;
import com.bratedor.customer.fragment.base.BaseFragment;

/**
 * Asks the user to confirm the cancellation and passes the chosen reason to the hosting
 * ActOrderBratedor.
 */
public class FragmentCancelConfirmationBratedor extends BaseFragment {

    @Bind(R.id.btn_cancel_order)
    Button btnCancelOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_confirmation, container, false);
        ButterKnife.bind(this, view);
        btnCancelOrder.setClickable(true);
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the button is clicked. The host must be an
                // ActOrderBratedor, or the cast that follows throws ClassCastException.
                String notes = getNotes();
                ((ActOrderBratedor) getActivity()).doCancelOrder(notes);
            }
        });
        return view;
    }

    /**
     * Returns the checked radio button's text. When nothing is checked, the id is -1, the lookup
     * yields null, the exception is caught, and "Others" is returned.
     */
    private String getNotes(){
        String ret = "Others";
        try {
            RadioGroup radioReason = getView().findViewById(R.id.radio_reason);
            int selectedId = radioReason.getCheckedRadioButtonId();
            RadioButton radioButton = getView().findViewById(selectedId);
            ret = radioButton.getText().toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
