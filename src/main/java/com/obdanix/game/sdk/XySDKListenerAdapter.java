/*
 * No-op listener: every result code and message is ignored.
 */
package com.obdanix.game.sdk;

public class XySDKListenerAdapter implements XySDKListener {
    @Override
    public void onResult(int code, String msg) {
    }
}
