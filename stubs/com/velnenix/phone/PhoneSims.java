// Stand-in: the phone's SIMs, phone accounts and SMS service, for the tests and the start commands.
package com.velnenix.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IInterface;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.velnenix.phone.service.SideCar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/// The phone's SIMs, each with its phone account, and the SMS service that sends through them
public class PhoneSims
{
    /// Puts SIMs into the phone, each {iccid, carrier, own number}, slots in order, and caches them
    public static void sims(String[]... aSims)
    {
        Application rApp = RuntimeEnvironment.getApplication();
        List<SubscriptionInfo> rInfos = new ArrayList<>();
        TelecomManager rTelecom = rApp.getSystemService(TelecomManager.class);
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
        shadowOf(rApp.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(rInfos);
        SideCar.CacheDeviceInfo(rApp);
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
}
