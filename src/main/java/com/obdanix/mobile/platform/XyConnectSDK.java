/*
 * Carries out the SDK steps and reports each as a result code through XySDK.onResult. initSDK
 * copies manifest ids into XyBaseInfo and registers the game's listener; loginSDK and pay send
 * signed requests built from BaseHashMap and turn the replies into codes on the main thread, while
 * logout, submitExtraData and exitSDK report without any request.
 */
package com.obdanix.mobile.platform;

import android.app.Activity;
import android.app.AlertDialog;

import com.obdanix.game.sdk.XyPayParams;
import com.obdanix.game.sdk.XySDK;
import com.obdanix.game.sdk.XySDKTools;
import com.obdanix.game.sdk.XyUserExtraData;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.net.XyHttpCallback;
import com.obdanix.mobile.net.base.BaseHashMap;
import com.obdanix.mobile.net.entity.BaseResponse;
import com.obdanix.mobile.net.utils.XyHttpUtil;
import com.obdanix.mobile.utils.Md5Utils;

import java.util.SortedMap;

public class XyConnectSDK {

    private static XyConnectSDK instance;

    public static XyConnectSDK getInstance() {
        if (instance == null) {
            instance = new XyConnectSDK();
        }
        return instance;
    }

    /**
     * Ids are read before the listener is added; each call adds the listener again, so calling
     * init twice doubles every later result.
     */
    public void initSDK(Activity activity, XyInitListener listener) {
        XyBaseInfo.gGame_id = XySDKTools.getMetaData(activity, "xy_game_id");
        XyBaseInfo.gGame_pkg = XySDKTools.getMetaData(activity, "xy_game_pkg");
        XyBaseInfo.gPartner_id = XySDKTools.getMetaData(activity, "xy_partner_id");
        XyBaseInfo.gAd_mark = XySDK.getInstance().getMarkID();
        XySDK.getInstance().setSDKListener(listener);
        XySDK.getInstance().onResult(1, "init success"); // 1 init success
    }

    public void loginSDK(Activity activity) {
        post("user/login", BaseHashMap.getBaseInfo(activity), new XyHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // A nonzero code, such as 1 for a sign mismatch at PlatformServer, goes to
                // onFailed and becomes result 5 with the server's message.
                if (data.getCode() != 0) {
                    onFailed(data.getMsg());
                    return;
                }
                String userId = data.getData().get("user_id");
                XySDK.getInstance().setSDKUserID(userId);
                // A new account reports 39 before 4, both carrying the same user id.
                if ("true".equals(data.getData().get("is_new"))) {
                    XySDK.getInstance().onResult(39, userId); // 39 registered
                }
                XySDK.getInstance().onResult(4, userId); // 4 logged in
            }

            @Override
            public void onFailed(String msg) {
                XySDK.getInstance().onResult(5, msg); // 5 login failed
            }
        });
    }

    public void logout(Activity activity) {
        XySDK.getInstance().setSDKUserID(null);
        XySDK.getInstance().onResult(8, "logout"); // 8 logout
    }

    /**
     * The same object is kept by reference, so later edits by the caller show in XyControlCenter
     * too.
     */
    public void submitExtraData(XyUserExtraData data) {
        XyControlCenter.getInstance().setUserExtraData(data);
        XySDK.getInstance().onResult(42, data.getDataType()); // 42 game data
    }

    public void pay(Activity activity, XyPayParams params) {
        XyControlCenter.getInstance().setPayParams(params);
        SortedMap<String, String> map = BaseHashMap.getBaseInfo(activity);
        // user_id is null until a login succeeds, and until then goes out empty.
        map.put("user_id", XySDK.getInstance().getSDKUserID());
        map.put("product_id", params.getProductId());
        map.put("product_name", params.getProductName());
        map.put("price", String.valueOf(params.getPrice()));
        post("pay/order", map, new XyHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() != 0) {
                    onFailed(data.getMsg());
                    return;
                }
                // The order id is written back into the caller's XyPayParams before 41 and then 10
                // or 11 are reported.
                params.setOrderID(data.getData().get("order_id"));
                XySDK.getInstance().onResult(41, params.getOrderID()); // 41 order made
                boolean paid = "true".equals(data.getData().get("paid"));
                // 10 paid, 11 unpaid
                XySDK.getInstance().onResult(paid ? 10 : 11, paid ? params.getOrderID() : "unpaid");
            }

            // Network errors and nonzero codes land here as 11 with the error text, the same code
            // an unpaid order gets.
            @Override
            public void onFailed(String msg) {
                XySDK.getInstance().onResult(11, msg); // 11 pay failed
            }
        });
    }

    /**
     * Only the positive button reports 12; the negative one closes the dialog with no result.
     */
    public void exitSDK(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> XySDK.getInstance().onResult(12, "exit")) // 12 exit
                .setNegativeButton("取消", null)
                .show();
    }

    private void post(String path, SortedMap<String, String> map, XyHttpCallback<BaseResponse> callback) {
        // Signed before sign itself is added, so the hash covers every other field; PlatformServer
        // removes sign and recomputes it to check.
        map.put("sign", Md5Utils.sign(map));
        XyHttpUtil.getInstance().post(path, map, callback);
    }
}
