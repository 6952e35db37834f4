// Stand-in: Telecom's part in a call, for the tests and the start command.
package com.velnenix.phone.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.ParcelableCall;
import android.telecom.PhoneAccountHandle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// Telecom's part in a call: it makes the calls, hears what the app asks of them, and changes their state
public class TestCalls
{
    /// What the app asked Telecom to do, as "method:callId"
    public static final List<String> mRequests = new ArrayList<>();
    public static final Map<String, Object[]> mArgs = new HashMap<>();
    private static int miNextId = 0;

    public static void reset()
    {
        mRequests.clear();
        mArgs.clear();
        SideCar.mSideCarCalls.clear();
        SideCar.mSideCarCallOrder.clear();
        SideCar.mTalkActivityDestroyed = false;
        SideCar.mTalkInBackground = false;
        Conference.Reset();
    }

    /// A call from or to the number, in that state, on that SIM's account
    public static Call call(String sNumber, int iState, PhoneAccountHandle rAccount) throws Exception
    {
        String sId = "TC@" + (++miNextId);
        Class<?> rIAdapter = Class.forName("com.android.internal.telecom.IInCallAdapter");
        // Requests the app makes through this adapter are only recorded here and answered with
        // false or null, so the call's state changes only when state() is called, unlike Telecom,
        // which carries out an answer, hold or disconnect on the call itself.
        Object rTelecom = Proxy.newProxyInstance(rIAdapter.getClassLoader(), new Class[]{rIAdapter}, (rProxy, rMethod, aArgs) -> {
            String sRequest = rMethod.getName() + ":" + (aArgs != null && aArgs.length > 0 ? aArgs[0] : "");
            mRequests.add(sRequest);
            mArgs.put(sRequest, aArgs);
            return rMethod.getReturnType() == boolean.class ? (Object) false : null;
        });
        Class<?> rAdapterClass = Class.forName("android.telecom.InCallAdapter");
        Object rAdapter = rAdapterClass.getConstructor(rIAdapter).newInstance(rTelecom);
        Constructor<Call> rNew = Call.class.getDeclaredConstructor(Class.forName("android.telecom.Phone"), String.class,
                rAdapterClass, String.class, int.class);
        rNew.setAccessible(true);
        Call rCall = rNew.newInstance(null, sId, rAdapter, RuntimeEnvironment.getApplication().getPackageName(), 34);
        shadowOf(rCall).setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder()
                .setId(sId).setState(iState).setHandle(Uri.fromParts("tel", sNumber, null)).setAccountHandle(rAccount)
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>()).setCannedSmsResponses(new ArrayList<>())
                .setCallDirection(iState == Call.STATE_RINGING ? Call.Details.DIRECTION_INCOMING : Call.Details.DIRECTION_OUTGOING)
                .createParcelableCall()));
        shadowOf(rCall).setState(iState);
        return rCall;
    }

    /// Telecom moves the call to a new state and tells its callbacks
    public static void state(Call rCall, int iState)
    {
        shadowOf(rCall).setState(iState);
        shadowOf(rCall).triggerStateChanged(iState);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<TalkActivity> screen()
    {
        Intent rIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TalkActivity> rScreen = Robolectric.buildActivity(TalkActivity.class, rIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return rScreen;
    }

    public static String id(Call rCall)
    {
        return shadowOf(rCall).getId();
    }
}
