/*
 * Holds integer codes for events in the app: onboarding steps, screens opening and closing, call
 * handling, SIM detection, and setup of stored data. The class has only public static final int
 * fields, with no methods or state, so other code passes these numbers around in place of the
 * names. Each value from 1 to 156 belongs to exactly one field, so a received number matches at
 * most one constant. The values are not declared in numeric order, so a new code must be checked
 * against the whole list.
 */
package com.velnenix.phone.constants;

/**
 * No constructor is declared, so callers just read the static fields. These are compile-time
 * constants, so their numbers are inlined into the code that reads them, and a changed value
 * reaches other classes only when they are compiled again.
 */
public class Events
{
    /**
     * Codes 1 to 9 follow the onboarding screen numbers in order: screen 1 is 2, screen 7 is 8,
     * and completion is 9.
     */
    public static final int EVENT_APP_INSTALLED_FIRST_LAUNCH = 1;
    public static final int EVENT_APP_ONBOARDING_SCREEN_1_DEF_DAILER = 2;
    public static final int EVENT_APP_ONBOARDING_SCREEN_2_PERMISSIONS = 3;
    public static final int EVENT_APP_ONBOARDING_SCREEN_3_IMPORTINGCNTS = 4;
    public static final int EVENT_APP_ONBOARDING_SCREEN_4_ONEMORETHING = 5;
    public static final int EVENT_APP_ONBOARDING_SCREEN_5_SCREENPERMISIONSSAMPLE = 6;
    public static final int EVENT_APP_ONBOARDING_SCREEN_6_SAMPLEWINDOW = 7;
    public static final int EVENT_APP_ONBOARDING_SCREEN_7_LAUNCHSETTINGS_MI = 8;
    public static final int EVENT_APP_ONBOARDING_COMPLETE = 9;
    /**
     * This onboarding code sits beside the others but takes 156, the highest value in the class,
     * not a number next to 9. A check that treats 1 to 9 as the onboarding range would miss it.
     */
    public static final int EVENT_APP_ONBOARDING_SETTINGS_MI_DONE = 156;
    /**
     * From here to the end of this run, each line's value is one more than the last, covering 10
     * to 81 with no gap.
     */
    public static final int EVENT_SPAM_REPORTED = 10;
    public static final int EVENT_CALLLOG_CNT_BLOCKED = 11;
    public static final int EVENT_SCREEN_CALLSTATS_OPEN = 12;
    public static final int EVENT_SCREEN_HEALTH_OPEN = 13;
    public static final int EVENT_SCREEN_CALLSTATS_CLOSED = 14;
    public static final int EVENT_SCREEN_HEALTH_CLOSED = 15;
    public static final int EVENT_SCREEN_SUPPORTUS_LAUNCHED = 16;
    public static final int EVENT_SCREEN_RATEUS_LAUNCHED = 17;
    public static final int EVENT_SCREEN_RATEUS_GO_CLICKED = 18;
    public static final int EVENT_SCREEN_SOCIALSHARING_LAUNCHED = 19;
    public static final int EVENT_SCREEN_MINMINDER_ENABLED = 20;
    public static final int EVENT_SCREEN_SEARCH_LAUNCHED = 21;
    public static final int EVENT_SCREEN_DIALPAD_OPEN = 22;
    public static final int EVENT_SCREEN_ADDTOCIRCLE_LAUNCHED = 23;
    public static final int EVENT_SCREEN_BLOCKCONTACT_LAUNCHED = 24;
    public static final int EVENT_SCREEN_SETTINGS_BTM_LAUNCHED = 25;
    public static final int EVENT_SCREEN_ADD_CONTACTS_CALLLOG_LAUNCHED = 26;
    public static final int EVENT_SCREEN_ADD_CONTACTS_DIALPAD_LAUNCHED = 27;
    public static final int EVENT_SCREEN_ADD_CONTACTS_CNTSCREEN_LAUNCHED = 28;
    public static final int EVENT_SCREEN_EDIT_CONTACTS_LAUNCHED = 29;
    public static final int EVENT_SCREEN_DELETE_CONTACTS_LAUNCHED = 30;
    public static final int EVENT_SCREEN_DELETE_CONTACTS_DONE = 31;
    public static final int EVENT_SCREEN_DELETE_CIRCLE_CLICKED = 32;
    public static final int EVENT_SCREEN_SETTINGS_OPEN = 33;
    public static final int EVENT_SCREEN_CALLLOG_OPEN = 34;
    public static final int EVENT_SCREEN_CONTACT_OPEN = 35;
    public static final int EVENT_SCREEN_TELPHONE_OPEN = 36;
    /**
     * An open code and its close code are not a fixed distance apart. Search goes from 21 to 37, a
     * gap of 16, while the call log goes from 34 to 42, a gap of 8. A close code therefore cannot
     * be found by adding an offset to an open code.
     */
    public static final int EVENT_SCREEN_SEARCH_CLOSED = 37;
    public static final int EVENT_SCREEN_DIALPAD_CLOSED = 38;
    public static final int EVENT_SCREEN_ADDTOCIRCLE_CLOSED = 39;
    public static final int EVENT_SCREEN_BLOCKCONTACT_CLOSED = 40;
    public static final int EVENT_SCREEN_SETTINGS_CLOSED = 41;
    public static final int EVENT_SCREEN_CALLLOG_CLOSED = 42;
    public static final int EVENT_SCREEN_CONTACT_CLOSED = 43;
    public static final int EVENT_SCREEN_TELPHONE_CLOSED = 44;
    public static final int EVENT_SCREEN_MAKECALL_CIRCLE_LAUNCHED = 45;
    public static final int EVENT_SCREEN_MAKECALL_CALLLOG_LAUNCHED = 46;
    public static final int EVENT_SCREEN_MAKECALL_DIALPAD_LAUNCHED = 47;
    public static final int EVENT_SCREEN_MAKECALL_CONTACT_LAUNCHED = 48;
    public static final int EVENT_SCREEN_CONFERENCE_LAUNCHED = 49;
    public static final int EVENT_BLK_UNKNOWN_CALLER_ENABLED = 50;
    public static final int EVENT_CHROUS_ENABLED = 51;
    public static final int EVENT_BLK_UNKNOWN_CALLER_DISABLED = 52;
    public static final int EVENT_CHROUS_DISABLED = 53;
    public static final int EVENT_SCREEN_DND_ENROLL_LAUNCHED = 54;
    public static final int EVENT_DND_ENROLLED = 55;
    public static final int EVENT_SCREENSHOT_SHARE_LAUNCHED = 56;
    public static final int EVENT_SCREEN_MSG_CALLLOG_OPEN = 57;
    public static final int EVENT_SCREEN_MSG_ONCALL_OPEN = 58;
    public static final int EVENT_DATEMINDER_USED = 59;
    public static final int EVENT_TEMP_CONTACT_USED = 60;
    public static final int EVENT_NOTIF_ANSWER = 61;
    public static final int EVENT_NOTIF_REJECT = 62;
    public static final int EVENT_NOTIF_CALLBACK = 63;
    public static final int EVENT_NOTIF_END = 64;
    public static final int EVENT_NOTIF_MUTE = 65;
    public static final int EVENT_NOTIF_HOLD = 66;
    public static final int EVENT_SECOND_CALL_ATTEND = 67;
    public static final int EVENT_SECOND_CALL_REJECT = 68;
    public static final int EVENT_SIMSWAP = 69;
    public static final int EVENT_SCREEN_BTM_BOLT_OPEN = 70;
    public static final int EVENT_SCREEN_BTM_BOLT_CLOSE = 71;
    public static final int EVENT_SCREEN_CALL_START = 72;
    public static final int EVENT_SCREEN_CALL_END = 73;
    public static final int EVENT_SCREEN_MSG_CALLLOG_SENT = 74;
    public static final int EVENT_SCREEN_MSG_ONCALL_SENT = 75;
    public static final int EVENT_SCREEN_CALL_EXPANEDED = 76;
    public static final int EVENT_SCREEN_MAIN_OPEN = 77;
    public static final int EVENT_SCREEN_MAIN_PAUSED = 78;
    public static final int EVENT_SCREEN_MAIN_CLOSED = 79;
    public static final int EVENT_CALL_LAUNCH_EXTERNAL = 80;
    public static final int EVENT_CALL_LAUNCH_EXTERNAL_BG = 81;

