/*
 * Holds the SQL behind every name Endpoint.Process accepts. Contact lists are built from shared
 * private fragments: the column list, a filter and a fixed order. Beside them sit reads for
 * backup, checkpoint state and lookups by number, and writes that keep circle, call log, minders
 * and settings in step with contacts. Every definition with more than one statement is a write, so
 * each runs as one atomic unit.
 */
package com.cytenor.rest.common;

import java.util.HashMap;

/**
 * The endpoint's definitions: each name maps to its SQL, one statement or several run in order in
 * one transaction. Values come in as parameters, in the callers' order; a statement that names
 * ?N takes the first N args, any other takes one per '?'. A phone number is matched on its last
 * ten characters, SUBSTR(x, -10), as the schema's views and indexes do.
 */
public class Definitions
{
    /// The columns every contact list shows
    private static final String msContactColumns =
            "SELECT c.id, c.android_id AS a_id, c.first_name, c.last_name, c.is_blocked, " +
            "CASE WHEN EXISTS (SELECT 1 FROM circle ci WHERE ci.contact_id = c.id) THEN 1 ELSE 0 END AS in_circle, " +
            "CASE WHEN c.auto_vacuum_on < CAST(STRFTIME('%s', 'now') AS INTEGER) + 31536000 THEN 1 ELSE 0 END AS temp_contact, " +
            "CASE WHEN c.last_call_duration IS NULL THEN '-' " +
            "WHEN c.last_call_duration >= 60 THEN (c.last_call_duration / 60) || ' min ' || (c.last_call_duration % 60) || ' s' " +
            "ELSE c.last_call_duration || ' s' END AS duration_msg, " +
            "CASE WHEN c.last_call_datetime IS NULL THEN '-' " +
            "WHEN JULIANDAY('now') - JULIANDAY(c.last_call_datetime) < 1 THEN 'today' " +
            "ELSE CAST(JULIANDAY('now') - JULIANDAY(c.last_call_datetime) AS INTEGER) || ' days ago' END AS last_spoke_msg " +
            "FROM contacts c ";
    /**
     * Trimming in the sort keeps names with leading spaces among their letter, and c.id breaks
     * ties so equal names come back in a stable order.
     */
    private static final String msContactOrder = " ORDER BY TRIM(c.first_name), TRIM(c.last_name), c.id";
    /// ?1 is a letter, or 'hs' for '#' and 'at' for '@'
    private static final String msFiledUnder =
            "TRIM(c.first_name) != '' AND UPPER(SUBSTR(c.first_name, 1, 1)) IN (SELECT alpha FROM alpha_mappings " +
            "WHERE display = CASE ?1 WHEN 'hs' THEN '#' WHEN 'at' THEN '@' ELSE ?1 END)";
    /**
     * No wildcard is added here, so the first arg is the whole LIKE pattern and must carry its own
     * '%' to match part of a name.
     */
    private static final String msNameLike = "(c.first_name || ' ' || c.last_name) LIKE ?1";
    /**
     * Uses ?2, so a statement built from it takes two args and binds the second; the number
     * matches any stored phone ending with it, so '4567' matches '0123454567'.
     */
    private static final String msNumberLike =
            "EXISTS (SELECT 1 FROM contact_numbers n WHERE n.contact_id = c.id AND n.phone LIKE '%' || ?2)";
    /**
     * Yields every contact holding a number whose last ten characters equal those of ?1, so
     * '+911234567890' and '01234567890' both match on '1234567890'.
     */
    private static final String msHolds =
            "SELECT contact_id FROM contact_numbers WHERE SUBSTR(phone, -10) = SUBSTR(?1, -10)";

