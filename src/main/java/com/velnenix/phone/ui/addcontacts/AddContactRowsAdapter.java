package com.velnenix.phone.ui.addcontacts;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The rows the add-contact screen edits: a row per given one, and a blank row after them
abstract class AddContactRowsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    protected final LayoutInflater moInflater;
    protected final JSONArray moRows = new JSONArray();
    protected final int miScreenMode;
    protected boolean mbBinding = false;

    AddContactRowsAdapter(Context rContext, JSONArray rRows, int iScreenMode)
    {
        moInflater = LayoutInflater.from(rContext);
        miScreenMode = iScreenMode;
        if (rRows != null) moRows.addAll(rRows);
        moRows.add(new JSONObject());
    }

    @Override
    public int getItemCount()
    {
        return moRows.size();
    }

    protected JSONObject row(int iPosition)
    {
        return (JSONObject) moRows.get(iPosition);
    }

    /// The row's text as shown: none for a missing value
    protected String text(int iPosition, String sKey)
    {
        return row(iPosition).get(sKey) != null ? row(iPosition).get(sKey).toString() : "";
    }

    /// Keeps what is typed in the row's JSONObject; bOpensRow text in the blank row opens a new one
    protected void onRowChanged(int iPosition, String sKey, Object rValue, boolean bOpensRow)
    {
        if (mbBinding || iPosition == RecyclerView.NO_POSITION) return;
        row(iPosition).put(sKey, rValue);
        if (bOpensRow && iPosition == moRows.size() - 1 && rValue.toString().length() > 0)
        {
            moRows.add(new JSONObject());
            notifyItemInserted(moRows.size() - 1);
        }
    }
}
