/*
 * Holds the user-facing strings for call states and screen sharing, plus a FileProvider suffix and
 * a preference key.
 */
package com.velnenix.phone.constants;

public class Constants
{
    public static final String gsNoSIMFoundForCall = "No SIM found to place the call";
    /**
     * FGService shows the mute, ringing, dialing, connecting, on-hold and active labels as a
     * notification's state text.
     */
    public static final String gsStateOnHold = "On hold";
    public static final String gsStateMute = "Muted";
    public static final String gsStateActive = "Active";
    public static final String gsStateConnecting = "Connecting";
    public static final String gsStateEnding = "Ending";
    public static final String gsStateEnded = "Call ended";
    public static final String gsStateRinging = "Ringing";
    public static final String gsStateDialing = "Dialing";
    public static final String gsOnConference = "On conference";
    public static final String gsConfCall = "Conference call";
    public static final String gsConfMultiUsers = "Multiple callers";
    public static final String gsStartingConference = "Starting conference";
    public static final String gsConferenceStatus = "Merging calls";
    public static final String gsShareStr = "My call screen";
    public static final String gsSharewithStr = "Share with";
    public static final String gsNoappAvailableStr = "No app available to share with";
    /// The FileProvider authority is the package name followed by this
    public static final String gsproviderStr = ".provider";
    /**
     * The shared call screen is sent as a PNG image.
     */
    public static final String gsShareTypeStr = "image/png";
    /// Key of the minute minder in the "talk" preferences
    public static final String gsMinuteMinderStr = "minute_minder";
}
