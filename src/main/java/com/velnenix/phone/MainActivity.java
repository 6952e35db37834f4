/*
 * Sets up the main screen: asks for missing permissions and the dialer role, removes expired
 * temporary contacts, then starts a background import of new phone contacts that ends with a
 * backup restore. ContactsFragment is hosted as the base list in contacts_host and, when the
 * launch intent's "screen" extra asks for one, again as an overlay in nav_host_fragment. A
 * fragment lifecycle callback reloads the base list when an overlay closes. The dock view is
 * exposed so fragments can show or hide it.
 */
package com.velnenix.phone;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytenor.rest.common.Enums;
import com.cytenor.rest.endpoint.Endpoint;
import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.SlingShot;
import com.velnenix.phone.ui.contacts.ContactsFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The app's start: it shows ContactsFragment over the dock, and imports the phone's new contacts
public class MainActivity extends AppCompatActivity
{
    private static final String msTag = "MainActivity";
    private static final String[] maPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS};
    /// A contact that is not temporary keeps about 100 years, as AddContactsActivity gives it
    private static final long mlKeepSeconds = 100L * 365 * 24 * 60 * 60;
    /**
     * Indexed by the "screen" extra: 0 is the base list with no tag, and 1 to 3 open an overlay
     * with that tag.
     */
    private static final String[] maScreenTags = {null, "AddToCircle", "blockedcontacts", "searchcontacts"};
    private View moDock;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        moDock = findViewById(R.id.nav_view);

        // Every start checks each permission, and only the ones not yet granted are requested
        // together under request code 1.
        List<String> rMissing = new ArrayList<>();
        for (String sPermission : maPermissions)
            if (checkSelfPermission(sPermission) != PackageManager.PERMISSION_GRANTED) rMissing.add(sPermission);
        if (rMissing.size() > 0)
            ActivityCompat.requestPermissions(this, rMissing.toArray(new String[0]), 1);

        // Telecom binds Talk, the app's in-call screen, only for the default dialer
        RoleManager rRoles = getSystemService(RoleManager.class);
        // The role is requested only when it exists on the device and the app does not hold it
        // yet.
        if (rRoles != null && rRoles.isRoleAvailable(RoleManager.ROLE_DIALER) && !rRoles.isRoleHeld(RoleManager.ROLE_DIALER))
            startActivityForResult(rRoles.createRequestRoleIntent(RoleManager.ROLE_DIALER), 2);

        SideCar.CacheDeviceInfo(getApplicationContext());
        // Expired contacts are removed on the main thread and finish before the import task
        // starts, so the two never write at once.
        removeExpiredContacts();
        importContacts(this);

        // The contacts stay resumed under the other screens, so they reload as on resume when one closes
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
        {
            @Override
            public void onFragmentViewDestroyed(FragmentManager rManager, Fragment rFragment)
            {
                // Skips the base list's own view and a list that is not resumed; calling onResume
                // directly makes the list reload without a real lifecycle change.
                Fragment rContacts = rManager.findFragmentById(R.id.contacts_host);
                if (rContacts != null && rContacts != rFragment && rContacts.isResumed()) rContacts.onResume();
            }
        }, false);

        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself, and adding them again would stack duplicates.
        if (savedInstanceState == null)
        {
            // The contacts stay under nav_host_fragment, where the other screens open over them,
            // each with the tag its close or back button looks for
            int iScreen = getIntent().getIntExtra("screen", 0);
            getSupportFragmentManager().beginTransaction().add(R.id.contacts_host, newContactsFragment(0)).commit();
            // Values outside 1 to 3, including the default 0, open no overlay.
            if (iScreen > 0 && iScreen < maScreenTags.length)
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.nav_host_fragment, newContactsFragment(iScreen), maScreenTags[iScreen]).commit();
        }
    }

    private static Fragment newContactsFragment(int iScreen)
    {
        Fragment rFragment = new ContactsFragment();
        Bundle rArgs = new Bundle();
        rArgs.putInt("screen", iScreen);
        rFragment.setArguments(rArgs);
        return rFragment;
    }

    public void setStateNavViewVisibilty(boolean bVisible)
    {
        // GONE lets the dock give up its layout space instead of leaving a blank area.
        moDock.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }

    public View getDockView()
    {
        return moDock;
    }

    /// Temporary contacts whose time is up leave the app and the phone's contacts
    private void removeExpiredContacts()
    {
        Endpoint rEndpoint = new Endpoint(getApplicationContext());
        JSONArray rExpired = rEndpoint.Process("get_expired_contacts", "1.0", Enums.geDefinitionType.get);
        // A null result from a failed read skips the loop.
        for (int i = 0; rExpired != null && i < rExpired.size(); i++)
            SideCar.DeleteContactFromTalk((JSONObject) rExpired.get(i), rEndpoint, getContentResolver());
    }

    /**
     * Copies the phone's contacts whose raw contact id is above os_settings 'contact_aid' into the
     * database, in the background. While it runs the "progress" flag of the "talk" preferences is
     * set and each contact posts its percentage on EventBus; the last event carries 100. The
     * restore of a backup follows on the main thread.
     */
    private static void importContacts(Context rContext)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                SharedPreferences rPrefs = rContext.getSharedPreferences("talk", Context.MODE_PRIVATE);
                // commit writes the flag synchronously, so it is already set before any import
                // work begins.
                rPrefs.edit().putBoolean("progress", true).commit();
                Endpoint rEndpoint = new Endpoint(rContext);
                try
                {
                    JSONArray rMaxAid = rEndpoint.Process("get_max_contact_aid", "1.0", Enums.geDefinitionType.get);
                    // With no 'contact_aid' row yet, the import starts above raw contact id 0 and
                    // reads every phone contact.
                    String sMaxAid = rMaxAid != null && rMaxAid.size() > 0 ? String.valueOf(((JSONObject) rMaxAid.get(0)).get("aid")) : "0";
                    Map<Long, String> rNames = new LinkedHashMap<>();
                    Map<Long, List<String>> rNumbers = new LinkedHashMap<>();
                    ReadPhoneContacts(rContext.getContentResolver(), sMaxAid, rNames, rNumbers);

                    int iDone = 0;
                    for (Map.Entry<Long, String> rContact : rNames.entrySet())
                    {
                        String sAid = String.valueOf(rContact.getKey());
                        String sFullName = rContact.getValue().trim();
                        // A name 'A B C' gives first name 'A' and last name 'B C'; a one-word name
                        // leaves the last name empty.
                        String sFirstName = sFullName.split(" ")[0];
                        // A fresh id is read for each contact so each insert takes the next one; a
                        // null from a failed read throws and ends the whole import in the catch.
                        JSONArray rMaxCid = rEndpoint.Process("get_max_contact_id", "1.0", Enums.geDefinitionType.get);
                        String sCid = ((JSONObject) rMaxCid.get(0)).get("id").toString();
                        // auto_vacuum_on is now plus about 100 years in seconds, so imported
                        // contacts are not temporary.
                        rEndpoint.Process("add_contact", "1.0", Enums.geDefinitionType.put, sCid, sAid, sFirstName,
                                sFullName.substring(sFirstName.length()).trim(),
                                String.valueOf(System.currentTimeMillis() / 1000 + mlKeepSeconds));
                        List<String> rPhones = rNumbers.get(rContact.getKey());
                        for (int i = 0; rPhones != null && i < rPhones.size(); i++)
                            rEndpoint.Process("put_contact_numbers", "1.0", Enums.geDefinitionType.put, sCid, rPhones.get(i), "0", "0");
                        // contact_aid is raised after each contact, so an import cut short resumes
                        // after the last contact stored.
                        rEndpoint.Process("upsert_max_contact_aid", "1.0", Enums.geDefinitionType.post, sAid);
                        // Integer percent: with 3 contacts the events carry 33 and 66, and the 100
                        // for the last contact waits until the flag is cleared.
                        int iProgress = ++iDone * 100 / rNames.size();
                        if (iProgress < 100) PostProgress(iProgress);
                    }
                    // Runs once after the loop, so calls already in call_log pick up the new names
                    // and contacts get their last call time and duration.
                    rEndpoint.Process("update_names_for_calls", "1.0", Enums.geDefinitionType.post);
                    rEndpoint.Process("update_last_call_and_duration", "1.0", Enums.geDefinitionType.post);
                }
                catch (Exception e)
                {
                    Log.e(msTag, String.valueOf(e.getMessage()));
                }
                // The flag is cleared before the last event, which makes the screen reload its lists
                rPrefs.edit().putBoolean("progress", false).commit();
                PostProgress(100);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                // Runs on the main thread after doInBackground returns, whether or not the import
                // failed.
                SlingShot.RestoreBackup(rContext);
            }
        }.execute();
    }

    /// The name and the numbers of each raw contact above sMaxAid, in raw contact order
    private static void ReadPhoneContacts(ContentResolver rResolver, String sMaxAid, Map<Long, String> rNames, Map<Long, List<String>> rNumbers)
    {
        // Only name and phone rows are requested; DATA1 holds the display name for a name row and
        // the number for a phone row.
        try (Cursor rCursor = rResolver.query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1},
                Data.RAW_CONTACT_ID + " > ? AND " + Data.MIMETYPE + " IN (?, ?)",
                new String[]{sMaxAid, StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, Data.RAW_CONTACT_ID))
        {
            while (rCursor != null && rCursor.moveToNext())
            {
                long lAid = rCursor.getLong(0);
                String sValue = rCursor.getString(2);
                // A raw contact with no non-blank name never enters rNames, and the import loop,
                // which walks rNames, skips it.
                if (sValue == null || sValue.trim().isEmpty()) continue;
                if (StructuredName.CONTENT_ITEM_TYPE.equals(rCursor.getString(1)))
                    rNames.put(lAid, sValue);
                else
                    rNumbers.computeIfAbsent(lAid, k -> new ArrayList<>()).add(sValue);
            }
        }
    }

    private static void PostProgress(int iProgress)
    {
        JSONObject rEvent = new JSONObject();
        // Listeners tell the import's events apart by this type.
        rEvent.put("type", "import");
        rEvent.put("progress", iProgress);
        EventBus.getDefault().post(rEvent);
    }
}
