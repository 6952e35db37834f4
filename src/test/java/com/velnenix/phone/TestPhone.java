/*
 * Gives the tests the Robolectric application, a new Endpoint on it for each call, and writers
 * that add contacts and calls through put definitions. It also gives readers that either run a get
 * definition and pick one column, or read talk.db directly with raw SQL.
 */
package com.velnenix.phone;

import android.app.Application;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.cytenor.rest.endpoint.Endpoint;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/// What the tests share: the app and its database
public class TestPhone
{
    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    public static Endpoint endpoint()
    {
        return new Endpoint(app());
    }

    /**
     * The id is passed twice, as the first two arguments of add_contact. Each phone then gets its
     * own put_contact_numbers row with the same fixed flags, so a contact given no phones has no
     * number rows.
     */
    public static void contact(String sId, String sFirst, String sLast, String... aPhones)
    {
        Endpoint rEndpoint = endpoint();
        rEndpoint.Process("add_contact", "1.0", geDefinitionType.put, sId, sId, sFirst, sLast, "4102444800");
        for (String sPhone : aPhones)
            rEndpoint.Process("put_contact_numbers", "1.0", geDefinitionType.put, sId, sPhone, "1", "0");
    }

    public static void call(String sId, String sPhone, String sSimInfo)
    {
        // Only the id, phone and SIM info vary; the dates and every other field are fixed, so
        // calls written here differ in those three alone.
        endpoint().Process("put_call", "1.0", geDefinitionType.put, sId, "2026-12-01", sPhone, "1", "0",
                "2026-12-01 10:00:00", "2026-12-01 10:02:05", "0", "", "0", "0", "-1", "0", " ", "0",
                "0.0", "0.0", "0.0", "0.0", "0.0", "0", "0", "0", sSimInfo, "", "");
    }

    /// The first column of the first row a query reads straight from the database
    public static String query(String sQuery)
    {
        // Open flag 0 is SQLiteDatabase.OPEN_READWRITE without CREATE_IF_NECESSARY, so talk.db
        // must already exist. Try-with-resources closes the cursor first, then the database.
        try (android.database.sqlite.SQLiteDatabase rDb = android.database.sqlite.SQLiteDatabase.openDatabase(
                app().getDatabasePath("talk.db").getPath(), null, 0);
             android.database.Cursor rCursor = rDb.rawQuery(sQuery, null))
        {
            // Null when the query returns no rows.
            return rCursor.moveToFirst() ? rCursor.getString(0) : null;
        }
    }

    public static JSONArray get(String sName, String... aArgs)
    {
        return endpoint().Process(sName, "1.0", geDefinitionType.get, aArgs);
    }

    /// One column of the rows a definition reads
    public static List<Object> column(String sColumn, String sName, String... aArgs)
    {
        List<Object> rValues = new ArrayList<>();
        // Each row is cast to JSONObject. A row without the column adds null, so the list length
        // always equals the row count.
        for (Object rRow : get(sName, aArgs)) rValues.add(((JSONObject) rRow).get(sColumn));
        return rValues;
    }
}
