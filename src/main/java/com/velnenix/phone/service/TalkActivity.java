package com.velnenix.phone.service;

import android.app.Dialog;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velnenix.phone.MainActivity;
import com.velnenix.phone.R;
import com.velnenix.phone.analytics.RestClient;
import com.velnenix.phone.constants.Constants;
import com.velnenix.phone.constants.Events;
import com.velnenix.phone.notification.FGService;
import com.velnenix.phone.service.bluetooth.BluetoothProfileProxy;
import com.velnenix.phone.service.callmgmt.ViewPagerAdapterCallMgmt;
import com.velnenix.phone.utils.Tools;
import com.velnenix.phone.utils.ViewAnimation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONObject;

public class TalkActivity extends AppCompatActivity implements View.OnClickListener, ViewPagerAdapterCallMgmt.ItemClickListener {

    private static final String msTag = "TalkActivity";// class name

    // decline message ids
    private final int[] miPreAssignedSMS = {R.id.msg_TV1, R.id.msg_TV2, R.id.msg_TV3, R.id.msg_TV4};// initializing ids
    private final int[] miAllButtonIds = {R.id.call_answer_btn, R.id.call_conf_btn, R.id.call_endcall_btn, R.id.call_hold_btn,
            R.id.call_keypad_btn, R.id.call_msg_btn, R.id.call_mic_btn, R.id.call_reject_btn,
            R.id.call_speaker_btn, R.id.call_switch_sim, R.id.call_switch_btn};// creating array for button ids
    // dialing buttons to be shows on view
    private final int[] miDialTimeButtons = {R.id.call_endcall_btn, R.id.call_mic_btn, R.id.call_speaker_btn,
            R.id.call_keypad_btn, R.id.call_switch_sim, R.id.call_hold_btn};// creating array for dial buttons
    // after CallAnswered buttons to be shown
    private final int[] miCallAnsweredButtons = {R.id.call_conf_btn, R.id.call_endcall_btn, R.id.call_hold_btn,
            R.id.call_keypad_btn, R.id.call_mic_btn, R.id.call_speaker_btn};// creating array for after call answered buttons
    // ring time visible buttons
    private final int[] miRingTimeButtons = {R.id.call_answer_btn, R.id.call_reject_btn, R.id.call_msg_btn};// creating array for ringing time buttons
    // DTMF specific button IDs registration and populate the constant map
    private final int[] miKeypadButtons = {R.id.keypad_btnnum0, R.id.keypad_btnnum1, R.id.keypad_btnnum2, R.id.keypad_btnnum3, R.id.keypad_btn_4, R.id.keypad_btn_5,
            R.id.keypad_btn_6, R.id.keypad_btn_7, R.id.keypad_btn_8, R.id.keypad_btn_9, R.id.keypad_btnhash, R.id.keypad_btn_star};
    private static final HashMap<Integer, Character> mDTMFMapping = new HashMap<Integer, Character>() {{
        put(R.id.keypad_btnnum0, '0');
        put(R.id.keypad_btnnum1, '1');
        put(R.id.keypad_btnnum2, '2');
        put(R.id.keypad_btnnum3, '3');
        put(R.id.keypad_btn_4, '4');
        put(R.id.keypad_btn_5, '5');
        put(R.id.keypad_btn_6, '6');
        put(R.id.keypad_btn_7, '7');
        put(R.id.keypad_btn_8, '8');
        put(R.id.keypad_btn_9, '9');
        put(R.id.keypad_btnhash, '#');
        put(R.id.keypad_btn_star, '*');
    }};
    private CoordinatorLayout mRootLayout;// creating object for coordinator layout
    private ConstraintLayout mInnerLayout;// creating object for constraint layout
    private LinearLayout mBtmSheetRootLayout;// creating object for linear layout
    private LinearLayout mBtmSheetMsgRootLayout;// creating object for linear layout
    private BottomSheetBehavior mActiveCallDialPadBottomSheetBehavior;// creating object for bottom sheet behavior
    private BottomSheetBehavior mMsgBottomSheetBehavior;// creating object for bottom sheet behavior
    private BottomSheetBehavior mSecondaryCallBtmSht;// creating object for bottom sheet behavior
    private BluetoothProfileProxy moBluetoothProfileProxy;// creating object for bluetooth proxy
    private ViewPager mCallViewPager;// creating object for view pager
    private ViewPagerAdapterCallMgmt mCallVPAdapter;// creating object for view pager call adapter
    private Integer miActiveHash;// declaring variables for call hash
    private SensorEventListener mProximityListener;// the proximity listener, unregistered in onDestroy

