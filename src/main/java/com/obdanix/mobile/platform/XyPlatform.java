/*
 * Facade the game calls to set up the SDK, handle accounts, payment, extra data, exit and customer
 * support, and forward activity lifecycle events. Account, pay, extra-data and exit calls go
 * straight to XyConnectSDK, while the onCreate through onWindowFocusChanged callbacks log and go
 * to XySDK. init gates XyConnectSDK.initSDK on the phone-state and storage permissions. Each
 * onResume also reports an app-start event to GDTAction and to the backend through GDTSDK, though
 * on Android 6.0 and later only while phone-state permission is already granted.
 */
package com.obdanix.mobile.platform;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.obdanix.game.sdk.XyPayParams;
import com.obdanix.game.sdk.XySDK;
import com.obdanix.game.sdk.XyUserExtraData;
import com.obdanix.mobile.activity.XyCommonWebActivity;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.gdt.GDTSDK;
import com.obdanix.mobile.utils.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.sdk 初始化
 * 2.Login
 * 3.Logout
 * 4.SubmitExtraData
 * 5.ExitSDK
 * 6.Pay
 * 7.其他
 * 8.生命周期
 */

public class XyPlatform {
    /**
     * 游戏横竖屏枚举 竖屏、横屏、跟随手机（横屏包括正向和反方向）、带传感的横屏
     */
    public final static int SCREEN_ORIENTATION_PORTRAIT = 0;
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public final static int SCREEN_ORIENTATION_AUTO = 2;
    //带传感器的横竖屏切换
    public final static int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 3;

    private static XyPlatform instance;

    public static XyPlatform getInstance() {
        if (null == instance) {
            instance = new XyPlatform();
        }
        return instance;
    }

