/*
 * Builds a JSON list of the device's active SIM subscriptions for the app's screens; callers get
 * an instance from Instance, which keeps only the application context, and then call PhoneDetails.
 */
package com.cytenor.helpers;

import android.app.Activity;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/// The phone's own details as the app's screens read them
public class Services
{
    private final Context mContext;

    private Services(Context rContext)
    {
        // Keeping the application context rather than the caller's lets the instance outlive any
        // activity that created it.
        mContext = rContext.getApplicationContext();
    }

    /**
     * Builds a new instance on every call; the activity argument is not read.
     */
    public static Services Instance(Context rContext, Activity rActivity)
    {
        return new Services(rContext);
    }

    /// One object per SIM, in slot order: sim_serial (the ICCID), slot and sub_id
    public JSONArray PhoneDetails()
    {
        JSONArray rDetails = new JSONArray();
        List<SubscriptionInfo> rActive = mContext.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
        // A null list from SubscriptionManager gives an empty result array, and the sort works on
        // this copy, not on the list the framework returned.
        List<SubscriptionInfo> rSims = rActive != null ? new ArrayList<>(rActive) : new ArrayList<>();
        rSims.sort(Comparator.comparingInt(SubscriptionInfo::getSimSlotIndex));
        for (SubscriptionInfo rSim : rSims)
        {
            JSONObject rDetail = new JSONObject();
            rDetail.put("sim_serial", rSim.getIccId());
            rDetail.put("slot", rSim.getSimSlotIndex());
            rDetail.put("sub_id", rSim.getSubscriptionId());
            rDetails.add(rDetail);
        }
        return rDetails;
    }
}
