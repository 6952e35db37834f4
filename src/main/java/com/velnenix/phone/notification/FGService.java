/*
 * Runs call notifications as a foreground service driven by intents. START builds or refreshes the
 * notification for the call whose hash is given, and STOP cancels it and stops the service once
 * none remain. MUTE and HOLD, sent by the notification's own buttons, are reposted on EventBus
 * with the call hash. Call details come from SideCar's shared call map, keyed by the same hash
 * that serves as notification id and request code.
 */
package com.velnenix.phone.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.telecom.Call;
import android.widget.Chronometer;

import com.velnenix.phone.R;
import com.velnenix.phone.constants.Constants;
import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.TalkActivity;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.simple.JSONObject;

/// Keeps each call's notification in the foreground; its Mute and Hold actions reach TalkActivity
public class FGService extends Service
{
    public static final String ACTION_START = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP = "ACTION_STOP_FOREGROUND_SERVICE";
    /**
     * Holds the hashes of calls with a live notification; the service stops once the last one is
     * removed.
     */
    private final Set<Integer> mNotified = new HashSet<>();

    @Override
    public int onStartCommand(Intent rIntent, int iFlags, int iStartId)
    {
        // A null intent matches no action and does nothing.
        String sAction = rIntent != null ? rIntent.getAction() : null;
        // A missing call_hash reads as 0.
        int iCallHash = rIntent != null ? rIntent.getIntExtra("call_hash", 0) : 0;
        if (ACTION_START.equals(sAction))
            Notify(iCallHash, rIntent.getBooleanExtra("isChronoVisible", false));
        else if (ACTION_STOP.equals(sAction))
        {
            getSystemService(NotificationManager.class).cancel(iCallHash);
            mNotified.remove(iCallHash);
            if (mNotified.isEmpty())
            {
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
            }
        }
        else if ("MUTE".equals(sAction) || "HOLD".equals(sAction))
        {
            JSONObject rEvent = new JSONObject();
            rEvent.put("Action", sAction);
            rEvent.put("CALLHASH", iCallHash);
            EventBus.getDefault().post(rEvent);
        }
        return START_NOT_STICKY;
    }

    private void Notify(int iCallHash, boolean bChronoVisible)
    {
        JSONObject rEntry = SideCar.mSideCarCalls.get(iCallHash);
        // A hash no longer in SideCar's map gets no notification, and the service is not promoted.
        if (rEntry == null) return;
        SideCar.createNotificationChannel(this);
        Call rCall = (Call) rEntry.get("call");
        // Using the call hash as the request code keeps each call's PendingIntent distinct.
        PendingIntent rOpen = PendingIntent.getActivity(this, iCallHash,
                new Intent(this, TalkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder rBuilder = new Notification.Builder(this, SideCar.gsCallChannelId)
                .setSmallIcon(R.drawable.ic_call)
                .setContentTitle(String.valueOf(rEntry.get("who_called")).trim())
                .setContentText(SideCar.PrettifyNumber(String.valueOf(rEntry.get("phone_number"))) + " \u2022 " + StateText(rCall, rEntry))
                .setContentIntent(rOpen)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL)
                .addAction(new Notification.Action.Builder(null, getString(R.string.mute), Action("MUTE", iCallHash)).build())
                .addAction(new Notification.Action.Builder(null, getString(R.string.hold), Action("HOLD", iCallHash)).build());
        if (bChronoVisible)
        {
            // The notification's clock starts where the call's chronometer started
            long lBase = ((Chronometer) rEntry.get("chronometer")).getBase();
            // setWhen takes wall-clock time while getBase is elapsed realtime: if the chronometer
            // started 90 s ago, when is now minus 90000 ms and the clock shows 1:30.
            rBuilder.setUsesChronometer(true).setShowWhen(true)
                    .setWhen(System.currentTimeMillis() - (SystemClock.elapsedRealtime() - lBase));
        }
        mNotified.add(iCallHash);
        // Calling startForeground again with an existing id replaces that notification, so a
        // repeated START refreshes its text.
        startForeground(iCallHash, rBuilder.build());
    }

    private PendingIntent Action(String sAction, int iCallHash)
    {
        // Adding the action name's hash to the call hash gives Mute and Hold different request
        // codes, so neither PendingIntent replaces the other.
        return PendingIntent.getService(this, iCallHash + sAction.hashCode(),
                new Intent(this, FGService.class).setAction(sAction).putExtra("call_hash", iCallHash), PendingIntent.FLAG_IMMUTABLE);
    }

    private static String StateText(Call rCall, JSONObject rEntry)
    {
        // Mute takes precedence over the call state, so a muted held call shows as muted.
        if (Boolean.TRUE.equals(rEntry.get("call_on_mute"))) return Constants.gsStateMute;
        switch (rCall.getState())
        {
            case Call.STATE_RINGING: return Constants.gsStateRinging;
            case Call.STATE_DIALING: return Constants.gsStateDialing;
            case Call.STATE_CONNECTING: return Constants.gsStateConnecting;
            case Call.STATE_HOLDING: return Constants.gsStateOnHold;
            // Any other state, including STATE_ACTIVE, shows as active.
            default: return Constants.gsStateActive;
        }
    }

    @Override
    public IBinder onBind(Intent rIntent)
    {
        // The service is only started, never bound.
        return null;
    }
}
