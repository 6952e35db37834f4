/*
 * Binds each JSONObject in the contacts array to a grid cell: "first_name" and "last_name" joined
 * by a space, the "image" Drawable or else a RoboHash face, and a delete icon. The array is held
 * by reference, so deleteItem removes from the caller's array and sends no change notice. A tap on
 * the picture or the delete icon, or a long press on the picture or the cell, goes to one
 * ItemClickListener along with the adapter position.
 */
package com.velnenix.phone.ui.telephone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenix.phone.R;
import com.velnenix.phone.service.RoboHash;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// A grid cell per contact: its face, its name, and the delete button while it is long pressed
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
{
    private final JSONArray moContacts;
    private final LayoutInflater moInflater;
    private final Context moContext;
    private ItemClickListener moClickListener;

    public RecyclerViewAdapter(Activity rActivity, Context rContext, JSONArray rContacts)
    {
        moContext = rContext;
        moInflater = LayoutInflater.from(rContext);
        moContacts = rContacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup rParent, int iViewType)
    {
        return new ViewHolder(moInflater.inflate(R.layout.item_contact, rParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder rHolder, int iPosition)
    {
        JSONObject rContact = getItem(iPosition);
        rHolder.moNameTV.setText(rContact.get("first_name") + " " + rContact.get("last_name"));
        // Any value that isn't a Drawable, a missing one included, falls back to the generated
        // face.
        rHolder.moProfilePicIV.setImageDrawable(rContact.get("image") instanceof Drawable
                ? (Drawable) rContact.get("image") : RoboHash.Instance(moContext).GetRoboFace(false));
        // Boolean.TRUE.equals treats a missing key or the string "true" as not pressed. Only a
        // stored Boolean true shows the icon.
        rHolder.moDeleteIV.setVisibility(Boolean.TRUE.equals(rContact.get("longpress")) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount()
    {
        return moContacts.size();
    }

    public JSONObject getItem(int iPosition)
    {
        return (JSONObject) moContacts.get(iPosition);
    }

    public void deleteItem(int iPosition)
    {
        // Removes by index from the shared array. Views keep their old positions until the adapter
        // is notified.
        moContacts.remove(iPosition);
    }

    public void setClickListener(ItemClickListener rListener)
    {
        moClickListener = rListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        final ImageView moProfilePicIV;
        final ImageView moDeleteIV;
        final TextView moNameTV;

        ViewHolder(View rItemView)
        {
            super(rItemView);
            moProfilePicIV = rItemView.findViewById(R.id.profilepicIV);
            moDeleteIV = rItemView.findViewById(R.id.deleteIV);
            moNameTV = rItemView.findViewById(R.id.contact_name_tv);
            // A tap passes the view that was tapped, a long press passes the cell
            View.OnClickListener rOnClick = rView -> {
                // The position is read at each event and isn't checked here, so the listener may
                // get NO_POSITION from a detached cell.
                if (moClickListener != null) moClickListener.onItemClick(rView, getAdapterPosition());
            };
            // With no listener this returns false, so the press counts as unhandled. Otherwise the
            // listener's return value decides whether it is consumed.
            View.OnLongClickListener rOnLongClick = rView ->
                    moClickListener != null && moClickListener.onItemLongClick(rItemView, getAdapterPosition());
            moProfilePicIV.setOnClickListener(rOnClick);
            // The delete icon shares the tap handler, and the listener tells the two apart by the
            // view it gets.
            moDeleteIV.setOnClickListener(rOnClick);
            moProfilePicIV.setOnLongClickListener(rOnLongClick);
            // The picture gets its own long-press handler because, being clickable, it takes the
            // touches that would otherwise reach the cell.
            rItemView.setOnLongClickListener(rOnLongClick);
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
