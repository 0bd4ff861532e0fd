/*
 * Gson target for server replies; XyConnectSDK treats code 0 as success and reads data by key.
 */
package com.obdanix.mobile.net.entity;

import java.util.Map;

public class BaseResponse {
    private int code;
    private String msg;
    private Map<String, String> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Map<String, String> getData() { return data; }
}
