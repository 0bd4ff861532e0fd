/*
 * Static settings read by the network code; initSDK fills the ids from meta-data.
 */
package com.obdanix.mobile.base;

public class XyBaseInfo {
    public static String gBase_url = "https://sdk.platform.example/v1/";
    public static String gGame_id;
    public static String gGame_pkg;
    public static String gPartner_id;
    public static String gAd_mark;
}
