package com.velnenix.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class Tools
{
    /// A light status bar with dark icons
    public static void setSystemBarLight(Activity rActivity)
    {
        Window rWindow = rActivity.getWindow();
        rWindow.setStatusBarColor(Color.WHITE);
        View rDecor = rWindow.getDecorView();
        rDecor.setSystemUiVisibility(rDecor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dpToPx(Context rContext, int iDp)
    {
        return Math.round(iDp * rContext.getResources().getDisplayMetrics().density);
    }
}
