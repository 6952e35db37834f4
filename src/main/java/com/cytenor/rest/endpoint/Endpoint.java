/*
 * Looks up a definition's SQL by name, trims the caller's args to what each statement uses, and
 * runs it on one shared database helper. All instances share the static helper, which is replaced
 * under a class lock only when a different application context arrives. The first
 * getWritableDatabase creates the file, and onCreate then builds the schema, default data and
 * letter mappings once.
 */
package com.cytenor.rest.endpoint;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cytenor.rest.common.Definitions;
import com.cytenor.rest.common.Enums;
import com.cytenor.rest.common.Schema;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Runs the named definitions of com.cytenor.rest.common.Definitions on the app's one SQLite
 * database. A get returns one JSONObject per row (column name to the value as a String, SQL NULL
 * as null); the other types write and return null. An unknown name or an SQL error is logged and
 * gives null.
 */
public class Endpoint
{
    private static final String msTag = "Endpoint";
    private static final String msDatabaseName = "talk.db";
    private static final Pattern mNumberedParam = Pattern.compile("\\?(\\d+)");
    /**
     * Set by the constructor; Process needs at least one instance built first.
     */
    private static TalkDatabase mDatabase;

    public Endpoint(Context rContext)
    {
        synchronized (Endpoint.class)
        {
            // Falls back to the given context when it has no application context.
            Context rAppContext = rContext.getApplicationContext() != null ? rContext.getApplicationContext() : rContext;
            if (mDatabase == null || mDatabase.mContext != rAppContext)
            {
                // Closing the old helper releases its open database before the new one takes over.
                if (mDatabase != null) mDatabase.close();
                mDatabase = new TalkDatabase(rAppContext);
            }
        }
    }

    /**
     * sVersion only appears in the log. A get runs the first statement alone and starts no
     * transaction.
     */
    public JSONArray Process(String sName, String sVersion, Enums.geDefinitionType eType, String... aArgs)
    {
        String[] aStatements = Definitions.mDefinitions.get(sName);
        if (aStatements == null)
        {
            Log.e(msTag, "Unknown definition " + sName + " " + sVersion);
            return null;
        }

        try
        {
            SQLiteDatabase rDb = mDatabase.getWritableDatabase();
            if (eType == Enums.geDefinitionType.get)
                return Read(rDb, aStatements[0], ArgsFor(aStatements[0], aArgs));

            // If any statement throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back every statement of the definition.
            rDb.beginTransaction();
            try
            {
                for (String sStatement : aStatements)
                    rDb.execSQL(sStatement, ArgsFor(sStatement, aArgs));
                rDb.setTransactionSuccessful();
            }
            finally
            {
                rDb.endTransaction();
            }
        }
        catch (Exception e)
        {
            // The error is logged and the method returns null, the same as after a successful
            // write.
            Log.e(msTag, sName + ": " + e.getMessage());
        }
        return null;
    }

    private static JSONArray Read(SQLiteDatabase rDb, String sQuery, String[] aArgs)
    {
        JSONArray rRows = new JSONArray();
        try (Cursor rCursor = rDb.rawQuery(sQuery, aArgs))
        {
            while (rCursor.moveToNext())
            {
                JSONObject rRow = new JSONObject();
                for (int i = 0; i < rCursor.getColumnCount(); i++)
                    rRow.put(rCursor.getColumnName(i), rCursor.isNull(i) ? null : rCursor.getString(i));
                rRows.add(rRow);
            }
        }
        return rRows;
    }

    /// A statement takes as many of the args, in order, as it has parameters
    private static String[] ArgsFor(String sStatement, String[] aArgs)
    {
        // With numbered params the highest N wins, so '?1 ... ?1' needs 1 and '?1 ... ?2' needs 2;
        // with none, every '?' counts, so three plain '?' take three args.
        int iCount = 0;
        Matcher rMatcher = mNumberedParam.matcher(sStatement);
        while (rMatcher.find())
            iCount = Math.max(iCount, Integer.parseInt(rMatcher.group(1)));
        if (iCount == 0)
            iCount = sStatement.length() - sStatement.replace("?", "").length();
        // min stops copyOf from padding with nulls when the caller passes fewer args than the
        // statement uses.
        return Arrays.copyOf(aArgs, Math.min(iCount, aArgs.length));
    }

    private static class TalkDatabase extends SQLiteOpenHelper
    {
        final Context mContext;

        TalkDatabase(Context rContext)
        {
            // onCreate runs only when the file is first created and onUpgrade does nothing, so
            // edits to Schema reach only databases created after them.
            super(rContext, msDatabaseName, null, 1);
            mContext = rContext;
        }

        @Override
        public void onCreate(SQLiteDatabase rDb)
        {
            for (String sStatement : Schema.Talk_Schema) rDb.execSQL(sStatement);
            for (String sStatement : Schema.DefaultData_V1_0) rDb.execSQL(sStatement);
            for (String sStatement : Schema.LanguageTables) rDb.execSQL(sStatement);
            // The first token of an entry is its label; every token, the label too, files under it
            for (String sEntry : Schema.gsLanguageMapping)
            {
                String[] aTokens = sEntry.split(",");
                // The labels '#' and '@' become 'hs' and 'at', so the table name stays a valid
                // identifier; msFiledUnder maps the same pair back.
                String sTable = aTokens[0].equals("#") ? "hs" : aTokens[0].equals("@") ? "at" : aTokens[0];
                for (String sToken : aTokens)
                    rDb.execSQL("INSERT OR IGNORE INTO " + sTable + "_mappings(alpha) VALUES(?)", new Object[]{sToken});
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase rDb, int iOldVersion, int iNewVersion) {}
    }
}
