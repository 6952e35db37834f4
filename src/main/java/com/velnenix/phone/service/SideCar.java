/*
 * Holds the phone's state in static fields that Talk, Conference and the other classes read and
 * write: the SIMs that CacheDeviceInfo caches in mDeviceInfo, and one JSON entry per call in
 * mSideCarCalls, with each call's hash also in mSideCarCallOrder. Talk creates each entry in
 * onCallAdded and then calls EnhanceDeviceInfo and EnhanceCallerIDInfo, which fill the entry from
 * mDeviceInfo and the contacts. The other per-call helpers look the entry up by the call's hash
 * and return early when it is gone. A call's life runs through StartChronometer at answer,
 * FireMinuteMinderTimer, DisconnectCall at the end, and RecordCallToDB, which reads the
 * start_time, end_time and chrono_started those steps left. The rest are small view, text and
 * dialog helpers.
 */
package com.velnenix.phone.service;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract.RawContacts;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytenor.rest.common.Enums;
import com.cytenor.rest.endpoint.Endpoint;
import com.velnenix.phone.R;
import com.velnenix.phone.utils.ViewAnimation;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/// The phone's state that every screen shares: its SIMs, its calls and the helpers around them
public class SideCar
{
    /**
     * Log tag for the errors that the try blocks here catch and only log.
     */
    private static final String msTag = "SideCar";

    /**
     * The phone's SIMs, keyed by the SIM's serial (its ICCID with letters and whitespace removed).
     * Each value holds slot, sub_id, csp_info, self_number, sim_info and phone_account_handle.
     */
    public static final ConcurrentHashMap<String, HashMap<String, Object>> mDeviceInfo = new ConcurrentHashMap<>();
    /// True while the phone is out of service
    public static boolean mNetworkOutOfBand = false;

    /**
     * The calls Telecom has handed to Talk, keyed by the Call's hashCode. Each entry holds the
     * call, its Talk (ics), phone_number, who_called, csp_info, sim_info, call_type (1 placed by
     * this phone, 0 received), the mute and hold flags, its chronometer and its times.
     */
    public static final Map<Integer, JSONObject> mSideCarCalls = new ConcurrentHashMap<>();
    /// The calls' hashes; the first is the main call on the screen
    public static final List<Integer> mSideCarCallOrder = new Vector<>();
    /**
     * While true, Talk opens TalkActivity again for a new call even when other calls already
     * exist.
     */
    public static boolean mTalkActivityDestroyed = false;
    public static boolean mTalkInBackground = false;
    /**
     * The id of the channel that createNotificationChannel registers; a notification must name
     * this same id to appear on it.
     */
    public static final String gsCallChannelId = "talk_calls";
    /**
     * Blue used while the speaker button is highlighted; otherwise the button is tinted black.
     */
    private static final int miHighlight = Color.rgb(17, 185, 248);
    /**
     * The ringtone now playing. It is touched only under the SideCar.class lock in StartRingTone,
     * so a stop can find what an earlier start played.
     */
    private static Ringtone mRingtone;

