/*
 * Lets the customer write a note for the order and keeps it in two places. onStart loads the last
 * saved note from Hawk under "key_notes" into the input. Pressing done writes the current text
 * back under that key and into MarketInfoThread, then calls closePage. Because the key is shared,
 * a note saved once shows up again the next time this screen starts.
 */
package com.bratedor.customer.fragment.bratedor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.fragment.base.BaseFragment;
import com.bratedor.customer.socket.MarketInfoThread;
import com.orhanobut.hawk.Hawk;

public class FragmentNotesBratedor extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.txt_title) TextView txtTitle;
    @Bind(R.id.ll_bottom) LinearLayout llBottom;
    @Bind(R.id.field_notes) EditText fieldNotes;
    @Bind(R.id.btn_done) TextView btnDone;

    private String notes;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notes, container, false);
        ButterKnife.bind(this, v);

        // Paints the title bar with the bg_bratedor color resource, looked up through the host
        // activity.
        txtTitle.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_bratedor));
        btnDone.setOnClickListener(this);

        return v;
    }

    /**
     * Runs on every start, not only the first, so saved text from Hawk overwrites anything typed
     * but not yet saved when the fragment restarts. The default "" means an empty field when
     * nothing has been stored.
     */
    @Override public void onStart() {
        super.onStart();
        notes = Hawk.get("key_notes", "");
        if(notes != null){
            fieldNotes.setText(notes);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_done:
                // This local notes hides the field of the same name, and the field is not updated
                // here.
                String notes = fieldNotes.getText().toString();
                // Storing the note before closePage lets the next onStart read it back. The same
                // text also goes to MarketInfoThread for the running order.
                Hawk.put("key_notes", notes);
                MarketInfoThread.getMarketInfoThread().setNotes(notes);

                closePage();
                break;
        }
    }
}
