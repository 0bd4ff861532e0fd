/*
 * Application subclass that forwards process lifecycle events to the XySDK singleton and starts
 * crash capture and GDTSDK event reporting. The framework calls attachBaseContext before onCreate,
 * so JLibrary setup and XySDK's attach hook run before XySDK's create hook, the crash handler and
 * GDTSDK init.
 */
package com.obdanix.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bun.miitmdid.core.JLibrary;
import com.obdanix.mobile.gdt.GDTSDK;
import com.obdanix.mobile.log.CrashHandler;

/**
 * Application基类
 */
public class XyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XySDK.getInstance().xyOnAppCreate(this);
        // 崩溃捕获初始化
        CrashHandler.getInstance().init(getApplicationContext());
        GDTSDK.getInstance().initSDK(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Exceptions from JLibrary are only printed, so they do not stop XySDK from receiving
            // the base context.
            JLibrary.InitEntry(base);
        } catch (Exception e){
            e.printStackTrace();
        }
        XySDK.getInstance().xyOnAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XySDK.getInstance().xyOnAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        XySDK.getInstance().xyOnTerminate();
    }
}
