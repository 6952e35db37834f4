/*
 * Static helpers for short feedback: a vibration pattern, and a long toast whose custom layout is
 * filled from a JSONObject.
 */
package com.velnenix.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.phone.R;

import org.json.simple.JSONObject;

public class ViewAnimation
{
    /**
     * Timings in milliseconds that alternate off and on, starting with a 0 ms wait: buzz 120,
     * pause 80, buzz 120, pause 600.
     */
    private static final long[] maVibrationPattern = {0, 120, 80, 120, 600};

    /// A short vibration pattern: repeat -1 plays it once, 0 repeats it until cancelled
    public static void vibrate(Context rContext, int iRepeat)
    {
        // If there is no vibrator service, the call does nothing.
        Vibrator rVibrator = rContext.getSystemService(Vibrator.class);
        if (rVibrator != null)
            rVibrator.vibrate(VibrationEffect.createWaveform(maVibrationPattern, iRepeat));
    }

    /// A toast with the picture "image", the name "title" and the message "msg"
    public static void toastFloatingImage(Context rContext, Activity rActivity, JSONObject rMessage)
    {
        // Inflated without a parent, because the toast supplies its own window.
        View rView = rActivity.getLayoutInflater().inflate(R.layout.toast_floating_image, null);
        // A missing or non-Drawable image leaves whatever picture the layout sets.
        if (rMessage.get("image") instanceof Drawable)
            ((ImageView) rView.findViewById(R.id.toast_image)).setImageDrawable((Drawable) rMessage.get("image"));
        ((TextView) rView.findViewById(R.id.toast_title)).setText(String.valueOf(rMessage.get("title")));
        ((TextView) rView.findViewById(R.id.toast_msg)).setText(String.valueOf(rMessage.get("msg")));
        Toast rToast = new Toast(rContext);
        rToast.setDuration(Toast.LENGTH_LONG);
        rToast.setView(rView);
        rToast.show();
    }
}
