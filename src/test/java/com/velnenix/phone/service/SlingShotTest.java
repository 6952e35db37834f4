/*
 * Tests backup and restore through SlingShot. A backup writes one JSON file per module into the
 * backup directory under the app's files dir, and the tests read those files as text. For restore,
 * the tests write the files by hand, run RestoreBackup, and check what came back through the
 * _for_bkp get definitions and the restore_done preference. The cases cover the contact and call
 * counts in checkpoint.json, moving old SIM ids onto the phone's SIMs with and without a picking
 * dialog, a record missing a field, a missing settings file and a second restore.
 */
package com.velnenix.phone.service;

import static com.velnenix.phone.TestPhone.app;
import static com.velnenix.phone.TestPhone.call;
import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.endpoint;
import static com.velnenix.phone.PhoneSims.sims;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.velnenix.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlingShotTest
{
    private File mBackupDir;

    @Before
    public void setUp()
    {
        // Any AsyncTask started during a test runs inline on the calling thread, so its work is
        // done before the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mBackupDir = new File(app().getFilesDir(), SlingShot.gsBackupDir);
        // One contact with one number is the baseline; each checkpoint below claims a contacts
        // count of 1 or 2 against it.
        contact("1", "Gita", "Rao", "9876543210");
    }

    private String read(String sFile) throws Exception
    {
        return new String(Files.readAllBytes(new File(mBackupDir, sFile).toPath()));
    }

    /**
     * Writes all five backup files, creating the directory if needed. The circle, minder and
     * settings files are fixed: one circle entry on SIM 8901, one minder, and a profile with
     * auto_reject true. The checkpoint and call history vary per test.
     */
    private void backup(String sCheckpoint, String sCalls) throws Exception
    {
        mBackupDir.mkdir();
        String[][] aFiles = {
                {"checkpoint.json", sCheckpoint},
                {"call_history.json", sCalls},
                {"circle.json", "[{\"phone\":\"9876543210\",\"sim_info\":\"8901\"}]"},
                {"date_minders.json", "[{\"minder\":\"Birthday\",\"on_date\":\"1990-03-05\",\"phones\":\"9876543210\"}]"},
                {"settings.json", "[{\"profile\":\"{\\\"auto_reject\\\":true}\"}]"}};
        for (String[] aFile : aFiles)
            Files.write(new File(mBackupDir, aFile[0]).toPath(), aFile[1].getBytes());
    }

    /**
     * Builds one call record per SIM id, with ids from 20 and a self number of "98865" plus the
     * SIM id. For example, calls("8901", "8902") gives ids "20" and "21" with self numbers
     * "988658901" and "988658902"; no arguments give "[]".
     */
    private static String calls(String... aSims)
    {
        StringBuilder rCalls = new StringBuilder("[");
        for (int i = 0; i < aSims.length; i++)
            rCalls.append(i > 0 ? "," : "").append("{\"id\":\"").append(20 + i).append("\",\"a_id\":\"0\",")
                    .append("\"call_day\":\"2026-11-01\",\"phone_number\":\"9876543210\",\"call_type\":\"1\",")
                    .append("\"call_status\":\"0\",\"start_time\":\"2026-11-01 10:00:00\",\"end_time\":\"2026-11-01 10:01:00\",")
                    .append("\"self_number\":\"98865").append(aSims[i]).append("\",\"who_called\":\"Gita Rao\",\"sim_info\":\"").append(aSims[i]).append("\"}");
        return rCalls.append("]").toString();
    }

    private static int restoreDone()
    {
        // Reads 0 when the preference was never written.
        return app().getSharedPreferences("talk", 0).getInt("restore_done", 0);
    }

    @Test
    public void backupWritesEveryModule() throws Exception
    {
        call("1", "9876543210", "8901");
        endpoint().Process("add_to_circle", "1.0", geDefinitionType.post, "1", "9876543210");
        endpoint().Process("add_minder", "1.0", geDefinitionType.put, "1", "Birthday", "1990-03-05");
        endpoint().Process("post_settings", "1.0", geDefinitionType.post, "{\"auto_reject\":true}");

        SlingShot.BackupData(app(), endpoint());

        assertTrue(read("call_history.json").contains("\"phone_number\":\"9876543210\""));
        assertTrue(read("circle.json").contains("\"phone\":\"9876543210\""));
        assertTrue(read("date_minders.json").contains("\"phones\":\"9876543210\""));
        assertTrue(read("date_minders.json").contains("\"on_date\":\"1990-03-05\""));
        // The profile is a JSON string inside JSON, so its inner quotes appear escaped in the
        // file, as auto_reject\":true.
        assertTrue(read("settings.json").contains("auto_reject\\\":true"));
        assertTrue(read("checkpoint.json").contains("\"sim_info\":\"8901\""));
    }

    /**
     * The database already holds four calls when the checkpoint claims four. Since 4 is more than
     * four fifths of 4 (3.2), the two backed-up calls are not added and the count stays 4, while
     * circle, minder and settings still come back. With the checkpoint at 5, four fifths is
     * exactly 4, the held count meets it, and the two calls are added to make 6.
     */
    @Test
    public void restoreBringsBackCallsOnlyWhenTheDatabaseHoldsAtMostFourFifthsOfThem() throws Exception
    {
        sims(new String[]{"8901", "airtel", "9000000001"});
        for (int i = 1; i <= 4; i++) call(String.valueOf(i), "9876543210", "8901");
        backup("[{\"contacts\":\"1\",\"calls\":\"4\",\"sim_info\":\"8901\"}]", calls("8901", "8901"));

        SlingShot.RestoreBackup(app());

        assertEquals(4, column("id", "get_call_log_for_bkp").size());
        assertEquals(List.of("9876543210"), column("phone", "get_circle_for_bkp"));
        assertEquals(List.of("1990-03-05"), column("on_date", "get_all_minders_for_bkp"));
        assertEquals(List.of("{\"auto_reject\":true}"), column("profile", "get_settings_for_bkp"));
        assertEquals(1, restoreDone());

        backup("[{\"contacts\":\"1\",\"calls\":\"5\",\"sim_info\":\"8901\"}]", calls("8901", "8901"));
        SlingShot.RestoreBackup(app());
        assertEquals(6, column("id", "get_call_log_for_bkp").size());
    }

    /**
     * The checkpoint claims two contacts while the database has one. The test expects no calls and
     * no circle entry, yet minder and settings are restored and the restore is still marked done.
     */
    @Test
    public void backupWithMoreContactsRestoresOnlyMindersAndSettings() throws Exception
    {
        sims(new String[]{"8901", "airtel", "9000000001"});
        backup("[{\"contacts\":\"2\",\"calls\":\"2\",\"sim_info\":\"8901\"}]", calls("8901", "8901"));

        SlingShot.RestoreBackup(app());

        assertEquals(0, column("id", "get_call_log_for_bkp").size());
        assertEquals(0, column("phone", "get_circle_for_bkp").size());
        assertEquals(List.of("1990-03-05"), column("on_date", "get_all_minders_for_bkp"));
        assertEquals(List.of("{\"auto_reject\":true}"), column("profile", "get_settings_for_bkp"));
        assertEquals(1, restoreDone());
    }

    /**
     * Restore gets a real Activity here, so a dialog could be shown. The checkpoint SIM 7701 is
     * one of the phone's two SIMs, and the test expects no dialog and the calls to keep 7701.
     */
    @Test
    public void theSameSimsWithKnownSelfNumbersAreUnchanged() throws Exception
    {
        sims(new String[]{"7701", "airtel", "9886500001"}, new String[]{"7702", "jio", "9886500002"});
        backup("[{\"contacts\":\"1\",\"calls\":\"2\",\"sim_info\":\"7701\"}]", calls("7701", "7701"));

        SlingShot.RestoreBackup(Robolectric.buildActivity(Activity.class).setup().get());

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("7701", "7701"), column("sim_info", "get_call_log_for_bkp"));
        assertEquals(1, restoreDone());
    }

    /**
     * The backup's two ids, joined by '#', match neither of the phone's SIMs, so a dialog asks
     * where they go. Each radio shows the carrier name capitalised, an arrow, and the number in
     * two groups of five. While neither radio is checked, submit sits at alpha 0.45 and a click
     * does nothing. Once SIM 1 is checked, submit turns opaque, and the click moves the first old
     * id's call and circle entry to that radio's tag and the second old id's call to SIM 2's tag.
     */
    @Test
    public void newSimsArePickedInTheDialogBeforeTheOldIdsMove() throws Exception
    {
        sims(new String[]{"89911", "airtel", "9000000001"}, new String[]{"89922", "jio", "9000000002"});
        backup("[{\"contacts\":\"1\",\"calls\":\"2\",\"sim_info\":\"8901#8902\"}]", calls("8901", "8902"));
        Activity rActivity = Robolectric.buildActivity(Activity.class).setup().get();

        SlingShot.RestoreBackup(rActivity);

        Dialog rDialog = ShadowDialog.getLatestDialog();
        RadioButton rSim1 = rDialog.findViewById(R.id.sim_pref_sim1);
        RadioButton rSim2 = rDialog.findViewById(R.id.sim_pref_sim2);
        assertTrue(rSim1.getText().toString().matches("(Airtel|Jio) \u2794 90000 0000[12]"));
        assertTrue(rSim2.getText().toString().matches("(Airtel|Jio) \u2794 90000 0000[12]"));
        assertEquals(0.45f, rDialog.findViewById(R.id.submit_sim_pref).getAlpha(), 0.001);
        rDialog.findViewById(R.id.submit_sim_pref).performClick();
        assertTrue(rDialog.isShowing());
        assertEquals(0, restoreDone());

        rSim1.setChecked(true);
        assertEquals(1f, rDialog.findViewById(R.id.submit_sim_pref).getAlpha(), 0.001);
        rDialog.findViewById(R.id.submit_sim_pref).performClick();

        assertEquals(List.of(rSim1.getTag(), rSim2.getTag()), column("sim_info", "get_call_log_for_bkp"));
        assertEquals(List.of(rSim1.getTag()), column("sim_info", "get_circle_for_bkp"));
        assertEquals(1, restoreDone());
    }

    /**
     * With a single old id on a two-SIM phone, both calls move to the SIM checked in the dialog,
     * and submit closes the dialog.
     */
    @Test
    public void aBackupOfOneSimMovesToTheSimPickedOnATwoSimPhone() throws Exception
    {
        sims(new String[]{"89911", "airtel", "9000000001"}, new String[]{"89922", "jio", "9000000002"});
        backup("[{\"contacts\":\"1\",\"calls\":\"2\",\"sim_info\":\"8901\"}]", calls("8901", "8901"));
        SlingShot.RestoreBackup(Robolectric.buildActivity(Activity.class).setup().get());

        Dialog rDialog = ShadowDialog.getLatestDialog();
        RadioButton rSim2 = rDialog.findViewById(R.id.sim_pref_sim2);
        rSim2.setChecked(true);
        rDialog.findViewById(R.id.submit_sim_pref).performClick();

        assertFalse(rDialog.isShowing());
        assertEquals(List.of(rSim2.getTag(), rSim2.getTag()), column("sim_info", "get_call_log_for_bkp"));
        assertEquals(1, restoreDone());
    }

    /**
     * The first minder lacks on_date and is skipped, while the second comes back. With
     * settings.json deleted, circle, calls and minder are still restored and the restore is marked
     * done.
     */
    @Test
    public void aRecordWithoutAFieldIsSkippedAndWithoutASettingsFileTheRestIsRestored() throws Exception
    {
        sims(new String[]{"8901", "airtel", "9000000001"});
        backup("[{\"contacts\":\"1\",\"calls\":\"2\",\"sim_info\":\"8901\"}]", calls("8901", "8901"));
        Files.write(new File(mBackupDir, "date_minders.json").toPath(), ("[{\"minder\":\"Wedding\",\"phones\":\"9876543210\"}," +
                "{\"minder\":\"Birthday\",\"on_date\":\"1990-03-05\",\"phones\":\"9876543210\"}]").getBytes());
        new File(mBackupDir, "settings.json").delete();

        SlingShot.RestoreBackup(app());

        assertEquals(List.of("1990-03-05"), column("on_date", "get_all_minders_for_bkp"));
        assertEquals(List.of("9876543210"), column("phone", "get_circle_for_bkp"));
        assertEquals(2, column("id", "get_call_log_for_bkp").size());
        assertEquals(1, restoreDone());
    }

    /**
     * With one SIM, both old ids move to 89911 with only a toast. The checkpoint's two contacts
     * exceed the one in the database, so the rows checked are the database's own two calls with
     * their SIM ids rewritten. A second restore, run after restore_done is 1, leaves the settings
     * posted since then in place.
     */
    @Test
    public void withOneSimTheOldIdsMoveWithoutADialogAndTheRestoreIsDone() throws Exception
    {
        sims(new String[]{"89911", "airtel", "9000000001"});
        call("1", "9876543210", "8901");
        call("2", "9876543210", "8902");
        backup("[{\"contacts\":\"2\",\"calls\":\"2\",\"sim_info\":\"8901#8902\"}]", calls("8901", "8902"));

        SlingShot.RestoreBackup(app());

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("89911", "89911"), column("sim_info", "get_call_log_for_bkp"));
        assertEquals(app().getString(R.string.sim_merge_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(1, restoreDone());

        endpoint().Process("post_settings", "1.0", geDefinitionType.post, "{\"auto_reject\":false}");
        SlingShot.RestoreBackup(app());
        assertEquals(List.of("{\"auto_reject\":false}"), column("profile", "get_settings_for_bkp"));
    }
}
