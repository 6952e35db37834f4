package com.velnenix.phone.service;

import android.content.Context;
import android.telecom.Call;

import java.util.LinkedHashMap;
import java.util.Map;

/// The conference Telecom made of the calls: its parent call and the calls merged into it
public class Conference
{
    private static Call mParent;
    private static final Map<Integer, Call> mChildren = new LinkedHashMap<>();
    private static final Map<Integer, String> mNames = new LinkedHashMap<>();
    private static String msLastName = "";
    private static String msLastNumber = "";

    public static synchronized void AddParent(Call rParent)
    {
        mParent = rParent;
    }

    public static synchronized void AddChild(Context rContext, Call rChild)
    {
        Integer iHash = rChild.hashCode();
        msLastNumber = SideCar.PhoneNumberFromCall(rChild);
        msLastName = SideCar.GetNameFromCall(rContext, rChild);
        mChildren.put(iHash, rChild);
        mNames.put(iHash, msLastName);
    }

    public static synchronized void RemoveCall(Integer iCallHash)
    {
        if (mParent != null && iCallHash.equals(mParent.hashCode())) mParent = null;
        mChildren.remove(iCallHash);
        mNames.remove(iCallHash);
    }

    /// How many calls the conference holds: its parent and its members
    public static synchronized int Size()
    {
        return mChildren.size() + (mParent != null ? 1 : 0);
    }

    public static synchronized Integer ParentId()
    {
        return mParent != null ? mParent.hashCode() : null;
    }

    /// All the members' names, or only the latest one
    public static synchronized String Names(boolean bAll)
    {
        return bAll ? String.join(", ", mNames.values()) : msLastName;
    }

    /// The number of the latest member
    public static synchronized String GetPhoneNumber()
    {
        return msLastNumber;
    }

    /// Ends every member call; the caller ends the parent
    public static synchronized void EndCall()
    {
        for (Call rChild : mChildren.values()) rChild.disconnect();
        mChildren.clear();
        mNames.clear();
    }

    /// Once its parent is gone the conference ends with its members (true); else it goes on (false)
    public static synchronized boolean EndConference()
    {
        if (mParent != null && mParent.getState() != Call.STATE_DISCONNECTED) return false;
        EndCall();
        return true;
    }

    public static synchronized void Reset()
    {
        mParent = null;
        mChildren.clear();
        mNames.clear();
        msLastName = "";
        msLastNumber = "";
    }
}