    /**
     * Filled once by an anonymous subclass's initializer when the class loads. Endpoint.Process
     * runs only the first statement of a get and every statement of any other type in one
     * transaction.
     */
    public static final HashMap<String, String[]> mDefinitions = new HashMap<String, String[]>()
    {
        {
            //region Reads
            put("get_contact_appendix", new String[]{
                    "SELECT alphabet, SUM(contact_count) AS contact_count, SUM(blocked_count) AS blocked_count FROM (" +
                    "SELECT alphabet, contact_count, 0 AS blocked_count FROM alpha_active_contact_index UNION ALL " +
                    "SELECT alphabet, 0, blocked_count FROM alpha_blocked_contact_index) GROUP BY alphabet"});
            put("get_contact_index", new String[]{"SELECT contact_count, blocked_count FROM contact_index"});
            // In each contact row, temp_contact is 1 when auto_vacuum_on falls within 31536000
            // seconds (365 days) from now, so a contact imported with about 100 years to keep
            // shows 0. duration_msg turns 125 seconds into '2 min 5 s', and last_spoke_msg gives
            // 'today' under one day, else whole days elapsed.
            put("get_contact_for_alphabet", new String[]{
                    msContactColumns + "WHERE c.is_blocked = 0 AND " + msFiledUnder + msContactOrder});
            // Same as the active list but for blocked contacts; the one arg is the letter or the
            // 'hs'/'at' code that msFiledUnder reads.
            put("get_blocked_contacts", new String[]{
                    msContactColumns + "WHERE c.is_blocked = 1 AND " + msFiledUnder + msContactOrder});
            // Takes one arg, the LIKE pattern for the joined first and last name.
            put("search_contact_names", new String[]{msContactColumns + "WHERE " + msNameLike + msContactOrder});
            // Names only ?2, so it needs two args with the number second; the first arg is bound
            // to no placeholder.
            put("search_contact_numbers", new String[]{msContactColumns + "WHERE " + msNumberLike + msContactOrder});
            // Both fragments share the args: ?1 is the name pattern and ?2 the number tail.
            put("search_contact_name_number", new String[]{
                    msContactColumns + "WHERE " + msNameLike + " AND " + msNumberLike + msContactOrder});
            // Numbers come back in rowid order, which follows the order their rows were inserted.
            put("get_numbers_for_contact", new String[]{
                    "SELECT phone, preferred_sim, remove_after FROM contact_numbers WHERE contact_id = ? ORDER BY rowid"});
            // STRFTIME splits on_date: day and month are cast to integers, so '07' becomes 7,
            // while year stays text.
            put("get_minders_for_contact", new String[]{
                    "SELECT minder AS occasion, CAST(STRFTIME('%d', on_date) AS INTEGER) AS day, " +
                    "CAST(STRFTIME('%m', on_date) AS INTEGER) AS month, STRFTIME('%Y', on_date) AS year " +
                    "FROM dateminder WHERE contact_id = ? ORDER BY on_date"});
            // Gives the id for the next contact, MAX(id)+1, or 1 when contacts is empty.
            put("get_max_contact_id", new String[]{"SELECT IFNULL(MAX(id), 0) + 1 AS id FROM contacts"});
            // Returns no row until upsert_max_contact_aid has run once; MainActivity then falls
            // back to '0'.
            put("get_max_contact_aid", new String[]{"SELECT value AS aid FROM os_settings WHERE name = 'contact_aid'"});
            // auto_vacuum_on holds epoch seconds, and a contact is expired once that moment has
            // passed.
            put("get_expired_contacts", new String[]{
                    "SELECT id, android_id AS a_id FROM contacts WHERE auto_vacuum_on < CAST(STRFTIME('%s', 'now') AS INTEGER)"});
            // LIMIT 1 keeps one contact when several share a number's last ten characters, and
            // TRIM drops the space left by an empty last name.
            put("get_contact_for_number", new String[]{
                    "SELECT TRIM(c.first_name || ' ' || c.last_name) AS name, c.is_blocked FROM contacts c, contact_numbers n " +
                    "WHERE n.contact_id = c.id AND SUBSTR(n.phone, -10) = SUBSTR(?1, -10) LIMIT 1"});
            // An empty result means no spam entry ends in the same ten characters.
            put("get_blocked_spam_for_number", new String[]{
                    "SELECT phone_number FROM blocked_spam_nums WHERE SUBSTR(phone_number, -10) = SUBSTR(?1, -10)"});
            put("get_call_log_for_bkp", new String[]{"SELECT * FROM call_history"});
            put("get_circle_for_bkp", new String[]{"SELECT phone, sim_info FROM circle ORDER BY rank_order"});
            // phones joins all the contact's numbers with commas; restore_dateminder later matches
            // numbers against such a list.
            put("get_all_minders_for_bkp", new String[]{
                    "SELECT minder, on_date, (SELECT GROUP_CONCAT(phone, ',') FROM contact_numbers n " +
                    "WHERE n.contact_id = d.contact_id) AS phones FROM dateminder d"});
            put("get_settings_for_bkp", new String[]{"SELECT profile FROM settings"});
            // One row with the contact and call counts, plus the distinct sim_info values of
            // call_log joined by '#', which is NULL when call_log is empty.
            put("get_checkpoint_state", new String[]{
                    "SELECT (SELECT COUNT(*) FROM contacts) AS contacts, (SELECT COUNT(*) FROM call_log) AS calls, " +
                    "(SELECT GROUP_CONCAT(sim_info, '#') FROM (SELECT DISTINCT sim_info FROM call_log)) AS sim_info"});
            //endregion

            //region Writes
            put("add_contact", new String[]{
                    "INSERT INTO contacts(id, android_id, first_name, last_name, auto_vacuum_on) VALUES(?, ?, ?, ?, ?)"});
            // The first statement creates the row at '0' if it is missing and, having no '?', gets
            // no args. The second raises the value to ?1 only when it is larger as an integer, so
            // '9' after '10' leaves '10', where a text compare would have let '9' through.
            put("upsert_max_contact_aid", new String[]{
                    "INSERT OR IGNORE INTO os_settings(name, value) VALUES('contact_aid', '0')",
                    "UPDATE os_settings SET value = ?1, updated = CURRENT_TIMESTAMP WHERE name = 'contact_aid' " +
                    "AND CAST(value AS INTEGER) < CAST(?1 AS INTEGER)"});
            // Four plain args in order: contact id, phone, preferred sim and remove_after.
            put("put_contact_numbers", new String[]{
                    "INSERT OR REPLACE INTO contact_numbers(contact_id, phone, preferred_sim, remove_after) VALUES(?, ?, ?, ?)"});
            // OR IGNORE skips a row that breaks one of dateminder's constraints instead of failing
            // the transaction.
            put("add_minder", new String[]{"INSERT OR IGNORE INTO dateminder(contact_id, minder, on_date) VALUES(?, ?, ?)"});
            // Args in order: first name, last name, auto_vacuum_on, then the contact id.
            put("update_contact_info", new String[]{
                    "UPDATE contacts SET first_name = ?, last_name = ?, auto_vacuum_on = ? WHERE id = ?"});
            put("delete_contact_number_for", new String[]{"DELETE FROM contact_numbers WHERE contact_id = ?"});
            put("delete_from_circle", new String[]{"DELETE FROM circle WHERE contact_id = ?"});
            put("delete_minders_for_contact", new String[]{"DELETE FROM dateminder WHERE contact_id = ?"});
            // Dependent rows go first and the contact last, all in one transaction, so a failure
            // leaves all four tables as they were; each statement takes the same first arg, the
            // id.
            put("delete_contact", new String[]{
                    "DELETE FROM contact_numbers WHERE contact_id = ?", "DELETE FROM circle WHERE contact_id = ?",
                    "DELETE FROM dateminder WHERE contact_id = ?", "DELETE FROM contacts WHERE id = ?"});
            // rank_order becomes one above the current highest, or 1 on an empty circle, so a new
            // member sorts last.
            put("add_to_circle", new String[]{
                    "INSERT OR IGNORE INTO circle(contact_id, phone, rank_order) " +
                    "VALUES(?1, ?2, (SELECT IFNULL(MAX(rank_order), 0) + 1 FROM circle))"});
            // Adds each number of contact ?1 with ranks following the current highest, in rowid
            // order: with a top rank of 4 and three numbers, they get 5, 6 and 7.
            put("add_to_circle_for_edit_contact", new String[]{
                    "INSERT OR IGNORE INTO circle(contact_id, phone, rank_order) SELECT contact_id, phone, " +
                    "(SELECT IFNULL(MAX(rank_order), 0) FROM circle) + ROW_NUMBER() OVER (ORDER BY rowid) " +
                    "FROM contact_numbers WHERE contact_id = ?1"});
            // Sets each member's sim_info to the SIM used most often in call_log for that number's
            // last ten characters; the EXISTS guard leaves members with no calls untouched instead
            // of setting them to NULL.
            put("update_default_sim", new String[]{
                    "UPDATE circle SET sim_info = (SELECT l.sim_info FROM call_log l " +
                    "WHERE SUBSTR(l.phone_number, -10) = SUBSTR(circle.phone, -10) " +
                    "GROUP BY l.sim_info ORDER BY COUNT(*) DESC LIMIT 1) " +
                    "WHERE EXISTS (SELECT 1 FROM call_log l WHERE SUBSTR(l.phone_number, -10) = SUBSTR(circle.phone, -10))"});
            // who_called takes the first matching contact's name, and calls from numbers with no
            // contact keep their current value.
            put("update_names_for_calls", new String[]{
                    "UPDATE call_log SET who_called = (SELECT TRIM(c.first_name || ' ' || c.last_name) " +
                    "FROM contacts c, contact_numbers n WHERE n.contact_id = c.id " +
                    "AND SUBSTR(n.phone, -10) = SUBSTR(call_log.phone_number, -10) LIMIT 1) " +
                    "WHERE EXISTS (SELECT 1 FROM contact_numbers n " +
                    "WHERE SUBSTR(n.phone, -10) = SUBSTR(call_log.phone_number, -10))"});
            // CAST stores the duration as an integer, so duration_msg in the contact lists can
            // split it into minutes and seconds.
            put("update_last_call_and_duration", new String[]{
                    "UPDATE contacts SET " +
                    "last_call_datetime = (SELECT last_time FROM call_duration d WHERE d.contact_id = contacts.id), " +
                    "last_call_duration = (SELECT CAST(duration AS INTEGER) FROM call_duration d WHERE d.contact_id = contacts.id) " +
                    "WHERE id IN (SELECT contact_id FROM call_duration)"});
            // Blocks every contact holding the number, not only one; the one arg is the number.
            put("block_contact", new String[]{"UPDATE contacts SET is_blocked = 1 WHERE id IN (" + msHolds + ")"});
            // The one arg is the number, and every contact holding it is unblocked.
            put("unblock_contact", new String[]{"UPDATE contacts SET is_blocked = 0 WHERE id IN (" + msHolds + ")"});
            // With no WHERE clause, every settings row receives the profile.
            put("post_settings", new String[]{"UPDATE settings SET profile = ?, last_updated = DATETIME('now')"});
            // ?1 is the phone, ?2 the rank and ?3 the sim_info. A circle row goes to each contact
            // holding a number with the same last ten characters, and DISTINCT keeps one row per
            // contact.
            put("restore_circle_contact", new String[]{
                    "INSERT OR IGNORE INTO circle(contact_id, phone, rank_order, sim_info) " +
                    "SELECT DISTINCT contact_id, ?1, ?2, ?3 FROM contact_numbers WHERE SUBSTR(phone, -10) = SUBSTR(?1, -10)"});
            // Wrapping both sides in commas makes INSTR match whole entries only: in the list
            // '123,456', ',123,' is found but ',12,' is not. Numbers must match exactly here, not
            // by their last ten characters.
            put("restore_dateminder", new String[]{
                    "INSERT OR IGNORE INTO dateminder(contact_id, minder, on_date) SELECT DISTINCT contact_id, ?1, ?2 " +
                    "FROM contact_numbers WHERE INSTR(',' || ?3 || ',', ',' || phone || ',') > 0"});
            // With no column list, the positional args must follow call_log's column order and
            // equal its column count.
            put("put_call", new String[]{
                    "INSERT INTO call_log VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"});
            // Closing any open event (status 1 to 2) before inserting leaves exactly one open row
            // afterwards. The UPDATE has no '?', so only the INSERT takes the one arg, the audio
            // route.
            put("start_audio_event", new String[]{
                    "UPDATE radiation_events SET end_time = DATETIME('now'), status = 2 WHERE status = 1",
                    "INSERT INTO radiation_events(audio_route, start_time, end_time, status) " +
                    "VALUES(?, DATETIME('now'), DATETIME('now'), 1)"});
            // With no open event, this changes nothing.
            put("end_audio_event", new String[]{
                    "UPDATE radiation_events SET end_time = DATETIME('now'), status = 2 WHERE status = 1"});
            // Args: the new value first, then the old; every row holding the old value is
            // rewritten.
            put("change_circle_sim_info", new String[]{"UPDATE circle SET sim_info = ? WHERE sim_info = ?"});
            // Same arg order as for circle: the new sim_info, then the old.
            put("change_call_log_sim_info", new String[]{"UPDATE call_log SET sim_info = ? WHERE sim_info = ?"});
            //endregion
        }
    };
}
