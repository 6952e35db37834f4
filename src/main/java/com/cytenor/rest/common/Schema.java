/*
 * Keeps a SQLite database definition as constant arrays of SQL text, with no logic of its own. One
 * array creates the tables, expression indexes and views for contacts, their numbers, call logs,
 * blocking, spam data and settings. One array seeds two settings rows, and two arrays drop
 * everything again. The views tie the data together: they match phone numbers by their last ten
 * characters, and they count contacts per index letter through a union of 28 small mapping tables,
 * which are created and dropped by arrays of their own. A final comma-separated list pairs each
 * index key with the strings that go under it.
 */
package com.cytenor.rest.common;

/**
 * The class holds only public static final arrays and no methods. final fixes each array
 * reference, but any caller can still reassign elements, and every reader then sees the change.
 * Each element is one SQL statement, except in gsLanguageMapping, where each element is a data
 * row. Statement text is joined with +, so each fragment must keep its own trailing space: losing
 * the space at the end of one fragment glues two words together and breaks the SQL.
 */
public class Schema {

    /**
     * Tables, indexes and views in one list. call_duration keeps calls of type 0 or 1 that ended
     * less than 60 days ago and pairs them with contact numbers whose last ten characters match.
     * Its duration is the Julian-day gap times 86400, so a gap of 0.0025 days gives 216 seconds.
     * The SUBSTR(..., -10) indexes repeat that exact expression, which SQLite requires before it
     * can use an expression index, so change both together. contact_index wraps its sums in
     * IFNULL, so an empty contacts table still yields one row of 0 and 0. call_per_day shows 15:40
     * as 03:40 PM and 00:15 as 12:15 AM.
     */
    public static final String[] Talk_Schema = {

            "CREATE VIEW contact_index AS " +
                    "SELECT IFNULL(SUM(contact_count), 0) AS contact_count, " +
                    "IFNULL(SUM(blocked_count),0) AS blocked_count " +
                    "FROM (SELECT contact_count, 0 AS blocked_count FROM alpha_active_contact_index " +
                    "UNION ALL SELECT 0, blocked_count FROM alpha_blocked_contact_index);",

            "CREATE VIEW IF NOT EXISTS call_duration AS " +
                    "SELECT DISTINCT contact_id, phone, sim_info, " +
                    "max(start_time) AS last_time, " +
                    "COUNT(*) AS times, " +
                    "ROUND((JULIANDAY('now') - JULIANDAY(end_time))) AS days, " +
                    " ROUND((JULIANDAY(end_time) - JULIANDAY(start_time)) * 86400) AS duration " +
                    "FROM contact_numbers a, call_log b " +
                    "WHERE call_type IN (0, 1) " +
                    "AND SUBSTR(a.phone, -10) = SUBSTR(b.phone_number, -10) " +
                    "AND (JULIANDAY('now') - JULIANDAY(end_time)) < 60 " +
                    "AND end_time > start_time GROUP BY contact_id",

            "CREATE TABLE IF NOT EXISTS contact_photos( " +
                    "  contact_id       INTEGER NOT NULL, " +
                    "  picsum           VARCHAR NOT NULL, " +
                    "  active           BOOLEAN NOT NULL, " +
                    "  show             BOOLEAN NOT NULL DEFAULT 1, " +
                    "  photo            BLOB" +
                    ");",

            "CREATE TABLE IF NOT EXISTS contacts( " +
                    "  id                 INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  android_id         INTEGER NOT NULL, " +
                    "  first_name         VARCHAR NOT NULL, " +
                    "  last_name          VARCHAR NOT NULL, " +
                    "  last_call_duration INTEGER, " +
                    "  last_call_datetime TIMESTAMP, " +
                    "  is_blocked         BOOLEAN NOT NULL DEFAULT 0, " +
                    "  auto_vacuum_on     TIMESTAMP, " +
                    "  last_touch         TIMESTAMP NOT NULL DEFAULT 0, " +
                    "  UNIQUE(android_id) " +
                    ");",

            "CREATE TABLE IF NOT EXISTS blocked_numbers( " +
                    "  phone_number     VARCHAR NOT NULL, " +
                    "  e164_number      VARCHAR NOT NULL, " +
                    "  UNIQUE(phone_number, e164_number)" +
                    ");",

            "CREATE TABLE IF NOT EXISTS contact_numbers( " +
                    "  contact_id       INTEGER NOT NULL, " +
                    "  phone            VARCHAR NOT NULL, " +
                    "  preferred_sim    TINYINT NOT NULL DEFAULT 1, " +
                    "  remove_after     INTEGER NOT NULL DEFAULT 0, " +
                    "  UNIQUE(contact_id, phone)" +
                    ");",

            "CREATE TABLE IF NOT EXISTS circle( " +
                    "  contact_id         INTEGER NOT NULL, " +
                    "  phone              VARCHAR NOT NULL, " +
                    "  missed_call_count  TINYINT NOT NULL DEFAULT 0, " +
                    "  message_count      TINYINT NOT NULL DEFAULT 0, " +
                    "  rank_order         TINYINT NOT NULL, " +
                    "  call_from          VARCHAR, " +
                    "  state              TINYINT NOT NULL DEFAULT 1, " +
                    "  sim_info           VARCHAR NOT NULL DEFAULT 'SIM', " +
                    "  UNIQUE(contact_id, phone));",

            "CREATE TABLE IF NOT EXISTS call_log( " +
                    "  id                 INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  call_day           DATE NOT NULL, " +
                    "  phone_number       VARCHAR NOT NULL, " +
                    "  call_type          TINYINT NOT NULL, " +
                    "  call_status        TINYINT NOT NULL, " +
                    "  start_time         TIMESTAMP NOT NULL, " +
                    "  end_time           TIMESTAMP NOT NULL, " +
                    "  signal_strength    TINYINT NOT NULL, " +
                    "  self_number        VARCHAR NOT NULL, " +
                    "  is_anserd_extrnal  TINYINT NOT NULL DEFAULT 0, " +
                    "  is_read            BOOLEAN NOT NULL DEFAULT TRUE, " +
                    "  dialed_digits      VARCHAR, " +
                    "  identity_base      TINYINT NOT NULL, " +
                    "  who_called         VARCHAR NOT NULL, " +
                    "  audio_device       TINYINT NOT NULL DEFAULT 0, " +
                    "  radiation_value    FLOAT(7,3) NOT NULL DEFAULT 0.0, " +
                    "  start_latitude     FLOAT(15,12), " +
                    "  start_longitude    FLOAT(15,12), " +
                    "  end_latitude       FLOAT(15,12), " +
                    "  end_longitude      FLOAT(15,12), " +
                    "  satellites         TINYINT, " +
                    "  spam_reported      BOOLEAN, " +
                    "  a_id               INTEGER, " +
                    "  sim_info           VARCHAR NOT NULL, " +
                    "  csp_info           VARCHAR, " +
                    "  new_sim_info       VARCHAR" +
                    ");",

            "CREATE TABLE IF NOT EXISTS settings( " +
                    "  profile           TEXT NOT NULL, " +
                    "  last_updated      DATE_TIME NOT NULL, " +
                    "  last_sync_time    DATE_TIME" +
                    ");",

            "CREATE TABLE IF NOT EXISTS profile_pics( " +
                    "  id              INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  photo           BLOB NOT NULL, " +
                    "  is_active       BOOLEAN NOT NULL DEFAULT TRUE" +
                    ");",

            "CREATE TABLE IF NOT EXISTS heuristics( " +
                    "  id                INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  payload           TEXT, " +
                    "  is_synced         BOOLEAN NOT NULL DEFAULT FALSE" +
                    ");",

            "CREATE TABLE IF NOT EXISTS spam_city( " +
                    "  city_id     INTEGER NOT NULL, " +
                    "  name        VARCHAR NOT NULL, " +
                    "  latitude    FLOAT(15,12) NOT NULL, " +
                    "  longitude   FLOAT(15, 12) NOT NULL, " +
                    "  region      VARCHAR NOT NULL, " +
                    "  country     VARCHAR NOT NULL, " +
                    "  is_active   BOOLEAN NOT NULL" +
                    ");",

            "CREATE TABLE IF NOT EXISTS spammers( " +
                    " city_id       INTEGER NOT NULL, " +
                    " phone_number  VARCHAR NOT NULL, " +
                    " times         INTEGER NOT NULL DEFAULT 0, " +
                    " is_active     BOOLEAN NOT NULL DEFAULT TRUE, " +
                    " synced        BOOLEAN NOT NULL,  UNIQUE(city_id, phone_number)" +
                    ");",

            "CREATE TABLE IF NOT EXISTS dateminder (" +
                    "contact_id INTEGER NOT NULL, " +
                    "minder VARCHAR(20) NOT NULL, " +
                    "on_date TIMESTAMP NOT NULL" +
                    ");",

            "CREATE UNIQUE INDEX unq_idx_dateminder ON dateminder(contact_id, minder, on_date);",
            "CREATE INDEX IF NOT EXISTS idx_call_log_call_day ON call_log ( " +
                    " call_day, phone_number, who_called);",
            "CREATE INDEX IF NOT EXISTS idx_circle_contact_id ON circle ( " +
                    " contact_id,   rank_order);",
            "CREATE INDEX IF NOT EXISTS idx_contact_photos_contact_id ON contact_photos ( " +
                    " contact_id);",
            "CREATE INDEX IF NOT EXISTS idx_spam_city_city_id_lat_long ON spam_city ( " +
                    " city_id,   latitude,   longitude);",
            "CREATE INDEX IF NOT EXISTS idx_spammers_city_id_phone_number ON spammers ( " +
                    " city_id,   phone_number);",
            "CREATE INDEX IF NOT EXISTS idx_contacts_auto_vacuum_on ON contacts ( " +
                    "  auto_vacuum_on);",
            "CREATE INDEX IF NOT EXISTS idx_contact_numbers_substr_phone ON contact_numbers ( " +
                    " SUBSTR(phone, -10));",
            "CREATE INDEX IF NOT EXISTS idx_spammers_substr_phone_number ON spammers ( " +
                    " SUBSTR(phone_number, -10));",
            "CREATE INDEX IF NOT EXISTS idx_blocked_numbers_substr_phone_number ON blocked_numbers ( " +
                    " SUBSTR(phone_number, -10));",
            "CREATE INDEX IF NOT EXISTS idx_circle_substr_phone_number ON circle ( " +
                    " SUBSTR(phone, -10));",
            "CREATE INDEX IF NOT EXISTS idx_call_log_substr_phone_number ON call_log ( " +
                    " SUBSTR(phone_number, -10));",
            "CREATE INDEX IF NOT EXISTS idx_circle_sim_info ON circle" +
                    "(sim_info);",
            "CREATE INDEX idx_contact_first_last_name_id ON contacts(" +
                    " TRIM(first_name), TRIM(last_name), id);",
            "CREATE INDEX idx_id_number ON contact_numbers (contact_id, phone);",
            "CREATE INDEX IF NOT EXISTS idx_contact_trim_first_name ON contacts" +
                    " (TRIM(first_name));",

            "CREATE VIEW IF NOT EXISTS alpha_mappings AS " +
                    "SELECT alpha, display FROM A_mappings " +
                    "UNION SELECT alpha, display FROM B_mappings " +
                    "UNION SELECT alpha, display FROM C_mappings " +
                    "UNION SELECT alpha, display FROM D_mappings " +
                    "UNION SELECT alpha, display FROM E_mappings " +
                    "UNION SELECT alpha, display FROM F_mappings " +
                    "UNION SELECT alpha, display FROM G_mappings " +
                    "UNION SELECT alpha, display FROM H_mappings " +
                    "UNION SELECT alpha, display FROM I_mappings " +
                    "UNION SELECT alpha, display FROM J_mappings " +
                    "UNION SELECT alpha, display FROM K_mappings " +
                    "UNION SELECT alpha, display FROM L_mappings " +
                    "UNION SELECT alpha, display FROM M_mappings " +
                    "UNION SELECT alpha, display FROM N_mappings " +
                    "UNION SELECT alpha, display FROM O_mappings " +
                    "UNION SELECT alpha, display FROM P_mappings " +
                    "UNION SELECT alpha, display FROM Q_mappings " +
                    "UNION SELECT alpha, display FROM R_mappings " +
                    "UNION SELECT alpha, display FROM S_mappings " +
                    "UNION SELECT alpha, display FROM T_mappings " +
                    "UNION SELECT alpha, display FROM U_mappings " +
                    "UNION SELECT alpha, display FROM V_mappings " +
                    "UNION SELECT alpha, display FROM W_mappings " +
                    "UNION SELECT alpha, display FROM X_mappings " +
                    "UNION SELECT alpha, display FROM Y_mappings " +
                    "UNION SELECT alpha, display FROM Z_mappings " +
                    "UNION SELECT alpha, display FROM hs_mappings " +
                    "UNION SELECT alpha, display FROM at_mappings;",

            "CREATE VIEW IF NOT EXISTS alpha_active_contact_index AS " +
                    "SELECT display AS alphabet, COUNT(*) contact_count " +
                    "FROM contacts a, alpha_mappings b " +
                    "WHERE TRIM(first_name) != '' " +
                    "AND UPPER(SUBSTR(first_name, 1, 1)) = b.alpha " +
                    "AND a.is_blocked = 0 " +
                    "GROUP BY alphabet;",

            "CREATE VIEW IF NOT EXISTS alpha_blocked_contact_index AS " +
                    "SELECT display AS alphabet, COUNT(*) blocked_count " +
                    "FROM contacts a, alpha_mappings b " +
                    "WHERE TRIM(first_name) != '' " +
                    "AND UPPER(SUBSTR(first_name, 1, 1)) = b.alpha " +
                    "AND a.is_blocked = 1 " +
                    "GROUP BY alphabet;",

            "CREATE TABLE notif_logs (contact_id NOT NULL, " +
                    "notif_date TIMESTAMP NOT NULL, " +
                    "UNIQUE(contact_id));",

            "CREATE VIEW IF NOT EXISTS call_per_day AS SELECT call_day, call_type, who_called, " +
                    "self_number, CAST((ROUND(IFNULL(((JULIANDAY(end_time) - JULIANDAY(start_time)) " +
                    "* 86400), 0), 0.5)) as INT) AS duration, sim_info, COUNT((phone_number)) " +
                    "AS calls, IFNULL(who_called, phone_number) AS caller, " +
                    "phone_number AS phonenumber, " +
                    "CASE WHEN CAST(strftime('%H', MAX(start_time)) AS INTEGER) = 12 " +
                    "THEN strftime('%H:%M', start_time) || ' PM' " +
                    "WHEN CAST(strftime('%H', start_time) AS INTEGER) > 12 " +
                    "THEN strftime('%H:%M', start_time, '-12 Hours') || ' PM' " +
                    "WHEN CAST(strftime('%H', start_time) AS INTEGER) = 0 " +
                    "THEN strftime('%H:%M', start_time, '+12 Hours') || ' AM' " +
                    "ELSE strftime('%H:%M', start_time) || ' AM' END AS starttime, " +
                    "CASE WHEN CAST(strftime('%H', MAX(end_time)) AS INTEGER) = 12 " +
                    "THEN strftime('%H:%M', end_time) || ' PM' " +
                    "WHEN CAST(strftime('%H', end_time) AS INTEGER) > 12 " +
                    "THEN strftime('%H:%M', end_time, '-12 Hours') || ' PM' " +
                    "WHEN CAST(strftime('%H', end_time) AS INTEGER) = 0 " +
                    "THEN strftime('%H:%M', end_time, '+12 Hours') || ' AM' " +
                    "ELSE strftime('%H:%M', end_time) || ' AM' END AS endtime " +
                    "FROM call_log  GROUP BY strftime('%H:%M', start_time), call_day " +
                    "ORDER BY start_time DESC;",

            "CREATE VIEW IF NOT EXISTS blocked_spam_nums AS " +
                    "SELECT phone_number, 1 AS is_spam, 0 AS is_blocked " +
                    "FROM spammers WHERE is_active = 1 UNION " +
                    "SELECT phone, 0 AS is_spam, is_blocked FROM contacts a, contact_numbers b " +
                    "WHERE is_blocked = 1 AND a.id = b.contact_id;",

            "CREATE INDEX IF NOT EXISTS idx_call_log_len_sim_info ON call_log" +
                    " ( LENGTH(sim_info) );",
            "CREATE INDEX IF NOT EXISTS idx_circle_len_sim_info ON circle" +
                    " ( LENGTH(sim_info) );",
            "CREATE VIEW IF NOT EXISTS call_history AS SELECT id, a_id, call_day, phone_number, " +
                    "call_type, call_status, start_time, end_time, self_number, who_called, " +
                    "sim_info, new_sim_info, csp_info FROM call_log;",

            "CREATE TABLE IF NOT EXISTS os_settings(" +
                    " name VARCHAR NOT NULL,  " +
                    "value VARCHAR NOT NULL,  " +
                    "updated TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                    "UNIQUE(name));",

