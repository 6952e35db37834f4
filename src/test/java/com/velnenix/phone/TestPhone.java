package com.velnenix.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.os.Binder;
import android.os.IInterface;

import com.cytenor.rest.common.Enums.geDefinitionType;
import com.cytenor.rest.endpoint.Endpoint;
import com.velnenix.phone.service.SideCar;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

/// What the tests share: the phone's SIMs and the app's database
public class TestPhone
{
    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    public static Endpoint endpoint()
    {
        return new Endpoint(app());
    }

    /// Puts SIMs into the phone, each {iccid, carrier, own number}, slots in order, and caches them
    public static void sims(String[]... aSims)
    {
        List<SubscriptionInfo> rInfos = new ArrayList<>();
        TelecomManager rTelecom = app().getSystemService(TelecomManager.class);
        for (int i = 0; i < aSims.length; i++)
        {
            rInfos.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setIccId(aSims[i][0]).setSimSlotIndex(i)
                    .setCarrierName(aSims[i][1]).setNumber(aSims[i][2]).buildSubscriptionInfo());
            PhoneAccountHandle rHandle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), aSims[i][0]);
            rTelecom.registerPhoneAccount(PhoneAccount.builder(rHandle, aSims[i][1])
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(rTelecom).enablePhoneAccount(rHandle, true);
        }
        smsService();
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(rInfos);
        SideCar.CacheDeviceInfo(app());
    }

    /// The phone's SMS service, which SmsManager asks for the subscription before it sends
    private static void smsService()
    {
        try
        {
            Class<?> rISms = Class.forName("com.android.internal.telephony.ISms");
            Binder rBinder = new Binder();
            IInterface rService = (IInterface) Proxy.newProxyInstance(rISms.getClassLoader(), new Class[]{rISms},
                    (rProxy, rMethod, aArgs) -> rMethod.getName().equals("asBinder") ? rBinder
                            : rMethod.getReturnType() == int.class ? 1 : rMethod.getReturnType() == boolean.class ? (Object) false : null);
            rBinder.attachInterface(rService, rISms.getName());
            ShadowServiceManager.addBinderService("isms", (Class<? extends IInterface>) rISms, rService);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static void contact(String sId, String sFirst, String sLast, String... aPhones)
    {
        Endpoint rEndpoint = endpoint();
        rEndpoint.Process("add_contact", "1.0", geDefinitionType.put, sId, sId, sFirst, sLast, "4102444800");
        for (String sPhone : aPhones)
            rEndpoint.Process("put_contact_numbers", "1.0", geDefinitionType.put, sId, sPhone, "1", "0");
    }

    public static void call(String sId, String sPhone, String sSimInfo)
    {
        endpoint().Process("put_call", "1.0", geDefinitionType.put, sId, "2026-12-01", sPhone, "1", "0",
                "2026-12-01 10:00:00", "2026-12-01 10:02:05", "0", "", "0", "0", "-1", "0", " ", "0",
                "0.0", "0.0", "0.0", "0.0", "0.0", "0", "0", "0", sSimInfo, "", "");
    }

    /// The first column of the first row a query reads straight from the database
    public static String query(String sQuery)
    {
        try (android.database.sqlite.SQLiteDatabase rDb = android.database.sqlite.SQLiteDatabase.openDatabase(
                app().getDatabasePath("talk.db").getPath(), null, 0);
             android.database.Cursor rCursor = rDb.rawQuery(sQuery, null))
        {
            return rCursor.moveToFirst() ? rCursor.getString(0) : null;
        }
    }

    public static JSONArray get(String sName, String... aArgs)
    {
        return endpoint().Process(sName, "1.0", geDefinitionType.get, aArgs);
    }

    /// One column of the rows a definition reads
    public static List<Object> column(String sColumn, String sName, String... aArgs)
    {
        List<Object> rValues = new ArrayList<>();
        for (Object rRow : get(sName, aArgs)) rValues.add(((JSONObject) rRow).get(sColumn));
        return rValues;
    }
}
