/*
 * Holds three string keys for the APK-update broadcast: the action itself, plus keys for total and
 * downloaded size.
 */
package com.lorvelia.tubroker.constants;

/**
 *
 * Function: 广播的常量
 */
public class BroadcastConstants {

    public final static String ACTION_UPDATE_APK = "action_update_apk";
    public final static String ACTION_UPDATE_APK_TOTAL_SIZE = "action_update_apk_total_size";
    public final static String ACTION_UPDATE_APK_DOWNLOAD_SIZE = "action_update_apk_download_size";

}
