package com.velnenix.phone.service;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import com.cytenor.rest.common.Enums;
import com.cytenor.rest.endpoint.Endpoint;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONObject;

/// The phone's state that every screen shares: its SIMs, its calls and the helpers around them
public class SideCar
{
    private static final String msTag = "SideCar";

    /**
     * The phone's SIMs, keyed by the SIM's serial (its ICCID with letters and whitespace removed).
     * Each value holds slot, sub_id, csp_info, self_number, sim_info and phone_account_handle.
     */
    public static final ConcurrentHashMap<String, HashMap<String, Object>> mDeviceInfo = new ConcurrentHashMap<>();
    /// True while the phone is out of service
    public static boolean mNetworkOutOfBand = false;

    /// Fills mDeviceInfo from the active subscriptions and their call-capable phone accounts
    public static void CacheDeviceInfo(Context rContext)
    {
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
                String sSerial = rSub.getIccId().replaceAll("[a-zA-Z\\s]", "");
                HashMap<String, Object> rSim = new HashMap<>();
                rSim.put("slot", rSub.getSimSlotIndex());
                rSim.put("sub_id", rSub.getSubscriptionId());
                rSim.put("csp_info", String.valueOf(rSub.getCarrierName()));
                rSim.put("self_number", rSub.getNumber() != null ? rSub.getNumber() : "");
                rSim.put("sim_info", sSerial);
                // A telephony phone account is named by its SIM's ICCID or by its subscription id
                for (PhoneAccountHandle rHandle : rAccounts)
                    if (rHandle.getId().equals(rSub.getIccId()) || rHandle.getId().equals(sSerial)
                            || rHandle.getId().equals(String.valueOf(rSub.getSubscriptionId())))
                        rSim.put("phone_account_handle", rHandle);
                mDeviceInfo.put(sSerial, rSim);
            }

            ServiceState rState = rTelephony.getServiceState();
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
        if (sNumber == null) return "";
        String sDigits = sNumber.replaceAll("[^0-9]", "");
        if (sDigits.length() < 6) return sNumber.trim();
        int iSplit = Math.max(0, sDigits.length() - 10);
        String sLocal = sDigits.substring(iSplit);
        sLocal = sLocal.substring(0, sLocal.length() - 5) + " " + sLocal.substring(sLocal.length() - 5);
        String sPrefix = (sNumber.trim().startsWith("+") ? "+" : "") + sDigits.substring(0, iSplit);
        return sPrefix.isEmpty() ? sLocal : sPrefix + " " + sLocal;
    }

    /// True when any of the fields is empty
    public static boolean IsEmptyTextFileds(EditText... aFields)
    {
        for (EditText rField : aFields)
            if (rField == null || rField.getText().toString().trim().isEmpty()) return true;
        return false;
    }

    /// True for a real calendar date
    public static boolean ValidateDate(String sDay, String sMonth, String sYear)
    {
        try
        {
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
        return sText != null && sText.matches("[0-9]+");
    }

    /// A dialog with that title and text and an OK button
    public static void ShowDialog(Context rContext, int iTitleRes, int iBodyRes)
    {
        new AlertDialog.Builder(rContext).setTitle(iTitleRes).setMessage(iBodyRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
