/*
 * Edits a free-text note kept in Hawk under "key_notes". onStart loads the note into the field,
 * and the done label saves the field back and then calls closePage().
 */
package com.bratedor.customer.fragment.limousine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.orhanobut.hawk.Hawk;

public class FragmentNotes extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.field_notes)EditText fieldNotes;
    @Bind(R.id.btn_done)TextView btnDone;

    private String notes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        ButterKnife.bind(this, view);

        btnDone.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default is the empty string, so the field starts empty on a first visit.
        notes = Hawk.get("key_notes", "");
        if (notes!=null){
            // This runs on every start, so the stored note replaces any unsaved typing each time
            // the page starts again.
            fieldNotes.setText(notes);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_done:
                // The note is saved only here. Leaving the page any other way keeps the previously
                // stored note, and an empty field stores an empty string.
                Hawk.put("key_notes", fieldNotes.getText().toString());
                closePage();
                break;
        }
    }
}
