/*
 * Backs up and restores the phone app's data through REST calls made with an Endpoint. BackupData
 * fetches each module in a background task and writes it as JSON into a private folder.
 * RestoreBackup compares the saved checkpoint with the server's, replays the saved records as
 * posts, and then remaps the backup's SIM ids onto the SIMs now in the device. With two or more
 * SIMs that remap waits on a dialog, so the SIM state is kept in static fields between the
 * dialog's listeners. The "restore_done" preference is set only once the remap finishes or turns
 * out not to be needed.
 */
package com.velnenix.phone.service;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cytenor.rest.common.Enums;
import com.cytenor.rest.endpoint.Endpoint;
import com.velnenix.phone.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SlingShot
{
    private static final String msTag = "SlingShot";
    /**
     * Shared buffer that ReadBackupAsJSON empties before each file and refills, so its text is
     * only good until the next read. It starts with room for 1,048,576 chars.
     */
    private static StringBuilder mBuffer = new StringBuilder(1024*1024);
    private static final JSONParser mParser = new JSONParser();
    /**
     * Result of haveSIMsChanged. first says whether any backup SIM id is missing from the device;
     * second holds the backup ids in order. It is set by ConsolidateSimInfo, read by the submit
     * listener and cleared in that listener's finally block.
     */
    private static Pair<Boolean, Vector<String>> mpSimInfo;
    /**
     * Tag (sim_info) of the radio button the user picked. Together with msLeastUsedSim it is
     * non-null only between a choice in the SIM dialog and the end of a submit click.
     */
    private static String msMostUsedSim;
    private static String msLeastUsedSim;

    /**
     * Each module pairs an id, which restore code compares to pick a handler, with the file name
     * it is saved under inside gsBackupDir.
     */
    public enum geBackupModule
    {
        CallHistory(1, "call_history.json"),
        Circle(2, "circle.json"),
        CheckPoint(5, "checkpoint.json"),
        DateMinders(3,"date_minders.json"),
        Settings(4,"settings.json"),;

        int _id;
        String _value;
        geBackupModule(int iId, String sValue) { _id = iId; _value = sValue; }
        public String Value() { return _value; }
        public int Id() { return _id; }
    }

    //region Constants and static variables
    public static final String gsBackupDir = "talk-bkp";
    public static final String gsRestGetCallLogForBkp = "get_call_log_for_bkp";
    public static final String gsRestGetCircleForBkp = "get_circle_for_bkp";
    public static final String gsRestGetAllMindersForBkp = "get_all_minders_for_bkp";
    public static final String gsRestGetSettingsForBkp = "get_settings_for_bkp";
    public static final String gsRestGetCheckPointState = "get_checkpoint_state";
    public static final String gsRestPostSettings = "post_settings";
    public static final String gsRestPostCircleImport = "restore_circle_contact";
    public static final String gsRestPostMinderImport = "restore_dateminder";
    /**
     * Links each GET request key to the module file its response is saved in. BackupData and
     * RestoreBackup walk this map, and HashMap gives no fixed order, so modules are fetched and
     * replayed in no set sequence.
     */
    public static final HashMap<String, geBackupModule> mhmBackupMappings = new HashMap<String, geBackupModule>()
    {
        {
            put(gsRestGetAllMindersForBkp, geBackupModule.DateMinders);
            put(gsRestGetCallLogForBkp, geBackupModule.CallHistory);
            put(gsRestGetCircleForBkp, geBackupModule.Circle);
            put(gsRestGetCheckPointState, geBackupModule.CheckPoint);
            put(gsRestGetSettingsForBkp, geBackupModule.Settings);
        }
    };
    //endregion

    /// Fetches every backup module from the endpoint and writes it into the backup folder
    public static void BackupData(Context rContext, Endpoint rEndpoint)
    {
        // Runs the synchronous Endpoint calls and file writes off the calling thread. The method
        // returns before any file is written.
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                File rBackupFolder = new File(rContext.getFilesDir(), gsBackupDir);
                if (!rBackupFolder.exists())
                    //noinspection ResultOfMethodCallIgnored
                    rBackupFolder.mkdir();

                // Every module, the checkpoint included, is fetched with a GET. A null or empty
                // answer writes nothing, so that module's earlier file, if any, is left as it was.
                mhmBackupMappings.forEach((sKey, eModule) ->
                {
                    JSONArray rJsonResponse = rEndpoint.Process(sKey, "1.0", Enums.geDefinitionType.get);
                    if (rJsonResponse != null && rJsonResponse.size() > 0)
                        WriteToBackupFile(rBackupFolder, eModule, rJsonResponse.toJSONString());
                });

                return null;
            }
        }.execute();
    }

    private static void WriteToBackupFile(File rBackupDir, geBackupModule eModule, String sJsonResp)
    {
        try
        {
            File rOutputFile = new File(rBackupDir, eModule.Value());
            // FileWriter replaces any earlier content. An empty or null response would leave an
            // empty file, which ReadBackupAsJSON later reads as null.
            FileWriter rWriter = new FileWriter (rOutputFile);
            if(sJsonResp != null && sJsonResp.length() > 0)
                rWriter.write(sJsonResp);
            rWriter.flush();
            rWriter.close();
        }
        catch (Exception e)
        {
            // A failed write is only logged. The caller goes on with the next module.
            Log.e(msTag, Objects.requireNonNull(e.getMessage()));
        }
    }

    public static void RestoreBackup(Context rContext)
    {
        final Endpoint rEndpoint = new Endpoint(rContext);
        // first means the backup's contact count does not exceed the server's; it also turns on
        // the Circle restore. second turns on the call history restore.
        Pair<Boolean, Boolean> rRestoreState = CheckReadinessForRestore(rContext, rEndpoint);
        // Stops only when restore is not possible and a restore was already completed. If restore
        // is not possible and none was done, minders and settings are still replayed and the SIM
        // remap still runs.
        if(!rRestoreState.first && IsRestoreDone(rContext)) return;
        // haveSIMsChanged and the SIM remap look up ids in SideCar.mDeviceInfo, so it is filled
        // before they run.
        if(SideCar.mDeviceInfo.size() == 0) SideCar.CacheDeviceInfo(rContext);

        try
        {
            final File rBkpDir = new File(rContext.getFilesDir(), gsBackupDir);
            mhmBackupMappings.forEach((sKey, eModule) ->{
                // The checkpoint file only feeds CheckReadinessForRestore and is never replayed.
                if(eModule.Id() == geBackupModule.CheckPoint.Id()) return;
                MakeDatabaseChangesFor(eModule, rEndpoint, rBkpDir, eModule.Value(), rRestoreState.second, rRestoreState.first);});
            // Runs after the records are replayed, so the server's checkpoint reflects the SIM ids
            // that the restored rows now carry. An exception from it is caught below.
            AdjustSimInfo(rEndpoint, rContext);
        }
        catch (Exception e)
        {
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
    }

    /// Compares the checkpoint in the backup with the server's one.
    /// first: restore is possible, second: call history should be restored
    private static Pair<Boolean, Boolean> CheckReadinessForRestore(Context rContext, Endpoint rEndPoint)
    {
        try
        {
            File rBkpDir = new File(rContext.getFilesDir(), gsBackupDir);
            // A missing, empty or unparseable checkpoint file gives null, and the method returns
            // (false, false).
            JSONArray rServerResp, rBkpResp = ReadBackupAsJSON(rBkpDir, mhmBackupMappings.get(gsRestGetCheckPointState).Value());
            if(rBkpResp != null && rBkpResp.size() > 0)
            {
                rServerResp = rEndPoint.Process(gsRestGetCheckPointState, "1.0", Enums.geDefinitionType.get);
                JSONObject rSObj = (JSONObject)rServerResp.get(0);
                JSONObject rBObj = (JSONObject)rBkpResp.get(0);

                int iMaxContactsFromServer = Integer.parseInt(rSObj.get("contacts").toString());
                int iMaxCallsFromServer = Integer.parseInt(rSObj.get("calls").toString());

                int iMaxContactsFromBkp = Integer.parseInt(rBObj.get("contacts").toString());
                int iMaxCallsFromBkp = Integer.parseInt(rBObj.get("calls").toString());

                // Example: server has 10 contacts and 90 calls, backup has 8 and 100. 10 >= 8
                // passes, and 90 > 100 * 0.8 = 80, so it returns (true, false) and calls are not
                // replayed. With 70 server calls, 70 > 80 is false, giving (true, true). If the
                // server has fewer contacts than the backup, it falls through to (false, false).
                if(iMaxContactsFromServer >= iMaxContactsFromBkp)
                    return Pair.create(true, !(iMaxCallsFromServer > iMaxCallsFromBkp * 0.8));
            }
        }
        catch (Exception e)
        {
            // Any parse or lookup failure, such as a missing "contacts" field or a null server
            // answer, ends in (false, false).
            Log.e(msTag, e.getMessage());
        }

        return Pair.create(false, false);
    }

    private static boolean IsRestoreDone(Context rContext)
    {
        // Only a stored value of 1 counts as done. Note that an exception while reading the
        // preference also reaches the final return and counts as done.
        int iIsRestored = 0;
        SharedPreferences rPrefs = rContext.getSharedPreferences("talk", Context.MODE_PRIVATE);
        try
        {
            iIsRestored = rPrefs.getInt("restore_done", 0);
            if(iIsRestored != 1) return false;
        }
        catch (Exception e)
        {
            Log.e(msTag, Objects.requireNonNull(e.getMessage()));
        }

        return true;
    }

    private static void MarkRestoreDone(Context rContext)
    {
        SharedPreferences rPrefs = rContext.getSharedPreferences("talk", Context.MODE_PRIVATE);
        SharedPreferences.Editor rEditor = rPrefs.edit();
        try
        {
            // Each apply() stores one value in the background. sim_event and db_patch are reset
            // together with the done flag.
            rEditor.putInt("restore_done", 1).apply();
            rEditor.putInt("sim_event", 0).apply();
            rEditor.putInt("db_patch", 24).apply();
        }
        catch (Exception e)
        {
            Log.e(msTag, Objects.requireNonNull(e.getMessage()));
        }
    }

    private static JSONArray ReadBackupAsJSON(File rBackupFolder, String sBackupFor)
    {
        try
        {
            File rInput = new File(rBackupFolder, sBackupFor);
            FileReader rReader = new FileReader(rInput);
            BufferedReader rBufReader = new BufferedReader(rReader);
            String sLine;

            // Clears the shared buffer so text from a previous file is not prepended.
            mBuffer.delete(0,mBuffer.length());
            while ((sLine = rBufReader.readLine()) != null)
                mBuffer.append(sLine);
            rBufReader.close();

            if(mBuffer.length() > 0)
                return (JSONArray) mParser.parse(mBuffer.toString());
        }
        catch (Exception e)
        {
            Log.e(msTag, Objects.requireNonNull(e.getMessage()));
        }

        return null;
    }

    private static void MakeDatabaseChangesFor(geBackupModule eModule, Endpoint rEndpoint, File rBackupFolder, String sJsonFile, boolean bRestoreCalls, boolean bRestoreCircle)
    {
        JSONArray rJsonArray;
        // Calls and Circle are restored only when CheckReadinessForRestore allowed them. Date
        // minders and settings are replayed whenever their branch is reached. A null array from a
        // missing file makes each import loop run zero times.
        if(eModule.Id() == geBackupModule.CallHistory.Id() && bRestoreCalls)
            ImportCallHistoryData(ReadBackupAsJSON(rBackupFolder, sJsonFile), rEndpoint);
        else if(eModule.Id() == geBackupModule.Circle.Id() && bRestoreCircle)
            ImportCircleData(ReadBackupAsJSON(rBackupFolder, sJsonFile), rEndpoint);
        else if(eModule.Id() == geBackupModule.DateMinders.Id())
            ImportDateMinderData(ReadBackupAsJSON(rBackupFolder, sJsonFile), rEndpoint);
        else if(eModule.Id() == geBackupModule.Settings.Id())
        {
            rJsonArray = ReadBackupAsJSON(rBackupFolder, sJsonFile);
            // The settings file is expected to be an array whose first object has a "profile"
            // field; only that field is posted. A missing file, as with the other modules, posts
            // nothing.
            if (rJsonArray != null)
                rEndpoint.Process(gsRestPostSettings, "1.0", Enums.geDefinitionType.post, Objects.requireNonNull(((JSONObject) rJsonArray.get(0)).get("profile")).toString());
        }
    }

    private static void ImportCallHistoryData(JSONArray rJsonArray, Endpoint rEndpoint)
    {
        Enums.geDefinitionType eDefType = Enums.geDefinitionType.put;
        JSONObject rJsonObject;
        // Each record is sent on its own. A record that lacks a required field throws on
        // toString(), is logged and skipped, and the loop goes on to the next one.
        for(int i=0; rJsonArray != null && i < rJsonArray.size(); i++)
        {
            try
            {
                rJsonObject = (JSONObject) rJsonArray.get(i);
                /// csp_info and new_sim_info may be missing from old backups
                Object rCspInfo = rJsonObject.get("csp_info");
                Object rNewSim = rJsonObject.get("new_sim_info");

                // Arguments go by position into put_call. The fixed "0", "0.0" and "-1" values
                // fill fields the backup does not store; only the fields read from the JSON come
                // from the saved call.
                rEndpoint.Process("put_call", "1.0", eDefType,
                        rJsonObject.get("id").toString(),
                        rJsonObject.get("call_day").toString(),
                        rJsonObject.get("phone_number").toString(),         rJsonObject.get("call_type").toString(),
                        "0",
                        rJsonObject.get("start_time").toString(),
                        rJsonObject.get("end_time").toString(),             "0",
                        rJsonObject.get("self_number").toString(),          "0",
                        "0",                                                "-1",
                        "0",                                                rJsonObject.get("who_called").toString(),
                        "0",
                        "0.0",  "0.0",  "0.0",                              "0.0",                                  "0.0",
                        "0",                                "0",
                        rJsonObject.get("a_id").toString(),                 rJsonObject.get("sim_info").toString(),
                        rCspInfo != null ? rCspInfo.toString() : "",        rNewSim != null ? rNewSim.toString() : "");
            }
            catch (Exception e)
            {
                Log.e(msTag, e.getMessage());
            }
        }
    }

    private static void ImportCircleData(JSONArray rJsonArray, Endpoint rEndpoint)
    {
        JSONObject rJsonObject;
        for(int i=0; rJsonArray != null && i < rJsonArray.size(); i++)
        {
            try
            {
                rJsonObject = (JSONObject) rJsonArray.get(i);
                // Posts the contact's phone with a fixed "0" and the SIM id it was saved under. A
                // missing phone or sim_info throws, and that contact is skipped together with the
                // update below.
                rEndpoint.Process(gsRestPostCircleImport, "1.0", Enums.geDefinitionType.post,
                        Objects.requireNonNull(rJsonObject.get("phone")).toString(), "0", Objects.requireNonNull(rJsonObject.get("sim_info")).toString());
                // Runs once after every contact that is posted, not once for the whole list.
                rEndpoint.Process("update_last_call_and_duration", "1.0", Enums.geDefinitionType.post);
            }
            catch (Exception e)
            {
                Log.e(msTag, String.valueOf(e.getMessage()));
            }
        }
    }

    private static void ImportDateMinderData(JSONArray rJsonArray, Endpoint rEndpoint)
    {
        JSONObject rJsonObject;
        for(int i=0; rJsonArray != null && i < rJsonArray.size(); i++)
        {
            try
            {
                rJsonObject = (JSONObject) rJsonArray.get(i);
                // Each minder needs its text, date and phones. A record missing any of them is
                // logged and skipped.
                rEndpoint.Process(gsRestPostMinderImport, "1.0", Enums.geDefinitionType.post,
                        Objects.requireNonNull(rJsonObject.get("minder")).toString(),
                        Objects.requireNonNull(rJsonObject.get("on_date")).toString(),
                        Objects.requireNonNull(rJsonObject.get("phones")).toString());
            }
            catch (Exception e)
            {
                Log.e(msTag, String.valueOf(e.getMessage()));
            }
        }
    }

    public static void AdjustSimInfo(Endpoint rEndPoint, Context rContext)
    {
        // The server is asked again because the checkpoint now lists the SIM ids carried by the
        // restored data. If the answer is null or empty, the exception goes to the caller.
        JSONArray rServerResp = rEndPoint.Process(gsRestGetCheckPointState, "1.0", Enums.geDefinitionType.get);
        JSONObject rSObj = (JSONObject)rServerResp.get(0);
        ConsolidateSimInfo(rEndPoint, rSObj, rContext);
    }

    private static void ConsolidateSimInfo(Endpoint rEndpoint, JSONObject rCheckPointObj, Context rContext)
    {
        mpSimInfo = haveSIMsChanged(rCheckPointObj);

        // Nothing to remap when every backup SIM id already exists on the device. mpSimInfo.second
        // is null only in that case, so the code below can use it. The restore is also marked done
        // when both SIM choices are still set from the dialog.
        if((!mpSimInfo.first) || (msMostUsedSim != null && msLeastUsedSim != null))
        {
            MarkRestoreDone(rContext);
            return;
        }

        // With more than one SIM on the device the user picks the mapping in a dialog. With
        // exactly one SIM, every old SIM id is folded onto it and the restore is marked done.
        if(SideCar.mDeviceInfo.size() > 1)
            SetSIMPreference(rContext);
        else if(SideCar.mDeviceInfo.size() == 1)
        {
            /// Only one SIM in the device: move all old SIM ids onto it
            String sNewSimInfo = SideCar.mDeviceInfo.keySet().iterator().next();
            // Rows stored under the first backup id are moved to the device's single SIM, the
            // first key of mDeviceInfo.
            rEndpoint.Process("change_circle_sim_info", "1.0", Enums.geDefinitionType.post, sNewSimInfo, mpSimInfo.second.get(0));
            rEndpoint.Process("change_call_log_sim_info", "1.0", Enums.geDefinitionType.post, sNewSimInfo, mpSimInfo.second.get(0));

            // A second backup id is folded onto the same SIM, and a notice is shown because both
            // SIMs' history now share one id.
            if(mpSimInfo.second.size() > 1)
            {
                rEndpoint.Process("change_circle_sim_info", "1.0", Enums.geDefinitionType.post, sNewSimInfo, mpSimInfo.second.get(1));
                rEndpoint.Process("change_call_log_sim_info", "1.0", Enums.geDefinitionType.post, sNewSimInfo, mpSimInfo.second.get(1));
                Toast.makeText(rContext, rContext.getResources().getString(R.string.sim_merge_notice), Toast.LENGTH_LONG).show();
            }
            MarkRestoreDone(rContext);
        }
    }

    private static Pair<Boolean, Vector<String>> haveSIMsChanged(JSONObject rCheckPointObj)
    {
        try
        {
            /// Get the old SIM ids
            if(rCheckPointObj != null && rCheckPointObj.size() > 0)
            {
                // sim_info holds the SIM ids of the calls split by '#', as get_checkpoint_state
                // gives them: "a1#b2" makes the vector ["a1", "b2"]. Only the first two are read.
                // These ids are what call_log and circle rows carry and what keys
                // SideCar.mDeviceInfo.
                String[] aAllSimsFromBackup = Objects.requireNonNull(rCheckPointObj.get("sim_info")).toString().split("#");
                // split always returns at least one element, so index 0 is safe even when there is
                // no '#'.
                String sCurrentSIM1 = aAllSimsFromBackup[0], sCurrentSIM2;
                if(aAllSimsFromBackup.length > 1)
                    sCurrentSIM2 = aAllSimsFromBackup[1];
                else
                    sCurrentSIM2 = null;
                // Example: "a1" gives ["a1"], no self number, and "a1" is used. Likewise
                // "b2,+911234567890" would give "+911234567890", because its second part is longer
                // than 5 chars.
                String[] aCurrentSim = sCurrentSIM1.split(",");
                /// A self number after ',' would be taken in place of the id; get_checkpoint_state gives none
                String sCurrentSelf1 = aCurrentSim.length > 1 && (aCurrentSim[1].length() > 5) ? aCurrentSim[1] : null;
                Vector<String> vSelfNumbers = new Vector<>();
                String sSelfNumber = sCurrentSelf1 != null ? sCurrentSelf1.trim() : aCurrentSim[0].trim();
                vSelfNumbers.add(sSelfNumber);
                if(sCurrentSIM2 != null)
                {
                    aCurrentSim = sCurrentSIM2.split(",");
                    sCurrentSelf1 = aCurrentSim.length > 1 && (aCurrentSim[1].length() > 5) ? aCurrentSim[1] : null;
                    sSelfNumber = sCurrentSelf1 != null ? sCurrentSelf1.trim() : aCurrentSim[0].trim();
                    vSelfNumbers.add(sSelfNumber);
                }

                // bDoesExist stays true only if every backup id is a key of mDeviceInfo. With ids
                // ["a1", "b2"] and device keys {a1}, it becomes false and the method returns
                // (true, ["a1", "b2"]).
                boolean bDoesExist = true;
                for(String sNumber: vSelfNumbers)
                    bDoesExist &= SideCar.mDeviceInfo.containsKey(sNumber);

                return Pair.create(!bDoesExist, vSelfNumbers);
            }
        }
        catch (Exception e)
        {
            Log.e(msTag, e.getMessage());
        }

        // An empty checkpoint or a parse error counts as "no change" with no id list, so
        // ConsolidateSimInfo just marks the restore done.
        return Pair.create(false, null);
    }

    private static void SetSIMPreference(Context rContext)
    {
        try
        {
            String sSimInfo, sSelfNumber, sCsp;

            if(SideCar.mDeviceInfo.size() == 0)
                SideCar.CacheDeviceInfo(rContext);

            // The dialog is built only for two or more SIMs, and only the first two keys of
            // mDeviceInfo are offered.
            if(SideCar.mDeviceInfo.size() > 1)
            {
                Dialog rPrefs = new Dialog(rContext);
                Iterator<String> rItsKeys = SideCar.mDeviceInfo.keySet().iterator();
                rPrefs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rPrefs.setContentView(R.layout.dialog_sim_pref);

                /// Get and process the first SIM
                Map rSim = SideCar.mDeviceInfo.get(rItsKeys.next());
                RadioButton rBtn1 = rPrefs.findViewById(R.id.sim_pref_sim1);
                sCsp = rSim.get("csp_info").toString();
                sSelfNumber = rSim.get("self_number").toString();
                sSimInfo = rSim.get("sim_info").toString();
                // The label is the carrier name with its first letter raised, an arrow, and the
                // last 10 chars of the self number run through PrettifyNumber. Example: "acme" and
                // "+911234567890" give "Acme ➔ " followed by the prettified "1234567890". A self
                // number shorter than 10 chars would throw and be logged, and no dialog is shown.
                rBtn1.setText(String.format("%s \u2794 %s",
                        sCsp.substring(0,1).toUpperCase() + sCsp.substring(1),
                        sSelfNumber != null ? SideCar.PrettifyNumber(sSelfNumber.substring(sSelfNumber.length() - 10)) : sSimInfo.substring(sSimInfo.length()-10)));
                // The button's tag holds the device SIM id that the submit handler writes onto the
                // restored rows.
                rBtn1.setTag(sSimInfo);

                /// Get and process the SIM 2
                rSim = SideCar.mDeviceInfo.get(rItsKeys.next());
                sCsp = rSim.get("csp_info").toString();
                sSelfNumber = rSim.get("self_number").toString();
                sSimInfo = rSim.get("sim_info").toString();
                RadioButton rBtn2 = rPrefs.findViewById(R.id.sim_pref_sim2);
                rBtn2.setText(String.format("%s \u2794 %s",
                        sCsp.substring(0,1).toUpperCase() + sCsp.substring(1),
                        sSelfNumber != null ? SideCar.PrettifyNumber(sSelfNumber.substring(sSelfNumber.length() - 10)) : sSimInfo.substring(sSimInfo.length()-10)));
                rBtn2.setTag(sSimInfo);

                /// Get other controls ready for use
                rPrefs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Submit is drawn faded at 45% until a choice is made.
                rPrefs.findViewById(R.id.submit_sim_pref).setAlpha(.45f);
                // Submit looks disabled until a SIM is chosen. Only its alpha, activated state and
                // colour change; it stays clickable, and a click before a choice does nothing.
                rPrefs.findViewById(R.id.submit_sim_pref).setActivated(false);
                ((Button)rPrefs.findViewById(R.id.submit_sim_pref)).setTextColor(rContext.getColor(R.color.grey_40));
                // The dialog cannot be cancelled, so the restore only completes through submit.
                rPrefs.setCancelable(false);

                // Listeners must be attached before show() so the first selection is not missed.
                CreatePreferredSIMListeners(rPrefs);
                rPrefs.show();
            }
        }
        catch (Exception e)
        {
            Log.e(msTag, e.getMessage());
        }
    }

    private static void CreatePreferredSIMListeners(Dialog rDialog)
    {
        ((RadioGroup)rDialog.findViewById(R.id.sim_pref_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int iButtonId)
            {
                // RadioGroup reports -1 when the check is cleared, and then the earlier choice is
                // kept.
                if (iButtonId != -1)
                {
                    // The two buttons are the only options, so picking one makes the other the
                    // least used SIM.
                    int iNonSelectedButtonId = iButtonId == R.id.sim_pref_sim1 ? R.id.sim_pref_sim2 : R.id.sim_pref_sim1;
                    rDialog.findViewById(R.id.submit_sim_pref).setAlpha(1f);
                    rDialog.findViewById(R.id.submit_sim_pref).setActivated(true);
                    ((Button)rDialog.findViewById(R.id.submit_sim_pref)).setTextColor(rDialog.getContext().getColor(R.color.green_101));

                    /// Get the most frequently used SIM and retain it in memory
                    RadioButton rButton = rDialog.findViewById(iButtonId);
                    RadioButton rUnselected = rDialog.findViewById(iNonSelectedButtonId);
                    // Both tags are stored each time the selection changes, so switching buttons
                    // swaps the pair.
                    msMostUsedSim = rButton.getTag().toString();
                    msLeastUsedSim = rUnselected.getTag().toString();
                }
            }
        });

        /// Handling the button click event
        rDialog.findViewById(R.id.submit_sim_pref).setOnClickListener((v) ->
        {
            // Clicks before any choice do nothing, which keeps the faded button inert.
            if (msMostUsedSim == null) return;
            try
            {
                Endpoint rEndPoint = new Endpoint(v.getContext());
                // The most used SIM takes the first backup id and the least used SIM takes the
                // second, when the backup listed two SIMs.
                if(mpSimInfo.second.size() > 0)
                {
                    // Each mapping updates both the circle and the call log, so contacts and calls
                    // end up on the same SIM.
                    rEndPoint.Process("change_circle_sim_info", "1.0", Enums.geDefinitionType.post, msMostUsedSim, mpSimInfo.second.get(0));
                    rEndPoint.Process("change_call_log_sim_info", "1.0", Enums.geDefinitionType.post, msMostUsedSim, mpSimInfo.second.get(0));
                    if(mpSimInfo.second.size() > 1)
                    {
                        rEndPoint.Process("change_circle_sim_info", "1.0", Enums.geDefinitionType.post, msLeastUsedSim, mpSimInfo.second.get(1));
                        rEndPoint.Process("change_call_log_sim_info", "1.0", Enums.geDefinitionType.post, msLeastUsedSim, mpSimInfo.second.get(1));
                    }
                    // Marked done only when there were backup ids to map. The dialog is dismissed
                    // in either case.
                    MarkRestoreDone(v.getContext());
                }
                rDialog.dismiss();
            }
            catch (Exception e)
            {
                Log.e(msTag, e.getMessage());
            }
            finally
            {
                // Runs even when a request fails, so the shared SIM state from this dialog is
                // never left for a later restore to find.
                msLeastUsedSim = null;
                msMostUsedSim = null;
                mpSimInfo = null;
            }
        });
    }
}
