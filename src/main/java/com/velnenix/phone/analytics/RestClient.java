package com.velnenix.phone.analytics;

import android.util.Pair;

import java.util.List;
import java.util.Vector;

/// Keeps the app's analytics events (codes from Events) with the time each was raised
public class RestClient
{
    public static final List<Pair<Integer, Long>> mEvents = new Vector<>();

    public static void updateEvents(int iCode)
    {
        mEvents.add(Pair.create(iCode, System.currentTimeMillis()));
    }
}
