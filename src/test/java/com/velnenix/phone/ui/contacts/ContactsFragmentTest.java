/*
 * Drives MainActivity's contact screens under Robolectric: the import of three phone contacts at
 * start, the alphabet grid and the list for the chosen letter, the contact sheet's call, SMS,
 * block and edit buttons, long-press delete, search, add-to-circle, and the removal of an expired
 * contact. The helpers always read views from the last fragment in the fragment manager, so the
 * same calls work after a sheet or another screen opens on top. Every lookup of a list row idles
 * the main looper first, so rows are bound before they are read. One test registers the test
 * object itself with EventBus to record import progress.
 */
package com.velnenix.phone.ui.contacts;

import static com.velnenix.phone.TestPhone.app;
import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.endpoint;
import static com.velnenix.phone.TestPhone.query;
import static com.velnenix.phone.PhoneSims.sims;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.velnenix.phone.MainActivity;
import com.velnenix.phone.PhoneContacts;
import com.velnenix.phone.R;
import com.velnenix.phone.ui.addcontacts.AddContactsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest
{
    private MainActivity mActivity;
    /**
     * Filled only while the test object is registered, by onImport.
     */
    private final List<Object> mProgress = new ArrayList<>();

    @Before
    public void setUp()
    {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sims(new String[]{"8901", "airtel", "9000000001"}, new String[]{"8902", "jio", "9000000002"});
        PhoneContacts.with(new String[]{"1", "Gita Rao", "9876543210"}, new String[]{"2", "Gopal Das", "9876500001", "+919876500002"},
                new String[]{"3", "Anil Kumar", "98-765"});
    }

    /**
     * EventBus calls this for every JSONObject posted while the test object is registered; it
     * keeps only the "progress" value.
     */
    @Subscribe
    public void onImport(JSONObject rEvent)
    {
        mProgress.add(rEvent.get("progress"));
    }

    private void start(int iScreen)
    {
        // The "screen" extra picks the first screen: 0 opens the contacts, and 1 opens the
        // add-to-circle screen, as its title assertion shows.
        mActivity = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("screen", iScreen)).setup().get();
        idle();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /// The screen on top: the last screen opened over the contacts, or the contacts
    private View view(int iId)
    {
        // requireView() throws if the top fragment has no view yet.
        List<Fragment> rScreens = mActivity.getSupportFragmentManager().getFragments();
        return rScreens.get(rScreens.size() - 1).requireView().findViewById(iId);
    }

    private String text(int iId)
    {
        return ((TextView) view(iId)).getText().toString();
    }

    private View cell(int iListId, int iPosition)
    {
        // The itemView access throws if the position is not bound, for example when the list holds
        // fewer rows.
        idle();
        return ((RecyclerView) view(iListId)).findViewHolderForAdapterPosition(iPosition).itemView;
    }

    private List<String> names()
    {
        idle();
        List<String> rNames = new ArrayList<>();
        RecyclerView rList = (RecyclerView) view(R.id.rvContactLayout);
        // A hidden list gives an empty result without reading its adapter, which is how the
        // emptied blocked screen reads as no names.
        for (int i = 0; rList.isShown() && i < rList.getAdapter().getItemCount(); i++)
            rNames.add(((TextView) cell(R.id.rvContactLayout, i).findViewById(R.id.contact_name_tv)).getText().toString());
        return rNames;
    }

    /// Opens the contact's sheet and taps its number
    private void sheet(int iContact, int iNumber)
    {
        // The number list is found through view(), so the sheet this opens must be the top
        // fragment by the time of the second lookup.
        cell(R.id.rvContactLayout, iContact).findViewById(R.id.profilepicIV).performClick();
        cell(R.id.cntbtmSheet_rv_contactNumbers, iNumber).performClick();
    }

    private void click(int iId)
    {
        view(iId).performClick();
        idle();
    }

    @Test
    public void startImportsThePhoneContactsAndShowsLetterG()
    {
        EventBus.getDefault().register(this);
        start(0);
        EventBus.getDefault().unregister(this);

        // Three phone contacts produce three progress events: 33, 66 and 100.
        assertEquals(List.of(33, 66, 100), mProgress);
        // The highest imported id, 3, is stored as contact_aid.
        assertEquals("3", query("SELECT value FROM os_settings WHERE name = 'contact_aid'"));
        assertEquals(app().getString(R.string.title_contacts), text(R.id.ContactTitleTV));
        assertEquals("All 3", text(R.id.TV_totalCount));
        // The grid cell at index 6, which is G counting A as 0, shows 2 contacts, and A shows Anil
        // alone.
        assertEquals("2", ((TextView) cell(R.id.rvAlphaGridLayoutRow1, 6).findViewById(R.id.alpha_count_tv)).getText().toString());
        assertEquals("1", ((TextView) cell(R.id.rvAlphaGridLayoutRow1, 0).findViewById(R.id.alpha_count_tv)).getText().toString());
        // Letter G is listed at start without any tap.
        assertEquals(List.of("Gita Rao", "Gopal Das"), names());

        // With the "progress" preference set, a posted import event of 40 shows "40%" and the
        // setup layout, and hides the list.
        app().getSharedPreferences("talk", 0).edit().putBoolean("progress", true).commit();
        JSONObject rEvent = new JSONObject();
        rEvent.put("type", "import");
        rEvent.put("progress", 40);
        EventBus.getDefault().post(rEvent);
        idle();
        assertEquals("40%", text(R.id.tv_setup_percentage));
        assertTrue(view(R.id.setup_layout).isShown());
        assertFalse(view(R.id.rvContactLayout).isShown());
    }

    @Test
    public void tappingALetterListsIt()
    {
        start(0);
        // Tapping A lists only Anil and moves the selection from G to A.
        cell(R.id.rvAlphaGridLayoutRow1, 0).performClick();
        assertEquals(List.of("Anil Kumar"), names());
        assertTrue(cell(R.id.rvAlphaGridLayoutRow1, 0).isSelected());
        assertFalse(cell(R.id.rvAlphaGridLayoutRow1, 6).isSelected());
        cell(R.id.rvAlphaGridLayoutRow1, 6).performClick();
        // Tapping letters again must not stack more decorations: every list keeps exactly one.
        for (int iId : new int[]{R.id.rvContactLayout, R.id.rvAlphaGridLayoutRow1, R.id.rvAlphaGridLayoutRow2})
            assertEquals(1, ((RecyclerView) view(iId)).getItemDecorationCount());
    }

    @Test
    public void theSheetCallsTheTappedNumberFromTheSimTheSwitchPicks()
    {
        start(0);
        // Contact 1 is Gopal, and his number 1 is the second, "+919876500002".
        sheet(1, 1);
        ((Switch) view(R.id.cntbtmSheet_btn_switch_sim)).setChecked(true);
        click(R.id.cntbtmSheet_btn_call);

        Intent rCall = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, rCall.getAction());
        assertEquals(Uri.parse("tel:+919876500002"), rCall.getData());
        assertEquals("8902", ((PhoneAccountHandle) rCall.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE)).getId());
    }

    @Test
    public void aNewSheetMarksAndCallsItsContactsFirstNumber()
    {
        start(0);
        sheet(1, 1);
        // Opening Gita's sheet after choosing Gopal's second number selects her first number
        // again, and the call dials it.
        cell(R.id.rvContactLayout, 0).findViewById(R.id.profilepicIV).performClick();
        assertTrue(cell(R.id.cntbtmSheet_rv_contactNumbers, 0).isSelected());
        click(R.id.cntbtmSheet_btn_call);
        assertEquals(Uri.parse("tel:9876543210"), shadowOf(app()).getNextStartedActivity().getData());
    }

    @Test
    public void anSmsGoesOutThroughTheChosenSimAndAnEmptyOneIsNotSent()
    {
        start(0);
        // The switch on sends the SMS through subscription id 2, the SmsManager the assertion
        // reads.
        sheet(0, 0);
        ((Switch) view(R.id.cntbtmSheet_btn_switch_sim)).setChecked(true);
        click(R.id.cntbtmSheet_btn_message);
        Dialog rDialog = ShadowDialog.getLatestDialog();
        assertEquals("Gita Rao", ((TextView) rDialog.findViewById(R.id.dialog_body_tv)).getText().toString());
        ((EditText) rDialog.findViewById(R.id.smsedittext)).setText("On my way");
        rDialog.findViewById(R.id.bt_action).performClick();

        assertEquals(app().getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("9876543210", shadowOf(SmsManager.getSmsManagerForSubscriptionId(2))
                .getLastSentMultipartTextMessageParams().getDestinationAddress());

        // Sending an empty message shows no_msg_to_send and closes the dialog.
        click(R.id.cntbtmSheet_btn_message);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_action).performClick();
        assertEquals(app().getString(R.string.no_msg_to_send), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockMovesTheContactToTheBlockedScreenAndUnblockBack()
    {
        start(0);
        sheet(0, 0);
        // Blocking Gita takes her off the G list and drops the total from 3 to 2.
        click(R.id.cntbtmSheet_btn_block_contact);
        assertEquals(app().getString(R.string.conatct_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Gopal Das"), names());
        assertEquals("All 2", text(R.id.TV_totalCount));

        // Opens the blocked screen over the contacts, so view() now reads that screen.
        click(R.id.blockContactBtn);
        assertEquals(app().getString(R.string.title_blockedcontacts), text(R.id.ContactTitleTV));
        assertEquals(List.of("Gita Rao"), names());
        sheet(0, 0);
        click(R.id.cntbtmSheet_btn_block_contact);
        assertEquals(app().getString(R.string.conatct_unblocked), ShadowToast.getTextOfLatestToast());
        // After unblocking, the blocked list is empty, while both G contacts are still in the
        // database.
        assertEquals(List.of(), names());
        assertEquals(List.of("Gita", "Gopal"), column("first_name", "get_contact_for_alphabet", "G"));

        // Picks A on the blocked screen before popping back; the contacts screen then still shows
        // G and the full total of 3.
        cell(R.id.rvAlphaGridLayoutRow1, 0).performClick();
        mActivity.getSupportFragmentManager().popBackStack();
        idle();
        assertEquals("All 3", text(R.id.TV_totalCount));
        assertEquals(List.of("Gita Rao", "Gopal Das"), names());
        // Anil's only number is "98-765", and blocking it is refused with cant_block.
        cell(R.id.rvAlphaGridLayoutRow1, 0).performClick();
        sheet(0, 0);
        click(R.id.cntbtmSheet_btn_block_contact);
        assertEquals(app().getString(R.string.cant_block), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContactWithoutANumberCantBeBlocked()
    {
        // Hema is added with no number; index 7 in the grid is H.
        contact("9", "Hema", "Sen");
        start(0);
        cell(R.id.rvAlphaGridLayoutRow1, 7).performClick();
        cell(R.id.rvContactLayout, 0).findViewById(R.id.profilepicIV).performClick();
        click(R.id.cntbtmSheet_btn_block_contact);
        assertEquals(app().getString(R.string.cant_block), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOffersDeleteWhichRemovesTheContactEverywhere()
    {
        start(0);
        // The long press must be handled, since performLongClick returns true, and it reveals the
        // row's delete icon.
        assertTrue(cell(R.id.rvContactLayout, 0).performLongClick());
        View rDelete = cell(R.id.rvContactLayout, 0).findViewById(R.id.deleteIV);
        assertTrue(rDelete.isShown());
        rDelete.performClick();

        assertEquals(List.of("Gopal Das"), names());
        assertEquals(List.of("Gopal"), column("first_name", "get_contact_for_alphabet", "G"));
        // Delete also removes raw contact 1 from the phone rows.
        assertTrue(PhoneContacts.mRows.stream().noneMatch(aRow -> (long) aRow[0] == 1));
        // This toast uses a custom view, so its text is read from toast_msg.
        assertEquals(app().getString(R.string.deletesuccess),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
    }

    @Test
    public void editOpensTheEditScreenWithTheContact()
    {
        start(0);
        sheet(0, 0);
        click(R.id.cntbtmSheet_btn_edit_contact);

        // Edit starts AddContactsActivity in mode 1 with Gita's stored fields as extras.
        Intent rEdit = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddContactsActivity.class.getName(), rEdit.getComponent().getClassName());
        assertEquals(1, rEdit.getIntExtra("screen", 0));
        assertEquals("1", rEdit.getStringExtra("a_id"));
        assertEquals("Gita", rEdit.getStringExtra("first_name"));
        assertEquals("Rao", rEdit.getStringExtra("last_name"));
        assertEquals("0", rEdit.getStringExtra("in_circle"));
        assertEquals("0", rEdit.getStringExtra("temp_contact"));
    }

    @Test
    public void searchFindsByNameByNumberAndByBoth()
    {
        start(0);
        click(R.id.btn_search_contact);
        assertEquals(app().getString(R.string.title_SearchContacts), text(R.id.ContactTitleTV));
        EditText rSearch = (EditText) view(R.id.et_search);

        // "gi" matches Gita's name regardless of case, but not Gopal's.
        rSearch.setText("gi");
        assertEquals(List.of("Gita Rao"), names());
        // "98765" matches Gita's and Gopal's numbers but not Anil's "98-765", which holds those
        // digits only with a dash between them.
        rSearch.setText("98765");
        assertEquals(List.of("Gita Rao", "Gopal Das"), names());
        RecyclerView rList = (RecyclerView) view(R.id.rvContactLayout);
        assertEquals(1, rList.getItemDecorationCount());
        // The first result's left gap equals the second result's right gap, so the two sit evenly
        // spaced in the list's width.
        assertEquals(cell(R.id.rvContactLayout, 0).getLeft(), rList.getWidth() - cell(R.id.rvContactLayout, 1).getRight());
        // "Go 98765" must match on both words, name and number, which only Gopal does.
        rSearch.setText("Go 98765");
        assertEquals(List.of("Gopal Das"), names());
        rSearch.setText("Zed");
        assertEquals(app().getString(R.string.empty_search_result), text(R.id.tv_no_contact_message));
        rSearch.setText("");
        // Clearing the search shows the "Empty String" toast.
        assertEquals("Empty String", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCircleWritesTheCircleRowAndShowsTheStar()
    {
        start(1);
        assertEquals(app().getString(R.string.title_addtocircle), text(R.id.ContactTitleTV));
        sheet(0, 0);
        assertTrue(view(R.id.cntbtmSheet_btn_ok).isShown());
        // Ok writes Gita's number to the circle; reopening her sheet shows the star and hides Ok.
        click(R.id.cntbtmSheet_btn_ok);

        assertEquals(List.of("9876543210"), column("phone", "get_circle_for_bkp"));
        sheet(0, 0);
        assertTrue(view(R.id.cntbtmSheet_iv_star).isShown());
        assertFalse(view(R.id.cntbtmSheet_btn_ok).isShown());

        click(R.id.btn_close_window);
        // Close removes the fragment tagged AddToCircle.
        assertEquals(null, mActivity.getSupportFragmentManager().findFragmentByTag("AddToCircle"));
    }

    @Test
    public void anExpiredTemporaryContactIsGoneAfterStart()
    {
        // Gauri Sen is put in both the phone and the database, and contact_aid is set to 9 before
        // start.
        PhoneContacts.with(new String[]{"9", "Gauri Sen", "9876511111"});
        endpoint().Process("add_contact", "1.0", geDefinitionType.put, "1", "9", "Gauri", "Sen", "1");
        endpoint().Process("upsert_max_contact_aid", "1.0", geDefinitionType.post, "9");
        start(0);

        // After start neither the database nor the phone rows hold any contact, and the no-contact
        // layout shows.
        assertEquals(List.of(), column("id", "get_contact_for_alphabet", "G"));
        assertTrue(PhoneContacts.mRows.isEmpty());
        assertNotNull(view(R.id.no_contact_layout));
        assertTrue(view(R.id.no_contact_layout).isShown());
    }
}
