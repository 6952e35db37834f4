/*
 * Drives AddContactsActivity under Robolectric in its three modes, chosen by the "screen" extra: 0
 * for a new contact, 1 for editing one, and 2 for a number taken from a call. Each test fills the
 * name field and the number and minder rows, presses save or delete, and then checks the stored
 * result in the phone's contact rows, in database queries read through column() and query(), and
 * in the backup file and toasts. The helpers idle the main looper before they read a RecyclerView
 * row or click, so posted layout and save work has finished by the time the test looks.
 */
package com.velnenix.phone.ui.addcontacts;

import static com.velnenix.phone.TestPhone.app;
import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.endpoint;
import static com.velnenix.phone.TestPhone.query;
import static com.velnenix.phone.PhoneSims.sims;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.velnenix.phone.PhoneContacts;
import com.velnenix.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddContactsActivityTest
{
    private AddContactsActivity mActivity;

    @Before
    public void setUp()
    {
        // Running AsyncTask work inline on the calling thread makes each save and load finish
        // inside performClick(), so the assertions that follow see the written rows without
        // waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The call test relies on the second array's first entry, 8902: passing it as sim_serial
        // is expected to check the SIM switch.
        sims(new String[]{"8901", "airtel", "9000000001"}, new String[]{"8902", "jio", "9000000002"});
    }

    private void open(Intent rIntent)
    {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // helpers look them up; each call replaces mActivity.
        mActivity = Robolectric.buildActivity(AddContactsActivity.class, rIntent).setup().get();
    }

    private void openEdit()
    {
        // Seeds contact 1 with one number and a birthday minder dated 1990-03-05; the extras below
        // use the same keys the contacts screen's edit button is tested to send.
        contact("1", "Gita", "Rao", "9876543210");
        endpoint().Process("add_minder", "1.0", geDefinitionType.put, "1", "Birthday", "1990-03-05");
        open(new Intent(app(), AddContactsActivity.class).putExtra("screen", 1).putExtra("id", "1")
                .putExtra("a_id", "1").putExtra("in_circle", "0").putExtra("first_name", "Gita")
                .putExtra("last_name", "Rao").putExtra("temp_contact", "0"));
    }

    private void type(int iViewId, String sText)
    {
        ((EditText) mActivity.findViewById(iViewId)).setText(sText);
    }

    private AddContactNumberRVAdapter.ViewHolder number(int iRow)
    {
        // Without idling, rows whose binding is still posted are not attached, and
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddContactNumberRVAdapter.ViewHolder) ((RecyclerView) mActivity.findViewById(R.id.rvNumberViewLayout))
                .findViewHolderForAdapterPosition(iRow);
    }

    private AddContactMinderRVAdapter.ViewHolder minder(int iRow)
    {
        shadowOf(Looper.getMainLooper()).idle();
        return (AddContactMinderRVAdapter.ViewHolder) ((RecyclerView) mActivity.findViewById(R.id.rvDateMinderViewLayout))
                .findViewHolderForAdapterPosition(iRow);
    }

    private void typeMinder(int iRow, String... aFields)
    {
        // Each field goes through minder(), so the looper is idled and the holder fetched again
        // before every setText.
        minder(iRow).occasionEt.setText(aFields[0]);
        minder(iRow).dayEt.setText(aFields[1]);
        minder(iRow).monthEt.setText(aFields[2]);
        minder(iRow).yearEt.setText(aFields[3]);
    }

    private void save()
    {
        // Idling first lets pending text and switch changes settle; idling again afterwards runs
        // whatever the click posts, such as finishing the activity or showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
        mActivity.findViewById(R.id.addtoContact_saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savingANewContactWritesThePhoneTheDatabaseAndTheBackup()
    {
        // One phone contact with id 7 already exists, so the new contact is expected under id 8 in
        // the phone rows, in a_id and in contact_aid.
        PhoneContacts.with(new String[]{"7", "Hari Om", "9000011111"});
        open(new Intent(app(), AddContactsActivity.class).putExtra("screen", 0));
        type(R.id.addtocnt_fnlnetv, "Gita Rao");
        number(0).mobileNoEt.setText("9876543210");
        number(1).mobileNoEt.setText("9876500000");
        // Only the second number's switch is on, which later reads back as preferred_sim "0" for
        // the first number and "1" for the second.
        number(1).simSwithBtn.setChecked(true);
        // Day 5, month 3 and year 1990 are expected back as the stored date 1990-03-05.
        typeMinder(0, "Birthday", "5", "3", "1990");
        ((Switch) mActivity.findViewById(R.id.addtoCircleSwitch)).setChecked(true);

        save();

        List<Object> rHeld = new ArrayList<>();
        // Keeps only the phone rows of raw contact 8 and turns each into "mimetype:value", so the
        // assertion checks the order as well: the name row first, then both numbers.
        for (Object[] aRow : PhoneContacts.mRows) if ((long) aRow[0] == 8) rHeld.add(aRow[1] + ":" + aRow[2]);
        assertEquals(List.of(StructuredName.CONTENT_ITEM_TYPE + ":Gita Rao", Phone.CONTENT_ITEM_TYPE + ":9876543210",
                Phone.CONTENT_ITEM_TYPE + ":9876500000"), rHeld);
        // "Gita Rao" is split at its first space, so the database holds first name Gita and last
        // name Rao under letter G.
        assertEquals(List.of("8"), column("a_id", "get_contact_for_alphabet", "G"));
        assertEquals(List.of("Rao"), column("last_name", "get_contact_for_alphabet", "G"));
        assertEquals(List.of("0", "1"), column("preferred_sim", "get_numbers_for_contact", "1"));
        assertEquals(List.of("1990-03-05"), column("on_date", "get_all_minders_for_bkp"));
        assertEquals(List.of("9876543210", "9876500000"), column("phone", "get_circle_for_bkp"));
        assertEquals("8", query("SELECT value FROM os_settings WHERE name = 'contact_aid'"));
        assertTrue(new File(app().getFilesDir(), "talk-bkp/checkpoint.json").exists());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void editingShowsTheContactAndSaveReplacesIt()
    {
        openEdit();
        assertEquals("Gita Rao", ((EditText) mActivity.findViewById(R.id.addtocnt_fnlnetv)).getText().toString());
        assertEquals("9876543210", number(0).mobileNoEt.getText().toString());
        assertEquals("Birthday", minder(0).occasionEt.getText().toString());
        // The stored day "05" is shown as "5".
        assertEquals("5", minder(0).dayEt.getText().toString());

        type(R.id.addtocnt_fnlnetv, "Gita Devi");
        number(0).mobileNoEt.setText("9123456789");
        typeMinder(0, "Wedding", "12", "11", "2015");
        save();

        // A single G row holding the new last name shows that the save replaced the contact rather
        // than adding a second one.
        assertEquals(List.of("Devi"), column("last_name", "get_contact_for_alphabet", "G"));
        assertEquals(List.of("9123456789"), column("phone", "get_numbers_for_contact", "1"));
        assertEquals(List.of("Wedding"), column("occasion", "get_minders_for_contact", "1"));
    }

    @Test
    public void savingKeepsTheRowsScrolledOutOfView()
    {
        for (int i = 10; i < 22; i++)
        {
            // Twelve numbers and twelve minders, for i from 10 to 21, are added to contact 1
            // before openEdit adds one of each, so 13 of each exist in all.
            endpoint().Process("put_contact_numbers", "1.0", geDefinitionType.put, "1", "98765400" + i, "0", "0");
            endpoint().Process("add_minder", "1.0", geDefinitionType.put, "1", "Day " + i, "2000-01-" + i);
        }
        openEdit();
        save();
        // All 13 must still be there after saving, including rows never bound on screen.
        assertEquals(13, column("phone", "get_numbers_for_contact", "1").size());
        assertEquals(13, column("occasion", "get_minders_for_contact", "1").size());
    }

    @Test
    public void clearingEveryMinderRemovesThem()
    {
        openEdit();
        // Blanking all four minder fields drops that minder on save, while the untouched number
        // stays.
        typeMinder(0, "", "", "", "");
        save();
        assertEquals(0, column("occasion", "get_minders_for_contact", "1").size());
        assertEquals(List.of("9876543210"), column("phone", "get_numbers_for_contact", "1"));
    }

    @Test
    public void aContactFromACallShowsItsNumberAndSim()
    {
        // Mode 2 gets its number and the SIM serial from the intent; 8902 belongs to the second
        // SIM, so the switch is expected on.
        open(new Intent(app(), AddContactsActivity.class).putExtra("screen", 2)
                .putExtra("phone", "9876543210").putExtra("sim_serial", "8902"));
        assertEquals("9876543210", number(0).mobileNoEt.getText().toString());
        assertTrue(number(0).simSwithBtn.isChecked());
        assertFalse(mActivity.findViewById(R.id.addtocnt_deleteBtn).isShown());
    }

    @Test
    public void theLastNameIsWhatFollowsTheFirstWord()
    {
        for (String sName : new String[]{"Jo Jones", "Anu B"})
        {
            // Each pass opens a fresh activity: "Jo Jones" gives last name Jones, and "Anu B"
            // gives B.
            open(new Intent(app(), AddContactsActivity.class).putExtra("screen", 0));
            type(R.id.addtocnt_fnlnetv, sName);
            number(0).mobileNoEt.setText("9876543210");
            save();
        }
        assertEquals(List.of("Jones"), column("last_name", "get_contact_for_alphabet", "J"));
        assertEquals(List.of("B"), column("last_name", "get_contact_for_alphabet", "A"));
    }

    @Test
    public void anEmptyNameOrNumberSavesNothingAndAWrongDateLeavesOutItsMinder()
    {
        open(new Intent(app(), AddContactsActivity.class).putExtra("screen", 0));
        number(0).mobileNoEt.setText("9876543210");
        // A number with no name is refused with the add_contact_empty toast.
        save();
        assertEquals(app().getString(R.string.add_contact_empty), ShadowToast.getTextOfLatestToast());
        number(0).mobileNoEt.setText("");
        type(R.id.addtocnt_fnlnetv, "Gita Rao");
        save();
        // A name with an empty number also saves nothing: the content resolver records no inserts
        // and the database has no G contact.
        assertEquals(0, shadowOf(app().getContentResolver()).getInsertStatements().size());
        assertEquals(0, column("id", "get_contact_for_alphabet", "G").size());

        number(0).mobileNoEt.setText("9876543210");
        // 31 February is not a real date, so the contact is saved but its minder is left out, with
        // the minder_ignored toast.
        typeMinder(0, "Birthday", "31", "2", "1990");
        save();
        assertEquals(app().getString(R.string.minder_ignored), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Gita"), column("first_name", "get_contact_for_alphabet", "G"));
        assertEquals(0, column("on_date", "get_all_minders_for_bkp").size());
    }

    @Test
    public void theEditScreenShowsDeleteWhichRemovesTheContactFromTheDatabaseAndThePhone()
    {
        openEdit();
        // Edit mode shows all four delete views.
        for (int iId : new int[]{R.id.addtocnt_deleteContacttv, R.id.addtocnt_deleteContact_desc_tv, R.id.addtocnt_deleteBtn, R.id.addtocnt_line5})
            assertTrue(mActivity.findViewById(iId).isShown());
        mActivity.findViewById(R.id.addtocnt_deleteBtn).performClick();

        assertEquals(0, column("id", "get_contact_for_alphabet", "G").size());
        assertEquals(0, column("phone", "get_numbers_for_contact", "1").size());
        assertEquals(0, column("occasion", "get_minders_for_contact", "1").size());
        // Deleting contact 1 removes exactly one phone URI, RawContacts/1, alongside its database
        // rows, numbers and minders.
        assertEquals(List.of(RawContacts.CONTENT_URI.buildUpon().appendPath("1").build()),
                shadowOf(app().getContentResolver()).getDeletedUris());
        // The toast text comes from delete_contact_who filled with the full name "Gita Rao".
        assertEquals(app().getString(R.string.delete_contact_who, "Gita Rao"), ShadowToast.getTextOfLatestToast());
    }
}
