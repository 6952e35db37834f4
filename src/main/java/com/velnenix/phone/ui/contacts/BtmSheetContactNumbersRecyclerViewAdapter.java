/*
 * Lists the "phone" value of each JSONObject in the array and paints the item at miSelected green
 * with white text. A tap moves miSelected to the tapped position, redraws the old and the new
 * item, and passes the chosen number string to the ItemClickListener. A null array gives an empty
 * list.
 */
package com.velnenix.phone.ui.contacts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenix.phone.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The contact's numbers in its bottom sheet; the active one is marked, the first until another is tapped
public class BtmSheetContactNumbersRecyclerViewAdapter extends RecyclerView.Adapter<BtmSheetContactNumbersRecyclerViewAdapter.ViewHolder>
{
    private final LayoutInflater moInflater;
    private final JSONArray moNumbers;
    /**
     * An index into moNumbers, not a view.
     */
    private int miSelected = 0;
    private ItemClickListener moClickListener;

    public BtmSheetContactNumbersRecyclerViewAdapter(Context rContext, JSONArray rNumbers)
    {
        moInflater = LayoutInflater.from(rContext);
        // The given array is kept, not copied, so the caller's later changes show once the adapter
        // is notified.
        moNumbers = rNumbers != null ? rNumbers : new JSONArray();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup rParent, int iViewType)
    {
        return new ViewHolder(moInflater.inflate(R.layout.item_contact_number, rParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder rHolder, int iPosition)
    {
        boolean bSelected = iPosition == miSelected;
        // String.valueOf shows "null" for a row without a phone key.
        rHolder.moNumberTV.setText(String.valueOf(((JSONObject) moNumbers.get(iPosition)).get("phone")));
        rHolder.itemView.setSelected(bSelected);
        // The background and the text color are both set on every bind, so a recycled view never
        // keeps another item's mark.
        rHolder.itemView.setBackgroundColor(bSelected ? Color.rgb(46, 125, 50) : Color.TRANSPARENT);
        rHolder.moNumberTV.setTextColor(bSelected ? Color.WHITE : Color.BLACK);
    }

    @Override
    public int getItemCount()
    {
        return moNumbers.size();
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView moNumberTV;

        ViewHolder(View rItemView)
        {
            super(rItemView);
            moNumberTV = rItemView.findViewById(R.id.btmsheet_number_tv);
            rItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View rView)
        {
            // The old item is redrawn to clear its mark and the new one to set it.
            int iOld = miSelected;
            miSelected = getAdapterPosition();
            if (iOld != RecyclerView.NO_POSITION) notifyItemChanged(iOld);
            notifyItemChanged(miSelected);
            if (moClickListener != null)
                moClickListener.onBtmSheetContactItemClick(String.valueOf(((JSONObject) moNumbers.get(miSelected)).get("phone")));
        }
    }

    public interface ItemClickListener
    {
        void onBtmSheetContactItemClick(String number);
    }
}
