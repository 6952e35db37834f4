/*
 * Drives the in-call screen TalkActivity through the Talk service with calls built by TestCalls.
 * Each test hands a call to Talk, takes the screen that opens, clicks views and idles the main
 * looper. It then checks the screen's texts and visibility, the requests recorded in
 * TestCalls.mRequests and mArgs, Talk's audio state, the notification FGService posts, and call
 * log rows. Telecom's replies are played by TestCalls.state only after a request has been checked,
 * so a test sees the screen both before and after the call's state changes. Later tests add a
 * second call, swap and merge calls into a conference, switch SIM and share a screenshot.
 */
package com.velnenix.phone.service;

import static com.velnenix.phone.TestPhone.app;
import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.endpoint;
import static com.velnenix.phone.PhoneSims.sims;
import static com.velnenix.phone.service.TestCalls.call;
import static com.velnenix.phone.service.TestCalls.id;
import static com.velnenix.phone.service.TestCalls.mRequests;
import static com.velnenix.phone.service.TestCalls.screen;
import static com.velnenix.phone.service.TestCalls.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.net.Uri;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velnenix.phone.R;
import com.velnenix.phone.constants.Constants;
import com.velnenix.phone.notification.FGService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest
{
    private Talk mTalk;
    /**
     * The first call of a test, set by ring; answer, notification and most checks act on it.
     */
    private Call mCall;
    /**
     * Null until ring runs, so tearDown destroys a screen only when a test opened one.
     */
    private ActivityController<TalkActivity> mScreen;

    @Before
    public void setUp()
    {
        TestCalls.reset();
        // SIM 8901's phone_account_handle is the account test calls are placed on, and the seeded
        // contact's number is the one most tests ring from.
        sims(new String[]{"8901", "airtel", "9000000001"});
        contact("1", "Gita", "Rao", "9876543210");
        mTalk = Robolectric.setupService(Talk.class);
    }

    @After
    public void tearDown()
    {
        if (mScreen != null) mScreen.destroy();
    }

    private void ring(String sNumber, int iState) throws Exception
    {
        mCall = call(sNumber, iState, (PhoneAccountHandle) SideCar.mDeviceInfo.get("8901").get("phone_account_handle"));
        mTalk.onCallAdded(mCall);
        // screen() is read only after onCallAdded has handed the call to Talk.
        mScreen = screen();
    }

    private View view(int iId)
    {
        return mScreen.get().findViewById(iId);
    }

    private String text(int iId)
    {
        return ((TextView) view(iId)).getText().toString();
    }

    private void click(int iId)
    {
        view(iId).performClick();
        // Idling runs what the click posted to the main looper before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int... aIds)
    {
        // True only if every id is VISIBLE, so assertFalse(shown(...)) means at least one is
        // INVISIBLE or GONE; with no ids it returns true.
        for (int iId : aIds) if (view(iId).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /// Runs FGService with what the screen last asked of it, and gives the call's notification
    private Notification notification()
    {
        // Started-service intents leave the queue in order, and those without ACTION_START are
        // dropped, so the first start request still queued is the one run, with startId 1. The
        // notification is then looked up with the call's hashCode as its id.
        Intent rStart = shadowOf(app()).getNextStartedService();
        while (rStart != null && !FGService.ACTION_START.equals(rStart.getAction())) rStart = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(FGService.class, rStart).create().startCommand(0, 1);
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(mCall.hashCode());
    }

    private void answer()
    {
        // The answer request is checked before state moves the call to ACTIVE in place of
        // Telecom's reply; the screen's active layout is checked only after that change.
        click(R.id.call_answer_btn);
        assertTrue(mRequests.contains("answerCall:" + id(mCall)));
        state(mCall, Call.STATE_ACTIVE);
    }

    /**
     * The number arrives with a +91 prefix, yet the contact saved without it still supplies the
     * name, and the number is shown grouped with spaces. Ringing shows answer, reject and message
     * but not end, starts vibration, and the notification carries the caller's name and two
     * actions.
     */
    @Test
    public void anIncomingCallRings() throws Exception
    {
        ring("+919876543210", Call.STATE_RINGING);

        assertEquals(Constants.gsStateRinging, text(R.id.call_call_status_tv));
        assertEquals("Gita Rao", text(R.id.call_callerName_tv));
        assertEquals("+91 98765 43210", text(R.id.call_callerNumber_tv));
        assertEquals("airtel", text(R.id.call_carrier_name_tv));
        assertTrue(shown(R.id.call_answer_btn, R.id.call_reject_btn, R.id.call_msg_btn));
        assertFalse(shown(R.id.call_endcall_btn));
        assertTrue(shadowOf(app().getSystemService(Vibrator.class)).isVibrating());
        Notification rNotification = notification();
        assertEquals("Gita Rao", rNotification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, rNotification.actions.length);
    }

    /**
     * After the state change the status reads active, the in-call controls appear, answer is
     * hidden, and vibration has stopped.
     */
    @Test
    public void answerMakesTheCallActive() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();

        assertEquals(Constants.gsStateActive, text(R.id.call_call_status_tv));
        assertTrue(shown(R.id.callDuration_Chrono, R.id.call_endcall_btn, R.id.call_hold_btn, R.id.call_mic_btn,
                R.id.call_speaker_btn, R.id.call_keypad_btn, R.id.call_conf_btn));
        assertFalse(shown(R.id.call_answer_btn));
        assertFalse(shadowOf(app().getSystemService(Vibrator.class)).isVibrating());
    }

    /**
     * The status shows on hold right after the hold click, before the call reaches STATE_HOLDING.
     * The second click sends unhold, and the status is checked once the call is ACTIVE again.
     */
    @Test
    public void holdAndUnhold() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();
        click(R.id.call_hold_btn);
        assertTrue(mRequests.contains("holdCall:" + id(mCall)));
        assertEquals(Constants.gsStateOnHold, text(R.id.call_call_status_tv));
        state(mCall, Call.STATE_HOLDING);

        click(R.id.call_hold_btn);
        assertTrue(mRequests.contains("unholdCall:" + id(mCall)));
        state(mCall, Call.STATE_ACTIVE);
        assertEquals(Constants.gsStateActive, text(R.id.call_call_status_tv));
    }

    /**
     * Mute changes Talk's audio state, not only the button. Sending the saved intent of the
     * notification's first action to FGService as start 2 unmutes, and after idling the screen's
     * status is back to active.
     */
    @Test
    public void muteAndUnmuteAlsoFromTheNotification() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();
        click(R.id.call_mic_btn);
        assertTrue(mTalk.getCallAudioState().isMuted());
        assertEquals(Constants.gsStateMute, text(R.id.call_call_status_tv));

        Intent rMute = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(FGService.class, rMute).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mTalk.getCallAudioState().isMuted());
        assertEquals(Constants.gsStateActive, text(R.id.call_call_status_tv));
    }

    /**
     * The proximity sensor has one listener while the call is active and none once the screen is
     * destroyed. A new screen is then built without a call intent, and the notification's first
     * action still toggles mute, here from unmuted to muted.
     */
    @Test
    public void aClosedScreenLeavesTheProximitySensorAndTheNotificationsActions() throws Exception
    {
        SensorManager rSensors = app().getSystemService(SensorManager.class);
        shadowOf(rSensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ring("9876543210", Call.STATE_RINGING);
        answer();
        assertEquals(1, shadowOf(rSensors).getListeners().size());
        mScreen.destroy();
        assertTrue(shadowOf(rSensors).getListeners().isEmpty());

        mScreen = Robolectric.buildActivity(TalkActivity.class).setup();
        Intent rMute = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(FGService.class, rMute).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mTalk.getCallAudioState().isMuted());
    }

    /**
     * The call starts on the earpiece, and each speaker click toggles between earpiece and
     * speaker. Once a wired headset is among the output devices, the same click opens a chooser
     * instead; picking the wired headset sets that route and closes the chooser.
     */
    @Test
    public void theSpeakerButtonSwitchesRoutesAndWithAHeadsetOpensTheChooser() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();
        assertEquals(CallAudioState.ROUTE_EARPIECE, mTalk.getCallAudioState().getRoute());
        click(R.id.call_speaker_btn);
        assertEquals(CallAudioState.ROUTE_SPEAKER, mTalk.getCallAudioState().getRoute());
        click(R.id.call_speaker_btn);
        assertEquals(CallAudioState.ROUTE_EARPIECE, mTalk.getCallAudioState().getRoute());

        shadowOf(app().getSystemService(AudioManager.class)).setOutputDevices(List.of(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        click(R.id.call_speaker_btn);
        Dialog rChooser = ShadowDialog.getLatestDialog();
        rChooser.findViewById(R.id.btn_wiredheadphone).performClick();
        assertEquals(CallAudioState.ROUTE_WIRED_HEADSET, mTalk.getCallAudioState().getRoute());
        assertFalse(rChooser.isShowing());
    }

    /**
     * Each key sends one playDtmfTone and one stopDtmfTone for the call and is appended to the
     * keypad text, so two keys give "1#" and two of each request.
     */
    @Test
    public void theKeypadSendsDtmfAndShowsTheDigits() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();
        click(R.id.call_keypad_btn);
        click(R.id.keypad_btnnum1);
        click(R.id.keypad_btnhash);

        assertEquals("1#", text(R.id.keypad_phonenumberTV));
        assertEquals(2, mRequests.stream().filter(r -> r.equals("playDtmfTone:" + id(mCall))).count());
        assertEquals(2, mRequests.stream().filter(r -> r.equals("stopDtmfTone:" + id(mCall))).count());
    }

    /**
     * Ending records one log row with the number, call_type "0", SIM 8901 and the contact's name.
     * The times are compared as strings, which orders them correctly when both share one
     * fixed-width format. After one second of looper time the screen is finishing and no calls are
     * counted.
     */
    @Test
    public void theEndIsRecordedAndTheScreenFinishes() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        answer();
        click(R.id.call_endcall_btn);
        assertTrue(mRequests.contains("disconnectCall:" + id(mCall)));
        state(mCall, Call.STATE_DISCONNECTED);

        assertEquals(List.of("9876543210"), column("phone_number", "get_call_log_for_bkp"));
        assertEquals(List.of("0"), column("call_type", "get_call_log_for_bkp"));
        assertEquals(List.of("8901"), column("sim_info", "get_call_log_for_bkp"));
        assertEquals(List.of("Gita Rao"), column("who_called", "get_call_log_for_bkp"));
        assertTrue(((String) column("end_time", "get_call_log_for_bkp").get(0))
                .compareTo((String) column("start_time", "get_call_log_for_bkp").get(0)) >= 0);
        assertEquals(0, SideCar.GetCallCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mScreen.get().isFinishing());
    }

    /**
     * A plain reject passes false as its second argument. The message button then opens a list in
     * which the second message rejects with true and that message's text as the third argument,
     * read back under the same mArgs key.
     */
    @Test
    public void rejectAndRejectWithAQuickMessage() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        click(R.id.call_reject_btn);
        assertEquals(false, TestCalls.mArgs.get("rejectCall:" + id(mCall))[1]);

        click(R.id.call_msg_btn);
        click(R.id.msg_TV2);
        Object[] aReject = TestCalls.mArgs.get("rejectCall:" + id(mCall));
        assertEquals(true, aReject[1]);
        assertEquals(app().getString(R.string.quick_msg_2), aReject[2]);
    }

    /**
     * An outgoing call to an unknown number shows the number where the name goes. The dialing
     * layout includes switch SIM, and a hold button that is shown but disabled.
     */
    @Test
    public void anOutgoingCallShowsTheDialingButtons() throws Exception
    {
        ring("9123456789", Call.STATE_DIALING);

        assertEquals(Constants.gsStateDialing, text(R.id.call_call_status_tv));
        assertEquals("9123456789", text(R.id.call_callerName_tv));
        assertTrue(shown(R.id.call_endcall_btn, R.id.call_mic_btn, R.id.call_speaker_btn, R.id.call_keypad_btn,
                R.id.call_switch_sim, R.id.call_hold_btn));
        assertFalse(shown(R.id.call_answer_btn));
        assertFalse(view(R.id.call_hold_btn).isEnabled());
    }

    @Test
    public void theMinuteMinderBeepsAtEachFullMinuteWhenItIsOn() throws Exception
    {
        // commit, unlike apply, has written the preference before the call rings.
        app().getSharedPreferences("talk", 0).edit().putBoolean(Constants.gsMinuteMinderStr, true).commit();
        ring("9876543210", Call.STATE_RINGING);
        answer();
        // The clock moves 61 s past the answer, one full minute and one second. The wait that
        // follows polls in real time, up to 40 × 100 ms, instead of idling the looper, and exactly
        // one tone is expected.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 40 && ShadowToneGenerator.getPlayedTones().isEmpty(); i++) Thread.sleep(100);

        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    //region A second call, swap, merge, switch SIM, share

    private Call second(String sNumber) throws Exception
    {
        Call rSecond = call(sNumber, Call.STATE_RINGING, (PhoneAccountHandle) SideCar.mDeviceInfo.get("8901").get("phone_account_handle"));
        mTalk.onCallAdded(rSecond);
        // The second call rings on the same SIM as the first; idling lets the screen handle it
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return rSecond;
    }

    /// The button on the pager's page of the call after the main one
    private View page(int iId)
    {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the pager build its page; in these tests child 0 is the page of the
        // second call.
        return ((ViewGroup) view(R.id.callmgmt_view_pager)).getChildAt(0).findViewById(iId);
    }

    private Call answerSecond() throws Exception
    {
        contact("2", "Gopal", "Das", "9876500001");
        ring("9876543210", Call.STATE_RINGING);
        answer();
        Call rSecond = second("9876500001");
        // The answer comes from the pager's page, and the two state calls play Telecom holding the
        // first call and activating the second.
        page(R.id.call_answer_btn).performClick();
        state(mCall, Call.STATE_HOLDING);
        state(rSecond, Call.STATE_ACTIVE);
        return rSecond;
    }

    /**
     * The bottom sheet expands, the page offers answer and reject with the second caller's name,
     * one dot marks one page, and the main view keeps the first caller.
     */
    @Test
    public void aSecondCallFromAContactOpensThePager() throws Exception
    {
        contact("2", "Gopal", "Das", "9876500001");
        ring("9876543210", Call.STATE_RINGING);
        answer();
        second("9876500001");

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(view(R.id.callmgmt_rootlayout)).getState());
        assertEquals(View.VISIBLE, page(R.id.call_answer_btn).getVisibility());
        assertEquals(View.VISIBLE, page(R.id.call_reject_btn).getVisibility());
        assertEquals("Gopal Das", ((TextView) page(R.id.callmgmt_name_tv)).getText().toString());
        assertEquals(1, ((ViewGroup) view(R.id.callmgmt_viewpager_layoutDots)).getChildCount());
        assertEquals("Gita Rao", text(R.id.call_callerName_tv));
    }

    /**
     * The blocked number's call is rejected without any click, and the toast carries that number.
     */
    @Test
    public void aSecondCallFromABlockedNumberIsRejected() throws Exception
    {
        contact("2", "Gopal", "Das", "9876500001");
        endpoint().Process("block_contact", "1.0", geDefinitionType.post, "9876500001");
        ring("9876543210", Call.STATE_RINGING);
        answer();
        Call rSecond = second("9876500001");

        assertTrue(mRequests.contains("rejectCall:" + id(rSecond)));
        assertEquals(app().getString(R.string.AutoCallRejectText, "9876500001"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answering puts the second call first in mSideCarCallOrder and on the main view, marks the
     * first as call_on_hold in its SideCar entry, and shows the switch button.
     */
    @Test
    public void answeringTheSecondCallMakesItTheMainCall() throws Exception
    {
        Call rSecond = answerSecond();

        assertTrue(mRequests.contains("answerCall:" + id(rSecond)));
        assertEquals(Integer.valueOf(rSecond.hashCode()), SideCar.mSideCarCallOrder.get(0));
        assertEquals("Gopal Das", text(R.id.call_callerName_tv));
        assertEquals(Constants.gsStateActive, text(R.id.call_call_status_tv));
        assertEquals(true, SideCar.mSideCarCalls.get(mCall.hashCode()).get("call_on_hold"));
        assertEquals(View.VISIBLE, view(R.id.call_switch_btn).getVisibility());
    }

    /**
     * The page's hold button swaps the calls: the held first call returns to the front and is
     * unheld, and the page now shows the second caller.
     */
    @Test
    public void swapMakesTheHeldCallTheMainOne() throws Exception
    {
        answerSecond();
        page(R.id.call_hold_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(mCall.hashCode()), SideCar.mSideCarCallOrder.get(0));
        assertTrue(mRequests.contains("unholdCall:" + id(mCall)));
        assertEquals("Gita Rao", text(R.id.call_callerName_tv));
        assertEquals("Gopal Das", ((TextView) page(R.id.callmgmt_name_tv)).getText().toString());
    }

    /// Telecom hands the conference call its children
    private static void children(Call rConference, Call... aChildren)
    {
        ((Call.Callback) SideCar.mSideCarCalls.get(rConference.hashCode()).get("call_back"))
                .onChildrenChanged(rConference, List.of(aChildren));
        // idleFor runs tasks due within the next 200 ms as well as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /// Merge is tapped; Telecom makes the conference call and then hands it its children
    private Call merge(Call rSecond) throws Exception
    {
        page(R.id.call_merge_btn).performClick();
        // Right after the tap, the status shows the conference text and a conference request names
        // the second call, before any conference call exists.
        assertEquals(Constants.gsConferenceStatus, text(R.id.call_call_status_tv));
        assertTrue(mRequests.contains("conference:" + id(rSecond)));

        // The conference call has no number and no account. Its details start with
        // CAPABILITY_MANAGE_CONFERENCE and no child ids, so the children come only from the
        // children() step below.
        Call rConference = call("", Call.STATE_ACTIVE, null);
        shadowOf(rConference).setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder()
                .setId(id(rConference)).setState(Call.STATE_ACTIVE).setCapabilities(Call.Details.CAPABILITY_MANAGE_CONFERENCE)
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>())
                .setCannedSmsResponses(new ArrayList<>()).createParcelableCall()));
        // The conference is added to Talk and idled before its children are handed over.
        mTalk.onCallAdded(rConference);
        shadowOf(Looper.getMainLooper()).idle();
        children(rConference, mCall, rSecond);
        return rConference;
    }

    /**
     * The conference goes to the front, Conference.Size() reads 3, the name line joins the
     * members' names with ", ", and the number line shows the conference text.
     */
    @Test
    public void mergeMakesAConferenceThatShowsBothNames() throws Exception
    {
        Call rConference = merge(answerSecond());

        assertEquals(Integer.valueOf(rConference.hashCode()), SideCar.mSideCarCallOrder.get(0));
        assertEquals(3, Conference.Size());
        assertEquals("Gita Rao, Gopal Das", text(R.id.call_callerName_tv));
        assertEquals(Constants.gsOnConference, text(R.id.call_callerNumber_tv));
    }

    /**
     * When the first member disconnects, the order becomes the conference and then the second
     * call. With the children reduced to the second call, the name line shows only that member and
     * the screen stays open. Once the conference and the remaining call both disconnect, SideCar
     * holds no calls and the screen finishes.
     */
    @Test
    public void aMemberLeavingKeepsTheConferenceUntilItEnds() throws Exception
    {
        Call rSecond = answerSecond();
        Call rConference = merge(rSecond);
        state(mCall, Call.STATE_DISCONNECTED);
        assertEquals(List.of(rConference.hashCode(), rSecond.hashCode()), SideCar.mSideCarCallOrder);
        children(rConference, rSecond);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("Gopal Das", text(R.id.call_callerName_tv));
        assertFalse(mScreen.get().isFinishing());

        state(rConference, Call.STATE_DISCONNECTED);
        state(rSecond, Call.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(SideCar.mSideCarCalls.isEmpty());
        assertTrue(mScreen.get().isFinishing());
    }

    /**
     * Ending the active second call leaves only the first in the order, unholds it, and logs one
     * row for the second number; two seconds later the screen is still open.
     */
    @Test
    public void endingOneOfTwoCallsKeepsTheScreenWithTheOther() throws Exception
    {
        Call rSecond = answerSecond();
        click(R.id.call_endcall_btn);
        assertTrue(mRequests.contains("disconnectCall:" + id(rSecond)));
        state(rSecond, Call.STATE_DISCONNECTED);

        assertEquals(List.of(mCall.hashCode()), SideCar.mSideCarCallOrder);
        assertEquals("Gita Rao", text(R.id.call_callerName_tv));
        assertTrue(mRequests.contains("unholdCall:" + id(mCall)));
        assertEquals(List.of("9876500001"), column("phone_number", "get_call_log_for_bkp"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(mScreen.get().isFinishing());
    }

    /**
     * With two SIMs, switch SIM on a dialing call asks for a disconnect. One second later an
     * ACTION_CALL for the same number starts with SIM 8902's account handle.
     */
    @Test
    public void switchSimEndsTheCallAndPlacesItOnTheOtherSim() throws Exception
    {
        sims(new String[]{"8901", "airtel", "9000000001"}, new String[]{"8902", "jio", "9000000002"});
        ring("9123456789", Call.STATE_DIALING);
        click(R.id.call_switch_sim);
        assertTrue(mRequests.contains("disconnectCall:" + id(mCall)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent rRedial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, rRedial.getAction());
        assertEquals("tel:9123456789", rRedial.getDataString());
        assertEquals("8902", ((PhoneAccountHandle) rRedial.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE)).getId());
    }

    /**
     * Share starts a chooser around an ACTION_SEND of image/png, whose stream URI comes from the
     * com.velnenix.phone.provider authority under /screenshots/. The file is read from
     * screenshots/ in the cache dir and must begin with the PNG signature; ISO-8859-1 maps byte
     * 0x89 to U+0089, so the four bytes compare as a string.
     */
    @Test
    public void shareSendsAScreenshotThroughTheFileProvider() throws Exception
    {
        ring("9876543210", Call.STATE_RINGING);
        click(R.id.call_share_btn);

        Intent rChooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, rChooser.getAction());
        Intent rSend = rChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, rSend.getAction());
        assertEquals("image/png", rSend.getType());
        Uri rShot = rSend.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.velnenix.phone.provider", rShot.getAuthority());
        assertEquals("/screenshots/" + rShot.getLastPathSegment(), rShot.getPath());
        byte[] aPng = Files.readAllBytes(new File(app().getCacheDir(), "screenshots/" + rShot.getLastPathSegment()).toPath());
        assertEquals("\u0089PNG", new String(aPng, 0, 4, StandardCharsets.ISO_8859_1));
    }
    //endregion
}
