// Stand-in: the phone's Contacts provider, for the tests and the start commands.
package com.velnenix.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/// The phone's Contacts provider as the app reads and writes it: data rows (raw contact id, kind, value)
public class PhoneContacts extends ContentProvider
{
    public static final List<Object[]> mRows = new ArrayList<>();
    /// The highest raw contact id it holds or has handed out
    private static long mlLastAid;

    /// Registers the provider with these contacts, each {raw contact id, name, numbers...}
    public static void with(String[]... aContacts)
    {
        mRows.clear();
        mlLastAid = 0;
        for (String[] aContact : aContacts)
        {
            long lAid = Long.parseLong(aContact[0]);
            mlLastAid = Math.max(mlLastAid, lAid);
            mRows.add(new Object[]{lAid, StructuredName.CONTENT_ITEM_TYPE, aContact[1]});
            for (int i = 2; i < aContact.length; i++) mRows.add(new Object[]{lAid, Phone.CONTENT_ITEM_TYPE, aContact[i]});
        }
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    /// The rows above the raw contact id in the first argument, of the kinds in the others
    @Override
    public Cursor query(Uri rUri, String[] aProjection, String sSelection, String[] aArgs, String sOrder)
    {
        MatrixCursor rCursor = new MatrixCursor(new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1});
        List<String> rKinds = Arrays.asList(aArgs).subList(1, aArgs.length);
        for (Object[] aRow : mRows)
            if ((long) aRow[0] > Long.parseLong(aArgs[0]) && rKinds.contains(aRow[1])) rCursor.addRow(aRow);
        return rCursor;
    }

    @Override
    public int delete(Uri rUri, String sSelection, String[] aArgs)
    {
        long lAid = Long.parseLong(rUri.getLastPathSegment());
        int iBefore = mRows.size();
        mRows.removeIf(aRow -> (long) aRow[0] == lAid);
        return iBefore - mRows.size();
    }

    @Override
    public String getType(Uri rUri)
    {
        return null;
    }

    /// A new raw contact gets the next id; a data row adds that raw contact's name or number
    @Override
    public Uri insert(Uri rUri, ContentValues rValues)
    {
        if (RawContacts.CONTENT_URI.equals(rUri)) return ContentUris.withAppendedId(rUri, ++mlLastAid);
        mRows.add(new Object[]{rValues.getAsLong(Data.RAW_CONTACT_ID), rValues.getAsString(Data.MIMETYPE), rValues.getAsString(Data.DATA1)});
        return ContentUris.withAppendedId(rUri, mRows.size());
    }

    @Override
    public int update(Uri rUri, ContentValues rValues, String sSelection, String[] aArgs)
    {
        return 0;
    }
}
