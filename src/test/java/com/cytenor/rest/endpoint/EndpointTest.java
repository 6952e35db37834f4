/*
 * Robolectric tests that check what named definitions return after contacts and calls are added:
 * per-letter index counts, searches, blocking, the next contact id, circle order and the
 * checkpoint summary. Data is added and read back through the helpers imported from TestPhone. The
 * blocking, circle and checkpoint tests also run write definitions through endpoint().Process with
 * a version string and a definition type. One test instead runs the schema statement lists against
 * an in-memory SQLite database.
 */
package com.cytenor.rest.endpoint;

import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.endpoint;
import static com.velnenix.phone.TestPhone.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.cytenor.rest.common.Schema;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Robolectric supplies the Android classes, such as SQLiteDatabase, that the tests call on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EndpointTest
{
    /**
     * Scans the get_contact_appendix rows for the letter and returns that row's column as a
     * string, or null when no row has the letter.
     */
    private String count(String sAlphabet, String sColumn)
    {
        for (Object rRow : get("get_contact_appendix"))
            if (sAlphabet.equals(((JSONObject) rRow).get("alphabet")))
                return (String) ((JSONObject) rRow).get(sColumn);
        return null;
    }

    @Test
    public void newDatabaseFilesNamesUnderTheirIndexLetters()
    {
        // The four names below are expected to land under G, A, # and @, in that order, each with
        // a count of 1.
        contact("1", "Gita", "Rao", "9876543210");
        contact("2", "\u0c85\u0ca8\u0cbf\u0cb2\u0ccd", "", "9876543211");
        contact("3", "7even", "", "9876543212");
        contact("4", "~Star", "", "9876543213");

        assertEquals("1", count("G", "contact_count"));
        assertEquals("1", count("A", "contact_count"));
        assertEquals("1", count("#", "contact_count"));
        assertEquals("1", count("@", "contact_count"));
        // The lists for the last two buckets are fetched with the keys "hs" and "at", not with the
        // symbols themselves.
        assertEquals(List.of("2"), column("id", "get_contact_for_alphabet", "A"));
        assertEquals(List.of("3"), column("id", "get_contact_for_alphabet", "hs"));
        assertEquals(List.of("4"), column("id", "get_contact_for_alphabet", "at"));
        JSONObject rGita = (JSONObject) get("get_contact_for_alphabet", "G").get(0);
        // Both values come back as strings. Since no calls were added, duration_msg is expected to
        // be "-".
        assertEquals("0", rGita.get("in_circle"));
        assertEquals("-", rGita.get("duration_msg"));
    }

    @Test
    public void searchesByNameByNumberAndByBoth()
    {
        contact("1", "Ann", "Marie", "9876543210");
        contact("2", "Anna", "Bell", "5551234567");
        contact("3", "Bob", "Marley", "9876500000");

        // The arguments are patterns with % as the wildcard, so "Ann%" matches both Ann and Anna.
        assertEquals(List.of("1", "2"), column("id", "search_contact_names", "Ann%", ""));
        // Ann Marie and Bob Marley match both "%Mar%" and "98765%", while Anna Bell matches
        // neither.
        assertEquals(List.of("1", "3"), column("id", "search_contact_name_number", "%Mar%", "98765%"));
        assertEquals(List.of("2"), column("id", "search_contact_numbers", "555%", "555%"));
        // Only contact 1 is expected here, though the name pattern alone also matched Anna in the
        // first search.
        assertEquals(List.of("1"), column("id", "search_contact_name_number", "Ann%", "43210%"));
    }

    @Test
    public void theDropListsLetTheSchemaBeBuiltAgain()
    {
        // SQLiteDatabase.create(null) opens an in-memory database that the try block closes. The
        // test passes if no statement throws.
        try (SQLiteDatabase rDb = SQLiteDatabase.create(null))
        {
            // Builds the schema and language tables, drops both, then builds them again with
            // default data, so the drop lists are run between two builds.
            for (String[] aStatements : new String[][]{Schema.Talk_Schema, Schema.LanguageTables, Schema.DropTables_V1_0,
                    Schema.DropLanguageTables, Schema.Talk_Schema, Schema.DefaultData_V1_0, Schema.LanguageTables})
                for (String sStatement : aStatements) rDb.execSQL(sStatement);
        }
    }

    @Test
    public void blockAndUnblockMoveTheContactBetweenTheLists()
    {
        contact("1", "Gita", "Rao", "+919876543210");
        contact("2", "Gopal", "Das", "9876543299");

        // The number is given with a leading 0 while the contact was stored with +91, and the test
        // expects contact 1 to be blocked anyway.
        endpoint().Process("block_contact", "1.0", geDefinitionType.post, "09876543210");
        assertEquals(List.of("2"), column("id", "get_contact_for_alphabet", "G"));
        assertEquals(List.of("1"), column("id", "get_blocked_contacts", "G"));
        assertEquals("1", count("G", "contact_count"));
        assertEquals("1", count("G", "blocked_count"));
        // Blocking contact 2 as well makes the index report a blocked_count of 2. It is then
        // unblocked before contact 1.
        endpoint().Process("block_contact", "1.0", geDefinitionType.post, "9876543299");
        assertEquals(List.of("2"), column("blocked_count", "get_contact_index"));
        endpoint().Process("unblock_contact", "1.0", geDefinitionType.post, "9876543299");

        endpoint().Process("unblock_contact", "1.0", geDefinitionType.post, "9876543210");
        assertEquals(List.of("1", "2"), column("id", "get_contact_for_alphabet", "G"));
        assertEquals(0, get("get_blocked_contacts", "G").size());
        // With both contacts unblocked, the G count is back to 2.
        assertEquals("2", count("G", "contact_count"));
    }

    @Test
    public void maxContactIdIsTheIdTheNextContactTakes()
    {
        // On an empty table the next id is 1, and after contact 7 it is 8, so it is the highest id
        // plus one, not the count plus one.
        assertEquals("1", ((JSONObject) get("get_max_contact_id").get(0)).get("id"));
        contact("7", "Gita", "Rao");
        assertEquals("8", ((JSONObject) get("get_max_contact_id").get(0)).get("id"));
    }

    @Test
    public void circleRowsRankAfterTheLast()
    {
        contact("1", "Gita", "Rao", "9876543210");
        contact("2", "Hari", "Das", "9876543211", "9876543212");

        // The second call is given only contact 2's id, yet both of its numbers are expected after
        // Gita's in get_circle_for_bkp.
        endpoint().Process("add_to_circle", "1.0", geDefinitionType.post, "1", "9876543210");
        endpoint().Process("add_to_circle_for_edit_contact", "1.0", geDefinitionType.post, "2");

        assertEquals(List.of("9876543210", "9876543211", "9876543212"), column("phone", "get_circle_for_bkp"));
        assertEquals("1", ((JSONObject) get("get_contact_for_alphabet", "G").get(0)).get("in_circle"));
    }

    @Test
    public void checkpointListsEachSimIdOnce()
    {
        contact("1", "Gita", "Rao", "9876543210");
        // 8901 appears in two of the three calls and 8902 in one. sim_info expects each of them
        // once, joined by '#'.
        for (String[] aCall : new String[][]{{"1", "8901", "9000000001"}, {"2", "8902", ""}, {"3", "8901", "9000000001"}})
            endpoint().Process("put_call", "1.0", geDefinitionType.put, aCall[0], "2026-12-01", "9876543210", "1", "0",
                    "2026-12-01 10:00:00", "2026-12-01 10:02:05", "0", aCall[2], "0", "0", "-1", "0", " ", "0",
                    "0.0", "0.0", "0.0", "0.0", "0.0", "0", "0", "1", aCall[1], "", "");

        JSONObject rState = (JSONObject) get("get_checkpoint_state").get(0);
        assertEquals("1", rState.get("contacts"));
        assertEquals("3", rState.get("calls"));
        assertEquals("8901#8902", rState.get("sim_info"));
    }

    @Test
    public void unknownDefinitionGivesNull()
    {
        // An unknown definition name gives null rather than an empty list.
        assertNull(get("no_such_definition"));
    }
}