    /**
     * This block uses 82 to 87 but lists them as 85, 84, 82, 83, 86, 87. The range is still filled
     * with no repeats, so the next block starts at 88.
     */
    public static final int EVENT_APP_INSTALLED_FIRST_LAUNCH_MAINACTIVITY = 85;
    public static final int EVENT_APP_ONBOARDING_EXIT_SETUP = 84;
    public static final int EVENT_APP_ONBOARDING_SCREEN_3_IMPORTINGCNTS_START = 82;
    public static final int EVENT_APP_ONBOARDING_SCREEN_3_IMPORTINGCNTS_ENDED = 83;
    public static final int EVENT_APP_ONBOARDING_EXIT_SETUP_MAINACTIVITY = 86;
    public static final int EVENT_APP_TALK_NOT_DEF_DIALER_MAINACTIVITY = 87;

    /**
     * Values 88 to 93 are assigned here, with 88 listed after 92. Together they continue straight
     * on from the block above.
     */
    public static final int EVENT_SCREEN_SETTINGS_OPEN_FROM_BOLT = 89;
    public static final int EVENT_SCREEN_MINMINDER_DISABLED = 90;
    public static final int EVENT_SCREEN_BOLT_OPEN = 91;
    public static final int EVENT_SCREEN_BOLT_CLOSE = 92;
    public static final int EVENT_SCREEN_DELETE_CIRCLE_DONE = 88;
    public static final int EVENT_SCREEN_DIALPAD_OPEN_FILLED_EXTERNAL = 93;