    /// Fills mDeviceInfo from the active subscriptions and their call-capable phone accounts
    public static void CacheDeviceInfo(Context rContext)
    {
        // Every step is inside one try. An exception before the clear keeps the old map; an
        // exception inside the loop leaves only the SIMs handled so far. Either way only a log
        // line shows it.
        try
        {
            SubscriptionManager rSubscriptions = rContext.getSystemService(SubscriptionManager.class);
            TelecomManager rTelecom = rContext.getSystemService(TelecomManager.class);
            TelephonyManager rTelephony = rContext.getSystemService(TelephonyManager.class);
            List<SubscriptionInfo> rActive = rSubscriptions.getActiveSubscriptionInfoList();
            List<PhoneAccountHandle> rAccounts = rTelecom.getCallCapablePhoneAccounts();

            mDeviceInfo.clear();
            for (int i = 0; rActive != null && i < rActive.size(); i++)
            {
                SubscriptionInfo rSub = rActive.get(i);
                // Letters and whitespace are stripped, so an ICCID such as "8991 0F" is keyed as
                // "89910".
                String sSerial = rSub.getIccId().replaceAll("[a-zA-Z\\s]", "");
                HashMap<String, Object> rSim = new HashMap<>();
                rSim.put("slot", rSub.getSimSlotIndex());
                rSim.put("sub_id", rSub.getSubscriptionId());
                rSim.put("csp_info", String.valueOf(rSub.getCarrierName()));
                // getNumber can return null; an empty string is stored instead, so self_number is
                // always a String.
                rSim.put("self_number", rSub.getNumber() != null ? rSub.getNumber() : "");
                rSim.put("sim_info", sSerial);
                // A telephony phone account is named by its SIM's ICCID or by its subscription id
                for (PhoneAccountHandle rHandle : rAccounts)
                    if (rHandle.getId().equals(rSub.getIccId()) || rHandle.getId().equals(sSerial)
                            || rHandle.getId().equals(String.valueOf(rSub.getSubscriptionId())))
                        rSim.put("phone_account_handle", rHandle);
                // The SIM is added even when no account matched, so phone_account_handle may be
                // missing. When several accounts match, the last one in rAccounts is kept.
                mDeviceInfo.put(sSerial, rSim);
            }

            ServiceState rState = rTelephony.getServiceState();
            // Stays false when the service state is unknown (null); only an explicit
            // out-of-service state sets it.
            mNetworkOutOfBand = rState != null && rState.getState() == ServiceState.STATE_OUT_OF_SERVICE;
        }
        catch (Exception e)
        {
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
    }

    /// The number as the screens show it: "+919876543210" becomes "+91 98765 43210"
    public static String PrettifyNumber(String sNumber)
    {
        // A null number gives an empty string.
        if (sNumber == null) return "";
        String sDigits = sNumber.replaceAll("[^0-9]", "");
        // Fewer than six digits, such as "12345", come back as typed, only trimmed.
        if (sDigits.length() < 6) return sNumber.trim();
        // The last ten digits form the local part and any digits before them form the prefix. For
        // "+919876543210" the twelve digits split at 2, into "91" and "9876543210".
        int iSplit = Math.max(0, sDigits.length() - 10);
        String sLocal = sDigits.substring(iSplit);
        // A space goes before the last five digits: "9876543210" becomes "98765 43210", and a
        // six-digit "123456" becomes "1 23456".
        sLocal = sLocal.substring(0, sLocal.length() - 5) + " " + sLocal.substring(sLocal.length() - 5);
        // The plus is kept only when the input starts with one. A number of ten digits or fewer
        // has an empty prefix, so no leading space is added.
        String sPrefix = (sNumber.trim().startsWith("+") ? "+" : "") + sDigits.substring(0, iSplit);
        return sPrefix.isEmpty() ? sLocal : sPrefix + " " + sLocal;
    }

    /// True when any of the fields is empty
    public static boolean IsEmptyTextFileds(EditText... aFields)
    {
        // A null field counts as empty, as does a field of only whitespace. With no fields at all
        // the result is false.
        for (EditText rField : aFields)
            if (rField == null || rField.getText().toString().trim().isEmpty()) return true;
        return false;
    }

    /// True for a real calendar date
    public static boolean ValidateDate(String sDay, String sMonth, String sYear)
    {
        try
        {
            // LocalDate.of rejects impossible days, so 29/2/2023 gives false and 29/2/2024 gives
            // true. A part that is not a number, or is null, fails in parseInt or trim and lands
            // in the catch.
            LocalDate.of(Integer.parseInt(sYear.trim()), Integer.parseInt(sMonth.trim()), Integer.parseInt(sDay.trim()));
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /// Removes the contact ("id") from the database and its raw contact ("a_id") from the phone's contacts
    public static boolean DeleteContactFromTalk(JSONObject rContact, Endpoint rEndpoint, ContentResolver rResolver)
    {
        try
        {
            // The Talk row is deleted first, so if that call throws, the phone's raw contact is
            // left alone. If the resolver delete throws afterwards, the result is false even
            // though the Talk row is already gone.
            rEndpoint.Process("delete_contact", "1.0", Enums.geDefinitionType.delete, rContact.get("id").toString());
            rResolver.delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, Long.parseLong(rContact.get("a_id").toString())), null, null);
            return true;
        }
        catch (Exception e)
        {
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
        return false;
    }

    /// Digits only, at least one
    public static boolean IsNumber(String sText)
    {
        // An empty string, spaces, or a leading plus as in "+91" all give false.
        return sText != null && sText.matches("[0-9]+");
    }

    /// A dialog with that title and text and an OK button
    public static void ShowDialog(Context rContext, int iTitleRes, int iBodyRes)
    {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(rContext).setTitle(iTitleRes).setMessage(iBodyRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Counts every entry in mSideCarCalls, whatever its call's state.
     */
    public static int GetCallCount()
    {
        return mSideCarCalls.size();
    }

    /**
     * Ids not found under rRoot are skipped, so one id list can serve layouts that lack some of
     * the views.
     */
    public static void EnableListenersForIBOnView(View rRoot, View.OnClickListener rListener, int[] aIds)
    {
        for (int iId : aIds)
            if (rRoot.findViewById(iId) != null) rRoot.findViewById(iId).setOnClickListener(rListener);
    }

    /**
     * Delegates to EnableListenersForIBOnView, because setOnClickListener works on any View.
     */
    public static void EnableListenersForTextOnView(View rRoot, View.OnClickListener rListener, int[] aIds)
    {
        EnableListenersForIBOnView(rRoot, rListener, aIds);
    }

    /**
     * INVISIBLE keeps each view's space in the layout, so the other buttons do not move.
     */
    public static void HideButtonsOnView(View rRoot, int[] aIds)
    {
        for (int iId : aIds)
            if (rRoot.findViewById(iId) != null) rRoot.findViewById(iId).setVisibility(View.INVISIBLE);
    }

    public static void ShowButtonsOnView(View rRoot, int[] aIds)
    {
        for (int iId : aIds)
            if (rRoot.findViewById(iId) != null) rRoot.findViewById(iId).setVisibility(View.VISIBLE);
    }

    /// The speaker button shows the route's icon, highlighted when asked or on the speaker
    public static void ChangeCallStateIcon(int iRoute, ImageButton rButton, boolean bHighlighted)
    {
        if (rButton == null) return;
        switch (iRoute)
        {
            case CallAudioState.ROUTE_BLUETOOTH: rButton.setImageResource(R.drawable.route_bluetooth); break;
            case CallAudioState.ROUTE_WIRED_HEADSET: rButton.setImageResource(R.drawable.route_wired); break;
            case CallAudioState.ROUTE_SPEAKER: rButton.setImageResource(R.drawable.route_speaker); break;
            // The earpiece, and any route value not listed above, gets the earpiece icon.
            default: rButton.setImageResource(R.drawable.route_earpiece); break;
        }
        // The speaker route is always highlighted, whatever bHighlighted says.
        rButton.setColorFilter(bHighlighted || iRoute == CallAudioState.ROUTE_SPEAKER ? miHighlight : Color.BLACK);
    }

    /// Those texts take the avatar's colour, darkened until it reads well on the light screen
    public static void SetBitmapColor(BitmapDrawable rAvatar, View rRoot, Context rContext, int... aTextViewIds)
    {
        if (rAvatar == null || rAvatar.getBitmap() == null) return;
        Bitmap rBitmap = rAvatar.getBitmap();
        long lRed = 0, lGreen = 0, lBlue = 0, lCount = 0;
        // Samples every fourth pixel in each direction, about one in sixteen. Pixels under half
        // opacity are skipped so a transparent background does not pull the average.
        for (int y = 0; y < rBitmap.getHeight(); y += 4)
            for (int x = 0; x < rBitmap.getWidth(); x += 4)
            {
                int iPixel = rBitmap.getPixel(x, y);
                if (Color.alpha(iPixel) < 128) continue;
                lRed += Color.red(iPixel); lGreen += Color.green(iPixel); lBlue += Color.blue(iPixel); lCount++;
            }
        // A fully transparent image leaves the texts unchanged.
        if (lCount == 0) return;
        float[] aHsv = new float[3];
        Color.RGBToHSV((int) (lRed / lCount), (int) (lGreen / lCount), (int) (lBlue / lCount), aHsv);
        // Caps brightness at 0.45 and keeps hue and saturation. A white face (value 1.0) becomes a
        // grey of value 0.45, while an already dark face is unchanged.
        aHsv[2] = Math.min(aHsv[2], 0.45f);
        int iColor = Color.HSVToColor(aHsv);
        // Ids that are missing or are not TextViews are skipped.
        for (int iId : aTextViewIds)
            if (rRoot.findViewById(iId) instanceof TextView) ((TextView) rRoot.findViewById(iId)).setTextColor(iColor);
    }

    /// Starts the call's chronometer once; a call back from hold keeps its time
    public static void StartChronometer(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        // The chrono_started flag, not the call state, guards the start. So the base is set only
        // once per entry, and the displayed time counts from the first answer.
        if (rEntry == null || Boolean.TRUE.equals(rEntry.get("chrono_started"))) return;
        Chronometer rChrono = (Chronometer) rEntry.get("chronometer");
        rChrono.setBase(SystemClock.elapsedRealtime());
        rChrono.start();
        rEntry.put("chrono_started", true);
        // Wall-clock answer time, kept beside the chronometer's elapsedRealtime base.
        // RecordCallToDB writes chrono_started into the call row as 1 or 0.
        rEntry.put("answer_time", System.currentTimeMillis());
    }

    public static void StopChronometer(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        // Stops the display only; the base and chrono_started stay as they are.
        if (rEntry != null) ((Chronometer) rEntry.get("chronometer")).stop();
    }

    public static void UnregisterCallBackForCall(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        // Only entries that hold a call_back are touched. That value must be the same Callback
        // object that was registered on the call.
        if (rEntry != null && rEntry.get("call_back") != null)
            ((Call) rEntry.get("call")).unregisterCallback((Call.Callback) rEntry.get("call_back"));
    }

    public static void RejectCall(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        // Passing false with a null message rejects without sending text; the overload below sends
        // a message.
        if (rEntry != null) ((Call) rEntry.get("call")).reject(false, null);
    }

    /// Rejects the call and sends the caller that message
    public static void RejectCall(Integer iCallHash, String sMessage)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry != null) ((Call) rEntry.get("call")).reject(true, sMessage);
    }

    /// Holds the call or takes it off hold; true when it is now on hold
    public static boolean ToggleHoldStateForCall(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return false;
        Call rCall = (Call) rEntry.get("call");
        // A missing call_on_hold counts as not held, so the first toggle holds the call.
        boolean bHold = !Boolean.TRUE.equals(rEntry.get("call_on_hold"));
        if (bHold) rCall.hold();
        else rCall.unhold();
        rEntry.put("call_on_hold", bHold);
        // call_was_on_hold stays true once set, whether this toggle held or released the call.
        rEntry.put("call_was_on_hold", true);
        return bHold;
    }

    /**
     * bStart true plays the phone's ringtone and vibrates, false stops both. Talk stops them when
     * the ringing call is answered, rejected or ends.
     */
    public static void StartRingTone(Context rContext, boolean bStart)
    {
        // The application context is used so the static mRingtone does not keep a short-lived
        // screen context.
        Context rApp = rContext.getApplicationContext();
        Vibrator rVibrator = rApp.getSystemService(Vibrator.class);
        // Stop and start happen under one lock, so two callers cannot each leave a ringtone
        // playing. Any earlier ringtone and vibration are cancelled first, so a repeated start
        // does not stack.
        synchronized (SideCar.class)
        {
            if (mRingtone != null) mRingtone.stop();
            mRingtone = null;
            if (rVibrator != null) rVibrator.cancel();
            // A stop returns here, inside the lock, so the vibrate call below runs only on a
            // start.
            if (!bStart) return;
            try
            {
                // getRingtone can return null. Then nothing plays, but ViewAnimation.vibrate below
                // still runs, as it does when this block throws.
                mRingtone = RingtoneManager.getRingtone(rApp, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                if (mRingtone != null) mRingtone.play();
            }
            catch (Exception e)
            {
                Log.e(msTag, String.valueOf(e.getMessage()));
            }
        }
        ViewAnimation.vibrate(rApp, 0);
    }

    /// What a call's end needs beside its record: its ringing stops and its end time is kept
    public static void DisconnectCall(Context rContext, Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return;
        // RecordCallToDB reads this end_time and uses the current time only when it is missing.
        rEntry.put("end_time", System.currentTimeMillis());
        // The ringing stays on while any other call in the map still rings, such as a second
        // incoming call when the first one ends.
        for (JSONObject rOther : mSideCarCalls.values())
            if (rOther != rEntry && ((Call) rOther.get("call")).getState() == Call.STATE_RINGING) return;
        StartRingTone(rContext, false);
    }

    private static String DbTime(long lMillis, String sPattern)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. UTC
        // and Locale.US give ASCII digits and the same text whatever the device's time zone.
        SimpleDateFormat rFormat = new SimpleDateFormat(sPattern, Locale.US);
        rFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return rFormat.format(new Date(lMillis));
    }

    /// Writes the ended call into call_log, then refreshes the names and the contacts' last calls
    public static void RecordCallToDB(Integer iCallHash, Context rContext)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return;
        try
        {
            // start_time is set by Talk.onCallAdded. If it is missing, unboxing throws and the
            // whole record is skipped with only a log line.
            long lStart = (Long) rEntry.get("start_time");
            long lEnd = rEntry.get("end_time") != null ? (Long) rEntry.get("end_time") : System.currentTimeMillis();
            // sim_info selects the SIM whose self_number goes into the row. The " " placeholder
            // from Talk matches no SIM, so an empty number is written.
            String sSim = String.valueOf(rEntry.get("sim_info"));
            HashMap<String, Object> rSim = mDeviceInfo.get(sSim);
            Endpoint rEndpoint = new Endpoint(rContext);
            rEndpoint.Process("put_call", "1.0", Enums.geDefinitionType.put,
                    null, DbTime(lStart, "yyyy-MM-dd"),
                    String.valueOf(rEntry.get("phone_number")), String.valueOf(rEntry.get("call_type")),
                    Boolean.TRUE.equals(rEntry.get("chrono_started")) ? "1" : "0",
                    DbTime(lStart, "yyyy-MM-dd HH:mm:ss"), DbTime(lEnd, "yyyy-MM-dd HH:mm:ss"), "0",
                    rSim != null ? String.valueOf(rSim.get("self_number")) : "", "0",
                    "1", null, "0", String.valueOf(rEntry.get("who_called")).trim(),
                    "0", "0.0", null, null, null, null, null, "0",
                    "0", sSim, String.valueOf(rEntry.get("csp_info")).trim(), null);
            // The two refreshes run only when put_call returned without throwing, since an
            // exception jumps to the catch.
            rEndpoint.Process("update_names_for_calls", "1.0", Enums.geDefinitionType.post);
            rEndpoint.Process("update_last_call_and_duration", "1.0", Enums.geDefinitionType.post);
        }
        catch (Exception e)
        {
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
    }

    /// radiation_events: status 1 closes the open row and opens one for the route, 3 closes it
    public static void RecordAudioEvent(Context rContext, int iRoute, int iStatus)
    {
        Endpoint rEndpoint = new Endpoint(rContext);
        // Any status other than 1 or 3 writes nothing.
        if (iStatus == 1)
            rEndpoint.Process("start_audio_event", "1.0", Enums.geDefinitionType.post, String.valueOf(iRoute));
        else if (iStatus == 3)
            rEndpoint.Process("end_audio_event", "1.0", Enums.geDefinitionType.post);
    }

    /// A timer, kept as the entry's minute_minder, that beeps at each full minute of the call
    public static void FireMinuteMinderTimer(Integer iCallHash, Context rContext)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return;
        Chronometer rChrono = (Chronometer) rEntry.get("chronometer");
        // A daemon timer that ticks every second after a one-second delay. It never stops by
        // itself, which is why it is kept on the entry under minute_minder.
        Timer rTimer = new Timer("minute_minder", true);
        rTimer.scheduleAtFixedRate(new TimerTask()
        {
            private long mlMinutes = 0;

            @Override
            public void run()
            {
                // Counts whole minutes since the chronometer's base, which StartChronometer sets
                // at answer. At 61 s this is 1, above the 0 seen so far, so one beep sounds and
                // the next waits for 120 s.
                long lMinutes = (SystemClock.elapsedRealtime() - rChrono.getBase()) / 60000;
                if (lMinutes <= mlMinutes) return;
                mlMinutes = lMinutes;
                // Volume 80 of 100 on the voice-call stream, so the beep is heard inside the call;
                // each beep lasts 200 ms.
                ToneGenerator rTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                rTone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
            }
        }, 1000, 1000);
        rEntry.put("minute_minder", rTimer);
    }

    public static void createNotificationChannel(Context rContext)
    {
        // IMPORTANCE_HIGH lets notifications on this channel appear as heads-up alerts. Calling
        // again with the same id does not create a second channel.
        NotificationChannel rChannel = new NotificationChannel(gsCallChannelId, rContext.getString(R.string.calls_channel),
                NotificationManager.IMPORTANCE_HIGH);
        rContext.getSystemService(NotificationManager.class).createNotificationChannel(rChannel);
    }

    /// The entry's sim_info and csp_info from its call's phone account
    public static void EnhanceDeviceInfo(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return;
        // The account Telecom uses for the call, compared against the handles that CacheDeviceInfo
        // stored.
        PhoneAccountHandle rHandle = ((Call) rEntry.get("call")).getDetails().getAccountHandle();
        for (Map.Entry<String, HashMap<String, Object>> rSim : mDeviceInfo.entrySet())
            if ((rHandle != null && rHandle.equals(rSim.getValue().get("phone_account_handle"))) || mDeviceInfo.size() == 1)
            {
                rEntry.put("sim_info", rSim.getKey());
                rEntry.put("csp_info", rSim.getValue().get("csp_info"));
            }
    }

    /// who_called from the contacts; true when the number belongs to a contact that is not blocked
    public static boolean EnhanceCallerIDInfo(Integer iCallHash, Context rContext)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return false;
        String sNumber = String.valueOf(rEntry.get("phone_number"));
        JSONArray rContact = new Endpoint(rContext).Process("get_contact_for_number", "1.0", Enums.geDefinitionType.get, sNumber);
        // With no contact, who_called becomes the number, but only while it is still blank, so a
        // name already set is kept.
        if (rContact == null || rContact.size() == 0)
        {
            if (String.valueOf(rEntry.get("who_called")).trim().isEmpty()) rEntry.put("who_called", sNumber);
            return false;
        }
        JSONObject rRow = (JSONObject) rContact.get(0);
        rEntry.put("who_called", rRow.get("name"));
        // is_blocked is compared as the string "0". Any other value, or a missing column, gives
        // false; an unknown number also gives false.
        return "0".equals(rRow.get("is_blocked"));
    }

