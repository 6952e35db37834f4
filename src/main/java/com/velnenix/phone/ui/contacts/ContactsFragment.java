/*
 * Shows the phone app's contact grid in one of four modes, chosen by the "screen" argument: the
 * default list, an add-to-circle picker, blocked contacts, or search. Data comes from named
 * Endpoint queries. Per-letter counts fill mAlphabets, which feeds the two alphabet index rows,
 * and tapping a letter reloads the grid for that letter. Tapping a contact picture opens a bottom
 * sheet that loads all of that contact's numbers and keeps the chosen one in mActiveNumber, which
 * the call, SMS, block and add-to-circle actions then use. The fragment registers on the EventBus
 * in onCreateView and unregisters in onDestroyView; in between, import progress events cover the
 * grid with a percentage until the import ends.
 */
package com.velnenix.phone.ui.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.PhoneAccountHandle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenor.helpers.Services;
import com.cytenor.rest.common.Enums;
import com.cytenor.rest.endpoint.Endpoint;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.velnenix.phone.MainActivity;
import com.velnenix.phone.R;
import com.velnenix.phone.analytics.RestClient;
import com.velnenix.phone.constants.Constants;
import com.velnenix.phone.constants.Events;
import com.velnenix.phone.service.RoboHash;
import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.SlingShot;
import com.velnenix.phone.ui.addcontacts.AddContactsActivity;
import com.velnenix.phone.ui.telephone.RecyclerViewAdapter;
import com.velnenix.phone.utils.SpacingItemDecoration;
import com.velnenix.phone.utils.Tools;
import com.velnenix.phone.utils.ViewAnimation;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