    /**
     * The share group runs from 94 to 99, directly after the dialpad code 93.
     */
    public static final int EVENT_SCREEN_SOCIALSHARE_APPS_EXIST = 94;
    public static final int EVENT_SCREEN_SOCIALSHARE_APPS_NOT_FOUND = 95;
    public static final int EVENT_SCREEN_SOCIALSHARE_PINTEREST = 96;
    public static final int EVENT_SCREEN_SOCIALSHARE_TWITTER = 97;
    public static final int EVENT_SCREEN_SOCIALSHARE_SNAPCHAT = 98;
    public static final int EVENT_SCREEN_SOCIALSHARE_MSGR = 99;

    public static final int EVENT_SCREEN_FEEDBACK_WA_PRESENT = 100;
    public static final int EVENT_SCREEN_FEEDBACK_WB_PRESENT = 101;
    public static final int EVENT_SCREEN_FEEDBACK_SIGNAL_PRESENT = 102;
    public static final int EVENT_SCREEN_FEEDBACK_TELEGRAM_PRESENT = 103;

    /**
     * The init codes name the same four targets, in the same order, as the present codes above.
     * Each init code is therefore its present code plus 4: 100 pairs with 104, and 103 pairs with
     * 107.
     */
    public static final int EVENT_SCREEN_FEEDBACK_WA_INIT = 104;
    public static final int EVENT_SCREEN_FEEDBACK_WB_INIT = 105;
    public static final int EVENT_SCREEN_FEEDBACK_SIGNAL_INIT = 106;
    public static final int EVENT_SCREEN_FEEDBACK_TELEGRAM_INIT = 107;

    /**
     * The voicemail, mic, USSD and secret code values run from 108 to 113. The voicemail click,
     * worked and failed codes are 108, 109 and 110.
     */
    public static final int EVENT_SCREEN_DIALPAD_VOICEMAIL_CLICKED = 108;
    public static final int EVENT_SCREEN_DIALPAD_VOICEMAIL_WORKED = 109;
    public static final int EVENT_SCREEN_DIALPAD_VOICEMAIL_FAILED = 110;
    public static final int EVENT_SCREEN_DIALPAD_MIC_CLICKED = 111;
    public static final int EVENT_SCREEN_DIALPAD_USSD_CALLING = 112;
    public static final int EVENT_SCREEN_DIALPAD_SECRET_CODE = 113;

