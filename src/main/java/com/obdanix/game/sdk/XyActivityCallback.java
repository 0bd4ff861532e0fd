/*
 * Activity and application lifecycle events that XySDK forwards, each to every registered callback
 * in the order they were added.
 */
package com.obdanix.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;

public interface XyActivityCallback {
    void onCreate();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRestart();
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onWindowFocusChanged(boolean hasFocus);
}