// ContactsFragment class to show Blocked/Contacts/Add to circle/Search views
// The screen mode for this fragment is decided by variable 'miScreenMode'
public class ContactsFragment extends Fragment implements RecyclerViewAdapter.ItemClickListener,
        RecyclerViewAdapterContactAlphabet.ItemClickListener, BtmSheetContactNumbersRecyclerViewAdapter.ItemClickListener {

    /**
     * Screen modes of the fragment. value() is the int stored in the "screen" argument and in
     * miScreenMode. Some switches below compare against value() and others against the raw numbers
     * 0 to 3, so each constant must keep its number.
     */
    public enum moScreenMode {
        DEFAULT_CONTACT_SCREEN(0),
        ADD_TO_CIRCLE_SCREEN(1),
        BLOCKED_CONTACT_SCREEN(2),
        SEARCH_CONTACT_SCREEN(3);

        private final int miScreenMode;
        moScreenMode(int iScreenMode){
            this.miScreenMode = iScreenMode;
        }
        public int value(){
            return this.miScreenMode;
        }
    }
    /**
     * Log tag used by the catch blocks that log failed fragment removals.
     */
    private static final String msTag = "ContactsFragment";
    /**
     * Mode of this instance as a raw int. It stays 0, the default contact screen, unless onCreate
     * reads another value from the "screen" argument; every setup step in onCreateView depends on
     * it.
     */
    private       int                    miScreenMode = 0;
    private       RecyclerView           mRecyclerView;
    /**
     * Adapters of the two alphabet index rows: index 0 is the first row and index 1 the second.
     * setupAlphabetLayout builds both again on each call, and onAlphaItemClick clears the
     * selection of the row that was not clicked.
     */
    private final RecyclerViewAdapterContactAlphabet[] moRVAdapterContact = new RecyclerViewAdapterContactAlphabet[2];
    /**
     * Adapter of the contact grid. It is replaced each time a letter or a search result is loaded,
     * and the click, long-press and bottom sheet handlers read items by position from whichever
     * adapter is current.
     */
    private RecyclerViewAdapter          moRVAdapter;
    /**
     * Set in setUpBottomSheetComponent; onResume checks it for null before reading its state.
     */
    private BottomSheetBehavior          moBottomSheetBehavior;
    /**
     * Runs the named queries. It is created in onCreateView and set to null in onDestroy; the
     * add-to-circle OK button creates a new one if it finds it null.
     */
    private Endpoint                     mEndpoint;
    private String                       mActiveNumber; //To keep track of the number that user Clicked in bottom sheet
    private View                         moView;
    /**
     * Selected letter. It starts as "G" to match the first populateRecycleView("G") call, and it
     * is used to reload the grid on resume and to adjust the count after a removal.
     */
    private String                       mSelectedAlpha = "G";

    /**
     * Set when edit is tapped, so the next onResume, after returning from the edit activity, hides
     * a bottom sheet that is still expanded.
     */
    private boolean isEditContactClicked = (false);

    // This HashMap maps alphabets with number, which indicates no. of the item in list for the given alphabet.
    // This count is different for blocked list / contact list
    private final HashMap<String,String> mAlphabets =  new HashMap<String,String>() {{
        // Each entry of the list is put with count "0". A letter the appendix never mentions
        // therefore still has a key, and updateAlphaIndexOnView can call equals on its value.
        final String[] mAlphaList = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","Q","R","S","T","U","V","W","X","Y","Z","#","@"};
        for (short ii=0; ii<29; ii++) {
            put(mAlphaList[ii],"0");} //Setting default count = 0 for each alphabet
    }};

    /**
     * Fragments are recreated by the framework through a public no-argument constructor; the mode
     * then arrives only through the arguments bundle.
     */
    public ContactsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps mode 0.
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            miScreenMode = mBundle.getInt("screen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        moView = inflater.inflate(R.layout.fragment_contacts, container, false);
        mRecyclerView = moView.findViewById(R.id.rvContactLayout);
        // The Endpoint must exist before the setup calls below, because they query it.
        mEndpoint = new Endpoint(getContext());

        //Registers this fragment in the eventbus to receive import progress events, until its view
        // is destroyed.
        EventBus.getDefault().register(this);

        // Non-search modes load the letter counts first and then build the grid for "G". Search
        // mode shows only the tip until a keyword is entered.
        if (miScreenMode != moScreenMode.SEARCH_CONTACT_SCREEN.value()){
            setupContactAppendix();
            populateRecycleView("G");
        }
        else{
            setupSearchLayout();
            showDefaultSearchLayout(getString(R.string.search_tip)); // Show search tip by default
        }

        // Runs after the content setup; it sets the title, the total count and which header
        // buttons are visible for the mode.
        setScreenMode();

        // The alphabet rows are built in every mode; in search mode setupSearchLayout has already
        // made their container invisible.
        setupAlphabetLayout();
        // The bottom sheet behavior is attached in every mode and starts hidden, so onResume and
        // the click handlers can rely on it.
        setUpBottomSheetComponent();
        // The block, add and search button listeners are attached in every mode; the modes that
        // don't use those buttons only make them INVISIBLE.
        setupBlockedContactsBButtonComponent();

        return moView;
    }
    /**
     * Responsible to show the import status of the contact on Contact fragment
     *
     * @param event: import event carrying the progress percentage of the contact import
     */
    @Subscribe
    public void onEventFromImport(JSONObject event) {
        // Events without a "type", or with a type other than "import", are ignored. Below 100 the
        // percentage is shown; at 100 onResume runs and reloads the list once the preference flag
        // reads false. Both branches post to the UI thread because the event may be delivered on
        // another thread.
        if (event != null && event.containsKey("type")) {
            if (event.get("type").toString().equals("import")) {
                Integer miProgress = (Integer) event.get("progress");

                // For example, a progress of 42 shows "42%" over a hidden grid, while 100 never
                // reaches showImportProgress.
                if (miProgress != 100) {
                    getActivity().runOnUiThread(()->{
                        showImportProgress(miProgress);
                    });
                }
                else{
                    getActivity().runOnUiThread(()->{
                        onResume();
                    });
                }
            }
        }
    }

    /**
     * Responsible to show the import status of the contact on Contact fragment
     *
     * @param miProgress: progress percentage of the contact import
     */
    public void showImportProgress(Integer miProgress) {

        try {
            // The setup layout replaces the no-contact image and the grid only while the
            // "progress" preference is true. requireActivity throws when the fragment is detached;
            // the empty catch swallows that and any other failure, so a late event does nothing.
            if (isImportInProgress(requireActivity())){
                    ((TextView) moView.findViewById(R.id.tv_setup_percentage)).setText(miProgress + "%");
                    moView.findViewById(R.id.no_contact_layout).setVisibility(View.GONE);
                    moView.findViewById(R.id.iv_no_contact_image).setVisibility(View.GONE);
                    moView.findViewById(R.id.rvContactLayout).setVisibility(View.GONE);
                    moView.findViewById(R.id.setup_layout).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){}
    }

    private boolean isImportInProgress(Activity iActivity) {
        // Reads the "progress" flag from the private "talk" preferences file. The flag is false
        // when it was never written.
        SharedPreferences sharePref = iActivity.getSharedPreferences("talk", Context.MODE_PRIVATE);
        return  sharePref.getBoolean("progress",false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While an import runs, resume leaves the setup layout showing and skips every refresh
        // below.
        if (isImportInProgress(requireActivity())){
            return;
        }
        // The import is over, so the percentage layout is removed before the list is refreshed.
        moView.findViewById(R.id.setup_layout).setVisibility(View.GONE);

        // Coming back with the sheet expanded keeps the bottom navigation hidden, as it was when
        // the sheet opened.
        if (moBottomSheetBehavior != null && moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            ((MainActivity) getActivity()).setStateNavViewVisibilty(false);
        }
        // Returning from the edit screen: the flag is consumed once and an expanded sheet is
        // hidden, because its data may be out of date.
        if (isEditContactClicked == true) {
            isEditContactClicked = (false);
            if (moBottomSheetBehavior != null && moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        // Only the default mode refreshes on resume, in this order: total count, letter counts,
        // rebuilt alphabet rows, then the grid for the remembered letter. The counts are fetched
        // before the rows are built so the rows show fresh numbers.
        if (miScreenMode == moScreenMode.DEFAULT_CONTACT_SCREEN.value()){
            ((TextView)moView.findViewById(R.id.TV_totalCount)).setText(String.format(getString(R.string.title_all), getTotalCount()));
            fetchAlphaIndex();  //Refresh alphabets count
            setupAlphabetLayout();
            populateRecycleView(mSelectedAlpha);
        }
        // Hides any soft keyboard left open, for example by the search field.
        hideKeyboardFrom(moView.getContext(), moView);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Grid item clicks are routed by the id of the clicked view: the picture opens the bottom
        // sheet and the delete icon removes the contact. Other ids are ignored.
        switch(view.getId()){
            case R.id.profilepicIV: //Clicks on the profile picture
                handleOnClickProfilePic(view, position);
                break;
            case R.id.deleteIV: //Clicks on delete button
                handleOnClickRemoveUser(view, position);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {

        // Long press acts only in the default mode; elsewhere it returns false, so the press is
        // not consumed.
        if (miScreenMode != moScreenMode.DEFAULT_CONTACT_SCREEN.value()){
            return false;
        }

        // The item's own map carries a "longpress" flag and a snapshot of its picture drawable
        // into the next bind of that position.
        RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BTM_DELETE_OPEN);
        moRVAdapter.getItem(position).put("longpress", true);
        moRVAdapter.getItem(position).put("image", ((ImageView) view.findViewById(R.id.profilepicIV)).getDrawable());
        //Added vibration on long press of contact item
        ViewAnimation.vibrate(getContext(), -1);
        //set time interval 5 sec to keep visible of user profile dailog and automatically disappear user profile menu after 5 sec
        int mil=5000;
        // After 5000 ms the flag is cleared and the image removed. A null adapter stops the work,
        // and the position is checked against the current item count because the list may have
        // shrunk or been reloaded in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (moRVAdapter == null) {
                // this means that the view has been pulled away from the UI and hence doesn't need to be processed
                return;
            }
            if (position != RecyclerView.NO_POSITION && position < moRVAdapter.getItemCount()) {
                moRVAdapter.getItem(position).put("longpress", false);
                moRVAdapter.getItem(position).remove("image");
                moRVAdapter.notifyItemChanged(position);
            }
        }, mil);

        // Immediate redraw, so the long-press state appears before the delayed reset.
        moRVAdapter.notifyItemChanged(position);
        return true;
    }


    @Override
    public void onAlphaItemClick(View view, String key, int position, boolean isFirstIndex) {

        // Only one letter across both rows stays selected.
        RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_ALPHA_INDEX_CLICKED);
        // Remembered so onResume and updateAlphaIndexOnView reload the same letter.
        mSelectedAlpha = key;
        /* Clearing selected item positions */
        if (isFirstIndex) {
            moRVAdapterContact[1].setmAlpha("");
        }
        else {
            moRVAdapterContact[0].setmAlpha("");
        }
        moRVAdapterContact[0].notifyItemChanged(moRVAdapterContact[0].getMiFirstRowOldPosition());
        moRVAdapterContact[1].notifyItemChanged(moRVAdapterContact[1].getMiSecondRowOldPosition());
        // The grid is rebuilt for the clicked letter through the mode's filter query.
        populateRecycleView(key);
    }

    @Override
    public void onBtmSheetContactItemClick(String miSelectedNumber) {

        // This number is used by call, SMS, block and add-to-circle. Opening a sheet sets it to the
        // contact's first number.
        this.mActiveNumber = miSelectedNumber; //Updates the active number (Number that the user clicks in bottom sheet)
    }

    /**
     * Responsible to setup the initial state of mAlphabet
     * member object with the per-alphabet counts returned by
     * get_contact_appendix (blocked counts in blocked contact mode)
     */
    private void setupContactAppendix() {
        // Each element gives an "alphabet" key and its counts. Blocked mode stores "blocked_count"
        // and other modes store "contact_count", always as strings. A null result leaves the
        // default "0" counts.
        JSONArray mContactList = this.mEndpoint.Process("get_contact_appendix", "1.0", Enums.geDefinitionType.get);

        if (mContactList != null){
            for (short ii=0; ii<mContactList.size(); ii++) {
                JSONObject mObj = (JSONObject) mContactList.get(ii);
                if (miScreenMode == moScreenMode.BLOCKED_CONTACT_SCREEN.value()){
                    mAlphabets.put(mObj.get("alphabet").toString(), mObj.get("blocked_count").toString());
                }
                else{
                    mAlphabets.put(mObj.get("alphabet").toString(), mObj.get("contact_count").toString());
                }
            }
        }
    }

    /**
     * Responsible to refresh mAlphabet member object
     * with the per-alphabet counts returned by
     * get_contact_appendix (blocked counts in blocked contact mode)
     */
    private void fetchAlphaIndex () {
        // Same mapping as setupContactAppendix, with the null check folded into the loop
        // condition. Letters missing from the result keep their previous count.
        JSONArray mContactList = this.mEndpoint.Process("get_contact_appendix", "1.0", Enums.geDefinitionType.get);

        for (short ii=0; mContactList != null && ii<mContactList.size(); ii++) {
            JSONObject mObj = (JSONObject) mContactList.get(ii);
            if (miScreenMode == moScreenMode.BLOCKED_CONTACT_SCREEN.value()){
                mAlphabets.put(mObj.get("alphabet").toString(), mObj.get("blocked_count").toString());
            }
            else{
                mAlphabets.put(mObj.get("alphabet").toString(), mObj.get("contact_count").toString());
            }
        }
    }

    /**
     * Responsible to receive total number of contact from API
     * call to API to determine contact count
     */
    private String getTotalCount() {
        // Only the first element of get_contact_index is read. Modes 0 and 1 take "contact_count"
        // and mode 2 takes "blocked_count". Search mode and a null result return "", which
        // String.format prints as an empty count.
        String retVal = "";
        JSONArray mIndex = mEndpoint.Process("get_contact_index", "1.0", Enums.geDefinitionType.get);
        if (mIndex != null) {
            JSONObject mObj = (JSONObject) mIndex.get(0);
            switch(this.miScreenMode) {
                case 0:
                case 1: retVal = mObj.get("contact_count").toString();
                    break;

                case 2: retVal = mObj.get("blocked_count").toString();
                    break;
            }
        }
        return retVal;
    }

    /**
     * Responsible to manage Add to circle, blocked contact, search and default
     * contact Screen mode
     */
    private void setScreenMode() {
        // The default branch covers mode 0 and any number outside 1 to 3.
        TextView mTitle = moView.findViewById(R.id.ContactTitleTV);
        switch (miScreenMode) {
            default: RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_OPEN);
                    mTitle.setText(getString(R.string.title_contacts));
                    ((TextView)moView.findViewById(R.id.TV_totalCount)).setText(String.format(getString(R.string.title_all), getTotalCount()));
                    moView.findViewById(R.id.btn_add_to_contact).setOnClickListener(view -> Toast.makeText(view.getContext(), view.getContext().getString(R.string.tryinghard), Toast.LENGTH_LONG).show());
                    moView.findViewById(R.id.btn_close_window).setVisibility(View.INVISIBLE);
                 break;

            // Add-to-circle mode hides the search, add and block buttons and shows a close button.
            // That button removes the fragment tagged "AddToCircle" from the activity's manager,
            // and a failed commit is only logged.
            case 1: mTitle.setText(getString(R.string.title_addtocircle));
                    moView.findViewById(R.id.btn_search_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_add_to_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.blockContactBtn).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_close_window).setVisibility(View.VISIBLE);
                    moView.findViewById(R.id.btn_close_window).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("AddToCircle");
                            if (fragment != null) {
                                try {
                                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                }
                                catch (Exception e){
                                    Log.e(msTag,e.getMessage());
                                }
                            }
                        }
                    });
                    ((TextView)moView.findViewById(R.id.TV_totalCount)).setText(String.format(getString(R.string.title_all), getTotalCount()));
                break;

            // Blocked mode hides all header buttons; its total comes from "blocked_count".
            case 2: RestClient.updateEvents(Events.EVENT_SCREEN_BLOCKCONTACT_LAUNCHED);
                    mTitle.setText(getString(R.string.title_blockedcontacts));
                    moView.findViewById(R.id.btn_search_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_add_to_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.blockContactBtn).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_close_window).setVisibility(View.INVISIBLE);
                    ((TextView)moView.findViewById(R.id.TV_totalCount)).setText(String.format(getString(R.string.title_all), getTotalCount()));
                break;

            // Search mode also hides the total count, since getTotalCount has no value for this
            // mode.
            case 3: mTitle.setText(getString(R.string.title_SearchContacts));
                    moView.findViewById(R.id.btn_search_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_add_to_contact).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.blockContactBtn).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.TV_totalCount).setVisibility(View.INVISIBLE);
                    moView.findViewById(R.id.btn_close_window).setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Responsible to block or unblock contact
     *
     * @param  iposition specifies the position that is to be blocked
     */
    private void markCallerAsBlocked(int iposition) {
        // substring(1) skips the first character of the active number, for example a leading "+".
        // A contact with no number has no active number and can't be blocked.
        if (mActiveNumber != null && SideCar.IsNumber(mActiveNumber.substring(1))) {
            // The item's "is_blocked" flag picks the action: "0" blocks the active number and any
            // other value unblocks it. In either case the sheet is hidden, the item is removed
            // from the current grid and the counts are refreshed.
            Endpoint mEndPoint = new Endpoint(getContext());
            String msg = "";
            if(moRVAdapter.getItem(iposition).get("is_blocked").equals("0")) {
                mEndPoint.Process("block_contact", "1.0", Enums.geDefinitionType.post, mActiveNumber);
                msg = getContext().getString(R.string.conatct_blocked);
                RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BLOCKED);
            } else {
                mEndPoint.Process("unblock_contact", "1.0", Enums.geDefinitionType.post, mActiveNumber);
                msg = getContext().getString(R.string.conatct_unblocked);
                RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_UNBLOCKED);
            }

            moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            updateAlphaIndexOnView(iposition); //Clear contents from view
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(getContext(), getContext().getString(R.string.cant_block), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Responsible to remove the item and refresh the alphabet index
     */
    private void updateAlphaIndexOnView(int position) {
        // The item is removed from the adapter and the removal is notified, so the grid updates
        // without a reload.
        moRVAdapter.deleteItem(position);
        moRVAdapter.notifyItemRemoved(position);
        /* If the last item of the selected alphabet was removed, reset its count and reload the list */
        String mAlpha = mAlphabets.get(mSelectedAlpha);
        // A count of "1" means this removal emptied the letter. The count is set to "0" and the
        // grid reloads, which shows the no-contact layout when the query returns nothing.
        // Otherwise the counts are fetched again; for example "3" becomes "2" for that letter. The
        // key always exists because the initializer filled every letter.
        if (mAlpha.equals("1")) {
            mAlphabets.put(mSelectedAlpha,"0");
            populateRecycleView(mSelectedAlpha);
        }
        else {
            fetchAlphaIndex(); //Refresh alphabets count
        }
        // Rows are rebuilt after either branch so the letter counts on screen match mAlphabets.
        setupAlphabetLayout();

        /* Refresh the All Textview count */
        ((TextView)moView.findViewById(R.id.TV_totalCount)).setText(String.format(getString(R.string.title_all), getTotalCount()));
    }

    /**
     * Populates the appropriate index for the data in RecyclerView
     */

    private void populateRecycleView(String msAlpha) {

        // "#" and "@" are sent to the query as "hs" and "at"; every other letter is passed as it
        // is.
        if (msAlpha.equals("#")) {
            msAlpha = "hs";        //For Hash
        }
        else {
            if (msAlpha.equals("@")) {
                msAlpha = "at";    //For At sign
            }
        }
        // The query name depends on the mode, and the letter is its only argument.
        JSONArray mContactList = this.mEndpoint.Process(getAlphabetFilterString(), "1.0", Enums.geDefinitionType.get, msAlpha);
        
        // A non-empty result gets a new adapter in a 3-column grid. A null or empty result shows
        // the no-contact layout with a robot face drawable instead.
        if (mContactList != null && mContactList.size() > 0) {
            moView.findViewById(R.id.no_contact_layout).setVisibility(View.GONE);
            moView.findViewById(R.id.rvContactLayout).setVisibility(View.VISIBLE);
            moRVAdapter = new RecyclerViewAdapter(getActivity(),moView.getContext(), mContactList);
            mRecyclerView.setLayoutManager(new GridLayoutManager(moView.getContext(), 3));
            moRVAdapter.setClickListener(this);
            mRecyclerView.setAdapter(moRVAdapter);
            // The list is built again for each letter, but keeps its one spacing.
            if (mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(getContext(), 2), true));
            mRecyclerView.setHasFixedSize(true);
        }
        else {
            moView.findViewById(R.id.no_contact_layout).setVisibility(View.VISIBLE);
            moView.findViewById(R.id.iv_no_contact_image).setVisibility(View.VISIBLE);
            moView.findViewById(R.id.rvContactLayout).setVisibility(View.GONE);
            ((ImageView) moView.findViewById((R.id.iv_no_contact_image))).setImageDrawable(RoboHash.Instance(getContext()).GetRoboFace(false));
        }
    }

    /**
     * Populates the layout that host the alphabet index for the data in RecyclerView
     */
    private void setupAlphabetLayout() {
        // Both rows share mAlphabets and the selected letter. The boolean tells each adapter
        // whether it is the first row, and each row is a 14-column grid.
        RecyclerView mRV_alphaimageFirstrow = moView.findViewById(R.id.rvAlphaGridLayoutRow1);
        RecyclerView mRV_alphaimageSecondrow =  moView.findViewById(R.id.rvAlphaGridLayoutRow2);

        moRVAdapterContact[0] = new RecyclerViewAdapterContactAlphabet(getContext(), mAlphabets, true, mSelectedAlpha);
        moRVAdapterContact[1] = new RecyclerViewAdapterContactAlphabet(getContext(), mAlphabets, false, mSelectedAlpha);

        mRV_alphaimageFirstrow.setLayoutManager(new GridLayoutManager(moView.getContext(), 14));
        mRV_alphaimageFirstrow.setAdapter(moRVAdapterContact[0]);
        moRVAdapterContact[0].setClickListener(this);

        mRV_alphaimageSecondrow.setLayoutManager(new GridLayoutManager(moView.getContext(), 14));
        mRV_alphaimageSecondrow.setAdapter(moRVAdapterContact[1]);
        moRVAdapterContact[1].setClickListener(this);

        // The rows are rebuilt on each resume and change, but keep their one spacing.
        if (mRV_alphaimageFirstrow.getItemDecorationCount() == 0)
            mRV_alphaimageFirstrow.addItemDecoration(new SpacingItemDecoration(14, Tools.dpToPx(getContext(), 2), false));
        mRV_alphaimageFirstrow.setHasFixedSize(true);
        if (mRV_alphaimageSecondrow.getItemDecorationCount() == 0)
            mRV_alphaimageSecondrow.addItemDecoration(new SpacingItemDecoration(14, Tools.dpToPx(getContext(), 2), false));
        mRV_alphaimageSecondrow.setHasFixedSize(true);
    }

    private void setUpBottomSheetComponent(){
        // The sheet starts hidden; handleOnClickProfilePic expands it.
        moBottomSheetBehavior = BottomSheetBehavior.from(moView.findViewById(R.id.contactbottomsheet_rootlayout));
        moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        moBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // The collapsed state is not kept: it is turned into hidden, so the sheet is
                // either expanded or gone. The bottom navigation is shown again in both closing
                // states.
                if (moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BTM_CLOSED);
                    moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    ((MainActivity) getActivity()).setStateNavViewVisibilty(true);
                }
                // Closing by swipe or by code logs the close event and restores the bottom
                // navigation.
                if (moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BTM_CLOSED);

                    ((MainActivity) getActivity()).setStateNavViewVisibilty(true);
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {}
        });
    }

    /**
     * Block and search each replace the current fragment in nav_host_fragment with a new instance
     * in their mode. The tag lets close, back or onDestroyView find and remove it, and the back
     * stack entry lets back return here.
     */
    void setupBlockedContactsBButtonComponent() {
        ImageButton moBlockContactBtn = moView.findViewById(R.id.blockContactBtn);
        moBlockContactBtn.setOnClickListener(view -> {
            Fragment fragment = new ContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("screen", moScreenMode.BLOCKED_CONTACT_SCREEN.value());
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment, "blockedcontacts").addToBackStack(null).commit();
        });

        ImageButton btnAddToContact = moView.findViewById(R.id.btn_add_to_contact);
        btnAddToContact.setOnClickListener(view -> {
            RestClient.updateEvents(Events.EVENT_SCREEN_ADD_CONTACTS_CNTSCREEN_LAUNCHED);
            // Screen 0 opens AddContactsActivity for a new contact; edit uses screen 1.
            Intent mIntent = new Intent(getActivity(), AddContactsActivity.class) {{
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                putExtra("screen", 0);
            }};
            startActivity(mIntent);
        });

        ImageButton btnSearchContact = moView.findViewById(R.id.btn_search_contact);
        btnSearchContact.setOnClickListener(view -> {
            RestClient.updateEvents(Events.EVENT_SCREEN_SEARCH_LAUNCHED);
            Fragment fragment = new ContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("screen", moScreenMode.SEARCH_CONTACT_SCREEN.value());
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment, "searchcontacts").addToBackStack(null).commit();
        });
    }

    private String getAlphabetFilterString() {
        // Blocked mode lists via get_blocked_contacts; every other mode uses
        // get_contact_for_alphabet.
        return ((miScreenMode != moScreenMode.BLOCKED_CONTACT_SCREEN.value()) ? "get_contact_for_alphabet" : "get_blocked_contacts");
    }

    @Override
    public void onStop(){
        // The bottom navigation is restored on stop, except in add-to-circle mode.
        super.onStop();

        /* Show the Bottom Navbar when exiting from Add to Circle screen */
        if (this.miScreenMode != moScreenMode.ADD_TO_CIRCLE_SCREEN.value()) {
            ((MainActivity) getActivity()).setStateNavViewVisibilty(true);
        }

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Endpoint is dropped here; the add-to-circle OK button creates a new one if it is
        // still tapped.
        this.mEndpoint = null;
        
        // One close event per mode; any other number logs nothing.
        switch (miScreenMode) {
            case 0: RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_CLOSED);
                break;
            case 1: RestClient.updateEvents(Events.EVENT_SCREEN_ADDTOCIRCLE_CLOSED);
                break;
            case 2: RestClient.updateEvents(Events.EVENT_SCREEN_BLOCKCONTACT_CLOSED);
                break;
            case 3: RestClient.updateEvents(Events.EVENT_SCREEN_SEARCH_CLOSED);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Logged for every mode before the view is torn down.
        RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_CLOSED);
        super.onDestroyView();
        //Unregister it else subscriber object will have memory leak. A new view registers again.
        EventBus.getDefault().unregister(this);

        // Removes any fragments tagged "AddToCircle", "blockedcontacts" and "searchcontacts" from
        // the activity's manager. Each removal has its own catch, so one failure is logged and the
        // others still run.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("AddToCircle");
        if (fragment != null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            catch (Exception e) {
                Log.e(msTag, e.getMessage());
            }
        }

        fragment = getActivity().getSupportFragmentManager().findFragmentByTag("blockedcontacts");
        if (fragment != null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            catch (Exception e) {
                Log.e(msTag, e.getMessage());
            }
        }

        fragment = getActivity().getSupportFragmentManager().findFragmentByTag("searchcontacts");
        if (fragment != null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            catch (Exception e) {
                Log.e(msTag, e.getMessage());
            }
        }
    }

    private void setupSearchLayout() {
        // Search mode hides the alphabet rows and attaches the grid's top to guideline4, so the
        // results take that space. It then shows the search bar and wires it.
        moView.findViewById(R.id.AlphaGridInlineLayout).setVisibility(View.INVISIBLE);
        ConstraintLayout myconstrainLayout = moView.findViewById(R.id.innercontactlayout);
        ConstraintSet mConstraintset = new ConstraintSet();
        mConstraintset.clone(myconstrainLayout);
        mConstraintset.connect(R.id.rvContactLayout, ConstraintSet.TOP, R.id.guideline4, ConstraintSet.BOTTOM, 0);
        mConstraintset.applyTo(myconstrainLayout);
        moView.findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
        setupSearchContacts();
    }

    private void showDefaultSearchLayout(String message) {
        // Uses the no-contact layout as a message area: the image is hidden, the text is larger,
        // and the layout is pinned to guideline4. It shows both the initial tip and the
        // empty-result message.
        moView.findViewById(R.id.no_contact_layout).setVisibility(View.VISIBLE);
        moView.findViewById(R.id.iv_no_contact_image).setVisibility(View.GONE);
        ((TextView) moView.findViewById((R.id.tv_no_contact_message))).setText(message);
        ((TextView) moView.findViewById((R.id.tv_no_contact_message))).setTextSize(18.5f);
        moView.findViewById(R.id.rvContactLayout).setVisibility(View.GONE);

        ConstraintLayout myconstrainLayout = moView.findViewById(R.id.innercontactlayout);
        ConstraintSet mConstraintset = new ConstraintSet();
        mConstraintset.clone(myconstrainLayout);
        mConstraintset.connect(R.id.no_contact_layout, ConstraintSet.TOP, R.id.guideline4, ConstraintSet.BOTTOM, 0);
        mConstraintset.applyTo(myconstrainLayout);
    }

    /**
     * Used to setup in search contact layout
     */
    private void setupSearchContacts() {
        // Back removes this search fragment by its tag and hides the keyboard; a failed commit is
        // logged.
        ImageButton btnGoBack = moView.findViewById(R.id.btn_goback);
        btnGoBack.setOnClickListener(view -> {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("searchcontacts");
            if (fragment != null) {
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    hideKeyboardFrom(getContext(), moView);
                }
                catch (Exception e) {
                    Log.e(msTag,e.getMessage());
                }
            }
        });

        ImageButton btnSearch = moView.findViewById(R.id.btn_search);
        EditText ed = moView.findViewById(R.id.et_search);
        // The search field takes focus as soon as the screen opens.
        ed.requestFocus();
        // Only the keyboard's search action runs a search and consumes the event; other actions
        // return false so the default handling continues.
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        triggerSearch(ed.getText().toString());
                        return true;
                }
                return false;
            }
        });

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Not In Use
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Not In Use
            }

            // Every edit triggers a search, so each keystroke runs a query. Deleting the last
            // character shows the "Empty String" toast.
            @Override
            public void afterTextChanged(Editable editable) {
                triggerSearch(ed.getText().toString());
            }
        });

        // Touching the field hides the bottom navigation. Returning false lets the EditText still
        // handle the touch for focus and cursor.
        ed.setOnTouchListener((view, motionEvent) -> {
            ((MainActivity) getActivity()).setStateNavViewVisibilty(false);
            return false;
        });
        btnSearch.setOnClickListener(view -> {
            triggerSearch(ed.getText().toString());
        });
    }

    private void triggerSearch(String keyword) {
        // Null or empty input shows a toast and runs no query, so the grid keeps its last result.
        if (keyword == null || keyword.isEmpty()) {
            Toast.makeText(getContext(),"Empty String", Toast.LENGTH_LONG).show();
        }
        else {
            populateRecycleViewForSearch(keyword);
        }
    }

    /**
     * Static, so it needs no fragment state; it hides the keyboard bound to the window of the
     * given view.
     */
    public static void hideKeyboardFrom(Context context, View iView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(iView.getWindowToken(), 0);
    }

    private void populateRecycleViewForSearch(String isKeyWord) {
        /*-
            Splits the keyword into number and name parts, each part followed by '%',
            and picks the query for names only, numbers only, or names and numbers.
         */

        String[] mKeywords = isKeyWord.split(" ");
        // Example: "ann 555" gives names "ann%" and numbers "555%". "ann lee" gives names
        // "ann%lee%" and no numbers. Which token counts as a number is decided by
        // SideCar.IsNumber.
        StringBuilder mNames = new StringBuilder(50);
        StringBuilder mNumbers = new StringBuilder(50);
        for (String stKeyword: mKeywords) {
            if (SideCar.IsNumber(stKeyword)) {
                mNumbers.append(stKeyword).append("%");
            }
            else {
                mNames.append(stKeyword).append("%");
            }
        }

        // A keyword of only spaces splits into no tokens, so both builders stay empty and stQuery
        // is still null when it is passed on.
        String stQuery = null;
        if(mNumbers.length() > 0 && mNames.length() > 0) {
            stQuery = "search_contact_name_number";
        }
        else {
            if(mNames.length() > 0) {
                stQuery = "search_contact_names";
            }
            else {
                if(mNumbers.length() > 0) {
                    // For numbers only, the numbers are copied into the names argument as well, so
                    // "555" sends "555%" as both arguments.
                    stQuery = "search_contact_numbers";
                    mNames.append(mNumbers.toString());
                }
            }
        }
        populateSearchResult(stQuery, mNames.toString(), mNumbers.toString());
    }

    private void populateSearchResult(String stQuery, String mNames, String mNumbers) {
        // Both strings are passed as query arguments whatever the query; a null or empty result
        // shows the no-result message in place of the grid.
        JSONArray mContact = this.mEndpoint.Process(stQuery, "1.0", Enums.geDefinitionType.get, mNames, mNumbers);

        if (mContact != null && mContact.size() > 0) {
            RestClient.updateEvents(Events.EVENT_SCREEN_SEARCH_FOUND_RESULT);
            moView.findViewById(R.id.no_contact_layout).setVisibility(View.GONE);
            moView.findViewById(R.id.rvContactLayout).setVisibility(View.VISIBLE);
            moRVAdapter = new RecyclerViewAdapter(getActivity(),moView.getContext(), mContact);
            // Search results use 2 columns. Search instances never load the letter grid, so the
            // first decoration added here is the 2-column one.
            mRecyclerView.setLayoutManager(new GridLayoutManager(moView.getContext(), 2));
            moRVAdapter.setClickListener(this);
            mRecyclerView.setAdapter(moRVAdapter);
            // One spacing for the 2 columns, kept across keystrokes.
            if (mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getContext(), 2), true));
            mRecyclerView.setHasFixedSize(true);
        }
        else {
            RestClient.updateEvents(Events.EVENT_SCREEN_SEARCH_FOUND_NO_RESULT);
            showDefaultSearchLayout(getString(R.string.empty_search_result));
        }
    }

    /* Shows the bottom sheet with additional options for the clicked contact image */
    void handleOnClickProfilePic(View view, int position){
        // The sheet is part of this fragment's layout and is reused for each tapped contact.
        LinearLayout mBottomSheet       = moView.findViewById(R.id.contactbottomsheet_rootlayout);
        LinearLayout moBtnRowLayout     = mBottomSheet.findViewById(R.id.cntbtmSheet_layout_btnrow);
        ImageButton moBtnOK             = mBottomSheet.findViewById(R.id.cntbtmSheet_btn_ok);

        // In add-to-circle mode the action row gives way to the OK button or a star; other modes
        // show the action row and hide OK.
        if (miScreenMode == moScreenMode.ADD_TO_CIRCLE_SCREEN.value()) {
            addToCircle(mBottomSheet, moBtnRowLayout, moBtnOK, position);
        }
        else {
            moBtnRowLayout.setVisibility(View.VISIBLE);
            moBtnOK.setVisibility(View.INVISIBLE);
        }

        setBtmSheetTextViews(mBottomSheet, view, position);

        // From hidden or expanded the sheet is set expanded, the open event is logged and the
        // bottom navigation is hidden; other states, such as dragging, only get the content
        // updated.
        if (moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || moBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BTM_OPEN);
            moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ((MainActivity) getActivity()).setStateNavViewVisibilty(false);
        }

        //List all numbers of the contact in the bottom sheet
        RecyclerView mRecyclerView = mBottomSheet.findViewById(R.id.cntbtmSheet_rv_contactNumbers);
        // Every number of the tapped contact is loaded by its "id". The first one is the active
        // number until another one is tapped.
        JSONArray mContactAllNums = mEndpoint.Process("get_numbers_for_contact", "1.0", Enums.geDefinitionType.get, moRVAdapter.getItem(position).get("id").toString());
        // A null or empty number list leaves mActiveNumber null, which markCallerAsBlocked checks
        // before blocking.
        mActiveNumber = mContactAllNums != null && mContactAllNums.size() > 0 ? ((JSONObject) mContactAllNums.get(0)).get("phone").toString() : null;
        BtmSheetContactNumbersRecyclerViewAdapter mAdapter = new BtmSheetContactNumbersRecyclerViewAdapter(moView.getContext(), mContactAllNums); //Create adapter
        // A single-row horizontal grid, so the numbers scroll sideways.
        mRecyclerView.setLayoutManager(new GridLayoutManager(moView.getContext(), 1, RecyclerView.HORIZONTAL, false));
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter); //Set adapter

        // Listeners are set again on each open, so they always refer to the position just tapped.
        handleSimSwitcher(mBottomSheet);
        addBtmSheetListeners(mBottomSheet, position);


    }

    private void setBtmSheetTextViews(LinearLayout mBottomSheet, View iRecyclerViewItem, int position) {
        // The title joins the two name fields with one space, for example "Ann" and "Lee" give
        // "Ann Lee". The picture reuses the drawable already shown on the tapped item.
        String fName = moRVAdapter.getItem(position).get("first_name").toString();
        String lName = moRVAdapter.getItem(position).get("last_name").toString();
        String fullName = fName + " " + lName;
        ((TextView)mBottomSheet.findViewById(R.id.cntbtmSheet_tv_contactName)).setText(fullName);

        ((TextView)mBottomSheet.findViewById(R.id.cntbtmSheet_tv_lastcallduration)).setText(getString(R.string.lastcallduration) + " " + moRVAdapter.getItem(position).get("duration_msg").toString());
        ((TextView)mBottomSheet.findViewById(R.id.cntbtmSheet_tv_lastSpoke)).setText(getString(R.string.lastspoke) + " " + moRVAdapter.getItem(position).get("last_spoke_msg").toString());

        ((ImageView)mBottomSheet.findViewById(R.id.cntbtmSheet_imageview_profilepic)).setImageDrawable(((ImageView)iRecyclerViewItem.findViewById(R.id.profilepicIV)).getDrawable());
    }

    private void handleSimSwitcher(LinearLayout mBottomSheet) {
        // With exactly one entry in mDeviceInfo the SIM switch is hidden and the separator takes
        // weight 1 of the row. Otherwise the switch shows with the sim2 label and the separator
        // takes weight 0.32. Width 0 lets the LinearLayout share its leftover width by weight, and
        // the height is 1 pixel.
        if (SideCar.mDeviceInfo.size() == 1) {
            mBottomSheet.findViewById(R.id.cntbtmSheet_layout_switch_sim).setVisibility(View.GONE);
            mBottomSheet.findViewById(R.id.cntbtmSheet_space_switch_sim).setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 1, 1); // give height as 1 and width as 0
            View aLine = mBottomSheet.findViewById(R.id.cntbtmSheet_space_switch_sim_after);
            aLine.setLayoutParams(param);
        }
        else {
            mBottomSheet.findViewById(R.id.cntbtmSheet_space_switch_sim).setVisibility(View.VISIBLE);
            mBottomSheet.findViewById(R.id.cntbtmSheet_layout_switch_sim).setVisibility(View.VISIBLE);
            mBottomSheet.findViewById(R.id.cntbtmSheet_btn_switch_sim).setVisibility(View.VISIBLE);
            mBottomSheet.findViewById(R.id.cntbtmSheet_tv_sim1).setVisibility(View.INVISIBLE);
            mBottomSheet.findViewById(R.id.cntbtmSheet_tv_sim2).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 1, 0.32f); // give height as 1 and width as 0
            View aLine = mBottomSheet.findViewById(R.id.cntbtmSheet_space_switch_sim_after);
            aLine.setLayoutParams(param);
        }
    }

    private void addBtmSheetListeners(LinearLayout mBottomSheet, int position) {
        // The call reads mActiveNumber when tapped, not when the sheet opened, so a number picked
        // later in the sheet is used. A checked switch selects slot 1.
        mBottomSheet.findViewById(R.id.cntbtmSheet_btn_call).setOnClickListener((view)-> makeCall(mActiveNumber, ( (Switch) mBottomSheet.findViewById(R.id.cntbtmSheet_btn_switch_sim)).isChecked()));

        ( (Switch) mBottomSheet.findViewById(R.id.cntbtmSheet_btn_switch_sim) ).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.getRootView().findViewById(R.id.cntbtmSheet_tv_sim1).setVisibility(View.VISIBLE);
                buttonView.getRootView().findViewById(R.id.cntbtmSheet_tv_sim2).setVisibility(View.INVISIBLE);
            } else {
                buttonView.getRootView().findViewById(R.id.cntbtmSheet_tv_sim1).setVisibility(View.INVISIBLE);
                buttonView.getRootView().findViewById(R.id.cntbtmSheet_tv_sim2).setVisibility(View.VISIBLE);
            }
        });

        // The block button is tinted orange for a blocked contact ("1") and black otherwise.
        if (moRVAdapter.getItem(position).get("is_blocked").equals("1")) {
            ( (ImageButton)mBottomSheet.findViewById(R.id.cntbtmSheet_btn_block_contact) ).setColorFilter(Color.rgb(255, 104, 32));
        } else {
            ( (ImageButton)mBottomSheet.findViewById(R.id.cntbtmSheet_btn_block_contact) ).setColorFilter(Color.rgb(0, 0, 0));
        }

        mBottomSheet.findViewById(R.id.cntbtmSheet_btn_block_contact).setOnClickListener(view -> {
            markCallerAsBlocked(position);
        });

        mBottomSheet.findViewById(R.id.cntbtmSheet_btn_edit_contact).setOnClickListener(view -> {
            // Consumed by onResume when this fragment becomes visible again.
            isEditContactClicked = true;
            JSONObject contactItem = moRVAdapter.getItem(position);

            // Screen 1 opens the edit form, with each contact field passed as a string extra.
            Intent mIntent = new Intent(getActivity(), AddContactsActivity.class) {{
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                putExtra("screen", 1);
                //Passing the contact's values to the edit screen
                putExtra("id",   contactItem.get("id").toString() );
                putExtra("a_id", contactItem.get("a_id").toString() );
                putExtra("in_circle", contactItem.get("in_circle").toString() );
                putExtra("first_name",  contactItem.get("first_name").toString());
                putExtra("last_name",  contactItem.get("last_name").toString());
                putExtra("temp_contact",  contactItem.get("temp_contact").toString());
            }};

            startActivity(mIntent);
        });

        mBottomSheet.findViewById(R.id.cntbtmSheet_btn_message).setOnClickListener(view -> {
            // The dialog shows the item's name, but the recipient is mActiveNumber when send is
            // tapped.
            JSONObject contactItem = moRVAdapter.getItem(position);
            showSendSmsDialog(view.getContext(), contactItem);
        });
    }

    private void showSendSmsDialog(Context context, JSONObject iJObj) {
        // The sheet's SIM switch is handed on, so sending reads its visibility and checked state.
        LinearLayout mBottomSheet = moView.findViewById(R.id.contactbottomsheet_rootlayout);
        final Dialog mDialog = new Dialog(context);
        Switch mSwitch = mBottomSheet.findViewById(R.id.cntbtmSheet_btn_switch_sim);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.sms_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) mDialog.findViewById(R.id.dialog_body_tv)).setText(iJObj.get("first_name").toString() + " " + iJObj.get("last_name").toString());
        mDialog.setCancelable(true);

        mDialog.findViewById(R.id.bt_action).setOnClickListener(view1 -> sendSMS(view1, mDialog, mSwitch));
        mDialog.show();
    }

    private void sendSMS(View view, Dialog mDialog, Switch iSwitch) {
        try {
            String smsreaddata = ((EditText) mDialog.findViewById(R.id.smsedittext)).getText().toString().trim();
            // An empty text is not sent: the dialog closes with a message.
            // Any other failure below is caught and reported as "send failed".
            if (smsreaddata.length() == 0){
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.no_msg_to_send), Toast.LENGTH_LONG).show();
                mDialog.dismiss();
                return;
            }

            // The switch is visible only with more than one SIM (see handleSimSwitcher). Then
            // checked picks entry 1 of PhoneDetails and unchecked picks entry 0; with one SIM
            // entry 0 is always used.
            short stSimFound = (short)(iSwitch.getVisibility() == View.VISIBLE ? 1 : 0);
            String miSimSerial = "";

            boolean issimCheck =iSwitch.isChecked();

            JSONArray miPhoneDetails = Services.Instance(getContext(), getActivity()).PhoneDetails();
            int miSimSlot = ((stSimFound != 0) && issimCheck) ? 1 : 0;

            miSimSerial = ((JSONObject) miPhoneDetails.get(miSimSlot)).get("sim_serial").toString();
            // Letters and whitespace are stripped to form the mDeviceInfo key, for example "89
            // 01AB23" becomes "890123". The matching entry's "sub_id" selects the subscription
            // used to send.
            miSimSerial = miSimSerial.replaceAll("[a-zA-Z\\s]", "");
            HashMap<String, Object> phoneDetail = SideCar.mDeviceInfo.get(miSimSerial);
            int mSubId = (Integer) phoneDetail.get("sub_id");

            // divideMessage splits the text into SMS-sized parts. sendMultipartTextMessage sends
            // them as one message, and the null intents mean no sent or delivery reports come
            // back.
            ArrayList<String> parts = SmsManager.getDefault().divideMessage(smsreaddata);
            SmsManager smsMgr = SmsManager.getDefault();
            smsMgr .getSmsManagerForSubscriptionId(mSubId).sendMultipartTextMessage(mActiveNumber, null, parts, null, null);
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
        }
        catch (Exception e) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.message_send_failed), Toast.LENGTH_LONG).show();
        }
        // Reached after success or a caught failure; the empty-text case returned earlier after
        // its own dismiss.
        mDialog.dismiss();
    }

    private void makeCall(String iPhoneNumber, boolean isChecked) {
        RestClient.updateEvents(Events.EVENT_SCREEN_MAKECALL_CONTACT_LAUNCHED);
        // When the network flag is set, a dialog is shown instead of a call.
        if (SideCar.mNetworkOutOfBand) {
            SideCar.ShowDialog(getContext(), R.string.title_nw, R.string.body_nw);
            return;
        }
        // With one SIM entry it is used directly. With several, every entry whose "slot" equals 1
        // when checked or 0 when unchecked starts the call with that entry's PhoneAccountHandle.
        // An empty mDeviceInfo shows the no-SIM toast.
        if (SideCar.mDeviceInfo.size() > 0) {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + iPhoneNumber));
            SideCar.mDeviceInfo.forEach((mSimSerial, phoneDetail) -> {
                if (SideCar.mDeviceInfo.size() == 1 || (Integer.parseInt(String.valueOf(phoneDetail.get("slot"))) == (isChecked ? 1 : 0))) {
                    callIntent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", (PhoneAccountHandle) phoneDetail.get("phone_account_handle"));
                    getContext().startActivity(callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        } else {
            RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_NO_SIM_FOUND);
            Toast.makeText(getContext(), Constants.gsNoSIMFoundForCall, Toast.LENGTH_LONG).show();
        }
    }

    private void addToCircle(LinearLayout iBottomSheet, LinearLayout iBtmSheetBtnLayout, ImageButton iBtmSheetBtnOK, int position) {
        // The action row is hidden. An "in_circle" of 0 shows the OK button; any other value shows
        // the star and hides OK.
        iBtmSheetBtnLayout.setVisibility(View.GONE);
        int miInCircle = Integer.parseInt(moRVAdapter.getItem(position).get("in_circle").toString());
        if (miInCircle == 0) {
            iBtmSheetBtnOK.setVisibility(View.VISIBLE);
            iBottomSheet.findViewById(R.id.cntbtmSheet_iv_star).setVisibility(View.GONE);
        } else {
            iBtmSheetBtnOK.setVisibility(View.GONE);
            iBottomSheet.findViewById(R.id.cntbtmSheet_iv_star).setVisibility(View.VISIBLE);
        }

        iBtmSheetBtnOK.setOnClickListener(view -> {
            // onDestroy may have cleared the Endpoint while the sheet was still open.
            if (mEndpoint == null) {   mEndpoint = new Endpoint(getContext()); }
            JSONObject mUpdate = moRVAdapter.getItem(position);
            String mContactId = mUpdate.get("id").toString();
            // The contact id and active number are posted first, then the default SIM update, then
            // the backup. The item is marked "1" locally, so the next open shows the star without
            // a reload.
            mEndpoint.Process("add_to_circle", "1.0", Enums.geDefinitionType.post, mContactId, mActiveNumber);
            mEndpoint.Process("update_default_sim", "1.0", Enums.geDefinitionType.post);
            SlingShot.BackupData(getContext(), mEndpoint);
            showSnackBar(getString(R.string.addtocirclesuccess));
            mUpdate.put("in_circle","1");
            moRVAdapter.notifyDataSetChanged();
            moBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            ((MainActivity)getActivity()).setStateNavViewVisibilty(true);
            RestClient.updateEvents(Events.EVENT_SCREEN_ADD_TO_CIRCLE_SUCCESS);
        });
    }

    public void showSnackBar(String message) {
        // Short snackbar in the app color, anchored to the activity's dock view so the dock does
        // not cover it.
        Snackbar snackbar = Snackbar.make(moView, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.heineken));
        snackbar.setAnchorView(((MainActivity)getActivity()).getDockView());
        snackbar.show();
    }

    void handleOnClickRemoveUser(View view, int position){
        // SideCar does the delete using the Endpoint and the content resolver. Only a true result
        // shows the floating toast with the item's picture and name, removes the item and
        // refreshes the counts; false leaves the list as it is.
        JSONObject jo = moRVAdapter.getItem(position);
        if (SideCar.DeleteContactFromTalk(jo, mEndpoint, getContext().getContentResolver())) {
            /* Show floating snack bar */
            JSONObject mMssgObj = new JSONObject(){{
                put("msg", getString(R.string.deletesuccess));
                put("image", jo.get("image"));
                put("title", jo.get("first_name").toString() + " " + jo.get("last_name").toString());
            }};
            ViewAnimation.toastFloatingImage(getContext(),getActivity(), mMssgObj);
            updateAlphaIndexOnView(position); //Clear contents from view
            RestClient.updateEvents(Events.EVENT_SCREEN_CONTACT_BTM_DELETE_COMPLETE);
        }
    }

}
