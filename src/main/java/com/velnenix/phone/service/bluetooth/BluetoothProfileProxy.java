/*
 * Reports whether a headset is connected: a Bluetooth headset through a kept profile proxy, or a
 * wired or USB headset through AudioManager's output devices. setImageButton registers an audio
 * device callback that redraws the speaker button through SideCar.ChangeCallStateIcon on each
 * added or removed device. The button shows Talk's current route, highlighted while either kind of
 * headset is present. register must have connected with bListen true before isBTHeadphoneConnected
 * can report true.
 */
package com.velnenix.phone.service.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageButton;

import com.velnenix.phone.service.SideCar;
import com.velnenix.phone.service.Talk;

/// Tells whether a Bluetooth or a wired headset is there, and keeps the speaker button's icon right
public class BluetoothProfileProxy
{
    private static final String msTag = "BluetoothProfileProxy";
    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Set by the profile listener and cleared when the service disconnects. Null means no
     * Bluetooth headset is reported.
     */
    private BluetoothProfile mHeadset;

    public BluetoothProfileProxy(Context rContext)
    {
        // The application context is used so the proxy and callbacks do not hold on to a screen.
        mContext = rContext.getApplicationContext();
        mAudioManager = mContext.getSystemService(AudioManager.class);
    }

    /// Asks Bluetooth for the profile's proxy; bListen keeps it while the profile's service is up
    public void register(int iProfile, boolean bListen)
    {
        try
        {
            BluetoothAdapter rAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter, mHeadset stays null.
            if (rAdapter == null) return;
            rAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener()
            {
                @Override
                public void onServiceConnected(int iConnected, BluetoothProfile rProxy)
                {
                    // With bListen false the proxy is dropped, so isBTHeadphoneConnected keeps
                    // answering false.
                    if (bListen) mHeadset = rProxy;
                }

                @Override
                public void onServiceDisconnected(int iDisconnected)
                {
                    mHeadset = null;
                }
            }, iProfile);
        }
        catch (Exception e)
        {
            Log.e(msTag, String.valueOf(e.getMessage()));
        }
    }

    /// Redraws the speaker button for the call's route whenever a headset comes or goes
    public void setImageButton(ImageButton rButton, Talk rTalk)
    {
        // Each call registers one more callback. The main looper's handler runs the callbacks on
        // the UI thread, so the button can be changed from them.
        mAudioManager.registerAudioDeviceCallback(new AudioDeviceCallback()
        {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] aAdded)
            {
                Redraw();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] aRemoved)
            {
                Redraw();
            }

            private void Redraw()
            {
                // Without an audio state from Talk there is no route, so nothing is redrawn.
                if (rTalk.getCallAudioState() != null)
                    SideCar.ChangeCallStateIcon(rTalk.getCallAudioState().getRoute(), rButton,
                            isBTHeadphoneConnected() || isWiredHeadphoneConnected());
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public boolean isBTHeadphoneConnected()
    {
        try
        {
            // Any exception from the proxy is read as not connected.
            return mHeadset != null && !mHeadset.getConnectedDevices().isEmpty();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean isWiredHeadphoneConnected()
    {
        // Wired headsets, wired headphones and USB headsets count; Bluetooth outputs do not.
        for (AudioDeviceInfo rDevice : mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
            if (rDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || rDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || rDevice.getType() == AudioDeviceInfo.TYPE_USB_HEADSET)
                return true;
        return false;
    }
}
