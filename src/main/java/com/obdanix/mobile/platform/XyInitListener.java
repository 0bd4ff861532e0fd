/*
 * The listener type initSDK registers; it adds nothing to XySDKListener.
 */
package com.obdanix.mobile.platform;

import com.obdanix.game.sdk.XySDKListener;

public interface XyInitListener extends XySDKListener {
}