    /// False for a blocked or spam number, or when the settings reject calls; else true
    public static boolean MakeDecisionOnCall(Integer iCallHash)
    {
        JSONObject rEntry = mSideCarCalls.get(iCallHash);
        if (rEntry == null) return false;
        try
        {
            // The Endpoint is built from the Talk service stored in the entry as ics.
            Endpoint rEndpoint = new Endpoint(((Talk) rEntry.get("ics")).getApplicationContext());
            JSONArray rBlocked = rEndpoint.Process("get_blocked_spam_for_number", "1.0", Enums.geDefinitionType.get,
                    String.valueOf(rEntry.get("phone_number")));
            // Any row for the number, blocked or spam, means the call is refused.
            if (rBlocked != null && rBlocked.size() > 0) return false;
            JSONArray rSettings = rEndpoint.Process("get_settings_for_bkp", "1.0", Enums.geDefinitionType.get);
            if (rSettings != null && rSettings.size() > 0)
            {
                // profile holds JSON text and must be parsed. Only a Boolean true auto_reject
                // refuses the call; a string "true" does not.
                JSONObject rProfile = (JSONObject) new JSONParser().parse(String.valueOf(((JSONObject) rSettings.get(0)).get("profile")));
                if (Boolean.TRUE.equals(rProfile.get("auto_reject"))) return false;
            }
        }
        catch (Exception e)
        {
            // Any failure, including a parse error, falls through to true, so the call is let
            // through.
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
        return true;
    }

    public static String PhoneNumberFromCall(Call rCall)
    {
        Call.Details rDetails = rCall.getDetails();
        // A handle such as tel:+919876543210 gives +919876543210. A call with no details or no
        // handle gives an empty string.
        return rDetails != null && rDetails.getHandle() != null ? rDetails.getHandle().getSchemeSpecificPart() : "";
    }

    /// The contact's name for the call's number, else the name the network gave, else the number
    public static String GetNameFromCall(Context rContext, Call rCall)
    {
        String sNumber = PhoneNumberFromCall(rCall);
        // A contact's name wins over the network's caller name. A null or empty network name falls
        // back to the number.
        JSONArray rContact = new Endpoint(rContext).Process("get_contact_for_number", "1.0", Enums.geDefinitionType.get, sNumber);
        if (rContact != null && rContact.size() > 0) return String.valueOf(((JSONObject) rContact.get(0)).get("name"));
        String sNetworkName = rCall.getDetails() != null ? rCall.getDetails().getCallerDisplayName() : null;
        return sNetworkName != null && !sNetworkName.isEmpty() ? sNetworkName : sNumber;
    }
}
