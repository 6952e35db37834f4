package com.velnenix.phone.ui.addcontacts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
public class AddContactNumberRVAdapter extends RecyclerView.Adapter<AddContactNumberRVAdapter.ViewHolder>
{
    private final LayoutInflater moInflater;
    private final JSONArray moRows = new JSONArray();
    private final int miScreenMode;
    private ItemClickListener moClickListener;
    private boolean mbBinding = false;

    public AddContactNumberRVAdapter(Context rContext, JSONArray rRows, int iScreenMode)
    {
        moInflater = LayoutInflater.from(rContext);
        miScreenMode = iScreenMode;
        if (rRows != null) moRows.addAll(rRows);
        moRows.add(new JSONObject());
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
        JSONObject rRow = (JSONObject) moRows.get(iPosition);
        mbBinding = true;
        rHolder.mobileNoEt.setText(rRow.get("phone") != null ? rRow.get("phone").toString() : "");
        rHolder.simSwithBtn.setChecked("1".equals(String.valueOf(rRow.get("preferred_sim"))));
        rHolder.removeAfterEt.setText(rRow.get("remove_after") != null ? rRow.get("remove_after").toString() : "");
        mbBinding = false;
    }

    @Override
    public int getItemCount()
    {
        return moRows.size();
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    /// Keeps what is typed in the row's JSONObject; a number typed into the blank row opens a new one
    private void onRowChanged(int iPosition, String sKey, Object rValue)
    {
        if (mbBinding || iPosition == RecyclerView.NO_POSITION) return;
        ((JSONObject) moRows.get(iPosition)).put(sKey, rValue);
        if (sKey.equals("phone") && iPosition == moRows.size() - 1 && rValue.toString().length() > 0)
        {
            moRows.add(new JSONObject());
            notifyItemInserted(moRows.size() - 1);
        }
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
            simSwithBtn.setOnCheckedChangeListener((rButton, bChecked) ->
                    onRowChanged(getAdapterPosition(), "preferred_sim", bChecked ? "1" : "0"));
            rItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View rView)
        {
            if (moClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                moClickListener.onItemNumberClick(rView, (JSONObject) moRows.get(getAdapterPosition()), getAdapterPosition());
        }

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
                onRowChanged(getAdapterPosition(), msKey, rText.toString());
            }
        }
    }

    public interface ItemClickListener
    {
        void onItemNumberClick(View view, JSONObject row, int position);
    }
}