    /**
     * Contact screen codes take 114 to 119, two per action, with the open or first code always the
     * lower one.
     */
    public static final int EVENT_SCREEN_CONTACT_BLOCKED = 114;
    public static final int EVENT_SCREEN_CONTACT_UNBLOCKED = 115;
    public static final int EVENT_SCREEN_CONTACT_BTM_OPEN = 116;
    public static final int EVENT_SCREEN_CONTACT_BTM_CLOSED = 117;
    public static final int EVENT_SCREEN_CONTACT_BTM_DELETE_OPEN = 118;
    public static final int EVENT_SCREEN_CONTACT_BTM_DELETE_COMPLETE = 119;

    public static final int EVENT_SCREEN_CONTACT_NO_SIM_FOUND = 120;
    public static final int EVENT_SCREEN_CONTACT_ALPHA_INDEX_CLICKED = 121;

    public static final int EVENT_SCREEN_SEARCH_FOUND_RESULT = 122;
    public static final int EVENT_SCREEN_SEARCH_FOUND_NO_RESULT = 123;

    /**
     * These three take 124 to 126. The unspam code 125 is far from the spam reported code 10, so
     * the two cannot be paired by arithmetic.
     */
    public static final int EVENT_SCREEN_ADD_TO_CIRCLE_SUCCESS = 124;
    public static final int EVENT_UNSPAM_REPORTED = 125;
    public static final int EVENT_SPAM_REPORT_DIALOG_LAUNCHED = 126;

    /**
     * The call log item expand and close codes are 127 and 128, one apart.
     */
    public static final int EVENT_SCREEN_CALLLOG_ITEM_EXPAND = 127;
    public static final int EVENT_SCREEN_CALLLOG_ITEM_CLOSED = 128;

    /**
     * Call codes run from 129 to 142, with the last one at the end of this block. The general
     * audio route change is 134, and the four specific routes follow it at 135 to 138.
     */
    public static final int EVENT_TALK_OUTGOINGCALL = 129;
    public static final int EVENT_TALK_INCOMINGCALL = 130;
    public static final int EVENT_TALK_CALL_STARTED = 131;
    public static final int EVENT_TALK_CALL_ENDED = 132;
    public static final int EVENT_TALK_SWAP_SIM_CALL = 133;
    public static final int EVENT_TALK_AUDIO_ROUTE_CHANGED = 134;
    public static final int EVENT_TALK_AUDIO_ROUTE_EARPIECE = 135;
    public static final int EVENT_TALK_AUDIO_ROUTE_BLUETOOTH = 136;
    public static final int EVENT_TALK_AUDIO_ROUTE_HEADSET = 137;
    public static final int EVENT_TALK_AUDIO_ROUTE_SPEAKER = 138;
    public static final int EVENT_TALK_REJECTED_CALL = 139;
    public static final int EVENT_TALK_DIALPAD_OPEN = 140;
    public static final int EVENT_TALK_DIALPAD_CLOSE = 141;
    public static final int EVENT_SCREEN_MSG_ONCALL_CLOSED = 142;

    /**
     * SIM count codes take 143 to 146, one per case: single, dual, none or more.
     */
    public static final int EVENT_SINGLE_SIM = 143;
    public static final int EVENT_DUAL_SIM = 144;
    public static final int EVENT_NO_SIM = 145;
    public static final int EVENT_MORE_SIM = 146;

    /**
     * Schema and default data setup codes run from 147 to 150, in the order they are listed.
     */
    public static final int EVENT_SETUP_DROP_SCHEMA = 147;
    public static final int EVENT_SETUP_CREATE_SCHEMA = 148;
    public static final int EVENT_SETUP_CREATE_DEF_DATA = 149;
    public static final int EVENT_SETUP_CREATE_LANG_MAPPING = 150;

    /**
     * Each import start code is one less than its end code: 151 and 152 for call records, 153 and
     * 154 for contacts.
     */
    public static final int EVENT_SETUP_IMPORT_CALLRECORD_START = 151;
    public static final int EVENT_SETUP_IMPORT_CALLRECORD_END = 152;
    public static final int EVENT_SETUP_IMPORT_CONTACT_START = 153;
    public static final int EVENT_SETUP_IMPORT_CONTACT_END = 154;
    /**
     * This is the last field listed. It is not the highest value, because 156 is taken by the
     * onboarding code near the top, so the next unused value is 157.
     */
    public static final int EVENT_SETUP_IMPORT_COMPLETE = 155;
}
