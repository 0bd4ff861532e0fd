/*
 * Builds the fields that login and pay requests start from: the XyBaseInfo ids plus the device's
 * ANDROID_ID.
 */
package com.obdanix.mobile.net.base;

import android.content.Context;
import android.provider.Settings;

import com.obdanix.mobile.base.XyBaseInfo;

import java.util.SortedMap;
import java.util.TreeMap;

public class BaseHashMap {

    public static SortedMap<String, String> getBaseInfo(Context context) {
        // A TreeMap keeps keys sorted, which Md5Utils.sign needs for a fixed order; unset ids stay
        // null.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("game_id", XyBaseInfo.gGame_id);
        map.put("game_pkg", XyBaseInfo.gGame_pkg);
        map.put("partner_id", XyBaseInfo.gPartner_id);
        map.put("ad_mark", XyBaseInfo.gAd_mark);
        map.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return map;
    }
}
