/*
 * Turns XySDK result callbacks into GDTAction conversion events and mirrors each one to the
 * backend through LogAPI. initSDK reads the action set ID and secret key from manifest metadata,
 * initializes GDTAction and then registers one XySDK listener, from which every ActionUtils event
 * here is reported. Login and register store the callback message in uid, which later uploads send
 * as the user ID. Pay, checkout and role details are not passed in; the listener fetches them from
 * XyControlCenter when the callback arrives and keeps the last copy in fields.
 */
package com.obdanix.mobile.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.obdanix.game.sdk.XyPayParams;
import com.obdanix.game.sdk.XySDK;
import com.obdanix.game.sdk.XySDKListenerAdapter;
import com.obdanix.game.sdk.XySDKTools;
import com.obdanix.game.sdk.XyUserExtraData;
import com.obdanix.mobile.net.XyHttpCallback;
import com.obdanix.mobile.net.entity.BaseResponse;
import com.obdanix.mobile.platform.XyControlCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTSDK {

    private static final String REGISTER = "register";
    private static final String LOGIN = "login";
    private static final String PAY = "pay";
    private static final String CREATE_ROLE = "create_role";
    // 获得订单信息
    private static final String GET_ORDER = "get_order";
    private static final String LEVEL_UP = "level_up";
    /**
     * Created lazily by getInstance and shared process-wide, together with uid and the last pay
     * and extra-data snapshots below.
     */
    private static GDTSDK instance;
    private XyUserExtraData extraData;
    private XyPayParams params;
    public static final String ONRESUME = "onResume";
    /**
     * Set from the callback message on login and register; null until one of them arrives, and
     * sent as user_id with each later upload from the listener.
     */
    private String uid;

    public static GDTSDK getInstance() {
        if (instance == null) {
            instance = new GDTSDK();
        }
        return instance;
    }

    /**
     * 集成初始化
     * @param context
     */
    public void initSDK(Context context) {
        // 然后设置当前应用使用的参数, 可在 GDTAction 调用 SDK 的接口
        String actionSetID = XySDKTools.getMetaData(context, "GDT_ACTION_ID");
        String appSecretKey = XySDKTools.getMetaData(context, "GDT_SECRET_KEY");
        Log.d("xiyu", "actionSetID: " + actionSetID);
        // GDTAction is set up before init registers the listener, so no callback can reach
        // ActionUtils ahead of it.
        GDTAction.init(context, actionSetID, appSecretKey);
        init();
    }

    private void init() {
        Log.d("xiyu", "GDT init");
        XySDK.getInstance().setSDKListener(new XySDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                // Only codes 4, 39, 10, 42 and 41 are handled; any other code changes nothing and
                // reports nothing.
                switch (code) {
                    case 4://登陆
                        Log.d("xiyu", "GDT login success");
                        // 上报登录事件, 默认账号登录, 每次都成功
                        ActionUtils.onLogin(LOGIN, true);
                        uid = msg;
                        uploadLog(XySDK.getInstance().getContext(), LOGIN, "GDT login success", uid);
                        break;

                    case 39://注册
                        Log.d("xiyu", "GDT register success");
                        // 上报注册事件, 默认账号注册方式, 全部成功
                        ActionUtils.onRegister(REGISTER, true);
                        uid = msg;
                        uploadLog(XySDK.getInstance().getContext(), REGISTER, "GDT register success", uid);
                        break;

                    case 10://支付成功
                        Log.d("xiyu", "GDT pay success");
                        // Read at callback time, so the event describes whatever pay parameters
                        // XyControlCenter holds then.
                        params = XyControlCenter.getInstance().getPayParams();
                        // Price is scaled as in encodeLogResult: a price of 6 gives 60 as the
                        // fourth argument and 600 as the seventh, and the int casts drop any
                        // fraction; msg is passed as the fifth argument.
                        ActionUtils.onPurchase(params.getProductDesc(), params.getProductName(), params.getProductId(),
                                (int) (params.getPrice() * 10), msg, "CNY", (int) (params.getPrice() * 100), true);
                        uploadLog(XySDK.getInstance().getContext(), PAY, encodeLogResult(params), uid);
                        break;

                    case 42://游戏数据
                        Log.d("xiyu", "GDT extra data success");
                        extraData = XyControlCenter.getInstance().getUserExtraData();
                        // Only the createrole and levelup data types produce an event; other types
                        // are ignored.
                        if (extraData.getDataType().equals("createrole")) {
                            ActionUtils.onCreateRole(extraData.getRoleName());
                            uploadLog(XySDK.getInstance().getContext(), CREATE_ROLE, "GDT create success", uid);
                        } else if (extraData.getDataType().equals("levelup")) {
                            // The role level must be a decimal integer string, or parseInt throws
                            // NumberFormatException out of the callback.
                            ActionUtils.onUpdateLevel(Integer.parseInt(extraData.getRoleLevel()));
                            uploadLog(XySDK.getInstance().getContext(), LEVEL_UP, "GDT level success", uid);
                        }
                        break;

                    case 41://游戏进入充值界面的时候上报
                        Log.d("xiyu", "GDT get order success");
                        params = XyControlCenter.getInstance().getPayParams();
                        // Uses the same times-ten count as the purchase event; the upload carries
                        // the full JSON from encodeLogResult, order ID included.
                        ActionUtils.onCheckout(params.getProductDesc(), params.getProductName(), params.getProductId(),
                                (int) (params.getPrice() * 10), false, params.getProductName(), "CNY", true);
                        uploadLog(XySDK.getInstance().getContext(), GET_ORDER, encodeLogResult(params), uid);
                        break;

                }
            }
        });
    }

    /**
     * 日志传输
     */
    public void uploadLog(Context context, String type, String content, String userId) {
        // Both callback bodies are empty, so callers are never told whether the upload succeeded.
        LogAPI.log(context, content, type, userId, new XyHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Serializes the pay parameters into the log_data JSON for pay and checkout uploads; a price
     * of 6 yields number 60.0 and price 600.0 beside type, name, id and order. On JSONException
     * the stack trace is printed and the fields put so far are returned.
     */
    private String encodeLogResult(XyPayParams params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", params.getProductDesc());
            jsonObject.put("name", params.getProductName());
            jsonObject.put("id", params.getProductId());
            jsonObject.put("number", params.getPrice() * 10.0F);
            jsonObject.put("order", params.getOrderID());
            jsonObject.put("price", params.getPrice() * 100.0F);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


}
