package com.velnenix.phone.ui.addcontacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.cytenor.rest.endpoint.Endpoint;
import com.velnenix.phone.R;
import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.SlingShot;
import com.velnenix.phone.utils.Tools;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AddContactsActivity extends AppCompatActivity implements AddContactNumberRVAdapter.ItemClickListener,
        AddContactMinderRVAdapter.ItemClickListener, View.OnClickListener {
    public static final String msTag = "AddContactsActivity";
    private int miScreenMode = 0;

    private Endpoint mEndpoint;

    private String msMaxCid;
    private String msMaxAid;
    private JSONObject moContact;


    private RecyclerView moCntNumberRecycleView;
    private AddContactNumberRVAdapter moPhoneNumberAdaptor;

    private Cursor mCursor;
    private RecyclerView moCntdateMinderRecycleView;
    private AddContactMinderRVAdapter moDateMinderAdaptor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
   //Initializing the member variables

        Tools.setSystemBarLight(this);
        setContentView(R.layout.fragment_add_contact);
        // Screen modes used below: 0 adds a new contact, 1 edits an existing one, 2 adds one from
        // a call, with the number prefilled from the "phone" extra.
        miScreenMode = getIntent().getIntExtra("screen", 0);
        moContact=new JSONObject();
        mEndpoint=new Endpoint(getApplicationContext());

        // The delete controls start hidden, and setTitleText shows them in edit mode.
        deleteContactButtonVisibility(View.INVISIBLE);
        setTitleText(miScreenMode);
        initListenersAndViews();
    }

    private void populateContactDetailsForEdit(){
        moContact .clear();
        moContact.put("id",getIntent().getStringExtra("id"));
        moContact.put("a_id", getIntent().getStringExtra("a_id"));
        moContact.put("in_circle", getIntent().getStringExtra("in_circle"));
        moContact.put("first_name", getIntent().getStringExtra("first_name"));
        moContact.put("last_name", getIntent().getStringExtra("last_name"));
        moContact.put("temp_contact", getIntent().getStringExtra("temp_contact"));

        // Reading "id" throws a NullPointerException if the intent has no "id" extra.
        JSONArray phoneNumbers=mEndpoint.Process("get_numbers_for_contact", "1.0", geDefinitionType.get,moContact.get("id").toString());
        // An empty or null result leaves "phone_number" unset, so the adapter receives null for a
        // contact with no numbers.
        if (phoneNumbers!=null && phoneNumbers.size()>0){
            moContact.put("phone_number",phoneNumbers);
        }

        JSONArray minders=mEndpoint.Process("get_minders_for_contact", "1.0", geDefinitionType.get,moContact.get("id").toString());
        if (minders != null && minders.size() > 0) {
            moContact.put("date_minder", minders);
        }
    }

    /**
     * This initializes all the Views and Listeners associated with it.
     * Application Specific. (i.e) This can be either Multiple Contact numbers, and dates
     */
    private void initListenersAndViews() {
        JSONArray jContectNumbers = null;
        JSONArray jDateMinders=null;
       //Set up Phone Number Recycle View for multiple numbers
         moCntNumberRecycleView = findViewById(R.id.rvNumberViewLayout);
        // Mode 0 (add) passes null to both adapters. Modes 1 and 2 use what moContact holds, which
        // in mode 2 is nothing yet, and the block below replaces it.
        if (miScreenMode!=0) {
            jContectNumbers =(JSONArray)moContact.get("phone_number");
        }
        if(miScreenMode ==2){
            jContectNumbers=new JSONArray();//empty
            jContectNumbers.add(0,new JSONObject(){{
                put("phone",getIntent().getStringExtra("phone"));
                put("remove_after","");
                // Looks up the row for the SIM serial passed in the intent; this throws if
                // SideCar.mDeviceInfo has no entry for it.
                put("preferred_sim",SideCar.mDeviceInfo.get(getIntent().getStringExtra("sim_serial")).get("slot"));
            }});
        }
        moPhoneNumberAdaptor= new AddContactNumberRVAdapter(this, jContectNumbers, miScreenMode);
        moCntNumberRecycleView.setLayoutManager(new GridLayoutManager(this, 1));
        moPhoneNumberAdaptor.setClickListener(this);
        moCntNumberRecycleView.setAdapter(moPhoneNumberAdaptor);


        //Set up Date Minder Recycle View for multiple Date Minders
        moCntdateMinderRecycleView=findViewById(R.id.rvDateMinderViewLayout);
        if (miScreenMode!=0) {
            jDateMinders =(JSONArray)moContact.get("date_minder");
        }
        moDateMinderAdaptor= new AddContactMinderRVAdapter(this, jDateMinders, miScreenMode);
        moCntdateMinderRecycleView.setLayoutManager(new GridLayoutManager(this, 1));
        moDateMinderAdaptor.setClickListener(this);
        moCntdateMinderRecycleView.setAdapter(moDateMinderAdaptor);

        findViewById(R.id.addtoContact_saveBtn).setOnClickListener(this);
        ImageButton addtoContact_saveBtn = findViewById(R.id.addtoContact_saveBtn);
        addtoContact_saveBtn.setColorFilter(Color.rgb(23, 180, 49));

        findViewById(R.id.addtocnt_deleteBtn).setOnClickListener(this);


    }

    /**
     * Set up Title string based on the  Add or Edit Screens
     *
     * @param aiMode
     */
    protected void setTitleText(int aiMode) {
        String loTitle;
        switch (aiMode) {
            case 1:
                loTitle = getString(R.string.title_EditContact);
                deleteContactButtonVisibility(View.VISIBLE);
                // Loading runs inside setTitleText, which onCreate calls before
                // initListenersAndViews. The adapters read moContact there, so this order must be
                // kept.
                populateContactDetailsForEdit();
                populateUI();
                break;
            default:
                loTitle = getString(R.string.title_addtocontact);
                deleteContactButtonVisibility(View.INVISIBLE);
        }
        TextView ContactTitleTV = findViewById(R.id.addtocnt_ContactTitleTV);
        ContactTitleTV.setText(loTitle);
    }

    private void populateUI() {
        String loName = moContact.get("first_name").toString() +" "+moContact.get("last_name").toString();
        // Stored flags compare against the string "1". processForName later overwrites
        // "temp_contact" with a Boolean.
        boolean lbIsCircle = moContact.get("in_circle").toString().equals("1")?true:false;
        boolean lbIsTempContact = moContact.get("temp_contact").toString().equals("1")?true:false;

        ((EditText) findViewById(R.id.addtocnt_fnlnetv)).setText(loName);
        ((Switch) findViewById(R.id.addtoCircleSwitch)).setChecked(lbIsCircle);
        ((Switch) findViewById(R.id.tempcontactSwitch)).setChecked(lbIsTempContact);
    }

    /**
     * This method enables or disables the Delete Contact. based on the Add or Edit Screens
     *
     * @param aiAttr
     */
    private void deleteContactButtonVisibility(int aiAttr) {
        findViewById(R.id.addtocnt_deleteContacttv).setVisibility(aiAttr);
        findViewById(R.id.addtocnt_deleteContact_desc_tv).setVisibility(aiAttr);
        findViewById(R.id.addtocnt_deleteBtn).setVisibility(aiAttr);
        findViewById(R.id.addtocnt_line5).setVisibility(aiAttr);
    }
    /**
     * This is click listener for AddContactNumberRVAdapter
     *
     * @param view
     * @param moJContactData
     * @param position
     */
    @Override
    public void onItemNumberClick(View view, JSONObject moJContactData, int position) {

    }
    /**
     * This is click listener for AddContactMinderRVAdapter
     *
     * @param view
     * @param moJContactData
     * @param position
     */
    @Override
    public void onItemMinderClick(View view, JSONObject moJContactData, int position) {

    }

    /**
     * Click Listener for Buttons. Follow Switch Case and dont use nested if-else.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Validation and the three process steps run for every button, Delete included, so a
        // delete also needs a name and a first number. They rebuild moContact from the screen,
        // which is why deleteContact can read "display_name".
        if(!validate()){
            return;
        }
        processForName();//Get Name from the TextView
        processForNumber();//Get Phone Number from the TextView
        processForDateMinder();//Get Date Minders from the TextView
        switch (v.getId()) {
            case R.id.addtoContact_saveBtn:
                if ((miScreenMode == 0) || (miScreenMode == 2)) {
                    addContact();
                } else {
                    editContact();
                }
                break;
            case R.id.addtocnt_deleteBtn:
                deleteContact(v);
                break;
        }

    }

    /**
     * This method decide about the where to add contact.
     * Screen Mode == Fresh (OR) FromCall - (SAVE)
     */
    private void addContact() {
        // Order matters: addContactToGoogleAccount sets msMaxAid, the raw contact id, and
        // msMaxCid, read back after saving. addToContacts and the number and minder inserts all
        // key on msMaxCid. An exception skips the backup and leaves the screen open.
        try {
            addContactToGoogleAccount();
            addToContacts();
            addToContactNumbers();
            addToDateMinder();

            mEndpoint.Process("update_names_for_calls", "1.0", geDefinitionType.post);
            SlingShot.BackupData(getApplicationContext(), mEndpoint);
            finishAndRemoveTask();
        }catch (Exception eX){
            eX.printStackTrace();
        }
    }

    /**
     * This method decide about the where to edit contact.
     * Screen Mode == Edit Contact - (SAVE)
     */

    private void editContact(){
        try {
            // In edit mode both ids come from the intent extras loaded in
            // populateContactDetailsForEdit, so addToContactNumbers and addToDateMinder write
            // under the existing contact.
            msMaxAid= moContact.get("a_id").toString();
            msMaxCid= moContact.get("id").toString();
            editContactName();
            editContactNumbers();
            editContactMinders();

            SlingShot.BackupData(getApplicationContext(), mEndpoint);
            finishAndRemoveTask();
        }catch (Exception eX){
            eX.printStackTrace();
        }
    }

    /**
     * This is a generic contact delete method.
     *
     * @param view
     */
    private void deleteContact(View view) {
        if (SideCar.DeleteContactFromTalk(moContact, mEndpoint, view.getContext().getContentResolver())) {
            Toast.makeText(getApplicationContext(), String.format(getString(R.string.delete_contact_who)
                    , moContact.get("display_name").toString()), Toast.LENGTH_LONG).show();
            SlingShot.BackupData(getApplicationContext(), mEndpoint);
            finishAndRemoveTask();
        }

    }
    /**
     * This method adds contact basic details
     * Screen Mode == Fresh - (SAVE)
     */
    private void addToContacts() {
        // Argument order must match the add_contact definition: contact id, raw contact id, first
        // name, last name, expiry seconds.
        mEndpoint.Process("add_contact", "1.0", geDefinitionType.put, new String[]{msMaxCid,msMaxAid,moContact.get("first_name").toString(),moContact.get("last_name").toString(),moContact.get("expiry_time").toString()});
        mEndpoint.Process("upsert_max_contact_aid", "1.0",geDefinitionType.post,  msMaxAid );
    }

    /**
     * This method adds contact Phone Numbers
     * Screen Mode == Fresh, FromCall,EditContact - (SAVE)
     */
    private void addToContactNumbers() {
        if (moContact.containsKey("phone_number")) {
            JSONArray joContactNumber = (JSONArray) moContact.get("phone_number");
            short i=0;
            Switch circleSwitch = findViewById(R.id.addtoCircleSwitch);
            for (; i < joContactNumber.size(); i++) {
                JSONObject loContactNumber=(JSONObject)joContactNumber.get(i);
                 // Reads "sim" and "removeafter", the keys written by processForNumber. The entry
                 // built in initListenersAndViews for mode 2 uses "remove_after" and
                 // "preferred_sim" and only seeds the list shown to the user.
                 mEndpoint.Process("put_contact_numbers", "1.0", geDefinitionType.put, new String[]{msMaxCid,loContactNumber.get("phone").toString(), loContactNumber.get("sim").toString(), loContactNumber.get("removeafter").toString()});
            }

             // The circle entry and default SIM are written only after all numbers are stored, and
             // only when the switch is on. In edit mode, editContactNumbers has already removed
             // the contact from the circle, so turning the switch off removes it.
             if (circleSwitch.isChecked()) {
                     mEndpoint.Process("add_to_circle_for_edit_contact", "1.0", geDefinitionType.post,  msMaxCid );
                     mEndpoint.Process("update_default_sim","1.0",geDefinitionType.post);
                 }
        }
    }

    /**
     * This method adds contact Date Minders
     * Screen Mode == Fresh, FromCall,EditContact - (SAVE)
     */
    private void addToDateMinder() {
        if (moContact.containsKey("date_minder")) {
            JSONArray joDatemMinder = (JSONArray) moContact.get("date_minder");
            short i=0;
            for (; i < joDatemMinder.size(); i++) {
                JSONObject loDatemMinder=(JSONObject) joDatemMinder.get(i);
                String lsDate = loDatemMinder.get("day").toString();
                String lsMonth = loDatemMinder.get("month").toString();
                String lsYear = loDatemMinder.get("year").toString();
                // Day and month are zero-padded to two digits and the year is passed as typed,
                // e.g. 5/3/1990 becomes "1990-03-05".
                if (lsDate.length()==1)
                    lsDate="0"+lsDate;
                if (lsMonth.length()==1)
                    lsMonth="0"+lsMonth;
                 mEndpoint.Process("add_minder", "1.0", geDefinitionType.put, new String[]{msMaxCid, loDatemMinder.get("occasion").toString(), lsYear + "-" + lsMonth + "-" + lsDate});
            }
        }
    }
    /**
     * This method does the String Manipulation- Pick First and Last names. depending on the Space. Also Identifies as Temp Contact based on Switch
     */
    private void processForName() {
        String lsFullName = ((EditText) findViewById(R.id.addtocnt_fnlnetv)).getText().toString();
        String lsFirstName = lsFullName.split(" ")[0];
        // The last name is what follows the first word, trimmed: "Jo Jones" gives "Jones".
        String lsLastName = lsFullName.substring(lsFirstName.length()).trim();
        Switch tempContactSwitch = findViewById(R.id.tempcontactSwitch);

        boolean lbTempContact = tempContactSwitch.isChecked();
        // Expiry is in epoch seconds. A temporary contact gets 60 days (5,184,000 s). Otherwise it
        // gets about 100 years; the 100L keeps that sum in long, where int arithmetic would
        // overflow past 2^31.
        long llExpiryTime = ((System.currentTimeMillis()/1000)) + (lbTempContact ? 60 * 60 * 24 * 60 : (100L * 365 * 24 * 60 * 60));
        moContact.put("display_name", ((EditText) findViewById(R.id.addtocnt_fnlnetv)).getText().toString());

        moContact.put("first_name", lsFirstName);

        // A single word leaves "".
        moContact.put("last_name", lsLastName);
        moContact.put("expiry_time",llExpiryTime);
        moContact.put("temp_contact", lbTempContact);
    }

    /**
     * This method does the String Manipulation- Contact Number and Sim . Method implies based on User Input (Remove)
     */
    private void processForNumber() {
        moContact.remove("phone_number");
        //Get the Phone Details from RecycleView
        int lNumberCount = moPhoneNumberAdaptor.getItemCount();
        JSONArray joContactNumbers=new JSONArray();
        short i=0;
        for (; i < lNumberCount; i++) {
            // The rows are read from the adapter, which keeps what each row shows, also for rows
            // scrolled out of view that have no view holder.
            JSONObject loContactNumbers = new JSONObject();

            String lsContactNumber = moPhoneNumberAdaptor.text(i, "phone");
            String lsSlot = moPhoneNumberAdaptor.text(i, "preferred_sim").equals("1") ? "1" : "0";
            String lsExpiryTime = moPhoneNumberAdaptor.text(i, "remove_after");

            // Rows with an empty phone field are dropped silently. If every row is empty,
            // "phone_number" stays removed and the save steps that depend on it are skipped.
            if (lsContactNumber == null || lsContactNumber.isEmpty()) {
                continue;
            }
            loContactNumbers.put("phone", lsContactNumber);
            loContactNumbers.put("sim", lsSlot);

            // A blank remove-after field is stored as "0" so the put_contact_numbers call always
            // gets a value.
            loContactNumbers.put("removeafter", lsExpiryTime.trim().length() == 0 ? "0" : lsExpiryTime);
            joContactNumbers.add(loContactNumbers);
        }
        if (joContactNumbers.size()>0) {
            moContact.put("phone_number", joContactNumbers);
        }
    }
    /**
     * This method does the String Manipulation- Date Minders. this checks the validation as well
     */

    private void processForDateMinder() {
        moContact.remove("date_minder");
         int lMinderCount = moDateMinderAdaptor.getItemCount();
        JSONArray joContactMinders=new JSONArray();
        short i=0;
        for (;i < lMinderCount; i++) {
            // As for the numbers, the rows are read from the adapter.
            JSONObject loDateMinders = new JSONObject();

            String lsOccasion = moDateMinderAdaptor.text(i, "occasion");
            String lsDay = moDateMinderAdaptor.text(i, "day");
            String lsMonth = moDateMinderAdaptor.text(i, "month");
            String lsYear = moDateMinderAdaptor.text(i, "year");

            // The date is checked only when at least one field in the row has text; a fully blank
            // row falls through to the occasion check and is skipped there. The non-short-circuit
            // & evaluates all four isEmpty calls, which changes nothing here.
            if (!(lsDay.isEmpty() & lsMonth.isEmpty() & lsYear.isEmpty() & lsOccasion.isEmpty())) {
                if (!SideCar.ValidateDate(lsDay, lsMonth, lsYear)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.minder_ignored), Toast.LENGTH_LONG).show();
                    continue;
                }
            }
            // A row with a valid date but no occasion is still dropped, with no toast.
            if ( (lsOccasion == null || lsOccasion.isEmpty())) {
                continue;
            }
            loDateMinders.put("occasion", lsOccasion);
            loDateMinders.put("day", lsDay);
            loDateMinders.put("month", lsMonth);
            loDateMinders.put("year", lsYear);
            joContactMinders.add(loDateMinders);
        }
        if (joContactMinders.size()>0) {
            moContact.put("date_minder", joContactMinders);
        }
    }
    /**
     * Edit Name and expiry time.
     */
    private void editContactName() {
        mEndpoint.Process("update_contact_info","1.0",geDefinitionType.post,new String[]{ moContact.get("first_name").toString(),moContact.get("last_name").toString(),moContact.get("expiry_time").toString(), moContact.get("id").toString()});
      }
    /**
     * Edit Numbers. Remove and Add
     */
    private void editContactNumbers(){
        // Old numbers and circle membership are deleted only when the screen still has at least
        // one number. Clearing every number leaves the stored ones unchanged. The minders below
        // are always replaced, so clearing every minder removes them.
        if (moContact.containsKey("phone_number")) {
            String cid=moContact.get("id").toString();
            mEndpoint.Process("delete_contact_number_for", "1.0", geDefinitionType.delete,cid);
            mEndpoint.Process("delete_from_circle", "1.0", geDefinitionType.delete,cid);
            addToContactNumbers();
        }
    }

    /**
     * Edit Minders. Remove and Add
     */
    private void editContactMinders(){
        mEndpoint.Process("delete_minders_for_contact", "1.0", geDefinitionType.delete,moContact.get("id").toString());
        if (moContact.containsKey("date_minder")) {
            addToDateMinder();
        }
    }
    /**
     * Save any contact to Google Accounts
     */
    private void addContactToGoogleAccount() {
        try{
            saveToGoogleAccount();
            JSONArray jMaxCid= mEndpoint.Process("get_max_contact_id","1.0",geDefinitionType.get);
            // This reads the id the next contact takes (the highest + 1) before add_contact runs.
            // The row inserted by addToContacts is given that value as its id.
            msMaxCid=((JSONObject)jMaxCid.get(0)).get("id").toString();

        }catch (Exception eX){
            eX.printStackTrace();
        }
    }
    /**
     * Creates an empty raw contact and returns its id, or -1 on failure
     */
    private long createEmptyContact() {
        try {
            final ContentValues contentValues = new ContentValues();
            return ContentUris.parseId(getContentResolver().insert(RawContacts.CONTENT_URI, contentValues));
        } catch (Exception eX) {
            Log.e(msTag, eX.getMessage());
        }
        return -1;
    }

    /**
     * Adds the display name to a raw contact
     *
     * @param rcuri
     * @param rawContactId
     * @param fname
     */
    private void addDisplayNameToContact(Uri rcuri, long rawContactId, String fname) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(Data.RAW_CONTACT_ID, rawContactId);
            contentValues.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            contentValues.put(StructuredName.DISPLAY_NAME, fname);
            getContentResolver().insert(rcuri, contentValues);
        } catch (Exception eX) {
            Log.e(msTag, eX.getMessage());
        }
    }

    /**
     * Adds a mobile phone number to a raw contact
     *
     * @param rcuri
     * @param rawContactId
     * @param number
     */
    private void addPhoneNumberToContact(Uri rcuri, long rawContactId, String number) {
        try {
            final ContentValues contentValues = new ContentValues();

            contentValues.put(Data.RAW_CONTACT_ID, rawContactId);
            contentValues.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            contentValues.put(Phone.NUMBER, number);
            contentValues.put(Phone.TYPE, Phone.TYPE_MOBILE);
            getContentResolver().insert(rcuri, contentValues);
        } catch (Exception eX) {
            Log.e(msTag, eX.getMessage());
        }
    }

    /**
     * Save any contact to Google Accounts
     */
    private void saveToGoogleAccount() {
        try {
            JSONArray phoneNumbers = (JSONArray) moContact.get("phone_number");
            short i=0;
            Uri insertUri = Data.CONTENT_URI;
            // On failure this returns -1, which is then stored as msMaxAid and used as the raw
            // contact id for the name and number rows.
            long rawContactId = createEmptyContact();
            msMaxAid=String.valueOf(rawContactId);
            addDisplayNameToContact(insertUri, rawContactId, moContact.get("display_name").toString());

            // Throws a NullPointerException when there is no "phone_number". The exception is
            // caught here, so only the name is written to the device contacts.
            for (; i < phoneNumbers.size(); i++) {
                JSONObject pn = (JSONObject) phoneNumbers.get(i);
                addPhoneNumberToContact(insertUri, rawContactId, pn.get("phone").toString());
            }

        } catch (Exception eX) {
            eX.printStackTrace();
        }
    }
    /**
     * This will do the basic validation. from input Fields
     * @return  True if name and first number are filled in, False otherwise
     */
    private boolean validate(){
        // Reads only the first number row, from the adapter as above, so validation passes when
        // that row is filled, whatever the others hold.
        if (SideCar.IsEmptyTextFileds((EditText)findViewById(R.id.addtocnt_fnlnetv)) || moPhoneNumberAdaptor.text(0, "phone").trim().isEmpty()){
            Toast.makeText(this, getString(R.string.add_contact_empty), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


}
