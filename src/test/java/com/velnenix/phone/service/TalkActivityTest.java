package com.velnenix.phone.service;

import static com.velnenix.phone.TestPhone.app;
import static com.velnenix.phone.TestPhone.column;
import static com.velnenix.phone.TestPhone.contact;
import static com.velnenix.phone.TestPhone.sims;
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
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest
{
    private Talk mTalk;
    private Call mCall;
    private ActivityController<TalkActivity> mScreen;

    @Before
    public void setUp()
    {
        TestCalls.reset();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int... aIds)
    {
        for (int iId : aIds) if (view(iId).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /// Runs FGService with what the screen last asked of it, and gives the call's notification
    private Notification notification()
    {
        Intent rStart = shadowOf(app()).getNextStartedService();
        while (rStart != null && !FGService.ACTION_START.equals(rStart.getAction())) rStart = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(FGService.class, rStart).create().startCommand(0, 1);
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(mCall.hashCode());
    }

    private void answer()
    {
        click(R.id.call_answer_btn);
        assertTrue(mRequests.contains("answerCall:" + id(mCall)));
        state(mCall, Call.STATE_ACTIVE);
    }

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
        app().getSharedPreferences("talk", 0).edit().putBoolean(Constants.gsMinuteMinderStr, true).commit();
        ring("9876543210", Call.STATE_RINGING);
        answer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 40 && ShadowToneGenerator.getPlayedTones().isEmpty(); i++) Thread.sleep(100);

        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }
}
