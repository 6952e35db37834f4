/*
 * Static helpers for a light status bar, for converting dp to pixels, and for saving a view as a
 * PNG file.
 */
package com.velnenix.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;

public class Tools
{
    /// A light status bar with dark icons
    public static void setSystemBarLight(Activity rActivity)
    {
        Window rWindow = rActivity.getWindow();
        rWindow.setStatusBarColor(Color.WHITE);
        View rDecor = rWindow.getDecorView();
        // ORs the flag into the current flags so that other system UI flags stay set.
        rDecor.setSystemUiVisibility(rDecor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dpToPx(Context rContext, int iDp)
    {
        // Rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75, which rounds
        // to 14 px.
        return Math.round(iDp * rContext.getResources().getDisplayMetrics().density);
    }

    /// A PNG of the view in the folder that the FileProvider serves (cache/screenshots)
    public static File takeScreenShot(Context rContext, View rView)
    {
        File rFolder = new File(rContext.getCacheDir(), "screenshots");
        // The timestamp in the name keeps each shot in its own file.
        File rFile = new File(rFolder, "talk_" + System.currentTimeMillis() + ".png");
        try
        {
            rFolder.mkdirs();
            // Width and height are held at 1 or more because createBitmap rejects zero, which a
            // view that hasn't been laid out reports.
            Bitmap rBitmap = Bitmap.createBitmap(Math.max(1, rView.getWidth()), Math.max(1, rView.getHeight()), Bitmap.Config.ARGB_8888);
            rView.draw(new Canvas(rBitmap));
            try (FileOutputStream rOut = new FileOutputStream(rFile))
            {
                // PNG is lossless, so the quality value has no effect.
                rBitmap.compress(Bitmap.CompressFormat.PNG, 100, rOut);
            }
        }
        catch (Exception e)
        {
            // Failures are only logged. The same File is returned anyway, and it may not exist on
            // disk.
            Log.e("Tools", String.valueOf(e.getMessage()));
        }
        return rFile;
    }
}