            "CREATE INDEX IF NOT EXISTS id_os_settings_name_updated " +
                    "ON os_settings (name, updated);",
            "CREATE TABLE IF NOT EXISTS radiation_events(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "audio_route INTEGER NOT NULL, " +
                    "start_time TIMESTAMP NOT NULL, " +
                    "end_time TIMESTAMP NOT NULL, " +
                    "status INTEGER NOT NULL DEFAULT 0);",
            "CREATE INDEX IF NOT EXISTS idx_radiation_event_status_id" +
                    " ON radiation_events(status, id);",
            "CREATE INDEX IF NOT EXISTS idx_radiation_events_start_time" +
                    " ON radiation_events(start_time, end_time);",
    };

    /**
     * Seed rows for a fresh database. The settings profile is a JSON object with six boolean flags
     * stored as text, with last_updated in UTC from DATETIME('now') and last_sync_time left null.
     * The os_settings row gives all three columns by position, so its timestamp is local time from
     * the 'localtime' modifier rather than the column's UTC CURRENT_TIMESTAMP default. Because
     * os_settings has UNIQUE(name), running this array a second time fails on the contact_aid row.
     * settings has no unique key, so it would simply gain a second row.
     */
    public static final String[] DefaultData_V1_0 = {
            "INSERT INTO settings(profile, last_updated) VALUES(" +
                    "'{\"auto_reject\":false,\"share_spam\":true,\"identity_calling\":true," +
                    "\"display_order\":true,\"heuristics\":true,\"backup_data\":true}', " +
                    "DATETIME('now'));",
            "INSERT INTO os_settings VALUES('contact_aid', '0', DATETIME('now', 'localtime'));"
    };

    /**
     * Views are dropped first, before the tables they read. Dropping a table in SQLite also
     * removes its indexes, so no DROP INDEX entries are needed. IF EXISTS turns each statement
     * into a no-op when the object is absent, which also covers contact_appendix, a view that
     * Talk_Schema does not create. The letter mapping tables stay in place here and are removed by
     * DropLanguageTables, although alpha_mappings, the view over them, is dropped in this array.
     */
    public static final String[] DropTables_V1_0 = {
            "DROP VIEW IF EXISTS contact_index;",
            "DROP VIEW IF EXISTS call_duration;",
            "DROP VIEW IF EXISTS contact_appendix;",
            "DROP VIEW IF EXISTS call_history;",
            "DROP VIEW IF EXISTS call_per_day;",
            "DROP VIEW IF EXISTS blocked_spam_nums;",
            "DROP VIEW IF EXISTS alpha_active_contact_index;",
            "DROP VIEW IF EXISTS alpha_blocked_contact_index;",
            "DROP VIEW IF EXISTS alpha_mappings;",
            "DROP TABLE IF EXISTS contact_photos;",
            "DROP TABLE IF EXISTS contacts;",
            "DROP TABLE IF EXISTS blocked_numbers;",
            "DROP TABLE IF EXISTS contact_numbers;",
            "DROP TABLE IF EXISTS circle;",
            "DROP TABLE IF EXISTS call_log;",
            "DROP TABLE IF EXISTS settings;",
            "DROP TABLE IF EXISTS profile_pics;",
            "DROP TABLE IF EXISTS heuristics;",
            "DROP TABLE IF EXISTS spam_city;",
            "DROP TABLE IF EXISTS spammers;",
            "DROP TABLE IF EXISTS os_settings;",
            "DROP TABLE IF EXISTS radiation_events;",
            "DROP TABLE IF EXISTS dateminder;",
            "DROP TABLE IF EXISTS notif_logs;",
    };

    /**
     * Drops the 28 mapping tables one by one: 26 named for A to Z, plus at_mappings and
     * hs_mappings. This is the same set that LanguageTables creates and that the alpha_mappings
     * view unions. IF EXISTS lets it run on a database where some or none of them exist. SQLite
     * resolves view sources at query time, so if these tables go while alpha_mappings remains,
     * that view and the contact index views built on it fail when queried. Running DropTables_V1_0
     * first removes those views.
     */
    public static final String[] DropLanguageTables = {
            "DROP TABLE IF EXISTS A_mappings;",
            "DROP TABLE IF EXISTS B_mappings;",
            "DROP TABLE IF EXISTS C_mappings;",
            "DROP TABLE IF EXISTS D_mappings;",
            "DROP TABLE IF EXISTS E_mappings;",
            "DROP TABLE IF EXISTS F_mappings;",
            "DROP TABLE IF EXISTS G_mappings;",
            "DROP TABLE IF EXISTS H_mappings;",
            "DROP TABLE IF EXISTS I_mappings;",
            "DROP TABLE IF EXISTS J_mappings;",
            "DROP TABLE IF EXISTS K_mappings;",
            "DROP TABLE IF EXISTS L_mappings;",
            "DROP TABLE IF EXISTS M_mappings;",
            "DROP TABLE IF EXISTS N_mappings;",
            "DROP TABLE IF EXISTS O_mappings;",
            "DROP TABLE IF EXISTS P_mappings;",
            "DROP TABLE IF EXISTS Q_mappings;",
            "DROP TABLE IF EXISTS R_mappings;",
            "DROP TABLE IF EXISTS S_mappings;",
            "DROP TABLE IF EXISTS T_mappings;",
            "DROP TABLE IF EXISTS U_mappings;",
            "DROP TABLE IF EXISTS V_mappings;",
            "DROP TABLE IF EXISTS W_mappings;",
            "DROP TABLE IF EXISTS X_mappings;",
            "DROP TABLE IF EXISTS Y_mappings;",
            "DROP TABLE IF EXISTS Z_mappings;",
            "DROP TABLE IF EXISTS at_mappings;",
            "DROP TABLE IF EXISTS hs_mappings;",
    };

    /**
     * Creates the 28 mapping tables that the alpha_mappings view unions. Each has alpha as its
     * primary key, so one table holds a given string at most once. Each also has a display column
     * whose default is the table's own key: A for A_mappings, '#' for hs_mappings and '@' for
     * at_mappings. Inserting only alpha therefore files it under that key, as the last statement
     * does when it puts ',' into at_mappings with display '@'. The same alpha in two tables with
     * different displays gives two view rows, so a matching contact is counted under both letters.
     */
    public static final String[] LanguageTables = {
            "CREATE TABLE IF NOT EXISTS A_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'A',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS B_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'B',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS C_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'C',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS D_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'D',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS E_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'E',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS F_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'F',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS G_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'G',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS H_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'H',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS I_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'I',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS J_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'J',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS K_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'K',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS L_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'L',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS M_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'M',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS N_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'N',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS O_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'O',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS P_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'P',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS Q_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'Q',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS R_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'R',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS S_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'S',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS T_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'T',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS U_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'U',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS V_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'V',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS W_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'W',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS X_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'X',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS Y_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'Y',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS Z_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT 'Z',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS at_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT '@',UNIQUE(alpha));",
            "CREATE TABLE IF NOT EXISTS hs_mappings(alpha VARCHAR NOT NULL PRIMARY KEY, display VARCHAR NOT NULL DEFAULT '#',UNIQUE(alpha));",
            "INSERT INTO at_mappings(alpha) VALUES(',')",
    };

    /**
     * Comma-separated rows. The first field is a key that matches a display default in
     * LanguageTables (A to Z, '#' or '@'), and each later field is a string that goes with that
     * key. The Q, W, X and Z rows hold only the key. The '#' row lists the digits 0 to 9, and the
     * '@' row lists punctuation, with a double quote written as \" and a backslash written as \\
     * in the Java source. A comma cannot be an item in this format, and LanguageTables inserts ','
     * into at_mappings directly.
     */
    public final static String[] gsLanguageMapping = {
            "A,\u0c85,\u0c86,\u0c8e,\u0c8f,\u0c85\u0c82,\u0c85\u0c83,\u0c05,\u0c06,\u0c05\u0c01,\u0c05\u0c02,\u0c05\u0c03,\u0b85,\u0b86,\u0b94,\u0b83,\u0905,\u0906,\u090f,\u0910,\u0905\u0902,\u0905\u0903",
            "B,\u0cac,\u0cac\u0cbe,\u0cac\u0cbf,\u0cac\u0cc0,\u0cac\u0cc1,\u0cac\u0cc2,\u0cac\u0cc3,\u0cac\u0cc4,\u0cac\u0cc6,\u0cac\u0cc7,\u0cac\u0cc8,\u0cac\u0cca,\u0cac\u0ccb,\u0cac\u0ccc,\u0cac\u0c82,\u0cad,\u0cad\u0cbe,\u0cad\u0cbf,\u0cad\u0cc0,\u0cad\u0cc1,\u0cad\u0cc2,\u0cad\u0cc3,\u0cad\u0cc4,\u0cad\u0cc6,\u0cad\u0cc7,\u0cad\u0cc8,\u0cad\u0cca,\u0cad\u0ccb,\u0cad\u0ccc,\u0cad\u0c82,\u0c2c,\u0c2c\u0c3e,\u0c2c\u0c3f,\u0c2c\u0c40,\u0c2c\u0c41,\u0c2c\u0c42,\u0c2c\u0c43,\u0c2c\u0c44,\u0c2c\u0c62,\u0c2c\u0c63,\u0c2c\u0c46,\u0c2c\u0c47,\u0c2c\u0c48,\u0c2c\u0c4a,\u0c2c\u0c4b,\u0c2c\u0c4c,\u0c2c\u0c01,\u0c2c\u0c02,\u0c2c\u0c03,\u0c2c\u0c4d,\u0c2d,\u0c2d\u0c3e,\u0c2d\u0c3f,\u0c2d\u0c40,\u0c2d\u0c41,\u0c2d\u0c42,\u0c2d\u0c43,\u0c2d\u0c44,\u0c2d\u0c62,\u0c2d\u0c63,\u0c2d\u0c46,\u0c2d\u0c47,\u0c2d\u0c48,\u0c2d\u0c4a,\u0c2d\u0c4b,\u0c2d\u0c4c,\u0c2d\u0c01,\u0c2d\u0c02,\u0c2d\u0c03,\u0c2d\u0c4d,\u092c,\u092c\u093e,\u092c\u093f,\u092c\u0940,\u092c\u0941,\u092c\u0942,\u092c\u0947,\u092c\u0948,\u092c\u094b,\u092c\u094c,\u092c\u0902,\u092c\u0903,\u092d,\u092d\u093e,\u092d\u093f,\u092d\u0940,\u092d\u0941,\u092d\u0942,\u092d\u0947,\u092d\u0948,\u092d\u094b,\u092d\u094c,\u092d\u0902,\u092d\u0903",
            "C,\u0c9a,\u0c9a\u0cbe,\u0c9a\u0cbf,\u0c9a\u0cc0,\u0c9a\u0cc1,\u0c9a\u0cc2,\u0c9a\u0cc3,\u0c9a\u0cc4,\u0c9a\u0cc6,\u0c9a\u0cc7,\u0c9a\u0cc8,\u0c9a\u0cca,\u0c9a\u0ccb,\u0c9a\u0ccc,\u0c9a\u0c82,\u0c9b,\u0c9b\u0cbe,\u0c9b\u0cbf,\u0c9b\u0cc0,\u0c9b\u0cc1,\u0c9b\u0cc2,\u0c9b\u0cc3,\u0c9b\u0cc4,\u0c9b\u0cc6,\u0c9b\u0cc7,\u0c9b\u0cc8,\u0c9b\u0cca,\u0c9b\u0ccb,\u0c9b\u0ccc,\u0c9b\u0c82,\u0c1a,\u0c1a\u0c3e,\u0c1a\u0c3f,\u0c1a\u0c40,\u0c1a\u0c41,\u0c1a\u0c42,\u0c1a\u0c43,\u0c1a\u0c44,\u0c1a\u0c62,\u0c1a\u0c63,\u0c1a\u0c46,\u0c1a\u0c47,\u0c1a\u0c48,\u0c1a\u0c4a,\u0c1a\u0c4b,\u0c1a\u0c4c,\u0c1a\u0c01,\u0c1a\u0c02,\u0c1a\u0c03,\u0c1a\u0c4d,\u0c1b,\u0c1b\u0c3e,\u0c1b\u0c3f,\u0c1b\u0c40,\u0c1b\u0c41,\u0c1b\u0c42,\u0c1b\u0c43,\u0c1b\u0c44,\u0c1b\u0c62,\u0c1b\u0c63,\u0c1b\u0c46,\u0c1b\u0c47,\u0c1b\u0c48,\u0c1b\u0c4a,\u0c1b\u0c4b,\u0c1b\u0c4c,\u0c1b\u0c01,\u0c1b\u0c02,\u0c1b\u0c03,\u0c1b\u0c4d,\u0b9a\u0bcd,\u0b9a,\u0b9a\u0bbe,\u0b9a\u0bbf,\u0b9a\u0bc0,\u0b9a\u0bc1,\u0b9a\u0bc2,\u0b9a\u0bc6,\u0b9a\u0bc7,\u0b9a\u0bc8,\u0b9a\u0bca,\u0b9a\u0bcb,\u0b9a\u0bcc,\u091a,\u091a\u093e,\u091a\u093f,\u091a\u0940,\u091a\u0941,\u091a\u0942,\u091a\u0947,\u091a\u0948,\u091a\u094b,\u091a\u094c,\u091a\u0902,\u091a\u0903,\u091b,\u091b\u093e,\u091b\u093f,\u091b\u0940,\u091b\u0941,\u091b\u0942,\u091b\u0947,\u091b\u0948,\u091b\u094b,\u091b\u094c,\u091b\u0902,\u091b\u0903",
            "D,\u0ca1,\u0ca1\u0cbe,\u0ca1\u0cbf,\u0ca1\u0cc0,\u0ca1\u0cc1,\u0ca1\u0cc2,\u0ca1\u0cc3,\u0ca1\u0cc4,\u0ca1\u0cc6,\u0ca1\u0cc7,\u0ca1\u0cc8,\u0ca1\u0cca,\u0ca1\u0ccb,\u0ca1\u0ccc,\u0ca1\u0c82,\u0ca2,\u0ca2\u0cbe,\u0ca2\u0cbf,\u0ca2\u0cc0,\u0ca2\u0cc1,\u0ca2\u0cc2,\u0ca2\u0cc3,\u0ca2\u0cc4,\u0ca2\u0cc6,\u0ca2\u0cc7,\u0ca2\u0cc8,\u0ca2\u0cca,\u0ca2\u0ccb,\u0ca2\u0ccc,\u0ca2\u0c82,\u0ca6,\u0ca6\u0cbe,\u0ca6\u0cbf,\u0ca6\u0cc0,\u0ca6\u0cc1,\u0ca6\u0cc2,\u0ca6\u0cc3,\u0ca6\u0cc4,\u0ca6\u0cc6,\u0ca6\u0cc7,\u0ca6\u0cc8,\u0ca6\u0cca,\u0ca6\u0ccb,\u0ca6\u0ccc,\u0ca6\u0c82,\u0c21,\u0c21\u0c3e,\u0c21\u0c3f,\u0c21\u0c40,\u0c21\u0c41,\u0c21\u0c42,\u0c21\u0c43,\u0c21\u0c44,\u0c21\u0c62,\u0c21\u0c63,\u0c21\u0c46,\u0c21\u0c47,\u0c21\u0c48,\u0c21\u0c4a,\u0c21\u0c4b,\u0c21\u0c4c,\u0c21\u0c01,\u0c21\u0c02,\u0c21\u0c03,\u0c21\u0c4d,\u0c22,\u0c22\u0c3e,\u0c22\u0c3f,\u0c22\u0c40,\u0c22\u0c41,\u0c22\u0c42,\u0c22\u0c43,\u0c22\u0c44,\u0c22\u0c62,\u0c22\u0c63,\u0c22\u0c46,\u0c22\u0c47,\u0c22\u0c48,\u0c22\u0c4a,\u0c22\u0c4b,\u0c22\u0c4c,\u0c22\u0c01,\u0c22\u0c02,\u0c22\u0c03,\u0c22\u0c4d,\u0c26,\u0c26\u0c3e,\u0c26\u0c3f,\u0c26\u0c40,\u0c26\u0c41,\u0c26\u0c42,\u0c26\u0c43,\u0c26\u0c44,\u0c26\u0c62,\u0c26\u0c63,\u0c26\u0c46,\u0c26\u0c47,\u0c26\u0c48,\u0c26\u0c4a,\u0c26\u0c4b,\u0c26\u0c4c,\u0c26\u0c01,\u0c26\u0c02,\u0c26\u0c03,\u0c26\u0c4d,\u0c27,\u0c27\u0c3e,\u0c27\u0c3f,\u0c27\u0c40,\u0c27\u0c41,\u0c27\u0c42,\u0c27\u0c43,\u0c27\u0c44,\u0c27\u0c62,\u0c27\u0c63,\u0c27\u0c46,\u0c27\u0c47,\u0c27\u0c48,\u0c27\u0c4a,\u0c27\u0c4b,\u0c27\u0c4c,\u0c27\u0c01,\u0c27\u0c02,\u0c27\u0c03,\u0c27\u0c4d,\u0ba4\u0bcd,\u0ba4,\u0ba4\u0bbe,\u0ba4\u0bbf,\u0ba4\u0bc0,\u0ba4\u0bc1,\u0ba4\u0bc2,\u0ba4\u0bc6,\u0ba4\u0bc7,\u0ba4\u0bc8,\u0ba4\u0bca,\u0ba4\u0bcb,\u0ba4\u0bcc,\u0921,\u0921\u093e,\u0921\u093f,\u0921\u0940,\u0921\u0941,\u0921\u0942,\u0921\u0947,\u0921\u0948,\u0921\u094b,\u0921\u094c,\u0921\u0902,\u0921\u0903,\u0922,\u0922\u093e,\u0922\u093f,\u0922\u0940,\u0922\u0941,\u0922\u0942,\u0922\u0947,\u0922\u0948,\u0922\u094b,\u0922\u094c,\u0922\u0902,\u0922\u0903,\u0926,\u0926\u093e,\u0926\u093f,\u0926\u0940,\u0926\u0941,\u0926\u0942,\u0926\u0947,\u0926\u0948,\u0926\u094b,\u0926\u094c,\u0926\u0902,\u0926\u0903,\u0927,\u0927\u093e,\u0927\u093f,\u0927\u0940,\u0927\u0941,\u0927\u0942,\u0927\u0947,\u0927\u0948,\u0927\u094b,\u0927\u094c,\u0927\u0902,\u0927\u0903",
            "E,\u0c87,\u0c88,\u0c07,\u0c08,\u0907,\u0908",
            "F,\u0cab\u0cbf,\u0cab\u0cc0,\u0cab\u0cc6,\u0cab\u0cc7,\u0cab\u0cc8,\u0cab\u0cca,\u0cab\u0ccb,\u0cab\u0ccc",
            "G,\u0c97,\u0c97\u0cbe,\u0c97\u0cbf,\u0c97\u0cc0,\u0c97\u0cc1,\u0c97\u0cc2,\u0c97\u0cc3,\u0c97\u0cc4,\u0c97\u0cc6,\u0c97\u0cc7,\u0c97\u0cc8,\u0c97\u0cca,\u0c97\u0ccb,\u0c97\u0ccc,\u0c97\u0c82,\u0c98,\u0c98\u0cbe,\u0c98\u0cbf,\u0c98\u0cc0,\u0c98\u0cc1,\u0c98\u0cc2,\u0c98\u0cc3,\u0c98\u0cc4,\u0c98\u0cc6,\u0c98\u0cc7,\u0c98\u0cc8,\u0c98\u0cca,\u0c98\u0ccb,\u0c98\u0ccc,\u0c98\u0c82,\u0c99,\u0c99\u0cbe,\u0c99\u0cbf,\u0c99\u0cc0,\u0c99\u0cc1,\u0c99\u0cc2,\u0c99\u0cc3,\u0c99\u0cc4,\u0c99\u0cc6,\u0c99\u0cc7,\u0c99\u0cc8,\u0c99\u0cca,\u0c99\u0ccb,\u0c99\u0ccc,\u0c99\u0c82,\u0c17,\u0c17\u0c3e,\u0c17\u0c3f,\u0c17\u0c40,\u0c17\u0c41,\u0c17\u0c42,\u0c17\u0c43,\u0c17\u0c44,\u0c17\u0c62,\u0c17\u0c63,\u0c17\u0c46,\u0c17\u0c47,\u0c17\u0c48,\u0c17\u0c4a,\u0c17\u0c4b,\u0c17\u0c4c,\u0c17\u0c01,\u0c17\u0c02,\u0c17\u0c03,\u0c17\u0c4d,\u0c18,\u0c18\u0c3e,\u0c18\u0c3f,\u0c18\u0c40,\u0c18\u0c41,\u0c18\u0c42,\u0c18\u0c43,\u0c18\u0c44,\u0c18\u0c62,\u0c18\u0c63,\u0c18\u0c46,\u0c18\u0c47,\u0c18\u0c48,\u0c18\u0c4a,\u0c18\u0c4b,\u0c18\u0c4c,\u0c18\u0c01,\u0c18\u0c02,\u0c18\u0c03,\u0c18\u0c4d,\u0b99\u0bcd,\u0b99,\u0b99\u0bbe,\u0b99\u0bbf,\u0b99\u0bc0,\u0b99\u0bc1,\u0b99\u0bc2,\u0b99\u0bc6,\u0b99\u0bc7,\u0b99\u0bc8,\u0b99\u0bca,\u0b99\u0bcb,\u0b99\u0bcc,\u0b9e\u0bcd,\u0b9e,\u0b9e\u0bbe,\u0b9e\u0bbf,\u0b9e\u0bc0,\u0b9e\u0bc1,\u0b9e\u0bc2,\u0b9e\u0bc6,\u0b9e\u0bc7,\u0b9e\u0bc8,\u0b9e\u0bca,\u0b9e\u0bcb,\u0b9e\u0bcc,\u0917,\u0917\u093e,\u0917\u093f,\u0917\u0940,\u0917\u0941,\u0917\u0942,\u0917\u0947,\u0917\u0948,\u0917\u094b,\u0917\u094c,\u0917\u0902,\u0917\u0903,\u0918,\u0918\u093e,\u0918\u093f,\u0918\u0940,\u0918\u0941,\u0918\u0942,\u0918\u0947,\u0918\u0948,\u0918\u094b,\u0918\u094c,\u0918\u0902,\u0918\u0903,\u091c\u094d\u091e,\u091c\u094d\u091e\u093e,\u091c\u094d\u091e\u093f,\u091c\u094d\u091e\u0940,\u091c\u094d\u091e\u0941,\u091c\u094d\u091e\u0942,\u091c\u094d\u091e\u0947,\u091c\u094d\u091e\u0948,\u091c\u094d\u091e\u094b,\u091c\u094d\u091e\u094c,\u091c\u094d\u091e\u0902,\u091c\u094d\u091e\u0903",
            "H,\u0cb9,\u0cb9\u0cbe,\u0cb9\u0cbf,\u0cb9\u0cc0,\u0cb9\u0cc1,\u0cb9\u0cc2,\u0cb9\u0cc3,\u0cb9\u0cc4,\u0cb9\u0cc6,\u0cb9\u0cc7,\u0cb9\u0cc8,\u0cb9\u0cca,\u0cb9\u0ccb,\u0cb9\u0ccc,\u0cb9\u0c82,\u0cb9\u0c83,\u0cb9\u0ccd,\u0bb9\u0bcd,\u0bb9,\u0bb9\u0bbe,\u0bb9\u0bbf,\u0bb9\u0bc0,\u0bb9\u0bc1,\u0bb9\u0bc2,\u0bb9\u0bc6,\u0bb9\u0bc7,\u0bb9\u0bc8,\u0bb9\u0bca,\u0c39,\u0c39\u0c3e,\u0c39\u0c3f,\u0c39\u0c40,\u0c39\u0c41,\u0c39\u0c42,\u0c39\u0c43,\u0c39\u0c44,\u0c39\u0c62,\u0c39\u0c63,\u0c39\u0c46,\u0c39\u0c47,\u0c39\u0c48,\u0c39\u0c4a,\u0c39\u0c4b,\u0c39\u0c4c,\u0c39\u0c01,\u0c39\u0c02,\u0c39\u0c03,\u0c39\u0c4d,\u0939,\u0939\u093e,\u0939\u093f,\u0939\u0940,\u0939\u0941,\u0939\u0942,\u0939\u0947,\u0939\u0948,\u0939\u094b,\u0939\u094c,\u0939\u0902,\u0939\u0903",
            "I,\u0c90,\u0c9e,\u0c9e\u0cbe,\u0c9e\u0cbf,\u0c9e\u0cc0,\u0c9e\u0cc1,\u0c9e\u0cc2,\u0c9e\u0cc3,\u0c9e\u0cc4,\u0c9e\u0cc6,\u0c9e\u0cc7,\u0c9e\u0cc8,\u0c9e\u0cca,\u0c9e\u0ccb,\u0c9e\u0ccc,\u0c9e\u0c82,\u0b87,\u0b88,\u0b90",
            "J,\u0c9c,\u0c9c\u0cbe,\u0c9c\u0cbf,\u0c9c\u0cc0,\u0c9c\u0cc1,\u0c9c\u0cc2,\u0c9c\u0cc3,\u0c9c\u0cc4,\u0c9c\u0cc6,\u0c9c\u0cc7,\u0c9c\u0cc8,\u0c9c\u0cca,\u0c9c\u0ccb,\u0c9c\u0ccc,\u0c9c\u0c82,\u0c9d,\u0c9d\u0cbe,\u0c9d\u0cbf,\u0c9d\u0cc0,\u0c9d\u0cc1,\u0c9d\u0cc2,\u0c9d\u0cc3,\u0c9d\u0cc4,\u0c9d\u0cc6,\u0c9d\u0cc7,\u0c9d\u0cc8,\u0c9d\u0cca,\u0c9d\u0ccb,\u0c9d\u0ccc,\u0c9d\u0c82,\u0c1c,\u0c1c\u0c3e,\u0c1c\u0c3f,\u0c1c\u0c40,\u0c1c\u0c41,\u0c1c\u0c42,\u0c1c\u0c43,\u0c1c\u0c44,\u0c1c\u0c62,\u0c1c\u0c63,\u0c1c\u0c46,\u0c1c\u0c47,\u0c1c\u0c48,\u0c1c\u0c4a,\u0c1c\u0c4b,\u0c1c\u0c4c,\u0c1c\u0c01,\u0c1c\u0c02,\u0c1c\u0c03,\u0c1c\u0c4d,\u0c1d,\u0c1d\u0c3e,\u0c1d\u0c3f,\u0c1d\u0c40,\u0c1d\u0c41,\u0c1d\u0c42,\u0c1d\u0c43,\u0c1d\u0c44,\u0c1d\u0c62,\u0c1d\u0c63,\u0c1d\u0c46,\u0c1d\u0c47,\u0c1d\u0c48,\u0c1d\u0c4a,\u0c1d\u0c4b,\u0c1d\u0c4c,\u0c1d\u0c01,\u0c1d\u0c02,\u0c1d\u0c03,\u0c1d\u0c4d,\u0b9c\u0bcd,\u0b9c,\u0b9c\u0bbe,\u0b9c\u0bbf,\u0b9c\u0bc0,\u0b9c\u0bc1,\u0b9c\u0bc2,\u0b9c\u0bc6,\u0b9c\u0bc7,\u0b9c\u0bc8,\u0b9c\u0bca,\u0b9c\u0bcb,\u0b9c\u0bcc,\u091c,\u091c\u093e,\u091c\u093f,\u091c\u0940,\u091c\u0941,\u091c\u0942,\u091c\u0947,\u091c\u0948,\u091c\u094b,\u091c\u094c,\u091c\u0902,\u091c\u0903,\u091d,\u091d\u093e,\u091d\u093f,\u091d\u0940,\u091d\u0941,\u091d\u0942,\u091d\u0947,\u091d\u0948,\u091d\u094b,\u091d\u094c,\u091d\u0902,\u091d\u0903,",
            "K,\u0c95,\u0c95\u0cbe,\u0c95\u0cbf,\u0c95\u0cc0,\u0c95\u0cc1,\u0c95\u0cc2,\u0c95\u0cc3,\u0c95\u0cc4,\u0c95\u0cc6,\u0c95\u0cc7,\u0c95\u0cc8,\u0c95\u0cca,\u0c95\u0ccb,\u0c95\u0ccc,\u0c95\u0c82,\u0c96,\u0c96\u0cbe,\u0c96\u0cbf,\u0c96\u0cc0,\u0c96\u0cc1,\u0c96\u0cc2,\u0c96\u0cc3,\u0c96\u0cc4,\u0c96\u0cc6,\u0c96\u0cc7,\u0c96\u0cc8,\u0c96\u0cca,\u0c96\u0ccb,\u0c96\u0ccc,\u0c96\u0c82,\u0c15,\u0c15\u0c3e,\u0c15\u0c3f,\u0c15\u0c40,\u0c15\u0c41,\u0c15\u0c42,\u0c15\u0c43,\u0c15\u0c44,\u0c15\u0c62,\u0c15\u0c63,\u0c15\u0c46,\u0c15\u0c47,\u0c15\u0c48,\u0c15\u0c4a,\u0c15\u0c4b,\u0c15\u0c4c,\u0c15\u0c01,\u0c15\u0c02,\u0c15\u0c03,\u0c15\u0c4d,\u0c16,\u0c16\u0c3e,\u0c16\u0c3f,\u0c16\u0c40,\u0c16\u0c41,\u0c16\u0c42,\u0c16\u0c43,\u0c16\u0c44,\u0c16\u0c62,\u0c16\u0c63,\u0c16\u0c46,\u0c16\u0c47,\u0c16\u0c48,\u0c16\u0c4a,\u0c16\u0c4b,\u0c16\u0c4c,\u0c16\u0c01,\u0c16\u0c02,\u0c16\u0c03,\u0c16\u0c4d,\u0c15\u0c4d\u0c37,\u0c15\u0c4d\u0c37\u0c3e,\u0c15\u0c4d\u0c37\u0c3f,\u0c15\u0c4d\u0c37\u0c40,\u0c15\u0c4d\u0c37\u0c41,\u0c15\u0c4d\u0c37\u0c42,\u0c15\u0c4d\u0c37\u0c43,\u0c15\u0c4d\u0c37\u0c44,\u0c15\u0c4d\u0c37\u0c62,\u0c15\u0c4d\u0c37\u0c63,\u0c15\u0c4d\u0c37\u0c46,\u0c15\u0c4d\u0c37\u0c47,\u0c15\u0c4d\u0c37\u0c48,\u0c15\u0c4d\u0c37\u0c4a,\u0c15\u0c4d\u0c37\u0c4b,\u0c15\u0c4d\u0c37\u0c4c,\u0c15\u0c4d\u0c37\u0c01,\u0c15\u0c4d\u0c37\u0c02,\u0c15\u0c4d\u0c37\u0c03,\u0c15\u0c4d\u0c37\u0c4d,\u0b95\u0bcd,\u0b95,\u0b95\u0bbe,\u0b95\u0bbf,\u0b95\u0bc0,\u0b95\u0bc1,\u0b95\u0bc2,\u0b95\u0bc6,\u0b95\u0bc7,\u0b95\u0bc8,\u0b95\u0bca,\u0b95\u0bcb,\u0b95\u0bcc, \u0b95\u0bcd\u0bb7\u0bcd,\u0b95\u0bcd\u0bb7,\u0b95\u0bcd\u0bb7\u0bbe,\u0b95\u0bcd\u0bb7\u0bbf,\u0b95\u0bcd\u0bb7\u0bc0,\u0b95\u0bcd\u0bb7\u0bc1,\u0b95\u0bcd\u0bb7\u0bc2,\u0b95\u0bcd\u0bb7\u0bc6,\u0b95\u0bcd\u0bb7\u0bc7,\u0b95\u0bcd\u0bb7\u0bc8,\u0b95\u0bcd\u0bb7\u0bca,\u0915,\u0915\u093e,\u0915\u093f,\u0915\u0940,\u0915\u0941,\u0915\u0942,\u0915\u0947,\u0915\u0948,\u0915\u094b,\u0915\u094c,\u0915\u0902,\u0915\u0903,\u0916,\u0916\u093e,\u0916\u093f,\u0916\u0940,\u0916\u0941,\u0916\u0942,\u0916\u0947,\u0916\u0948,\u0916\u094b,\u0916\u094c,\u0916\u0902,\u0916\u0903,\u0915\u094d\u0937,\u0915\u094d\u0937\u093e,\u0915\u094d\u0937\u093f,\u0915\u094d\u0937\u0940,\u0915\u094d\u0937\u0941,\u0915\u094d\u0937\u0942,\u0915\u094d\u0937\u0947,\u0915\u094d\u0937\u0948,\u0915\u094d\u0937\u094b,\u0915\u094d\u0937\u094c,\u0915\u094d\u0937\u0902,\u0915\u094d\u0937\u0903",
            "L,\u0cb2,\u0cb2\u0cbe,\u0cb2\u0cbf,\u0cb2\u0cc0,\u0cb2\u0cc1,\u0cb2\u0cc2,\u0cb2\u0cc3,\u0cb2\u0cc4,\u0cb2\u0cc6,\u0cb2\u0cc7,\u0cb2\u0cc8,\u0cb2\u0cca,\u0cb2\u0ccb,\u0cb2\u0ccc,\u0cb2\u0c82,\u0cb3,\u0cb3\u0cbe,\u0cb3\u0cbf,\u0cb3\u0cc0,\u0cb3\u0cc1,\u0cb3\u0cc2,\u0cb3\u0cc3,\u0cb3\u0cc4,\u0cb3\u0cc6,\u0cb3\u0cc7,\u0cb3\u0cc8,\u0cb3\u0cca,\u0cb3\u0ccb,\u0cb3\u0ccc,\u0cb3\u0c82,\u0c32,\u0c32\u0c3e,\u0c32\u0c3f,\u0c32\u0c40,\u0c32\u0c41,\u0c32\u0c42,\u0c32\u0c43,\u0c32\u0c44,\u0c32\u0c62,\u0c32\u0c63,\u0c32\u0c46,\u0c32\u0c47,\u0c32\u0c48,\u0c32\u0c4a,\u0c32\u0c4b,\u0c32\u0c4c,\u0c32\u0c01,\u0c32\u0c02,\u0c32\u0c03,\u0c32\u0c4d,\u0c33,\u0c33\u0c3e,\u0c33\u0c3f,\u0c33\u0c40,\u0c33\u0c41,\u0c33\u0c42,\u0c33\u0c43,\u0c33\u0c44,\u0c33\u0c62,\u0c33\u0c63,\u0c33\u0c46,\u0c33\u0c47,\u0c33\u0c48,\u0c33\u0c4a,\u0c33\u0c4b,\u0c33\u0c4c,\u0c33\u0c01,\u0c33\u0c02,\u0c33\u0c03,\u0c33\u0c4d,\u0bb2\u0bcd,\u0bb2,\u0bb2\u0bbe,\u0bb2\u0bbf,\u0bb2\u0bc0,\u0bb2\u0bc1,\u0bb2\u0bc2,\u0bb2\u0bc6,\u0bb2\u0bc7,\u0bb2\u0bc8,\u0bb2\u0bca,\u0bb2\u0bcb,\u0bb2\u0bcc,\u0bb4\u0bcd,\u0bb4,\u0bb4\u0bbe,\u0bb4\u0bbf,\u0bb4\u0bc0,\u0bb4\u0bc1,\u0bb4\u0bc2,\u0bb4\u0bc6,\u0bb4\u0bc7,\u0bb4\u0bc8,\u0bb4\u0bca,\u0bb4\u0bcb,\u0bb4\u0bcc,\u0bb3\u0bcd,\u0bb3,\u0bb3\u0bbe,\u0bb3\u0bbf,\u0bb3\u0bc0,\u0bb3\u0bc1,\u0bb3\u0bc2,\u0bb3\u0bc6,\u0bb3\u0bc7,\u0bb3\u0bc8,\u0bb3\u0bca,\u0bb3\u0bcb,\u0bb3\u0bcc,\u0932,\u0932\u093e,\u0932\u093f,\u0932\u0940,\u0932\u0941,\u0932\u0942,\u0932\u0947,\u0932\u0948,\u0932\u094b,\u0932\u094c,\u0932\u0902,\u0932\u0903,\u0933,\u0933\u093e,\u0933\u093f,\u0933\u0940,\u0933\u0941,\u0933\u0942,\u0933\u0947,\u0933\u0948,\u0933\u094b,\u0933\u094c,\u0933\u0902,\u0933\u0903",
            "M,\u0cae,\u0cae\u0cbe,\u0cae\u0cbf,\u0cae\u0cc0,\u0cae\u0cc1,\u0cae\u0cc2,\u0cae\u0cc3,\u0cae\u0cc4,\u0cae\u0cc6,\u0cae\u0cc7,\u0cae\u0cc8,\u0cae\u0cca,\u0cae\u0ccb,\u0cae\u0ccc,\u0cae\u0c82,\u0c2e,\u0c2e\u0c3e,\u0c2e\u0c3f,\u0c2e\u0c40,\u0c2e\u0c41,\u0c2e\u0c42,\u0c2e\u0c43,\u0c2e\u0c44,\u0c2e\u0c62,\u0c2e\u0c63,\u0c2e\u0c46,\u0c2e\u0c47,\u0c2e\u0c48,\u0c2e\u0c4a,\u0c2e\u0c4b,\u0c2e\u0c4c,\u0c2e\u0c01,\u0c2e\u0c02,\u0c2e\u0c03,\u0c2e\u0c4d,\u0bae\u0bcd,\u0bae,\u0bae\u0bbe,\u0bae\u0bbf,\u0bae\u0bc0,\u0bae\u0bc1,\u0bae\u0bc2,\u0bae\u0bc6,\u0bae\u0bc7,\u0bae\u0bc8,\u0bae\u0bca,\u0bae\u0bcb,\u0bae\u0bcc,\u092e,\u092e\u093e,\u092e\u093f,\u092e\u0940,\u092e\u0941,\u092e\u0942,\u092e\u0947,\u092e\u0948,\u092e\u094b,\u092e\u094c,\u092e\u0902,\u092e\u0903",
            "N,\u0ca3,\u0ca3\u0cbe,\u0ca3\u0cbf,\u0ca3\u0cc0,\u0ca3\u0cc1,\u0ca3\u0cc2,\u0ca3\u0cc3,\u0ca3\u0cc4,\u0ca3\u0cc6,\u0ca3\u0cc7,\u0ca3\u0cc8,\u0ca3\u0cca,\u0ca3\u0ccb,\u0ca3\u0ccc,\u0ca3\u0c82,\u0ca8,\u0ca8\u0cbe,\u0ca8\u0cbf,\u0ca8\u0cc0,\u0ca8\u0cc1,\u0ca8\u0cc2,\u0ca8\u0cc3,\u0ca8\u0cc4,\u0ca8\u0cc6,\u0ca8\u0cc7,\u0ca8\u0cc8,\u0ca8\u0cca,\u0ca8\u0ccb,\u0ca8\u0ccc,\u0ca8\u0c82,\u0c19,\u0c19\u0c3e,\u0c19\u0c3f,\u0c19\u0c40,\u0c19\u0c41,\u0c19\u0c42,\u0c19\u0c43,\u0c19\u0c44,\u0c19\u0c62,\u0c19\u0c63,\u0c19\u0c46,\u0c19\u0c47,\u0c19\u0c48,\u0c19\u0c4a,\u0c19\u0c4b,\u0c19\u0c4c,\u0c19\u0c01,\u0c19\u0c02,\u0c19\u0c03,\u0c19\u0c4d,\u0c1e,\u0c1e\u0c3e,\u0c1e\u0c3f,\u0c1e\u0c40,\u0c1e\u0c41,\u0c1e\u0c42,\u0c1e\u0c43,\u0c1e\u0c44,\u0c1e\u0c62,\u0c1e\u0c63,\u0c1e\u0c46,\u0c1e\u0c47,\u0c1e\u0c48,\u0c1e\u0c4a,\u0c1e\u0c4b,\u0c1e\u0c4c,\u0c1e\u0c01,\u0c1e\u0c02,\u0c1e\u0c03,\u0c1e\u0c4d,\u0c23,\u0c23\u0c3e,\u0c23\u0c3f,\u0c23\u0c40,\u0c23\u0c41,\u0c23\u0c42,\u0c23\u0c43,\u0c23\u0c44,\u0c23\u0c62,\u0c23\u0c63,\u0c23\u0c46,\u0c23\u0c47,\u0c23\u0c48,\u0c23\u0c4a,\u0c23\u0c4b,\u0c23\u0c4c,\u0c23\u0c01,\u0c23\u0c02,\u0c23\u0c03,\u0c23\u0c4d,\u0c28,\u0c28\u0c3e,\u0c28\u0c3f,\u0c28\u0c40,\u0c28\u0c41,\u0c28\u0c42,\u0c28\u0c43,\u0c28\u0c44,\u0c28\u0c62,\u0c28\u0c63,\u0c28\u0c46,\u0c28\u0c47,\u0c28\u0c48,\u0c28\u0c4a,\u0c28\u0c4b,\u0c28\u0c4c,\u0c28\u0c01,\u0c28\u0c02,\u0c28\u0c03,\u0c28\u0c4d,\u0ba8\u0bcd,\u0ba8,\u0ba8\u0bbe,\u0ba8\u0bbf,\u0ba8\u0bc0,\u0ba8\u0bc1,\u0ba8\u0bc2,\u0ba8\u0bc6,\u0ba8\u0bc7,\u0ba8\u0bc8,\u0ba8\u0bca,\u0ba8\u0bcb,\u0ba8\u0bcc,\u0ba3\u0bcd,\u0ba3,\u0ba3\u0bbe,\u0ba3\u0bbf,\u0ba3\u0bc0,\u0ba3\u0bc1,\u0ba3\u0bc2,\u0ba3\u0bc6,\u0ba3\u0bc7,\u0ba3\u0bc8,\u0ba3\u0bca,\u0ba3\u0bcb,\u0ba3\u0bcc,\u0ba9\u0bcd,\u0ba9,\u0ba9\u0bbe,\u0ba9\u0bbf,\u0ba9\u0bc0,\u0ba9\u0bc1,\u0ba9\u0bc2,\u0ba9\u0bc6,\u0ba9\u0bc7,\u0ba9\u0bc8,\u0ba9\u0bca,\u0ba9\u0bcb,\u0ba9\u0bcc,\u0923,\u0923\u093e,\u0923\u093f,\u0923\u0940,\u0923\u0941,\u0923\u0942,\u0923\u0947,\u0923\u0948,\u0923\u094b,\u0923\u094c,\u0923\u0902,\u0923\u0903,\u0928,\u0928\u093e,\u0928\u093f,\u0928\u0940,\u0928\u0941,\u0928\u0942,\u0928\u0947,\u0928\u0948,\u0928\u094b,\u0928\u094c,\u0928\u0902,\u0928\u0903",
            "O,\u0c89,\u0c8a,\u0c92,\u0c93,\u0c94,\u0b92,\u0b93,\u0909,\u090a,\u0913,\u0914",
            "P,\u0caa,\u0caa\u0cbe,\u0caa\u0cbf,\u0caa\u0cc0,\u0caa\u0cc1,\u0caa\u0cc2,\u0caa\u0cc3,\u0caa\u0cc4,\u0caa\u0cc6,\u0caa\u0cc7,\u0caa\u0cc8,\u0caa\u0cca,\u0caa\u0ccb,\u0caa\u0ccc,\u0caa\u0c82,\u0cab,\u0cab\u0cbe,\u0cab\u0cc1,\u0cab\u0cc2,\u0cab\u0cc3,\u0cab\u0cc4,\u0cab\u0c82,\u0c2a,\u0c2a\u0c3e,\u0c2a\u0c3f,\u0c2a\u0c40,\u0c2a\u0c41,\u0c2a\u0c42,\u0c2a\u0c43,\u0c2a\u0c44,\u0c2a\u0c62,\u0c2a\u0c63,\u0c2a\u0c46,\u0c2a\u0c47,\u0c2a\u0c48,\u0c2a\u0c4a,\u0c2a\u0c4b,\u0c2a\u0c4c,\u0c2a\u0c01,\u0c2a\u0c02,\u0c2a\u0c03,\u0c2a\u0c4d,\u0c2b,\u0c2b\u0c3e,\u0c2b\u0c3f,\u0c2b\u0c40,\u0c2b\u0c41,\u0c2b\u0c42,\u0c2b\u0c43,\u0c2b\u0c44,\u0c2b\u0c62,\u0c2b\u0c63,\u0c2b\u0c46,\u0c2b\u0c47,\u0c2b\u0c48,\u0c2b\u0c4a,\u0c2b\u0c4b,\u0c2b\u0c4c,\u0c2b\u0c01,\u0c2b\u0c02,\u0c2b\u0c03,\u0c2b\u0c4d,\u0baa\u0bcd,\u0baa,\u0baa\u0bbe,\u0baa\u0bbf,\u0baa\u0bc0,\u0baa\u0bc1,\u0baa\u0bc2,\u0baa\u0bc6,\u0baa\u0bc7,\u0baa\u0bc8,\u0baa\u0bca,\u0baa\u0bcb,\u0baa\u0bcc,\u092a,\u092a\u093e,\u092a\u093f,\u092a\u0940,\u092a\u0941,\u092a\u0942,\u092a\u0947,\u092a\u0948,\u092a\u094b,\u092a\u094c,\u092a\u0902,\u092a\u0903,\u092b,\u092b\u093e,\u092b\u093f,\u092b\u0940,\u092b\u0941,\u092b\u0942,\u092b\u0947,\u092b\u0948,\u092b\u094b,\u092b\u094c,\u092b\u0902,\u092b\u0903",
            "Q",
            "R,\u0c8b,\u0ce0,\u0cb0,\u0cb0\u0cbe,\u0cb0\u0cbf,\u0cb0\u0cc0,\u0cb0\u0cc1,\u0cb0\u0cc2,\u0cb0\u0cc3,\u0cb0\u0cc4,\u0cb0\u0cc6,\u0cb0\u0cc7,\u0cb0\u0cc8,\u0cb0\u0cca,\u0cb0\u0ccb,\u0cb0\u0ccc,\u0cb0\u0c82,\u0c30,\u0c30\u0c3e,\u0c30\u0c3f,\u0c30\u0c40,\u0c30\u0c41,\u0c30\u0c42,\u0c30\u0c43,\u0c30\u0c44,\u0c30\u0c62,\u0c30\u0c63,\u0c30\u0c46,\u0c30\u0c47,\u0c30\u0c48,\u0c30\u0c4a,\u0c30\u0c4b,\u0c30\u0c4c,\u0c30\u0c01,\u0c30\u0c02,\u0c30\u0c03,\u0c30\u0c4d,\u0c31,\u0c31\u0c3e,\u0c31\u0c3f,\u0c31\u0c40,\u0c31\u0c41,\u0c31\u0c42,\u0c31\u0c43,\u0c31\u0c44,\u0c31\u0c62,\u0c31\u0c63,\u0c31\u0c46,\u0c31\u0c47,\u0c31\u0c48,\u0c31\u0c4a,\u0c31\u0c4b,\u0c31\u0c4c,\u0c31\u0c01,\u0c31\u0c02,\u0c31\u0c03,\u0c31\u0c4d,\u0bb0\u0bcd,\u0bb0,\u0bb0\u0bbe,\u0bb0\u0bbf,\u0bb0\u0bc0,\u0bb0\u0bc1,\u0bb0\u0bc2,\u0bb0\u0bc6,\u0bb0\u0bc7,\u0bb0\u0bc8,\u0bb0\u0bca,\u0bb0\u0bcb,\u0bb0\u0bcc,\u0bb1\u0bcd,\u0bb1,\u0bb1\u0bbe,\u0bb1\u0bbf,\u0bb1\u0bc0,\u0bb1\u0bc1,\u0bb1\u0bc2,\u0bb1\u0bc6,\u0bb1\u0bc7,\u0bb1\u0bc8,\u0bb1\u0bca,\u0bb1\u0bcb,\u0bb1\u0bcc,\u090b,\u0930,\u0930\u093e,\u0930\u093f,\u0930\u0940,\u0930\u0941,\u0930\u0942,\u0930\u0947,\u0930\u0948,\u0930\u094b,\u0930\u094c,\u0930\u0902,\u0930\u0903",
            "S,\u0cb6,\u0cb6\u0cbe,\u0cb6\u0cbf,\u0cb6\u0cc0,\u0cb6\u0cc1,\u0cb6\u0cc2,\u0cb6\u0cc3,\u0cb6\u0cc4,\u0cb6\u0cc6,\u0cb6\u0cc7,\u0cb6\u0cc8,\u0cb6\u0cca,\u0cb6\u0ccb,\u0cb6\u0ccc,\u0cb6\u0c82,\u0cb7,\u0cb7\u0cbe,\u0cb7\u0cbf,\u0cb7\u0cc0,\u0cb7\u0cc1,\u0cb7\u0cc2,\u0cb7\u0cc3,\u0cb7\u0cc4,\u0cb7\u0cc6,\u0cb7\u0cc7,\u0cb7\u0cc8,\u0cb7\u0cca,\u0cb7\u0ccb,\u0cb7\u0ccc,\u0cb7\u0c82,\u0cb8,\u0cb8\u0cbe,\u0cb8\u0cbf,\u0cb8\u0cc0,\u0cb8\u0cc1,\u0cb8\u0cc2,\u0cb8\u0cc3,\u0cb8\u0cc4,\u0cb8\u0cc6,\u0cb8\u0cc7,\u0cb8\u0cc8,\u0cb8\u0cca,\u0cb8\u0ccb,\u0cb8\u0ccc,\u0cb8\u0c82,\u0c36,\u0c36\u0c3e,\u0c36\u0c3f,\u0c36\u0c40,\u0c36\u0c41,\u0c36\u0c42,\u0c36\u0c43,\u0c36\u0c44,\u0c36\u0c62,\u0c36\u0c63,\u0c36\u0c46,\u0c36\u0c47,\u0c36\u0c48,\u0c36\u0c4a,\u0c36\u0c4b,\u0c36\u0c4c,\u0c36\u0c01,\u0c36\u0c02,\u0c36\u0c03,\u0c36\u0c4d,\u0c37,\u0c37\u0c3e,\u0c37\u0c3f,\u0c37\u0c40,\u0c37\u0c41,\u0c37\u0c42,\u0c37\u0c43,\u0c37\u0c44,\u0c37\u0c62,\u0c37\u0c63,\u0c37\u0c46,\u0c37\u0c47,\u0c37\u0c48,\u0c37\u0c4a,\u0c37\u0c4b,\u0c37\u0c4c,\u0c37\u0c01,\u0c37\u0c02,\u0c37\u0c03,\u0c37\u0c4d,\u0c38,\u0c38\u0c3e,\u0c38\u0c3f,\u0c38\u0c40,\u0c38\u0c41,\u0c38\u0c42,\u0c38\u0c43,\u0c38\u0c44,\u0c38\u0c62,\u0c38\u0c63,\u0c38\u0c46,\u0c38\u0c47,\u0c38\u0c48,\u0c38\u0c4a,\u0c38\u0c4b,\u0c38\u0c4c,\u0c38\u0c01,\u0c38\u0c02,\u0c38\u0c03,\u0c38\u0c4d,\u0bb7\u0bcd,\u0bb7,\u0bb7\u0bbe,\u0bb7\u0bbf,\u0bb7\u0bc0,\u0bb7\u0bc1,\u0bb7\u0bc2,\u0bb7\u0bc6,\u0bb7\u0bc7,\u0bb7\u0bc8,\u0bb7\u0bca,\u0bb8\u0bcd,\u0bb8,\u0bb8\u0bbe,\u0bb8\u0bbf,\u0bb8\u0bc0,\u0bb8\u0bc1,\u0bb8\u0bc2,\u0bb8\u0bc6,\u0bb8\u0bc7,\u0bb8\u0bc8,\u0bb8\u0bca,\u0936\u094d\u0930,\u0936\u094d\u0930\u093e,\u0936\u094d\u0930\u093f,\u0936\u094d\u0930\u0940,\u0936\u094d\u0930\u0941,\u0936\u094d\u0930\u0942,\u0936\u094d\u0930\u0947,\u0936\u094d\u0930\u0948,\u0936\u094d\u0930\u094b,\u0936\u094d\u0930\u094c,\u0936\u094d\u0930\u0902,\u0936\u094d\u0930\u0903,\u0938,\u0938\u093e,\u0938\u093f,\u0938\u0940,\u0938\u0941,\u0938\u0942,\u0938\u0947,\u0938\u0948,\u0938\u094b,\u0938\u094c,\u0938\u0902,\u0938\u0903,\u0936,\u0936\u093e,\u0936\u093f,\u0936\u0940,\u0936\u0941,\u0936\u0942,\u0936\u0947,\u0936\u0948,\u0936\u094b,\u0936\u094c,\u0936\u0902,\u0936\u0903,\u0937,\u0937\u093e,\u0937\u093f,\u0937\u0940,\u0937\u0941,\u0937\u0942,\u0937\u0947,\u0937\u0948,\u0937\u094b,\u0937\u094c,\u0937\u0902,\u0937\u0903",
            "T,\u0c9f,\u0c9f\u0cbe,\u0c9f\u0cbf,\u0c9f\u0cc0,\u0c9f\u0cc1,\u0c9f\u0cc2,\u0c9f\u0cc3,\u0c9f\u0cc4,\u0c9f\u0cc6,\u0c9f\u0cc7,\u0c9f\u0cc8,\u0c9f\u0cca,\u0c9f\u0ccb,\u0c9f\u0ccc,\u0c9f\u0c82,\u0ca0,\u0ca0\u0cbe,\u0ca0\u0cbf,\u0ca0\u0cc0,\u0ca0\u0cc1,\u0ca0\u0cc2,\u0ca0\u0cc3,\u0ca0\u0cc4,\u0ca0\u0cc6,\u0ca0\u0cc7,\u0ca0\u0cc8,\u0ca0\u0cca,\u0ca0\u0ccb,\u0ca0\u0ccc,\u0ca0\u0c82,\u0ca4,\u0ca4\u0cbe,\u0ca4\u0cbf,\u0ca4\u0cc0,\u0ca4\u0cc1,\u0ca4\u0cc2,\u0ca4\u0cc3,\u0ca4\u0cc4,\u0ca4\u0cc6,\u0ca4\u0cc7,\u0ca4\u0cc8,\u0ca4\u0cca,\u0ca4\u0ccb,\u0ca4\u0ccc,\u0ca4\u0c82,\u0ca5,\u0ca5\u0cbe,\u0ca5\u0cbf,\u0ca5\u0cc0,\u0ca5\u0cc1,\u0ca5\u0cc2,\u0ca5\u0cc3,\u0ca5\u0cc4,\u0ca5\u0cc6,\u0ca5\u0cc7,\u0ca5\u0cc8,\u0ca5\u0cca,\u0ca5\u0ccb,\u0ca5\u0ccc,\u0ca5\u0c82,\u0c1f,\u0c1f\u0c3e,\u0c1f\u0c3f,\u0c1f\u0c40,\u0c1f\u0c41,\u0c1f\u0c42,\u0c1f\u0c43,\u0c1f\u0c44,\u0c1f\u0c62,\u0c1f\u0c63,\u0c1f\u0c46,\u0c1f\u0c47,\u0c1f\u0c48,\u0c1f\u0c4a,\u0c1f\u0c4b,\u0c1f\u0c4c,\u0c1f\u0c01,\u0c1f\u0c02,\u0c1f\u0c03,\u0c1f\u0c4d,\u0c20,\u0c20\u0c3e,\u0c20\u0c3f,\u0c20\u0c40,\u0c20\u0c41,\u0c20\u0c42,\u0c20\u0c43,\u0c20\u0c44,\u0c20\u0c62,\u0c20\u0c63,\u0c20\u0c46,\u0c20\u0c47,\u0c20\u0c48,\u0c20\u0c4a,\u0c20\u0c4b,\u0c20\u0c4c,\u0c20\u0c01,\u0c20\u0c02,\u0c20\u0c03,\u0c20\u0c4d,\u0c24,\u0c24\u0c3e,\u0c24\u0c3f,\u0c24\u0c40,\u0c24\u0c41,\u0c24\u0c42,\u0c24\u0c43,\u0c24\u0c44,\u0c24\u0c62,\u0c24\u0c63,\u0c24\u0c46,\u0c24\u0c47,\u0c24\u0c48,\u0c24\u0c4a,\u0c24\u0c4b,\u0c24\u0c4c,\u0c24\u0c01,\u0c24\u0c02,\u0c24\u0c03,\u0c24\u0c4d,\u0c25,\u0c25\u0c3e,\u0c25\u0c3f,\u0c25\u0c40,\u0c25\u0c41,\u0c25\u0c42,\u0c25\u0c43,\u0c25\u0c44,\u0c25\u0c62,\u0c25\u0c63,\u0c25\u0c46,\u0c25\u0c47,\u0c25\u0c48,\u0c25\u0c4a,\u0c25\u0c4b,\u0c25\u0c4c,\u0c25\u0c01,\u0c25\u0c02,\u0c25\u0c03,\u0c25\u0c4d,\u0b9f\u0bcd,\u0b9f,\u0b9f\u0bbe,\u0b9f\u0bbf,\u0b9f\u0bc0,\u0b9f\u0bc1,\u0b9f\u0bc2,\u0b9f\u0bc6,\u0b9f\u0bc7,\u0b9f\u0bc8,\u0b9f\u0bca,\u0b9f\u0bcb,\u0b9f\u0bcc,\u091f,\u091f\u093e,\u091f\u093f,\u091f\u0940,\u091f\u0941,\u091f\u0942,\u091f\u0947,\u091f\u0948,\u091f\u094b,\u091f\u094c,\u091f\u0902,\u091f\u0903,\u0920,\u0920\u093e,\u0920\u093f,\u0920\u0940,\u0920\u0941,\u0920\u0942,\u0920\u0947,\u0920\u0948,\u0920\u094b,\u0920\u094c,\u0920\u0902,\u0920\u0903,\u0924,\u0924\u093e,\u0924\u093f,\u0924\u0940,\u0924\u0941,\u0924\u0942,\u0924\u0947,\u0924\u0948,\u0924\u094b,\u0924\u094c,\u0924\u0902,\u0924\u0903,\u0925,\u0925\u093e,\u0925\u093f,\u0925\u0940,\u0925\u0941,\u0925\u0942,\u0925\u0947,\u0925\u0948,\u0925\u094b,\u0925\u094c,\u0925\u0902,\u0925\u0903,\u0924\u094d\u0930,\u0924\u094d\u0930\u093e,\u0924\u094d\u0930\u093f,\u0924\u094d\u0930\u0940,\u0924\u094d\u0930\u0941,\u0924\u094d\u0930\u0942,\u0924\u094d\u0930\u0947,\u0924\u094d\u0930\u0948,\u0924\u094d\u0930\u094b,\u0924\u094d\u0930\u094c,\u0924\u094d\u0930\u0902,\u0924\u094d\u0930\u0903",
            "U,\u0b89,\u0b8a",
            "V,\u0cb5,\u0cb5\u0cbe,\u0cb5\u0cbf,\u0cb5\u0cc0,\u0cb5\u0cc1,\u0cb5\u0cc2,\u0cb5\u0cc3,\u0cb5\u0cc4,\u0cb5\u0cc6,\u0cb5\u0cc7,\u0cb5\u0cc8,\u0cb5\u0cca,\u0cb5\u0ccb,\u0cb5\u0ccc,\u0cb5\u0c82,\u0c35,\u0c35\u0c3e,\u0c35\u0c3f,\u0c35\u0c40,\u0c35\u0c41,\u0c35\u0c42,\u0c35\u0c43,\u0c35\u0c44,\u0c35\u0c62,\u0c35\u0c63,\u0c35\u0c46,\u0c35\u0c47,\u0c35\u0c48,\u0c35\u0c4a,\u0c35\u0c4b,\u0c35\u0c4c,\u0c35\u0c01,\u0c35\u0c02,\u0c35\u0c03,\u0c35\u0c4d,\u0bb5\u0bcd,\u0bb5,\u0bb5\u0bbe,\u0bb5\u0bbf,\u0bb5\u0bc0,\u0bb5\u0bc1,\u0bb5\u0bc2,\u0bb5\u0bc6,\u0bb5\u0bc7,\u0bb5\u0bc8,\u0bb5\u0bca,\u0bb5\u0bcb,\u0bb5\u0bcc,\u0935,\u0935\u093e,\u0935\u093f,\u0935\u0940,\u0935\u0941,\u0935\u0942,\u0935\u0947,\u0935\u0948,\u0935\u094b,\u0935\u094c,\u0935\u0902,\u0935\u0903",
            "W","X",
            "Y,\u0caf,\u0caf\u0cbe,\u0caf\u0cbf,\u0caf\u0cc0,\u0caf\u0cc1,\u0caf\u0cc2,\u0caf\u0cc3,\u0caf\u0cc4,\u0caf\u0cc6,\u0caf\u0cc7,\u0caf\u0cc8,\u0caf\u0cca,\u0caf\u0ccb,\u0caf\u0ccc,\u0caf\u0c82,\u0c2f,\u0c2f\u0c3e,\u0c2f\u0c3f,\u0c2f\u0c40,\u0c2f\u0c41,\u0c2f\u0c42,\u0c2f\u0c43,\u0c2f\u0c44,\u0c2f\u0c62,\u0c2f\u0c63,\u0c2f\u0c46,\u0c2f\u0c47,\u0c2f\u0c48,\u0c2f\u0c4a,\u0c2f\u0c4b,\u0c2f\u0c4c,\u0c2f\u0c01,\u0c2f\u0c02,\u0c2f\u0c03,\u0c2f\u0c4d,\u0baf\u0bcd,\u0baf,\u0baf\u0bbe,\u0baf\u0bbf,\u0baf\u0bc0,\u0baf\u0bc1,\u0baf\u0bc2,\u0baf\u0bc6,\u0baf\u0bc7,\u0baf\u0bc8,\u0baf\u0bca,\u0baf\u0bcb,\u0baf\u0bcc,\u0b8e,\u0b8f,\u092f,\u092f\u093e,\u092f\u093f,\u092f\u0940,\u092f\u0941,\u092f\u0942,\u092f\u0947,\u092f\u0948,\u092f\u094b,\u092f\u094c,\u092f\u0902,\u092f\u0903",
            "Z",
            "#,0,1,2,3,4,5,6,7,8,9",
            "@,~,!,#,$,%,^,&,*,(,),_,-,+,=,|,],[,},{,:,\",'',\\,;,.,/,?,>,<"
    };
}
