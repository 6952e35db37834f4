/*
 * Binds each number row of the shared rows adapter to a phone field, a SIM switch and a
 * remove-after field, and writes every edit back into the row's JSONObject. The switch stores
 * preferred_sim as the string "1" or "0", and binding compares the stored text with "1", so any
 * other stored value shows as off. Of the three inputs, only phone passes true to onRowChanged. A
 * tap on the row hands its JSONObject and position to the ItemClickListener.
 */
package com.velnenix.phone.ui.addcontacts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenix.phone.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The contact's numbers, a row each (phone, preferred_sim, remove_after), and a blank row after them
public class AddContactNumberRVAdapter extends AddContactRowsAdapter<AddContactNumberRVAdapter.ViewHolder>
{
    private ItemClickListener moClickListener;

    public AddContactNumberRVAdapter(Context rContext, JSONArray rRows, int iScreenMode)
    {
        super(rContext, rRows, iScreenMode);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup rParent, int iViewType)
    {
        return new ViewHolder(moInflater.inflate(R.layout.item_add_contact_number, rParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder rHolder, int iPosition)
    {
        // setChecked fires the checked-change listener just as setText fires the watchers. The
        // flag keeps both from writing the bound values back into the row while it is refilled.
        mbBinding = true;
        rHolder.mobileNoEt.setText(text(iPosition, "phone"));
        // text() uses toString, so a stored number 1 also checks the switch. A missing key reads
        // as "" and leaves it unchecked.
        rHolder.simSwithBtn.setChecked(text(iPosition, "preferred_sim").equals("1"));
        rHolder.removeAfterEt.setText(text(iPosition, "remove_after"));
        mbBinding = false;
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public EditText mobileNoEt;
        public Switch simSwithBtn;
        public EditText removeAfterEt;

        ViewHolder(View rItemView)
        {
            super(rItemView);
            mobileNoEt = rItemView.findViewById(R.id.addcnt_number_et);
            simSwithBtn = rItemView.findViewById(R.id.addcnt_sim_switch);
            removeAfterEt = rItemView.findViewById(R.id.addcnt_removeafter_et);
            mobileNoEt.addTextChangedListener(new Watcher("phone"));
            removeAfterEt.addTextChangedListener(new Watcher("remove_after"));
            // Passes false, so toggling the switch on the blank row stores a value there without
            // opening another row.
            simSwithBtn.setOnCheckedChangeListener((rButton, bChecked) ->
                    onRowChanged(getAdapterPosition(), "preferred_sim", bChecked ? "1" : "0", false));
            rItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View rView)
        {
            // The blank last row is tappable too and passes its empty JSONObject.
            if (moClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                moClickListener.onItemNumberClick(rView, row(getAdapterPosition()), getAdapterPosition());
        }

        /**
         * One instance per field, keyed by the field's name, so one class serves both phone and
         * remove_after.
         */
        private class Watcher implements TextWatcher
        {
            private final String msKey;

            Watcher(String sKey) { msKey = sKey; }

            @Override
            public void beforeTextChanged(CharSequence rText, int iStart, int iCount, int iAfter) {}

            @Override
            public void onTextChanged(CharSequence rText, int iStart, int iBefore, int iCount) {}

            @Override
            public void afterTextChanged(Editable rText)
            {
                // A number typed into the blank row opens a new one
                onRowChanged(getAdapterPosition(), msKey, rText.toString(), msKey.equals("phone"));
            }
        }
    }

    public interface ItemClickListener
    {
        void onItemNumberClick(View view, JSONObject row, int position);
    }
}
