/*
 * Process-wide hub between game and SDK: a lazily created singleton holds the application, the
 * signed-in user id, the result listeners and the activity callbacks. onResult hands each code and
 * message to every listener in the order added, and each lifecycle method does the same for every
 * callback. Both lists are copy-on-write, so registering during a delivery is allowed and the
 * newcomer misses the event in progress.
 */
package com.obdanix.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XySDK {

    private static XySDK instance;
    private Application application;
    private String sdkUserID;
    private final List<XySDKListener> listeners = new CopyOnWriteArrayList<>();
    private final List<XyActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();

    public static XySDK getInstance() {
        if (instance == null) {
            instance = new XySDK();
        }
        return instance;
    }

    /**
     * One of these app hooks must run before getMarkID, which reads meta-data through the stored
     * application, and before getContext returns non-null.
     */
    public void xyOnAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void xyOnAppCreate(Application application) {
        this.application = application;
    }

    public void xyOnAppConfigurationChanged(Application application, Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    /**
     * Empties both lists but keeps the application and user id; listeners must register again
     * afterwards.
     */
    public void xyOnTerminate() {
        listeners.clear();
        activityCallbacks.clear();
    }

    public Context getContext() { return application; }
    /**
     * Adds rather than replaces, so a listener registered twice receives every result twice.
     */
    public void setSDKListener(XySDKListener listener) { listeners.add(listener); }
    public void setActivityCallback(XyActivityCallback callback) { activityCallbacks.add(callback); }

    /**
     * Runs on the caller's thread; results from network replies therefore arrive on the main
     * thread, where XyHttpUtil posts them.
     */
    public void onResult(int code, String msg) {
        for (XySDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public String getSDKUserID() { return sdkUserID; }
    public void setSDKUserID(String sdkUserID) { this.sdkUserID = sdkUserID; }
    public String getMarkID() { return XySDKTools.getMetaData(application, "xy_mark_id"); }

    public void onCreate() {
        each(XyActivityCallback::onCreate);
    }

    public void onStart() {
        each(XyActivityCallback::onStart);
    }

    public void onResume() {
        each(XyActivityCallback::onResume);
    }

    public void onPause() {
        each(XyActivityCallback::onPause);
    }

    public void onStop() {
        each(XyActivityCallback::onStop);
    }

    public void onDestroy() {
        each(XyActivityCallback::onDestroy);
    }

    public void onRestart() {
        each(XyActivityCallback::onRestart);
    }

    public void onBackPressed() {
        each(XyActivityCallback::onBackPressed);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        each(callback -> callback.onConfigurationChanged(newConfig));
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        each(callback -> callback.onRequestPermissionResult(requestCode, permissions, grantResults));
    }

    public void onNewIntent(Intent intent) {
        each(callback -> callback.onNewIntent(intent));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each(callback -> callback.onActivityResult(requestCode, resultCode, data));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        each(callback -> callback.onWindowFocusChanged(hasFocus));
    }

    private interface Call {
        void on(XyActivityCallback callback);
    }

    /**
     * Shared loop of the forwarders; each passes its own arguments in through the Call lambda.
     */
    private void each(Call call) {
        for (XyActivityCallback callback : activityCallbacks) {
            call.on(callback);
        }
    }
}