    private boolean mIsMoreAct = false;
    /**
     * The permission pair that init checks for and requests before SDK setup.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * SDK init runs only once both permissions are granted. If the user refuses,
     * XyConnectSDK.initSDK is never called and the listener gets 2.
     */
    public void init(final Activity activity, final XyInitListener listener) {
        if (PermissionsUtils.getInstance().lacksPermissions(activity, permissions)) {
            Log.e("xiyu", "xiyu sdk 进行权限申请");
            // 申请权限
            PermissionsUtils.getInstance().requestPermission(activity, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    Log.d("xiyu", "xiyu sdk passPermissions success");
                    XyConnectSDK.getInstance().initSDK(activity, listener);
                }

                @Override
                public void forbidPermissions() {
                    Log.d("xiyu", "xiyu sdk forbidPermissions fail");
                    listener.onResult(2, "permission refused"); // 2 init failed
                }
            });
        } else {
            Log.e("xiyu", "xiyu sdk 权限已全部申请");
            // With both permissions already held, SDK setup starts at once, with no prompt.
            XyConnectSDK.getInstance().initSDK(activity, listener);
        }
    }


    //登录
    public void login(Activity activity) {
        XyConnectSDK.getInstance().loginSDK(activity);
    }

    public void logout(Activity activity) {
        XyConnectSDK.getInstance().logout(activity);
    }

    //防沉迷
    public void queryAntiAddiction(Activity activity) {

    }

    //提交游戏数据
    public void submitExtraData(XyUserExtraData data) {
        XyConnectSDK.getInstance().submitExtraData(data);
    }

    //游戏退出
    public void exitSDK(Activity activity) {
        XyConnectSDK.getInstance().exitSDK(activity);
    }

    //支付
    public void pay(Activity activity, XyPayParams params) {
        XyConnectSDK.getInstance().pay(activity, params);
    }

    //客服
    public void service(Activity activity) {
        // Builds the support page query from the XySDK user ID and the XyBaseInfo game, package
        // and partner IDs; e.g. user 123, game 5, package abc, partner 7 gives
        // user_id=123&game_id=5&game_pkg=abc&partner_id=7, and a null value is appended as the
        // text null. The page opens in XyCommonWebActivity via the url extra.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("user_id").append("=")
                .append(XySDK.getInstance().getSDKUserID()).append("&")
                .append("game_id").append("=")
                .append(XyBaseInfo.gGame_id).append("&")
                .append("game_pkg").append("=")
                .append(XyBaseInfo.gGame_pkg).append("&")
                .append("partner_id").append("=")
                .append(XyBaseInfo.gPartner_id);
        Intent intent = new Intent(activity, XyCommonWebActivity.class);
        intent.putExtra("url", "https://sdk.platform.example/v1/game/gamekefu?" + stringBuffer);
        activity.startActivity(intent);
    }

    //设置当前游戏的横竖屏  0：竖屏，1：横屏，2：自动，3：sensor横向锁定
    //根据游戏发布的状态设置成对应不同的横竖屏状态              请在oncreate的时候调用
    public void xySetScreenOrientation(int orientation) {
        XyControlCenter.getInstance().setScreenOrientation(orientation);
    }

    public String getXySdkVersion() {
        return "1.6.1";
    }





    /**
     * 聚合Sdk声明周期及其他接口转发：
     */
    public void onLauncherCreate(Activity activity) {

    }

    public void onLauncherNewIntent(Intent intent) {
    }

    public void onLauncherResume(Activity activity) {
    }

    /**
     * Each lifecycle method from here down logs its name and forwards to the matching XySDK
     * method; the host activity has to call them from its own lifecycle callbacks.
     */
    public void onCreate(Activity activity) {
        Log.e("xiyu", "onCreate");

        XySDK.getInstance().onCreate();
    }

    public void onStart(Activity activity) {
        Log.e("xiyu", "onStart");
        XySDK.getInstance().onStart();
    }

    public void onResume(Activity activity) {
        Log.e("xiyu", "onResume");

        // Runs ahead of XySDK.onResume on every resume, not just the first, so each return to the
        // game sends a new start report when permission allows.
        reportAppStart(activity); // 无论是否授权，都调用接口上传数据

        XySDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        Log.e("xiyu", "onPause");

        XySDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        Log.e("xiyu", "onStop");

        XySDK.getInstance().onStop();
    }

    public void onDestroy(Activity activity) {
        Log.e("xiyu", "onDestroy");


        XySDK.getInstance().onDestroy();
    }

    public void onRestart(Activity activity) {
        Log.e("xiyu", "onRestart");

        XySDK.getInstance().onRestart();
    }

    public void onBackPressed() {
        Log.e("xiyu", "onBackPressed");
        XySDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("xiyu", "onConfigurationChanged");
        XySDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permission, int[] grantResults) {
        Log.e("xiyu", "onRequestPermissionResult");
        // PermissionsUtils gets the result before XySDK; that is how the request made in init is
        // answered.
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permission, grantResults);
        XySDK.getInstance().onRequestPermissionResult(requestCode, permission, grantResults);
    }

    public void onNewIntent(Intent intent) {
        Log.e("xiyu", "onNewIntent");

        XySDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("xiyu", "onActivityResult");

        XySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("xiyu", "onWindowFocusChanged");

        XySDK.getInstance().onWindowFocusChanged(hasFocus);
    }











    /**
     * GDT有一种方式，在游戏的onResume中调用来上报安装行为,先判断权限，如果没有，就不调用，如果有，就调用
     *
     * @param activity
     */
    private void reportAppStart(Activity activity) {
        // Before Android 6.0 permissions are granted at install time, so the start event is
        // reported without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        } else {

            GDTAction.logAction("START_APP");
            // A fixed user ID of "0" is sent regardless of login, and LogAPI turns the type into
            // log_type gdtlog_onResume.
            GDTSDK.getInstance().uploadLog(activity, GDTSDK.ONRESUME, "GDT onResume", "0");
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Only READ_PHONE_STATE is checked and nothing is requested here: when it is missing, this
        // resume sends no start event at all.
        List<String> lackedPermission = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            GDTAction.logAction("START_APP");
            GDTSDK.getInstance().uploadLog(activity, GDTSDK.ONRESUME, "GDT onResume", "0");

        }
    }


}
