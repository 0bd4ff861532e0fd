/*
 * Receives each SDK result as a code and message.
 */
package com.obdanix.game.sdk;

public interface XySDKListener {
    void onResult(int code, String msg);
}
