/*
 * Shows one of two fixed 14-letter strips chosen by bFirstRow, looks up each letter's count in the
 * shared map, and paints the letter equal to msAlpha green. A tap calls setmAlpha, redraws the
 * tapped cell and tells the listener the letter, its position and which strip it came from.
 * onClick refreshes only the new cell, so the previous cell's position is exposed through the two
 * getters for redrawing.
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

import java.util.HashMap;

/// One row of the alphabet index: A to N, or O to Z with '#' and '@'; each letter with its count
public class RecyclerViewAdapterContactAlphabet extends RecyclerView.Adapter<RecyclerViewAdapterContactAlphabet.ViewHolder>
{
    private static final String[] maFirstRow = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};
    private static final String[] maSecondRow = {"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#", "@"};
    private final LayoutInflater moInflater;
    /**
     * Maps a letter to its count as text and is held by reference. A letter missing from the map
     * shows "0".
     */
    private final HashMap<String, String> mhmCounts;
    private final boolean mbFirstRow;
    private final String[] maLetters;
    private String msAlpha;
    /**
     * Starts at 0 and changes only when setmAlpha finds the previous letter in this strip. If the
     * previous letter was in the other strip, it keeps its older value.
     */
    private int miOldPosition = 0;
    private ItemClickListener moClickListener;

    public RecyclerViewAdapterContactAlphabet(Context rContext, HashMap<String, String> hmCounts, boolean bFirstRow, String sSelected)
    {
        moInflater = LayoutInflater.from(rContext);
        mhmCounts = hmCounts;
        mbFirstRow = bFirstRow;
        maLetters = bFirstRow ? maFirstRow : maSecondRow;
        // May name a letter of either strip or none. Only a matching letter gets the mark.
        msAlpha = sSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup rParent, int iViewType)
    {
        return new ViewHolder(moInflater.inflate(R.layout.item_alphabet, rParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder rHolder, int iPosition)
    {
        String sLetter = maLetters[iPosition];
        boolean bSelected = sLetter.equals(msAlpha);
        rHolder.moLetterTV.setText(sLetter);
        rHolder.moCountTV.setText(mhmCounts.containsKey(sLetter) ? mhmCounts.get(sLetter) : "0");
        rHolder.itemView.setSelected(bSelected);
        // All three colors are reset on every bind so recycled cells drop an old mark.
        rHolder.itemView.setBackgroundColor(bSelected ? Color.rgb(46, 125, 50) : Color.TRANSPARENT);
        rHolder.moLetterTV.setTextColor(bSelected ? Color.WHITE : Color.BLACK);
        rHolder.moCountTV.setTextColor(bSelected ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    public int getItemCount()
    {
        return maLetters.length;
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    /// Marks the letter; the cell marked before is kept for redrawing
    public void setmAlpha(String sAlpha)
    {
        // Finds the letter being replaced before msAlpha changes. For example, with msAlpha "C"
        // and a tap on "F" in the first strip, miOldPosition becomes 2.
        for (int i = 0; i < maLetters.length; i++)
            if (maLetters[i].equals(msAlpha)) miOldPosition = i;
        msAlpha = sAlpha;
    }

    /**
     * Both getters return the same field of this instance.
     */
    public int getMiFirstRowOldPosition()
    {
        return miOldPosition;
    }

    public int getMiSecondRowOldPosition()
    {
        return miOldPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView moLetterTV;
        final TextView moCountTV;

        ViewHolder(View rItemView)
        {
            super(rItemView);
            moLetterTV = rItemView.findViewById(R.id.alpha_letter_tv);
            moCountTV = rItemView.findViewById(R.id.alpha_count_tv);
            rItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View rView)
        {
            int iPosition = getAdapterPosition();
            // A tap on a detached holder is dropped.
            if (iPosition == RecyclerView.NO_POSITION) return;
            setmAlpha(maLetters[iPosition]);
            // Only the new cell is redrawn here; the old cell keeps its mark until it is rebound.
            notifyItemChanged(iPosition);
            // mbFirstRow is passed so that one listener can tell the two strips apart.
            if (moClickListener != null) moClickListener.onAlphaItemClick(rView, maLetters[iPosition], iPosition, mbFirstRow);
        }
    }

    public interface ItemClickListener
    {
        void onAlphaItemClick(View view, String key, int position, boolean isFirstIndex);
    }
}
