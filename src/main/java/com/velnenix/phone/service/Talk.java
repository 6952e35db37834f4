/*
 * Receives each call from Telecom, builds its JSON entry in SideCar.mSideCarCalls and appends its
 * hash to mSideCarCallOrder. It then fills the SIM and caller fields through SideCar before the
 * call is shown. The first call, or any call while TalkActivity is marked destroyed, opens the
 * activity; otherwise the call's hash is posted on EventBus.
 */
package com.velnenix.phone.service;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;
import android.widget.Chronometer;

import org.greenrobot.eventbus.EventBus;
import org.json.simple.JSONObject;

/// The app's InCallService: Telecom binds it and hands it every call
public class Talk extends InCallService
{
    @Override
    public void onCallAdded(Call rCall)
    {
        super.onCallAdded(rCall);
        // Every SideCar helper and Conference look the call up by this hashCode.
        Integer iCallHash = rCall.hashCode();
        JSONObject rEntry = new JSONObject();
        rEntry.put("call", rCall);
        rEntry.put("ics", this);
        rEntry.put("phone_number", SideCar.PhoneNumberFromCall(rCall));
        // A single space rather than empty; EnhanceCallerIDInfo treats it as blank after trim and
        // replaces it with the number.
        rEntry.put("who_called", " ");
        rEntry.put("csp_info", " ");
        rEntry.put("sim_info", " ");
        int iState = rCall.getState();
        // A call that arrives dialing, connecting, choosing an account or new counts as placed
        // (1); any other state counts as received (0).
        rEntry.put("call_type", iState == Call.STATE_DIALING || iState == Call.STATE_CONNECTING
                || iState == Call.STATE_SELECT_PHONE_ACCOUNT || iState == Call.STATE_NEW ? 1 : 0);
        rEntry.put("call_on_mute", false);
        rEntry.put("call_on_hold", false);
        rEntry.put("call_was_on_hold", false);
        rEntry.put("chronometer", new Chronometer(this));
        rEntry.put("chrono_started", false);
        rEntry.put("start_time", System.currentTimeMillis());
        // The entry must be in the map before the two Enhance calls, which look it up by hash and
        // do nothing otherwise.
        SideCar.mSideCarCalls.put(iCallHash, rEntry);
        SideCar.mSideCarCallOrder.add(iCallHash);
        SideCar.EnhanceDeviceInfo(iCallHash);
        SideCar.EnhanceCallerIDInfo(iCallHash, this);

        // A ringing call rings until it is answered, rejected or ends
        if (iState == Call.STATE_RINGING)
            rCall.registerCallback(new Call.Callback()
            {
                @Override
                public void onStateChanged(Call rChanged, int iNewState)
                {
                    // Any move out of ringing, whether answered, rejected or ended, stops the
                    // ringtone and removes this listener.
                    if (iNewState == Call.STATE_RINGING) return;
                    rChanged.unregisterCallback(this);
                    SideCar.StartRingTone(Talk.this, false);
                }
            });

        if (SideCar.mSideCarCalls.size() == 1 || SideCar.mTalkActivityDestroyed)
            startActivity(new Intent(this, TalkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        else
            EventBus.getDefault().post(iCallHash);
    }
}
