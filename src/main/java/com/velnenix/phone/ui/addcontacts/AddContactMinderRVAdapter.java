/*
 * Binds each minder row of the shared rows adapter to four EditTexts and writes every edit back
 * into that row's JSONObject under its key. While a recycled holder is refilled, binding raises
 * mbBinding, so the setText calls don't write anything back through the watchers. After binding,
 * typing in any of the four fields goes through onRowChanged with row opening enabled. A tap on
 * the row itself hands its JSONObject and position to the ItemClickListener.
 */
package com.velnenix.phone.ui.addcontacts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenix.phone.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The contact's date minders, a row each (occasion, day, month, year), and a blank row after them
public class AddContactMinderRVAdapter extends AddContactRowsAdapter<AddContactMinderRVAdapter.ViewHolder>
{
    /**
     * The order matches maFields in ViewHolder, so index i pairs a JSON key with its EditText.
     */
    private static final String[] maKeys = {"occasion", "day", "month", "year"};
    private ItemClickListener moClickListener;

    public AddContactMinderRVAdapter(Context rContext, JSONArray rRows, int iScreenMode)
    {
        super(rContext, rRows, iScreenMode);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup rParent, int iViewType)
    {
        return new ViewHolder(moInflater.inflate(R.layout.item_add_contact_minder, rParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder rHolder, int iPosition)
    {
        // setText fires afterTextChanged. Without the flag, binding would write the shown text
        // back into the row, turning every missing key into an empty string.
        mbBinding = true;
        for (int i = 0; i < maKeys.length; i++)
            rHolder.maFields[i].setText(text(iPosition, maKeys[i]));
        mbBinding = false;
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public EditText occasionEt;
        public EditText dayEt;
        public EditText monthEt;
        public EditText yearEt;
        /**
         * Same order as maKeys, so binding and watcher setup can loop by index.
         */
        private final EditText[] maFields;

        ViewHolder(View rItemView)
        {
            super(rItemView);
            occasionEt = rItemView.findViewById(R.id.addcnt_occasion_et);
            dayEt = rItemView.findViewById(R.id.addcnt_day_et);
            monthEt = rItemView.findViewById(R.id.addcnt_month_et);
            yearEt = rItemView.findViewById(R.id.addcnt_year_et);
            maFields = new EditText[]{occasionEt, dayEt, monthEt, yearEt};
            for (int i = 0; i < maKeys.length; i++)
            {
                // Captured separately for each field so that each watcher writes only its own key.
                final String sKey = maKeys[i];
                maFields[i].addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence rText, int iStart, int iCount, int iAfter) {}

                    @Override
                    public void onTextChanged(CharSequence rText, int iStart, int iBefore, int iCount) {}

                    // The position is read when the text changes, not when the holder is made, so
                    // a recycled holder writes to the row it is bound to now. A detached holder
                    // reports NO_POSITION, which onRowChanged drops.
                    @Override
                    public void afterTextChanged(Editable rText)
                    {
                        // Text typed into the blank row opens a new one
                        onRowChanged(getAdapterPosition(), sKey, rText.toString(), true);
                    }
                });
            }
            // Only taps that the EditTexts don't take themselves reach onClick.
            rItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View rView)
        {
            // Taps on a detached holder are dropped. The blank last row can be tapped too, and it
            // passes its empty JSONObject.
            if (moClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                moClickListener.onItemMinderClick(rView, row(getAdapterPosition()), getAdapterPosition());
        }
    }

    public interface ItemClickListener
    {
        void onItemMinderClick(View view, JSONObject row, int position);
    }
}
