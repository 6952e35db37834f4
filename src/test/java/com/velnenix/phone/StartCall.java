package com.velnenix.phone;

import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.view.View;
import android.widget.TextView;

import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.Talk;
import com.velnenix.phone.service.TalkActivity;
import com.velnenix.phone.service.TestCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a call under Robolectric and prints what the in-call screen shows. It plays Telecom's
 * part and no more: a ringing call from -Dnumber on the phone's one SIM, handed to Talk. No test:
 * the README's command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCall
{
    @Test
    public void start() throws Exception
    {
        PhoneSims.sims(new String[]{"8901", "airtel", "9000000001"});
        Talk rTalk = Robolectric.setupService(Talk.class);
        rTalk.onCallAdded(TestCalls.call(System.getProperty("number", "+919876543210"), Call.STATE_RINGING,
                (PhoneAccountHandle) SideCar.mDeviceInfo.get("8901").get("phone_account_handle")));
        TalkActivity rScreen = TestCalls.screen().get();

        StringBuilder rShown = new StringBuilder();
        for (int iId : new int[]{R.id.call_carrier_name_tv, R.id.call_callerName_tv, R.id.call_callerNumber_tv, R.id.call_call_status_tv})
            rShown.append(((TextView) rScreen.findViewById(iId)).getText()).append('\n');
        rShown.append("Buttons:");
        for (int iId : new int[]{R.id.call_answer_btn, R.id.call_reject_btn, R.id.call_msg_btn, R.id.call_endcall_btn,
                R.id.call_hold_btn, R.id.call_mic_btn, R.id.call_speaker_btn, R.id.call_keypad_btn})
            if (rScreen.findViewById(iId).getVisibility() == View.VISIBLE)
                rShown.append(' ').append(rScreen.findViewById(iId).getContentDescription());
        System.out.println(rShown);
    }
}