    // method to look up or insert the media store content uri for an image file
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();// getting absolute paths
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {// checking cursor condition
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));// calling id from cursor
            cursor.close();// closing cursor
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;// base uri of external images
            // The URI is the external images base URI with the row id appended, e.g. id 42 gives
            // ".../images/media/42".
            return Uri.withAppendedPath(baseUri, "" + id);// calling appended path with id
        } else {
            // The cursor must be closed on both branches, including when it is non-null but empty.
            if (cursor != null) cursor.close();// closing the empty cursor
            if (imageFile.exists()) {// checking image file condition
                ContentValues values = new ContentValues();// creating object for content values
                values.put(MediaStore.Images.Media.DATA, filePath);// sending filepath to values
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);// returning values after insertion
            } else {
                return null;// returning state
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {// overriding manifest method
        super.onCreate(savedInstanceState);// super() call for on create saved instance state
        // performPreCheck also sets the content view. If it returns false, the activity has shown
        // a toast or begun finishing, so no view lookups may run after it.
        if (!performPreCheck()) return;// performing pre checking for sim
        // Registration of IB Listeners on the view
        mRootLayout = findViewById(R.id.talk_root_layout);// finding root layout view
        mInnerLayout = mRootLayout.findViewById(R.id.talk_inner_layout);// finding inner layout from root view layout
        SideCar.EnableListenersForIBOnView(mInnerLayout, this, miAllButtonIds);// enabling listeners for ui elements
        EventBus.getDefault().register(this);
        // initialize the bluetooth proxy and add listeners
        Integer ActiveCallHash = SideCar.mSideCarCallOrder.get(0);// getting first index from call order
        JSONObject ActiveCallData = SideCar.mSideCarCalls.get(ActiveCallHash);// calling first active index position as call data
        Call ActiveCall = (Call) SideCar.mSideCarCalls.get(ActiveCallHash).get("call");// calling call
        String CSPName = ActiveCallData.get("csp_info").toString();// getting cspname from call data
        String StdCallerID = ActiveCallData.get("who_called").toString();// getting caller id from call data
        miActiveHash = ActiveCallHash;// calling active hash to variables
        if (moBluetoothProfileProxy == null)
            moBluetoothProfileProxy = new BluetoothProfileProxy(getApplicationContext());// creating object for line status with application context
        // The proxy must be registered before any audio routing decision, because
        // setupInitialAudioRoute and handleAudioRoute query its headset state.
        moBluetoothProfileProxy.register(BluetoothProfile.HEADSET, true);// registering for headphones
        moBluetoothProfileProxy.setImageButton(mInnerLayout.findViewById(R.id.call_speaker_btn), (Talk) ActiveCallData.get("ics"));// calling imagebutton for speaker
        // The callback is registered before the first state dispatch, so later telecom state
        // changes reach HandleCallStateChange.
        RegisterCallBackForCall(ActiveCall, SideCar.mSideCarCalls.get(ActiveCallHash));// calling registration method
        boolean isContiguous;// declaring boolean for isContiguous
        // The data is contiguous only when both the carrier name and the caller id are something
        // other than a single space.
        isContiguous = !CSPName.equals(" ") && !StdCallerID.equals(" ");// checking condition for name and number string
        HandleCallStateChange(ActiveCall, ActiveCall.getState(), isContiguous);// calling method for handling call state
        initUIElements();// initiating ui elements
        setupInitialAudioRoute(ActiveCallHash, ActiveCallData);// calling method for initial audio route
        // When the active call is the conference parent, the conference layout is used instead of
        // the secondary-call sheet.
        if (Conference.Size() > 0 && ActiveCallHash.equals(Conference.ParentId())) {// checking whether the active call is the conference parent
            updateUIforConfeference(ActiveCallData, ActiveCallHash);
        } else if (SideCar.mSideCarCallOrder.size() > 1) {// checking order size
            passiveEntryToSecondaryCalls(SideCar.mSideCarCallOrder.get(1));// calling passive entry method
        }
        // This is cleared after setup so that other code sees the screen as live again.
        SideCar.mTalkActivityDestroyed = false;
        mInnerLayout.findViewById(R.id.call_share_btn).setOnClickListener(new View.OnClickListener() {// setting on click listener for share button
            @Override
            public void onClick(View view) {
                File file = Tools.takeScreenShot(getApplicationContext(), mRootLayout);// calling takescreenshot from tools
                shareScreenShot(file);// calling shareScreenshot and passing file
            }
        });
    }

    private void setupInitialAudioRoute(Integer callHash, JSONObject decodedCallData) {
        try {
            // A route saved earlier for this call takes precedence over the default priority
            // order.
            if (decodedCallData.containsKey("call_prev_audio_device")) {
                handleAudioRoute(callHash, (Integer) decodedCallData.get("call_prev_audio_device"), null);
            } else {
                // use the first supported route in priority order
                Talk ICS = (Talk) decodedCallData.get("ics");
                final int supportedRouteMask = ICS.getCallAudioState().getSupportedRouteMask();
                // This is the priority order: Bluetooth, then wired headset, then earpiece, then
                // speaker. The first route present in the supported mask is applied, and the loop
                // then stops.
                for (int audioRoute : new int[]{CallAudioState.ROUTE_BLUETOOTH, CallAudioState.ROUTE_WIRED_HEADSET, CallAudioState.ROUTE_EARPIECE, CallAudioState.ROUTE_SPEAKER}) {
                    if ((supportedRouteMask & audioRoute) > 0) {
                        // Bluetooth can appear in the supported mask while no headset is connected
                        // through the proxy. In that case it is skipped and the next route is
                        // tried.
                        if (audioRoute == CallAudioState.ROUTE_BLUETOOTH && ! moBluetoothProfileProxy.isBTHeadphoneConnected())
                            continue;
                        handleAudioRoute(callHash, audioRoute, null);
                        break;
                    }
                }

            }
        } catch (Exception e) {
            // Any failure here leaves the audio route at the system default. Call setup continues
            // either way.
            Log.e(msTag,e.getMessage());
        }

    }
    private void initUIElements() {
        hideSystemNavigationBar();// hiding navigation bar
        initNewCallsBottomSheet();// creating method for initializing new call bottom sheet
        initKeyPadComponent();// initializing keypad
        initBottomSheetComponent();// creating new bottom sheet for keypad
        registerMessageBTMSheetComponent();// registering message button
        initMessageBottomSheetComponent();// initiating message bottom sheet
        handleProximitySensor();// managing sensors
        SideCar.createNotificationChannel(getApplicationContext());// to create a channel for notifications
        Tools.setSystemBarLight(TalkActivity.this);// setting activity mode
    }

    private boolean performPreCheck() {
        Tools.setSystemBarLight(TalkActivity.this);// changing theme
        setContentView(R.layout.activity_talk);// attaching view layout talk activity
        // With no SIM info the activity does not finish here. It only shows a toast. onPostResume
        // later finishes it.
        if (SideCar.mDeviceInfo.size() == 0) {// if there is no sim detection
            Toast.makeText(getApplicationContext(), Constants.gsNoSIMFoundForCall, Toast.LENGTH_LONG).show();// informing user by this message
            return false;
        }
        if (SideCar.mSideCarCalls.size() == 0) {// checking sidecar size is it 0
            finishAndRemoveTask();// finish and remove task
            return false;
        } else return true;
    }

    @Override
    public void onBackPressed() {// overriding manifest method
        super.onBackPressed();// super() call for onBackPressed()
    }

    /**
     * Asks FGService to drop the notification for this one call hash.
     */
    private void notifyToStopFGService(Integer callHashKey) {
        Intent stopFGService = new Intent(getApplicationContext(), FGService.class);// calling intent for stop fgservice
        stopFGService.putExtra("call_hash", callHashKey);// passing call hash key to s service
        stopFGService.setAction("ACTION_STOP_FOREGROUND_SERVICE");// setting action for fg service
        startService(stopFGService);// starting service for stopFGService
    }

    private void hideSystemNavigationBar() {
        // With IMMERSIVE_STICKY the navigation bar reappears briefly on a swipe and then hides
        // again. This is why it is re-applied on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);// hiding navigations
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (SideCar.mDeviceInfo.size() == 0) {
            finishAndRemoveTask();
            return;
        }
        hideSystemNavigationBar();
        if (SideCar.mSideCarCalls.size() > 0) {
            Call ActiveCall = (Call) SideCar.mSideCarCalls.get(SideCar.mSideCarCallOrder.get(0)).get("call");
            int t_nCallState = ActiveCall.getState();
            // Only answered or held calls are re-promoted on resume. fromResume=true stops the
            // hold state from being toggled again.
            if (t_nCallState == Call.STATE_ACTIVE || t_nCallState == Call.STATE_HOLDING) {// checking condition for call pickup
                promoteAsActiveCall(SideCar.mSideCarCallOrder.get(0), true);// promoting call as active call
            }
            SideCar.mTalkActivityDestroyed = false;// setting to false
            // The switch button is shown only when there is at least a second call to switch to.
            mInnerLayout.findViewById(R.id.call_switch_btn).setVisibility(SideCar.mSideCarCallOrder.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
            if (SideCar.mSideCarCalls.size() > 1) {// checking call count
                decideOnSecondaryCall(SideCar.mSideCarCallOrder.get(1));// deciding on secondary call
            }
        } else finishAndRemoveTask();// no calls left, finish and remove task
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only marks the screen as backgrounded when calls remain. decideOnSecondaryCall reads
        // this flag to bring the screen back to the front.
        if (SideCar.mSideCarCallOrder.size() > 0) {
            SideCar.mTalkInBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mProximityListener);
        finishAndRemoveTask();
        if (SideCar.mSideCarCalls.size() > 0) {
            // These flags are changed only while calls still exist. When there are no calls, they
            // are left as they were.
            SideCar.mTalkActivityDestroyed = true;
            SideCar.mTalkInBackground = false;
        }
    }

    @Override
    public void onClick(View v) {// overriding method for on click view
        // A click after every call has ended, or after the front entry has been removed, finishes
        // the screen instead of acting on a stale hash.
        if (SideCar.mSideCarCallOrder.size() == 0) {
            finishAndRemoveTask();
            return;
        }
        if (!SideCar.mSideCarCalls.containsKey(SideCar.mSideCarCallOrder.get(0))) {
            finishAndRemoveTask();
            return;
        }
        Integer miCallHashIndex = SideCar.mSideCarCallOrder.get(0);
        Call Call2Handle = (Call) SideCar.mSideCarCalls.get(miCallHashIndex).get("call");

        switch (v.getId()) {
            case R.id.call_answer_btn:
                if (Call2Handle != null) Call2Handle.answer(VideoProfile.STATE_AUDIO_ONLY);
                break;
            case R.id.call_conf_btn:
                Intent intent = new Intent(TalkActivity.this, MainActivity.class);
                intent.putExtra("screen", 0);
                startActivity(intent);
                break;
            case R.id.call_endcall_btn:
                // if any conference calls remove them and disconnect parent
                if (Conference.Size() > 0)
                    Conference.EndCall();
                if (Call2Handle != null)
                    Call2Handle.disconnect();
                break;
            case R.id.call_hold_btn:
                toggleCallHold(miCallHashIndex);
                break;
            case R.id.call_mic_btn:
                toggleCallMute(miCallHashIndex);
                break;
            case R.id.call_speaker_btn:
                changeAudioRoute(miCallHashIndex);
                break;
            case R.id.call_reject_btn:
                SideCar.RejectCall(miCallHashIndex);
                break;
            case R.id.call_switch_sim:
                switchSimForCall(miCallHashIndex);
                break;
            case R.id.keypad_btnnum0:
            case R.id.keypad_btnnum1:
            case R.id.keypad_btnnum2:
            case R.id.keypad_btnnum3:
            case R.id.keypad_btn_4:
            case R.id.keypad_btn_5:
            case R.id.keypad_btn_6:
            case R.id.keypad_btn_7:
            case R.id.keypad_btn_8:
            case R.id.keypad_btn_9:
            case R.id.keypad_btnhash:
            case R.id.keypad_btn_star:
                handleKeypadClickEvents(v.getId());
                break;
            case R.id.msg_TV1:
            case R.id.msg_TV2:
            case R.id.msg_TV3:
            case R.id.msg_TV4:
            case R.id.msg_TV5:
                // The quick-reply target is miActiveHash. If that call is already gone, the
                // current front call is used instead.
                if (!SideCar.mSideCarCalls.containsKey(miActiveHash))// checking whether the active call still exists
                    miActiveHash = SideCar.mSideCarCallOrder.get(0); // if not use the new oldest
                SideCar.RejectCall(miActiveHash, ((TextView) v.findViewById(v.getId())).getText().toString());// adding current view id to rejectcall function as a string
                mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);// hiding message sheet
                // After a rejection, the active hash is reset to whatever call is now at the front
                // of the order.
                miActiveHash = SideCar.mSideCarCallOrder.get(0); // if not use the new oldest
                break;
            default:
                break;
        }
    }

    private void toggleCallHold(Integer callHashKey) {
        // ToggleHoldStateForCall returns true when the call is now on hold. The hold icon is
        // tinted only in that case.
        if (SideCar.ToggleHoldStateForCall(callHashKey)) {// if the call is now on hold
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateOnHold);// using id for on hold status
            ((ImageButton) mInnerLayout.findViewById(R.id.call_hold_btn)).setColorFilter(Color.rgb(17, 185, 248));
        } else
            ((ImageButton) mInnerLayout.findViewById(R.id.call_hold_btn)).setColorFilter(Color.rgb(0, 0, 0));// calling buttons from talk
        // The notification refresh runs 2 s later, after the hold toggle has taken effect.
        new Handler(Looper.getMainLooper()).postDelayed(() -> postNotificationViaFGService(callHashKey, true), 2000);// posting delayed runnable
    }

    private void switchSimForCall(Integer callHashKey) {
        // Switching SIM needs at least two SIM entries. With one SIM, the click does nothing.
        if (SideCar.mDeviceInfo.size() > 1) {// checking sim info size
            JSONObject CallDataLocal = SideCar.mSideCarCalls.get(callHashKey);// calling callhashkey
            Call ActiveCall = (Call) CallDataLocal.get("call");// calling call from call data
            new Handler(Looper.getMainLooper()).postDelayed(() -> {// creating delayed handler
                RestClient.updateEvents(Events.EVENT_TALK_SWAP_SIM_CALL);// calling rest client for updating events
                String dialstring = CallDataLocal.get("phone_number").toString();// getting dialstring data from call data
                String oldSlot = CallDataLocal.get("sim_info").toString();// getting oldslot value from call data
                // A '#' in the number is percent-encoded, because an unencoded '#' would begin the
                // URI fragment and cut the dial string short.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialstring.replaceAll("#", Uri.encode("#"))));// setting data to dialintent
                AtomicReference<PhoneAccountHandle> altAccount = new AtomicReference<>();// creating object for atomic reference
                // Every slot other than the current one overwrites altAccount, so with three or
                // more SIMs the last one iterated wins.
                SideCar.mDeviceInfo.forEach((K, V) -> {
                    if (!K.equals(oldSlot)) {// check conditions for k or oldslot
                        // store the account of the other slot
                        altAccount.set((PhoneAccountHandle) V.get("phone_account_handle"));// setting the alternate phone account handle
                    }
                });

                dialIntent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, altAccount.get());// putting extra data to dial intent
                startActivity(dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));// adding task
            }, 1000);
            // The current call is disconnected at once. The redial on the other SIM runs 1 s
            // later, from the posted runnable.
            ActiveCall.disconnect();// disconnecting call on finish
        }

    }

    private void toggleCallMute(Integer callHashKey) {
        JSONObject CallDataLocal = SideCar.mSideCarCalls.get(callHashKey);// calling callhashkey from sidecar
        Talk ICS = (Talk) CallDataLocal.get("ics");// calling active call ICS from call data
        // "call_on_mute" must already be present as a Boolean. A missing key fails when it is
        // unboxed.
        boolean wasMuted = (boolean) CallDataLocal.get("call_on_mute");// calling on mute flag for active call
        ICS.setMuted(!wasMuted);// flipping the mute state
        if (wasMuted == false) {// the call was not muted
            CallDataLocal.put("call_on_mute", true);// adding on mute condition true
            ((ImageButton) mInnerLayout.findViewById(R.id.call_mic_btn)).setImageResource(R.drawable.mute);// finding mic button from resource and setting drawable for mic mute
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateMute);// setting text to call from muted condition
        } else {
            CallDataLocal.put("call_on_mute", false);// setting false for on mute condition
            ((ImageButton) mInnerLayout.findViewById(R.id.call_mic_btn)).setImageResource(R.drawable.mic);// finding  mic button from resource and setting drawable for unmuted
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateActive);// setting text to call from muted condition
        }
        postNotificationViaFGService(callHashKey, true);// posting notification for active call
    }

    private void changeAudioRoute(Integer callHash) {
        // Without a headset, the button only flips between earpiece and speaker. Any route other
        // than earpiece, including speaker, goes to earpiece. With a headset, a chooser dialog is
        // shown instead.
        if (!areMultipleDevicesAvailable())
            handleAudioRoute(callHash, ((Talk) SideCar.mSideCarCalls.get(callHash).get("ics")).getCallAudioState().getRoute() == CallAudioState.ROUTE_EARPIECE ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_EARPIECE, null);
        else
            showAudioDevices(callHash);
    }

    private void handleKeypadClickEvents(int id) {
        if (mDTMFMapping.containsKey(id))
            playDTMFUpdateTV(mDTMFMapping.get(id));// calling method for playing dtmf
    }

    private void postNotificationViaFGService(Integer CallHash, boolean chronovisible) {
        Intent newNotif = new Intent(getApplicationContext(), FGService.class);// creating object for intent class with application context
        JSONObject CallEntry = SideCar.mSideCarCalls.get(CallHash);// calling call hash from sidecar
        // No notification is posted for a missing or disconnected call. Otherwise the entry is
        // marked as notified.
        if (CallEntry != null && ((Call) CallEntry.get("call")).getState() != Call.STATE_DISCONNECTED) {// calling call from data
            CallEntry.put("call_notified", true);// adding notification to fgservice
            newNotif.putExtra("call_hash", CallHash);// establishing a extra call hash to fgservice from callhash
            newNotif.putExtra("isChronoVisible", chronovisible);// establishing a extra chronovisible bool to fgservice from newnotif
            newNotif.setAction("ACTION_START_FOREGROUND_SERVICE");// setting action for fg service
            startService(newNotif);// staring service for notification update
        }
    }

    private boolean areMultipleDevicesAvailable() {
        // Non-short-circuit OR: both headset checks always run.
        return moBluetoothProfileProxy.isBTHeadphoneConnected() | moBluetoothProfileProxy.isWiredHeadphoneConnected();
    }

    /**
     * Applies a CallAudioState route to one call. It logs the choice and saves it as
     * "call_prev_audio_device" so the route can be restored later. It closes the chooser dialog if
     * one was passed.
     */
    private void handleAudioRoute(Integer callHash, int menuid, Dialog dialog) {
        JSONObject CallDataLocal = SideCar.mSideCarCalls.get(callHash);// calling call hash from callsidecar
        Talk ICS = (Talk) CallDataLocal.get("ics");// calling talk activity active  call ics
        Call ActiveCall = (Call) CallDataLocal.get("call");// calling call for active call
        ImageButton b = mInnerLayout.findViewById(R.id.call_speaker_btn);// finding id for speaker in talk layout
        // An audio event is recorded only for an active call. Routing during ringing or dialing is
        // not recorded.
        if (ActiveCall.getState() == Call.STATE_ACTIVE) {// checking state is it active or not
            SideCar.RecordAudioEvent(getApplicationContext(), menuid, 1);// calling audio event method with new id and 1 for active call
        }
        switch (menuid) {
            case CallAudioState.ROUTE_EARPIECE:
                RestClient.updateEvents(Events.EVENT_TALK_AUDIO_ROUTE_EARPIECE);
                handleAudioRouteEarpiece(ICS, CallDataLocal, b, menuid);
                break;
            case CallAudioState.ROUTE_BLUETOOTH:// declaring bluetooth for audio route
                RestClient.updateEvents(Events.EVENT_TALK_AUDIO_ROUTE_BLUETOOTH);// submitting id as 136 to event
                handleAudioRouteBluetooth(ICS, CallDataLocal, b, menuid);// handling method for audioroute bluetooth
                break;
            case CallAudioState.ROUTE_WIRED_HEADSET:
                RestClient.updateEvents(Events.EVENT_TALK_AUDIO_ROUTE_HEADSET);
                handleAudioRouteWiredHeadset(ICS, CallDataLocal, b, menuid);
                break;
            case CallAudioState.ROUTE_SPEAKER:
                RestClient.updateEvents(Events.EVENT_TALK_AUDIO_ROUTE_SPEAKER);
                handleAudioRouteSpeaker(ICS, CallDataLocal, b, menuid);
                break;
            // Any value other than the four routes, such as ROUTE_WIRED_OR_EARPIECE from
            // stateDisconnected, only closes the dialog. The route is not changed.
            default:
                break;
        }
        if (dialog != null) dialog.dismiss();
    }

    private void showAudioDevices(Integer callHash) {
        RestClient.updateEvents(Events.EVENT_TALK_AUDIO_ROUTE_CHANGED);// passing new id to rest client for updating event
        Dialog dialog = new Dialog(this);// creating object for dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// requesting for dialog window feature
        dialog.setContentView(R.layout.audio_route_dialog);// adding conent view from audio route
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// setting background for dialog window
        dialog.findViewById(R.id.btn_earpiece).setOnClickListener(v -> handleAudioRoute(callHash, CallAudioState.ROUTE_EARPIECE, dialog));// handling audio route
        dialog.findViewById(R.id.btn_bluetooth).setOnClickListener(v -> handleAudioRoute(callHash, CallAudioState.ROUTE_BLUETOOTH, dialog));// setting audio to bluetooth
        dialog.findViewById(R.id.btn_wiredheadphone).setOnClickListener(v -> handleAudioRoute(callHash, CallAudioState.ROUTE_WIRED_HEADSET, dialog));// setting audio to wired headset
        dialog.findViewById(R.id.btn_phonespeaker).setOnClickListener(v -> handleAudioRoute(callHash, CallAudioState.ROUTE_SPEAKER, dialog));// setting audio to speaker
        dialog.setCancelable(true);
        dialog.show();
    }

    void playDTMFUpdateTV(char digit) {
        Integer CallIndex = SideCar.mSideCarCallOrder.get(0);// getting call id from order
        Call ActiveCall = (Call) SideCar.mSideCarCalls.get(CallIndex).get("call");// calling call for active call string
        TextView DialstringTV = (mBtmSheetRootLayout.findViewById(R.id.keypad_phonenumberTV));// finding id for keypad from talk screen
        // The tone is started and stopped immediately, so each key press sends one short DTMF
        // digit.
        ActiveCall.playDtmfTone(digit);
        ActiveCall.stopDtmfTone();
        // The pressed digit is appended to the keypad display, e.g. "12" plus '3' gives "123".
        DialstringTV.setText(DialstringTV.getText() + String.valueOf(digit));// using string ethod to add digit
    }

    private void handleAudioRouteBluetooth(Talk ICS, JSONObject CallDataLocal, ImageButton b, int menuid) {
        // ONLY if bluetooth is detected do the switch
        if (moBluetoothProfileProxy.isBTHeadphoneConnected()) {
            ICS.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);                      // move to bluetooth device
            SideCar.ChangeCallStateIcon(menuid, b, true);     // update the icon
            CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_BLUETOOTH);// placing this bluetooth to call data
        } else {
            ICS.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
            CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_WIRED_OR_EARPIECE);// callstate false
            SideCar.ChangeCallStateIcon(menuid, b, false);// setting changecallstate
            Toast.makeText(this, getResources().getString(R.string.bt_unavailable), Toast.LENGTH_SHORT).show();// telling with something
        }
    }

    private void handleAudioRouteEarpiece(Talk ICS, JSONObject CallDataLocal, ImageButton b, int menuid) {
        ICS.setAudioRoute(menuid);
        CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_EARPIECE);// callstate
        SideCar.ChangeCallStateIcon(menuid, b, false);// setting changecallstate
    }

    private void handleAudioRouteSpeaker(Talk ICS, JSONObject CallDataLocal, ImageButton b, int menuid) {
        ICS.setAudioRoute(menuid);
        CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_SPEAKER);
        SideCar.ChangeCallStateIcon(menuid, b, false);
    }

    private void handleAudioRouteWiredHeadset(Talk ICS, JSONObject CallDataLocal, ImageButton b, int menuid) {
        // If the wired headset has been unplugged, the route falls back to earpiece, that route is
        // saved, and the user is told.
        if (moBluetoothProfileProxy.isWiredHeadphoneConnected()) {      // if the wired headset is still connected
            ICS.setAudioRoute(menuid);                      // move to wired headset
            CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_WIRED_HEADSET);
            SideCar.ChangeCallStateIcon(menuid, b, true);     // update the icon
        } else {
            ICS.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
            CallDataLocal.put("call_prev_audio_device", CallAudioState.ROUTE_EARPIECE);
            SideCar.ChangeCallStateIcon(menuid, b, false);// setting changecallstate from sidecar
            Toast.makeText(this, getResources().getString(R.string.wiredheadset_unavailable), Toast.LENGTH_SHORT).show();// telling with toast message to user
        }

    }

    /**
     * The timer is started only when the minute-minder preference is on. It defaults to off.
     */
    private void callGoesActive(Integer CallHash, Talk ICS, boolean Notify) {
        stateActive(CallHash, Notify);// call state active with call hash and notified
        SideCar.RecordAudioEvent(getApplicationContext(), ICS.getCallAudioState().getRoute(), 1);// calling route audio event through recordaudioevent, icsgetcallaudiostate
        if (getApplicationContext().getSharedPreferences("talk", MODE_PRIVATE).getBoolean(Constants.gsMinuteMinderStr, false))// checking conditions for shared preferences, onminute minder string
            SideCar.FireMinuteMinderTimer(CallHash, getApplicationContext());
    }

    private void callGoesDisconnected(Integer CallHash, Talk ICS, JSONObject CallData) {
        // Audio handling - logging for audio devices switch
        SideCar.RecordAudioEvent(getApplicationContext(), ICS.getCallAudioState().getRoute(), 3);
        // Call handling
        handleCallStateDisconnected(CallData, CallHash);          // Call Disconnected - housekeeping
        // Any minute-minder timer is cancelled once the call has ended, so it does not keep
        // firing.
        if (CallData.containsKey("minute_minder")) {// minute minder
            Timer task = (Timer) CallData.get("minute_minder");// getting timer from call data
            if (task != null) task.cancel();// condition of task null or not
        }
    }

    /**
     * Routes one telecom state change for a call to its handler. The call is found in
     * mSideCarCalls by its hashCode. Notify controls whether the foreground notification is
     * refreshed.
     */
    public void HandleCallStateChange(Call HandleCallObject, int NewState, boolean Notify) {
        Integer CallHash = HandleCallObject.hashCode();                                         // Getting callhash from call object
        JSONObject CallDataLocal = SideCar.mSideCarCalls.get(CallHash);           // creating data set for local call store
        Talk ICS = (Talk) CallDataLocal.get("ics");             // calling ics from call data
        // Headset state is read again on every state change, because a device may have connected
        // or disconnected since the last check.
        boolean BTOrWiredHdsetConnected =               // Re-evaluate BT/WiredHeadset Status
                moBluetoothProfileProxy.isBTHeadphoneConnected() | moBluetoothProfileProxy.isWiredHeadphoneConnected();
        switch (NewState) {
            case Call.STATE_NEW:
                RestClient.updateEvents(Events.EVENT_SCREEN_CONFERENCE_LAUNCHED);
                break;
            case Call.STATE_DIALING:
                RestClient.updateEvents(Events.EVENT_TALK_OUTGOINGCALL);
                handleCallStateDialing(CallDataLocal, CallHash, Notify, BTOrWiredHdsetConnected);       // Call Dialing state
                break;
            case Call.STATE_CONNECTING:
                handleCallStateConnecting(CallHash);        // Call state connecting
                break;
            case Call.STATE_RINGING:
                RestClient.updateEvents(Events.EVENT_TALK_INCOMINGCALL);
                handleCallStateRinging(CallDataLocal,
                        CallHash, Notify,
                        BTOrWiredHdsetConnected
                );
                break;
            case Call.STATE_ACTIVE:
                RestClient.updateEvents(Events.EVENT_TALK_CALL_STARTED);
                callGoesActive(CallHash, ICS, Notify);
                break;
            case Call.STATE_HOLDING:
                handleCallStateHolding(CallDataLocal);
                break;
            case Call.STATE_DISCONNECTED:
                RestClient.updateEvents(Events.EVENT_TALK_CALL_ENDED);
                callGoesDisconnected(CallHash, ICS, CallDataLocal);
                break;
            case Call.STATE_DISCONNECTING:
                handleCallStateDisconnecting(CallDataLocal, CallHash);
                break;
            default:
                Log.e(msTag, "New call state found --> " + NewState);
        }
    }

    private void handleCallStateDialing(JSONObject CallDataLocal, Integer CallHash, boolean Notify, boolean BTOrWiredHdsetConnected) {// handling call state with dialing params
        if (CallDataLocal == null || CallHash == null || CallDataLocal.size() == 0)
            return;                               // Null check before etc.
        Talk ICS = (Talk) CallDataLocal.get("ics");
        int nNewCallAudioState = ICS.getCallAudioState().getRoute();
        ImageButton b = mInnerLayout.findViewById(R.id.call_speaker_btn);// getting buttons from talk
        stateDialing(CallHash, Notify);         // handle states for Dialing
        // set the appropriate icon on dialing
        SideCar.ChangeCallStateIcon(nNewCallAudioState, b, BTOrWiredHdsetConnected);
    }

    private void handleCallStateConnecting(Integer CallHash) {
        // The status text is updated only for the front call. A background call changing state
        // does not overwrite the main screen.
        if (CallHash == null || SideCar.mSideCarCallOrder.size() <= 0 || !CallHash.equals(SideCar.mSideCarCallOrder.get(0)))
            return;        // if theres an active call validate
        TextView CallStatusTV = mInnerLayout.findViewById(R.id.call_call_status_tv);// getting id from main talk activity screen
        CallStatusTV.setText(Constants.gsStateConnecting);// setting text for call status to connencting
    }

    private void handleCallStateRinging(JSONObject CallDataLocal, Integer CallHash, boolean Notify, boolean BTOrWiredHdsetConnected) {
        if (CallDataLocal == null || CallHash == null || CallDataLocal.size() == 0)
            return;            // Null check before etc.
        Talk ICS = (Talk) CallDataLocal.get("ics");
        int nNewCallAudioState = ICS.getCallAudioState().getRoute();
        ImageButton b = mInnerLayout.findViewById(R.id.call_speaker_btn);// getting button from main screen of talk
        stateRinging(CallHash, Notify); // Handling Ringing state
        SideCar.ChangeCallStateIcon(nNewCallAudioState, b, BTOrWiredHdsetConnected);
    }
    private void handleCallStateDisconnecting(JSONObject CallDataLocal, Integer CallHash) {
        if (CallHash == null || CallDataLocal == null            // if theres an active call validate
                || SideCar.mSideCarCallOrder.size() <= 0
                || !CallHash.equals(SideCar.mSideCarCallOrder.get(0))) return;// checking conditions
        TextView CallStatusTV = mInnerLayout.findViewById(R.id.call_call_status_tv);// calling status text from main screen
        CallStatusTV.setText(Constants.gsStateEnding);// setting to ending state
    }

    private void handleCallStateDisconnected(JSONObject CallDataLocal, Integer CallHash) {
        // The chronometer and status change only when the front call ends. Cleanup in
        // stateDisconnected runs for every call.
        if (CallHash != null && CallDataLocal != null
                && SideCar.mSideCarCallOrder.size() > 0
                && CallHash.equals(SideCar.mSideCarCallOrder.get(0))) {
            Chronometer Clock = mInnerLayout.findViewById(R.id.callDuration_Chrono);// calling chrno on main talk screen
            Clock.stop();// stopping clock on end of call
            TextView CallStatusTV = mInnerLayout.findViewById(R.id.call_call_status_tv);// calling call status text
            CallStatusTV.setText(Constants.gsStateEnded);                   // Show case of call disconnect
        }
        stateDisconnected(CallHash);    // continue final wrap-up
    }

    private void handleCallStateHolding(JSONObject CallDataLocal) {
        // Only the first move into holding sets the flags. A repeated STATE_HOLDING leaves
        // "call_was_on_hold" unchanged.
        if (CallDataLocal == null || !CallDataLocal.containsKey("call_on_hold")) return;// checking call data, onhold strings
        // use OnHold = true to move to other method where the icon status does not need to be updated etc.
        if (!((boolean) CallDataLocal.get("call_on_hold"))) {// checking conditions
            CallDataLocal.put("call_on_hold", true);
            CallDataLocal.put("call_was_on_hold", false);
        }
    }

    @Subscribe
    public void onEventFromNotifDock(JSONObject decodedData) {
        // Only notification actions are handled: entries with an "Action" key and no "type" key.
        if (decodedData.get("type") == null && decodedData.get("Action") != null) {
            switch ((String) (decodedData.get("Action"))) {
                case "MUTE":
                    toggleCallMute((Integer) decodedData.get("CALLHASH"));
                    break;
                case "HOLD":
                    toggleCallHold((Integer) decodedData.get("CALLHASH"));
                    break;
            }
        }
    }
    // cleans up after a call gets disconnected
    private void stateDisconnected(Integer CallHash) {
        // Ending the last remaining call resets the audio route. Ending one of several calls
        // leaves the route alone.
        if (!SideCar.mSideCarCalls.containsKey(CallHash)) return;// checking sidecar condition
        if (SideCar.mSideCarCalls.size() == 1) {
            handleAudioRoute(CallHash, CallAudioState.ROUTE_WIRED_OR_EARPIECE, null);
        }
        SideCar.StopChronometer(CallHash);// stopping count on dialing
        SideCar.UnregisterCallBackForCall(CallHash);
        SideCar.DisconnectCall(getApplicationContext(), CallHash);// calling hash and application context for disconnecting incoming call
        SideCar.RecordCallToDB(CallHash, getApplicationContext());
        // With several calls and no conference, only this call is removed. If it was at the front,
        // the next call is promoted first. The screen stays open.
        if (SideCar.mSideCarCalls.size() > 1 && Conference.Size() == 0) {// SideCar calls size is greater than one and conference size is 0
            if (CallHash.equals(SideCar.mSideCarCallOrder.get(0))) {// checking the call order
                // see if the next call has to be active
                promoteAsActiveCall(SideCar.mSideCarCallOrder.get(1), false);// promoting the next call in order
            }
            notifyToStopFGService(CallHash);                // inform the FGSercive to cancel notif for Child
            SideCar.mSideCarCallOrder.remove(CallHash);     // remove element
            SideCar.mSideCarCalls.remove(CallHash);         // remove hash
            if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
            if (SideCar.mSideCarCalls.size() == 1) {
                mSecondaryCallBtmSht.setState(BottomSheetBehavior.STATE_HIDDEN);// hiding bottom sheet if only one call is left
                mInnerLayout.findViewById(R.id.call_switch_btn).setVisibility(View.INVISIBLE);// hiding the switch button
            }
            return;
        }
        // In a conference with several calls, the call is removed here. Processing then falls
        // through to the conference handling below.
        if (SideCar.mSideCarCalls.size() > 1 && Conference.Size() > 0) {
            SideCar.mSideCarCallOrder.remove(CallHash);     // remove element
            SideCar.mSideCarCalls.remove(CallHash);         // remove hash
            if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
            notifyToStopFGService(CallHash);                // inform the FGSercive to cancel notif for Child
        }
        if (SideCar.mSideCarCalls.size() == 1) {
            if (mSecondaryCallBtmSht != null) {
                mSecondaryCallBtmSht.setState(BottomSheetBehavior.STATE_HIDDEN);
                mInnerLayout.findViewById(R.id.call_switch_btn).setVisibility(View.INVISIBLE);
            }
        }
        if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        Conference.RemoveCall(CallHash);
        // With more than one call of the conference left, its parent included, EndConference
        // decides the outcome. If it returns false, the conference and the screen are kept.
        if (Conference.Size() > 1) {                        // For a call between more than 2 members
            if (!Conference.EndConference())
                return;
        }
        notifyToStopFGService(CallHash);                // inform the FGSercive to cancel notif for Parent as fall-through
        SideCar.mSideCarCalls.remove(CallHash);         // remove hash
        SideCar.mSideCarCallOrder.remove(CallHash);
        if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        SideCar.mTalkActivityDestroyed = false;
        // Final teardown: all call state is cleared, the calls left stop reporting to this screen,
        // and the screen finishes 1 s later so the "ended" status is visible briefly.
        Conference.Reset();
        SideCar.mSideCarCalls.keySet().forEach(SideCar::UnregisterCallBackForCall);
        SideCar.mSideCarCallOrder.clear();
        SideCar.mSideCarCalls.clear();
        if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishAndRemoveTask(), 1000); // allow remaining screen to be completed

    }

    private void stateRinging(Integer CallHash, boolean Notify) {
        JSONObject CallEntry = SideCar.mSideCarCalls.get(CallHash);// calling call hash through callentry
        // The caller id is trimmed for display. The raw value remains unchanged in the entry.
        String StdCallerID = CallEntry.get("who_called").toString().trim();// calling callerid for getting string
        String calledNumber = CallEntry.get("phone_number").toString();// getting callednumber
        String StdCSP = (CallEntry.get("csp_info")).toString();// getting standard cspstring through callentry
        String calledNumberPretty = SideCar.PrettifyNumber(calledNumber);// combining prettifynumber value to callednumber

        SideCar.HideButtonsOnView(mInnerLayout, miAllButtonIds);          // Hide all buttons
        SideCar.ShowButtonsOnView(mInnerLayout, miRingTimeButtons);       // Visible only the ringtime buttons

        ImageView CallerPPView = mInnerLayout.findViewById(R.id.call_profile_pic_iv);// finding imageview from inner layout
        setCallAvatar(CallEntry, CallerPPView);// attaching imageview to callentry

        TextView CallStatusTV = mInnerLayout.findViewById(R.id.call_call_status_tv);// Ringing status
        CallStatusTV.setText(Constants.gsStateRinging);// setting call status ringing text to screen ui
        TextView CallNameTV = mInnerLayout.findViewById(R.id.call_callerName_tv);//Caller Name
        CallNameTV.setText(StdCallerID);// stringing callerid
        TextView CallNumberTV = mInnerLayout.findViewById(R.id.call_callerNumber_tv);//Caller Number
        CallNumberTV.setText(calledNumberPretty);// setting ecell number
        TextView callCspInfoTV = mInnerLayout.findViewById(R.id.call_carrier_name_tv);//CallerSIMInfo
        callCspInfoTV.setText(StdCSP);// setting text to carrier string

        if (Notify)
            postNotificationViaFGService(CallHash, false);

        SideCar.StartRingTone(getApplicationContext(), true);
    }

    private void setCallAvatar(JSONObject CallEntry, ImageView CallerPPView) {
        Context ctx = getApplicationContext();// application context object  creating with ctx
        BitmapDrawable CallerPPBitmap;// creating bitmap form call er id
        // A generated avatar is created only once and then cached in the entry, so the same call
        // keeps the same face.
        if (CallEntry.get("call_avatar") != null)// checking callentry conditions for avatar strings
            CallerPPBitmap = (BitmapDrawable) CallEntry.get("call_avatar");// creating bitmap from call entry to calleravatarbitmap
        else {// else of it
            CallerPPBitmap = RoboHash.Instance(ctx).GetRoboFace(false);
            CallEntry.put("call_avatar", CallerPPBitmap);
        }
        // The previous image is cleared before Glide loads, so the old caller's picture does not
        // show while loading.
        CallerPPView.setImageResource(0);
        CallerPPView.setImageDrawable(null);
        // The disk cache is disabled because the source is an in-memory bitmap.
        Glide.with(ctx).load(CallerPPBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().into(CallerPPView);
        SideCar.SetBitmapColor(CallerPPBitmap, mInnerLayout, ctx,
                R.id.call_callerName_tv, R.id.callDuration_Chrono, R.id.call_title_tv);
    }
    // Call state handling
    private void stateActive(Integer CallHash, boolean Notify) {
        // If the call is not already at the front, it is moved to index 0. It becomes the main
        // call.
        JSONObject CallData = SideCar.mSideCarCalls.get(CallHash);// calling callas callhash
        boolean oldCallState = (boolean) CallData.get("call_was_on_hold");// creating bool value for old call state
        if (SideCar.mSideCarCallOrder.indexOf(CallHash) != 0) {
            SideCar.mSideCarCallOrder.remove(CallHash);  // //Make the newest one as active always
            SideCar.mSideCarCallOrder.add(0, CallHash);// using callhash
        }
        // The chronometer and answered buttons are set up only when the call becomes active for
        // the first time. When returning from hold, "call_was_on_hold" is true and the running
        // timer is kept.
        if (oldCallState == false) {// if bool value is false
            SideCar.StartChronometer(CallHash);             // keep the cronomenter start in primary thread
            SideCar.HideButtonsOnView(mInnerLayout, miAllButtonIds);      // Make all buttons invisible
            SideCar.ShowButtonsOnView(mInnerLayout, miCallAnsweredButtons);// Visible only the answered time buttons
            Chronometer oldChrono = (Chronometer) CallData.get("chronometer");// getting chronometer for calldata
            Chronometer newChrono = mInnerLayout.findViewById(R.id.callDuration_Chrono);// finding chrno sliding for inner layout
            // The screen timer takes its base from the call's own chronometer, so the displayed
            // duration carries on instead of restarting.
            newChrono.setBase(oldChrono.getBase());// setting newchrono base to old chrono base
            newChrono.start();// starting chrono
            (mInnerLayout.findViewById(R.id.callDuration_Chrono)).setVisibility(View.VISIBLE);// setting chrono visibility to visible
        }
        // With Notify, only the notification is refreshed. Without it, the avatar is refreshed
        // instead.
        if (Notify)
            postNotificationViaFGService(CallHash, true);
        else {
            ImageView CallerPPView = mInnerLayout.findViewById(R.id.call_profile_pic_iv);// finding image view from inner layout
            setCallAvatar(CallData, CallerPPView);// setting avatar from call data to callerppview
        }
        (mInnerLayout.findViewById(R.id.call_hold_btn)).setEnabled(true);               // re-enable the hold button
        ((ImageButton) mInnerLayout.findViewById(R.id.call_hold_btn)).setColorFilter(Color.rgb(0, 0, 0));
        ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateActive);// call status in call data
        TextView callCspInfoTV = mInnerLayout.findViewById(R.id.call_carrier_name_tv);//CallerSIMInfo
        callCspInfoTV.setText(CallData.get("csp_info").toString());
        (mInnerLayout.findViewById(R.id.call_switch_btn)).setVisibility(SideCar.mSideCarCallOrder.size() <= 1 ? View.INVISIBLE : View.VISIBLE);// visibilty of the new call buttons
    }

    private void stateDialing(Integer CallHash, boolean Notify) {
        JSONObject CallData = SideCar.mSideCarCalls.get(CallHash);
        ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateDialing);
        ((TextView) mInnerLayout.findViewById(R.id.call_carrier_name_tv)).setText(CallData.get("csp_info").toString());// carrier name text
        ImageView CallerPPView = mInnerLayout.findViewById(R.id.call_profile_pic_iv);// getting profile picture from view layout
        setCallAvatar(CallData, CallerPPView);// setting avatar to callerpp view
        SideCar.HideButtonsOnView(mInnerLayout, miAllButtonIds);          // Hide all buttons
        SideCar.ShowButtonsOnView(mInnerLayout, miDialTimeButtons);       // Visible only the dialling time buttons

        // Disable the Sim button if only one sim available
        if (SideCar.mDeviceInfo.size() == 1) {
            (mInnerLayout.findViewById(R.id.call_switch_sim)).setEnabled(false);// switchsim button
            ((ImageButton) mInnerLayout.findViewById(R.id.call_switch_sim)).setColorFilter(Color.rgb(108, 108, 108));
        }
        (mInnerLayout.findViewById(R.id.call_hold_btn)).setEnabled(false);
        ((ImageButton) mInnerLayout.findViewById(R.id.call_hold_btn)).setColorFilter(Color.rgb(108, 108, 108));
        ((TextView) mInnerLayout.findViewById(R.id.call_callerName_tv)).setText(CallData.get("who_called").toString());// calling call data callerid from store, setting text to callername view
        ((TextView) mInnerLayout.findViewById(R.id.call_callerNumber_tv)).setText(SideCar.PrettifyNumber(CallData.get("phone_number").toString()));// callernumber text view pretty string
        if (Notify)
            postNotificationViaFGService(CallHash, false);
    }

    /**
     * Replaces this call's callback. The previously saved one is unregistered first, so each call
     * delivers state changes only once.
     */
    public void RegisterCallBackForCall(Call StdCall, JSONObject DecodedCallData) {
        Call.Callback callback = new Call.Callback() {
            @Override
            public void onStateChanged(Call call, int state) {
                super.onStateChanged(call, state);
                // Telecom state changes always refresh the notification (Notify=true).
                HandleCallStateChange(call, state, true);
            }

            @Override
            public void onParentChanged(Call call, Call parent) {
                super.onParentChanged(call, parent);
            }

            @Override
            public void onChildrenChanged(Call call, List<Call> children) {
                super.onChildrenChanged(call, children);
                handleConferenceCall(getApplicationContext(), call, children);
            }

            @Override
            public void onDetailsChanged(Call call, Call.Details details) {
                super.onDetailsChanged(call, details);
            }

            @Override
            public void onCallDestroyed(Call call) {
                super.onCallDestroyed(call);
            }
        };
        if (DecodedCallData.get("call_back") != null)
            StdCall.unregisterCallback((Call.Callback) DecodedCallData.get("call_back"));
        StdCall.registerCallback(callback);
        DecodedCallData.put("call_back", callback);         // Add the new callback to local store
    }

    private void handleConferenceCall(Context ctx, Call StdCall, List<Call> children) {
        try {
            // The conference update is delayed 200 ms, so telecom can finish updating the parent
            // and children first.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Integer CallHash = StdCall.hashCode();// call hash from calling updated call hash
                // gsOnConference is the label for the multi-party case. Only the
                // single-remaining-call branch replaces it.
                String LabelStr = Constants.gsOnConference;                        // NOTE: Do NOT remove gsOnConference as default is needed
                JSONObject CallLocal = SideCar.mSideCarCalls.get(CallHash);// getting sidecar call
                String CallerIDStr;
                String RawNumberStr;
                // With children present, this call is the conference parent and shows all
                // participant names. With none, it is handled as one party left, and its number
                // and name are filled in again.
                if (children.size() > 0) {
                    Conference.AddParent(StdCall);
                    children.forEach(child -> Conference.AddChild(getApplicationContext(), child));
                    CallLocal.put("conference_call", true);
                    CallLocal.put("phone_number", Constants.gsConfCall);// pushing phone number and conf call to call local
                    CallLocal.put("who_called", Constants.gsConfMultiUsers);// pushing callerid and multiuser confencing string to call local
                    CallerIDStr = Conference.Names(true); // show all participant names
                } else {// else of call state list not greater than zero
                    SideCar.EnhanceDeviceInfo(CallHash);
                    RegisterCallBackForCall(StdCall, CallLocal);// calling from register callback
                    RawNumberStr = Conference.GetPhoneNumber();// raw number string
                    CallerIDStr = Conference.Names(false);// only will have the latest name - it is ok.
                    // Values that are too short, such as a number under 5 characters or a name
                    // under 3, are taken from the Call instead.
                    if (RawNumberStr.length() < 5)        // Ensure we have sensible phone number - enhance if needed
                        RawNumberStr = SideCar.PhoneNumberFromCall(StdCall);
                    if (CallerIDStr.length() < 3)        // Ensure we have alphanumeric label - enhance if needed
                        CallerIDStr = SideCar.GetNameFromCall(getApplicationContext(), StdCall);
                    CallLocal.put("who_called", CallerIDStr);
                    CallLocal.put("phone_number", RawNumberStr);
                    CallLocal.put("conferenced", true);
                    LabelStr = SideCar.PrettifyNumber(RawNumberStr);
                }
                updateConferenceChanges(CallHash, CallerIDStr, LabelStr);
            }, 200);
            if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(msTag,e.getMessage());
            e.printStackTrace();
            Toast.makeText(ctx, ctx.getResources().getString(R.string.merge_failed), Toast.LENGTH_LONG).show();// throwing an error in conference call if cought
        }
    }

    private void updateConferenceChanges(Integer mCallHash, String callerIDStr, String LabelStr) {
        postNotificationViaFGService(mCallHash, true);// informing via fg service
        ((TextView) mInnerLayout.findViewById(R.id.call_callerNumber_tv)).setText(LabelStr);// setting number text to caller number
        ((TextView) mInnerLayout.findViewById(R.id.call_callerName_tv)).setText(callerIDStr);// setting name text to caller name
        ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateActive);// setting state active to call
    }

    private void initNewCallsBottomSheet() {
        mSecondaryCallBtmSht = BottomSheetBehavior.from(mRootLayout.findViewById(R.id.callmgmt_rootlayout));
        mSecondaryCallBtmSht.setState(BottomSheetBehavior.STATE_HIDDEN);
        mSecondaryCallBtmSht.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // A collapsed sheet is always turned into hidden, so these sheets are only ever
                // expanded or hidden. The same applies to the keypad and message sheets.
                if (mSecondaryCallBtmSht.getState() == BottomSheetBehavior.STATE_COLLAPSED) {// a collapsed sheet gets hidden
                    mSecondaryCallBtmSht.setState(BottomSheetBehavior.STATE_HIDDEN);// setting to hidden
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {// overriding method for slider
            }
        });
        initBackgroundCallsButton();
    }

    private void initBackgroundCallsButton() {
        ImageButton newCallsBtn = mRootLayout.findViewById(R.id.call_switch_btn);// finding id for switch buttons from root view layout
        newCallsBtn.setOnClickListener(v -> {
            if (SideCar.mSideCarCallOrder.size() > 0) {// checking incoming call size
                // The sheet toggles between hidden and expanded.
                mSecondaryCallBtmSht.setState(mSecondaryCallBtmSht.getState() == BottomSheetBehavior.STATE_HIDDEN ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HIDDEN);// setting state to switch buttot
            } else finishAndRemoveTask();// else condition for sidecar size
        });
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Page pos maps to order index pos+1, because index 0 is the main call shown outside the
        // pager. For example, page 0 is mSideCarCallOrder[1].
        if (SideCar.mSideCarCalls.size() < pos + 1)
            return;
        Integer CallHash = SideCar.mSideCarCallOrder.get(pos + 1);
        Call Call2Handle = (Call) SideCar.mSideCarCalls.get(CallHash).get("call");
        switch (v.getId()) {
            case R.id.call_merge_btn:
                mergeCall(Call2Handle, v.getContext());
                break;
            case R.id.call_reject_btn:
                SideCar.RejectCall(CallHash);
                break;
            case R.id.call_answer_btn:
                if (Call2Handle != null) {
                    Call2Handle.answer(VideoProfile.STATE_AUDIO_ONLY);
                    // Answering a secondary call starts its timer and makes it the main call.
                    SideCar.StartChronometer(CallHash);
                    swapAsMainCall(CallHash);
                }
                break;
            case R.id.call_endcall_btn:
                if (Call2Handle != null)
                    Call2Handle.disconnect();
                break;
            case R.id.call_hold_btn:
                swapAsMainCall(CallHash);
                break;
            case R.id.call_msg_btn:
                if (mMsgBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (mMsgBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            default:
                break;
        }
    }

    private void swapAsMainCall(Integer CallHash) {
        // Swap: the chosen call goes to index 0 and the previous main call to index 1. For
        // example, [A,B,C] with B chosen becomes [B,A,C].
        Integer PrevMainCallHash = SideCar.mSideCarCallOrder.remove(0);
        SideCar.mSideCarCallOrder.remove(CallHash);
        SideCar.mSideCarCallOrder.add(0, CallHash);
        SideCar.mSideCarCallOrder.add(1, PrevMainCallHash);
        if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        // Promotion toggles hold on the new main call, unless it is ringing or dialing.
        promoteAsActiveCall(CallHash, false);                 // Overall cycle - find out secondary pattern and take decision
        showSecondaryCallScreen(PrevMainCallHash);          // For deciding on clicking end call button etc.
        mInnerLayout.findViewById(R.id.call_switch_btn).setVisibility(SideCar.mSideCarCallOrder.size() <= 1 ? View.INVISIBLE : View.VISIBLE);// visibilty of the new call buttons
    }

    private void mergeCall(Call MergeCall, Context ctx) {
        try {
            // The sheet is hidden before merging, whatever the outcome.
            mSecondaryCallBtmSht = BottomSheetBehavior.from(mRootLayout.findViewById(R.id.callmgmt_rootlayout));
            mSecondaryCallBtmSht.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (MergeCall == null) {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.merge_failed), Toast.LENGTH_LONG).show();
                return;// if of condition of null mergecall
            }
            ((TextView) mInnerLayout.findViewById(R.id.call_callerName_tv)).setText(Constants.gsConfMultiUsers);
            ((TextView) mInnerLayout.findViewById(R.id.call_callerNumber_tv)).setText(Constants.gsStartingConference);
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsConferenceStatus);
            Integer CallHash1 = SideCar.mSideCarCallOrder.get(0);
            Integer CallHash2 = MergeCall.hashCode();
            JSONObject ActiveCall = SideCar.mSideCarCalls.get(CallHash1);
            JSONObject SecondCall = SideCar.mSideCarCalls.get(CallHash2);
            // The merge fails only when both entries are missing. When exactly one is missing,
            // nothing happens.
            if (ActiveCall == null && SecondCall == null) {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.merge_failed), Toast.LENGTH_LONG).show();
                return;// if ondition for active call and second call null condition
            }
            if (ActiveCall != null && SecondCall != null) {
                Call parent = (Call) ActiveCall.get("call");
                // If the active call is already conferenced, the new call joins it. If the second
                // call is the conferenced one, it is unheld first and the parent joins after 1 s.
                if (ActiveCall.containsKey("conferenced"))// active call already part of a conference
                    MergeCall.conference(parent);
                else if (SecondCall.containsKey("conferenced")) {
                    MergeCall.unhold();// unholding mergecall
                    new Handler(Looper.getMainLooper()).postDelayed(() -> parent.conference(MergeCall), 1000);
                } else parent.conference(MergeCall);
            }
        } catch (Exception e) {
            Log.e(msTag,String.valueOf(e.getMessage()));
            e.printStackTrace();
            Toast.makeText(ctx, ctx.getResources().getString(R.string.merge_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the given call on the main screen: avatar, name, number and timer. Buttons and status
     * are then set to match its current state.
     */
    private void promoteAsActiveCall(Integer PrimaryCallHash, boolean fromResume) {
        JSONObject CallEntry;
        ImageView CallerPPView = mInnerLayout.findViewById(R.id.call_profile_pic_iv);    //Caller PROFILE PICTURE
        TextView CallerNameTV = mInnerLayout.findViewById(R.id.call_callerName_tv);//Caller Name
        TextView CallerNumberTV = mInnerLayout.findViewById(R.id.call_callerNumber_tv);//CallerNumber
        TextView CallerStateTV = mInnerLayout.findViewById(R.id.call_call_status_tv);//CallerState
        Chronometer CallTimer = mInnerLayout.findViewById(R.id.callDuration_Chrono);
        CallEntry = SideCar.mSideCarCalls.get(PrimaryCallHash);// getting call entry from sidecar calls
        Call NewCall = (Call) CallEntry.get("call");// getting the call from callEntry
        // The avatar is created once and cached, so repeated promotions show the same face.
        if (CallEntry.get("call_avatar") == null)// calling avatar string
            CallEntry.put("call_avatar", RoboHash.Instance(getApplicationContext()).GetRoboFace(false));
        miActiveHash = PrimaryCallHash;                                 // set the ACTIVE SELECTED CALL
        CallerPPView.setImageDrawable((BitmapDrawable) CallEntry.get("call_avatar"));
        CallTimer.setBase(((Chronometer) CallEntry.get("chronometer")).getBase());// getting chrono for callentry
        CallerNameTV.setText(CallEntry.get("who_called").toString().trim());// getting callerid store string from callentry
        CallerNumberTV.setText(SideCar.PrettifyNumber(CallEntry.get("phone_number").toString()));// store number as pretty from callentry
        CallTimer.start();
        SideCar.HideButtonsOnView(mInnerLayout, miAllButtonIds);
        SideCar.SetBitmapColor((BitmapDrawable) CallEntry.get("call_avatar"), mInnerLayout, getApplicationContext(),
                R.id.callDuration_Chrono, R.id.call_callerName_tv, R.id.call_title_tv);
        setCallStateForCallPromotion(PrimaryCallHash, NewCall, CallerStateTV, CallEntry, fromResume);
        mInnerLayout.findViewById(R.id.call_switch_btn).setVisibility(SideCar.mSideCarCallOrder.size() <= 1 ? View.INVISIBLE : View.VISIBLE);// making invisible to visible for call swith button
    }

    private void showSecondaryCallScreen(Integer CallHash) {
        LinearLayout SecondaryCallRootView = mRootLayout.findViewById(R.id.callmgmt_rootlayout);// finding view window from row root layout

        mCallViewPager = SecondaryCallRootView.findViewById(R.id.callmgmt_view_pager);// getting vierpager from secondary root view
        mCallVPAdapter = new ViewPagerAdapterCallMgmt(this);// creating adapter with context being this
        mCallVPAdapter.setClickListener(this);
        updateNewCallBottomSheetDots(SecondaryCallRootView, SideCar.mSideCarCallOrder.indexOf(CallHash));

        mCallViewPager.setAdapter(mCallVPAdapter);// attaching view pagree to adapter
        mCallViewPager.setClipToPadding(false);// clipping false to viewpager
        mCallViewPager.setPadding(0, 0, 0, 0);// setting padding
        // Values below 1 are raised to ViewPager's default of 1 page.
        mCallViewPager.setOffscreenPageLimit(0);// setting offscreen page limit 0
        mCallViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin_overlap));
        addPageChangeListener(mCallViewPager, SecondaryCallRootView);
    }

    private void setCallStateForCallPromotion(Integer ActiveCallHash, Call CallInFocus, TextView CallerStateTV, JSONObject CallEntry, boolean fromResume) {
        switch (CallInFocus.getState()) {
            case Call.STATE_DIALING:
                SideCar.ShowButtonsOnView(mInnerLayout, miDialTimeButtons);           //Visible the dial time buttons
                CallerStateTV.setText(Constants.gsStateDialing);// calling string
                break;
            case Call.STATE_RINGING:
                SideCar.ShowButtonsOnView(mInnerLayout, miRingTimeButtons);           //Visible the ring time buttons
                CallerStateTV.setText(Constants.gsStateRinging);// calling ring time buttons to callerstate
                break;
            case Call.STATE_ACTIVE:
                SideCar.ShowButtonsOnView(mInnerLayout, miCallAnsweredButtons);           //Visible the CallAnswered buttons
                // On resume the hold state is left unchanged, so coming back to the screen does
                // not put a call on or off hold.
                if (!fromResume) {
                    SideCar.ToggleHoldStateForCall(ActiveCallHash);
                }
                break;
            case Call.STATE_HOLDING:
                SideCar.ShowButtonsOnView(mInnerLayout, miCallAnsweredButtons);
                if (!fromResume) {
                    SideCar.ToggleHoldStateForCall(ActiveCallHash);
                }
                break;
            default:
                // For any other state, hold is toggled and the status is forced to active.
                SideCar.ShowButtonsOnView(mInnerLayout, miCallAnsweredButtons);           //Visible the CallAnswered buttons
                SideCar.ToggleHoldStateForCall(ActiveCallHash);
                CallerStateTV.setText(Constants.gsStateActive);
                break;
        }
        setIconStateOnCall(CallEntry, CallInFocus.getState());// set icon based on callentry and callinfocus
        // "chrono_started" must be present as a Boolean. The timer is shown only once the call has
        // been answered.
        if ((boolean) CallEntry.get("chrono_started"))
            (mInnerLayout.findViewById(R.id.callDuration_Chrono)).setVisibility(View.VISIBLE);
    }

    private void updateNewCallBottomSheetDots(View SecondaryCallRootView, int CurrentCallIndex) {
        // There is one dot per secondary call, i.e. call count minus 1. Nothing is drawn for fewer
        // than 2 calls or for an index out of range.
        if ((SideCar.GetCallCount() - 1) < 1 || CurrentCallIndex > (SideCar.GetCallCount() - 1))// getcall count
            return;
        LinearLayout dotsLayout = SecondaryCallRootView.findViewById(R.id.callmgmt_viewpager_layoutDots);
        int dotsCount = (SideCar.GetCallCount() - 1);// callcount
        ImageView[] dots = new ImageView[dotsCount];// creating image view array for dots view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new LinearLayout.LayoutParams(15, 15) {{// dot size and spacing
                    setMargins(10, 10, 10, 10);
                }}
        );
        dotsLayout.removeAllViews();// removing whole dots layout
        for (short i = 0; i < dotsCount; i++) {
            dots[i] = new AppCompatImageView(getApplicationContext()) {{// creating image view with context
                setLayoutParams(params);
                setImageResource(R.drawable.shape_circle);
                setColorFilter(getResources().getColor(R.color.grey_110, null), PorterDuff.Mode.SRC_IN);
            }};
            dotsLayout.addView(dots[i]);// layout placement
        }
        // Index 0 is the main call, so no dot is highlighted for it. Index i highlights dot i-1.
        // For example, with 3 calls, index 2 highlights dots[1].
        if (CurrentCallIndex == 0) return;
        dots[CurrentCallIndex - 1].setColorFilter(getResources().getColor(R.color.grey_100, null),
                PorterDuff.Mode.SRC_IN);// setting current call index to dots view
    }

    private void addPageChangeListener(ViewPager newCallVP, LinearLayout SecondaryCallRootView) {
        newCallVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {// overriding method for scrolling
            }

            @Override
            public void onPageSelected(int i) {// overriding method for page selection
                updateNewCallBottomSheetDots(SecondaryCallRootView, i + 1);// page i shows the call after the main one, order index i + 1
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setIconStateOnCall(JSONObject callEntry, int currentCallState) {
        if (callEntry.containsKey("call_prev_audio_device") && (int) callEntry.get("call_prev_audio_device") == CallAudioState.ROUTE_SPEAKER)
            ((ImageButton) mInnerLayout.findViewById(R.id.call_speaker_btn)).setColorFilter(Color.rgb(17, 185, 248));
        // Setting icon on mute state
        if ((boolean) callEntry.get("call_on_mute")) {
            ((ImageButton) mInnerLayout.findViewById(R.id.call_mic_btn)).setImageResource(R.drawable.mute);
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateMute);
        }
        // Updating call status on main screen
        if (currentCallState == Call.STATE_HOLDING) {
            ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateOnHold);
            ((ImageButton) mInnerLayout.findViewById(R.id.call_hold_btn)).setColorFilter(Color.rgb(17, 185, 248));
        }

    }

    private void updateUIforConfeference(JSONObject ActiveCallData, Integer confParentHash) {
        Chronometer ActiveCallTimer = mInnerLayout.findViewById(R.id.callDuration_Chrono);
        Call ActiveCall = (Call) ActiveCallData.get("call");
        final boolean severalParticipants = Conference.Size() > 0;
        // The conference parent is moved to index 0 and the previous main call to index 1.
        if (!confParentHash.equals(SideCar.mSideCarCallOrder.get(0))) {
            Integer PrevMainCallHash = SideCar.mSideCarCallOrder.remove(0);
            SideCar.mSideCarCallOrder.remove(confParentHash);
            SideCar.mSideCarCallOrder.add(0, confParentHash);
            SideCar.mSideCarCallOrder.add(1, PrevMainCallHash);
            if (mCallVPAdapter != null) mCallVPAdapter.notifyDataSetChanged();
        }
        SideCar.StartChronometer(confParentHash);
        SideCar.EnhanceDeviceInfo(confParentHash);
        RegisterCallBackForCall(ActiveCall, ActiveCallData);
        ActiveCallTimer.setBase(((Chronometer) ActiveCallData.get("chronometer")).getBase());
        ActiveCallTimer.start();
        ImageView CallerPPView = mInnerLayout.findViewById(R.id.call_profile_pic_iv);    //Caller PROFILE PICTURE
        setCallAvatar(ActiveCallData, CallerPPView);
        (mInnerLayout.findViewById(R.id.callDuration_Chrono)).setVisibility(View.VISIBLE);
        ((TextView) mInnerLayout.findViewById(R.id.call_callerNumber_tv)).setText(Constants.gsOnConference);
        ((TextView) mInnerLayout.findViewById(R.id.call_callerName_tv)).setText(Conference.Names(severalParticipants));
        ((TextView) mInnerLayout.findViewById(R.id.call_call_status_tv)).setText(Constants.gsStateActive);
    }

    @Subscribe
    public void HandleAdditionalCall(Integer NewCallHash) {
        JSONObject CallData = SideCar.mSideCarCalls.get(NewCallHash);
        if (CallData == null) return;// checking call data condition
        Call AdditionalCall = (Call) CallData.get("call");// calling additional call from calldata
        // A missing Call is treated as STATE_NEW and is then ignored.
        int CallState = AdditionalCall != null ? AdditionalCall.getState() : Call.STATE_NEW;  // Important call states only
        if (AdditionalCall != null && (CallState != Call.STATE_DISCONNECTED && CallState != Call.STATE_DISCONNECTING)) {
            // A conference host is detected by the capability name appearing in the details text.
            if (AdditionalCall.getDetails().toString().contains("CAPABILITY_MANAGE_CONFERENCE"))
                updateUIforConfeference(CallData, NewCallHash);
            else if (SideCar.mSideCarCalls.size() > 1)// call count is sidecar size is greater than 1
                decideOnSecondaryCall(NewCallHash);
        }
    }

    private void decideOnSecondaryCall(Integer NewCallHash) {// method for accepting call based on its type
        if (SideCar.mTalkInBackground) {// getting background as static
            // If the screen is in the background, it is relaunched as a new clear task so the
            // incoming call appears on top.
            getApplicationContext().startActivity(new Intent(this, TalkActivity.class) {{
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }});
            SideCar.mTalkInBackground = false;
        }                        // Raise the view to topmost
        JSONObject CallEntry = SideCar.mSideCarCalls.get(NewCallHash);            // Get details of additional call
        Call NewCall = (Call) CallEntry.get("call");// calling call from call entry
        boolean Verified = SideCar.EnhanceCallerIDInfo(NewCallHash, getApplicationContext());
        LinearLayout SecondaryCallRootView = mRootLayout.findViewById(R.id.callmgmt_rootlayout);// using id for mroot view from secondary call root view
        int callType = Integer.parseInt(CallEntry.get("call_type").toString());
        int mCallCount = SideCar.GetCallCount();
        RegisterCallBackForCall(NewCall, CallEntry);// calling register for call
        SideCar.EnhanceDeviceInfo(NewCallHash);
        // The call is shown if it is type 1, verified, or accepted by MakeDecisionOnCall.
        // Otherwise it is rejected automatically and the user is told by a toast.
        if (callType == 1 || Verified || SideCar.MakeDecisionOnCall(NewCallHash))// checking calltype ==1
        {
            mSecondaryCallBtmSht = BottomSheetBehavior.from(SecondaryCallRootView);// setting bottom sheet behavior for incoming call screen
            ViewAnimation.vibrate(getApplicationContext(), 0);
            // The pager is built when the second call arrives. Later calls only refresh the
            // existing adapter.
            if (mCallCount == 2) {
                showSecondaryCallScreen(NewCallHash);           // setting adapter for view pager
            } else if (mCallCount > 2) {
                mCallVPAdapter.notifyDataSetChanged();        // refresing adapter in case item presents
            }
            // Type 1 is set to collapsed, which the sheet callback turns into hidden. Other types
            // open the sheet.
            mSecondaryCallBtmSht.setState(callType != 1 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            SideCar.RejectCall(NewCallHash);
            RestClient.updateEvents(Events.EVENT_TALK_REJECTED_CALL);
            Toast.makeText(getApplicationContext(), String.format(getString(R.string.AutoCallRejectText), CallEntry.get("phone_number").toString()), Toast.LENGTH_LONG).show(); // let the user know
        }
    }

    private void passiveEntryToSecondaryCalls(Integer SecondpHashInOrder) {

        JSONObject CallEntry = SideCar.mSideCarCalls.get(SecondpHashInOrder);
        // An order entry with no call data is removed from both structures, and no pager is built.
        if (CallEntry == null) {
            SideCar.mSideCarCalls.remove(SecondpHashInOrder);
            SideCar.mSideCarCallOrder.remove(SecondpHashInOrder);
            return;
        }
        Call SecondCall = (Call) CallEntry.get("call");

        LinearLayout SecondaryCallRootView = mRootLayout.findViewById(R.id.callmgmt_rootlayout);// getting view layout from secondary call root view
        mSecondaryCallBtmSht = BottomSheetBehavior.from(SecondaryCallRootView);// setting bottom sheet behavior from secondarycallroot view

        RegisterCallBackForCall(SecondCall, CallEntry);
        showSecondaryCallScreen(SecondpHashInOrder);
    }

    private void initKeyPadComponent() {
        ImageButton keypadBtn = mInnerLayout.findViewById(R.id.call_keypad_btn);                //Initialize the bottom keypad
        keypadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                if (mActiveCallDialPadBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    RestClient.updateEvents(Events.EVENT_TALK_DIALPAD_OPEN);
                    mActiveCallDialPadBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (mActiveCallDialPadBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    RestClient.updateEvents(Events.EVENT_TALK_DIALPAD_CLOSE);
                    mActiveCallDialPadBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

    }

    private void initBottomSheetComponent() {
        mBtmSheetRootLayout = mRootLayout.findViewById(R.id.btmsht_call_rootlayout);// getting view from root layout to btm sheet layout
        mActiveCallDialPadBottomSheetBehavior = BottomSheetBehavior.from(mBtmSheetRootLayout);// setting callback to dialpadbottomsheetbehavior
        mActiveCallDialPadBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);// changing default state
        mActiveCallDialPadBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override

            public void onStateChanged(@NonNull View view, int i) {
                if (mActiveCallDialPadBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {// state changing to hidden
                    mActiveCallDialPadBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        // Listener registration for all DTMF
        ConstraintLayout keypadMainCntLyt = mBtmSheetRootLayout.findViewById(R.id.cl_keypad_buttons);
        SideCar.EnableListenersForIBOnView(keypadMainCntLyt, TalkActivity.this, miKeypadButtons);
    }

    private void registerMessageBTMSheetComponent() {
        ImageButton msgBtn = mInnerLayout.findViewById(R.id.call_msg_btn);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                if (mMsgBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    RestClient.updateEvents(Events.EVENT_SCREEN_MSG_ONCALL_OPEN);
                    mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (mMsgBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    RestClient.updateEvents(Events.EVENT_SCREEN_MSG_ONCALL_CLOSED);
                    mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
    }

    private void initMessageBottomSheetComponent() {
        mBtmSheetMsgRootLayout = mRootLayout.findViewById(R.id.btmsht_msg_rootlayout);// getting inner layout from btmroot layout
        mMsgBottomSheetBehavior = BottomSheetBehavior.from(mBtmSheetMsgRootLayout);
        mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mMsgBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (mMsgBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mMsgBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        ConstraintLayout msgLayout = mBtmSheetMsgRootLayout.findViewById(R.id.msgcnstlayout);
        SideCar.EnableListenersForTextOnView(msgLayout, TalkActivity.this, miPreAssignedSMS);
    }

    private void handleProximitySensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);// setting sesnsor manager to sensor service
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);// creating proximity sensor object
        SensorEventListener proximitySensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    // A proximity reading of 0 means the sensor is covered. Brightness then drops
                    // to 0 while the screen is kept on. Otherwise the user's brightness is
                    // restored.
                    if (sensorEvent.values[0] == 0) {
                        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        attributes.screenBrightness = 0;
                        getWindow().setAttributes(attributes);
                    } else {
                        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                        getWindow().setAttributes(attributes);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {// overriding method for accuracy changing
            }
        };
        // Without a proximity sensor, no listener is registered and the screen is never dimmed.
        if (proximitySensor == null) {
            Log.e(msTag,"No Proximity Sensor!");
        } else {
            sensorManager.registerListener(proximitySensorEventListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            mProximityListener = proximitySensorEventListener;
        }

    }

    private void shareScreenShot(File imageFile) {
        // The authority is the package name plus gsproviderStr, which must match the FileProvider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + Constants.gsproviderStr, imageFile);// getting file uri from file provider
        Intent intent = new Intent();
        // Read permission is granted so the receiving app can open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// intent adding flags
        intent.setAction(Intent.ACTION_SEND);// using send function to intent
        intent.setType(Constants.gsShareTypeStr);// sending string
        intent.putExtra(Intent.EXTRA_TEXT, Constants.gsShareStr);// share text
        intent.putExtra(Intent.EXTRA_STREAM, uri);// uri object placing to intent
        try {
            RestClient.updateEvents(Events.EVENT_SCREENSHOT_SHARE_LAUNCHED);
            startActivity(Intent.createChooser(intent, Constants.gsSharewithStr));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, Constants.gsNoappAvailableStr, Toast.LENGTH_SHORT).show();// informing again the user
        }
    }
}
