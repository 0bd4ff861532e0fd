/*
 * Sends one SDK log record as a signed POST to game/pushsdklog. Each call first refreshes the
 * shared XyBaseInfo game, package, partner and ad-mark fields, then builds the common request map
 * and adds the log fields; type login becomes log_type gdtlog_login.
 */
package com.obdanix.mobile.gdt;

import android.content.Context;

import com.obdanix.game.sdk.XySDK;
import com.obdanix.game.sdk.XySDKTools;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.net.XyHttpCallback;
import com.obdanix.mobile.net.base.BaseHashMap;
import com.obdanix.mobile.net.utils.XyHttpUtil;
import com.obdanix.mobile.utils.Md5Utils;

import java.util.SortedMap;

public class LogAPI {



    public static <T> void log(Context context, String logData, String type, String userId, XyHttpCallback<T> httpCallback) {
        XyBaseInfo.gGame_id = XySDKTools.getMetaData(context, "xy_game_id");
        XyBaseInfo.gGame_pkg = XySDKTools.getMetaData(context, "xy_game_pkg");
        XyBaseInfo.gPartner_id = XySDKTools.getMetaData(context, "xy_partner_id");

        XyBaseInfo.gAd_mark = XySDK.getInstance().getMarkID();

        SortedMap<String, String> map = BaseHashMap.getBaseInfo(context);
        map.put("log_data", logData);
        map.put("log_type", "gdtlog_" + type);
        map.put("user_id", userId);
        // Md5Utils.sign runs before the put, so it sees every entry except sign itself.
        map.put("sign", Md5Utils.sign(map));
        XyHttpUtil.getInstance()
                .post("game/pushsdklog", map, httpCallback);
    }

}
