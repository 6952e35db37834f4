package com.velnenix.phone.service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.velnenix.phone.R;

/**
 * The face every contact and call shows. Its art is a placeholder: one plain image
 * (drawable-nodpi/robo_face.png) stands for every face.
 */
public class RoboHash
{
    private static RoboHash mInstance;
    private final Context mContext;

    private RoboHash(Context rContext)
    {
        mContext = rContext.getApplicationContext();
    }

    public static synchronized RoboHash Instance(Context rContext)
    {
        if (mInstance == null || mInstance.mContext != rContext.getApplicationContext())
            mInstance = new RoboHash(rContext);
        return mInstance;
    }

    public BitmapDrawable GetRoboFace(boolean bRandom)
    {
        return new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.robo_face));
    }
}
