/*
 * Singleton holding the latest pay parameters, role data and screen orientation; pay and
 * submitExtraData overwrite the first two, and XyCommonWebActivity reads the orientation.
 */
package com.obdanix.mobile.platform;

import com.obdanix.game.sdk.XyPayParams;
import com.obdanix.game.sdk.XyUserExtraData;

public class XyControlCenter {

    private static XyControlCenter instance;
    private XyPayParams payParams;
    private XyUserExtraData userExtraData;
    /**
     * Index into XyCommonWebActivity's orientation table: defaults to 0, portrait, and must stay
     * within 0 to 3.
     */
    private int screenOrientation;

    public static XyControlCenter getInstance() {
        if (instance == null) {
            instance = new XyControlCenter();
        }
        return instance;
    }

    public XyPayParams getPayParams() { return payParams; }
    public void setPayParams(XyPayParams payParams) { this.payParams = payParams; }
    public XyUserExtraData getUserExtraData() { return userExtraData; }
    public void setUserExtraData(XyUserExtraData userExtraData) { this.userExtraData = userExtraData; }
    public int getScreenOrientation() { return screenOrientation; }
    public void setScreenOrientation(int screenOrientation) { this.screenOrientation = screenOrientation; }
}
