/*
 * Sends a form-encoded POST to gBase_url plus the path on a new thread, parses the JSON reply with
 * Gson into the callback's type argument, and posts onSuccess or onFailed to the main looper.
 */
package com.obdanix.mobile.net.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.net.XyHttpCallback;

import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class XyHttpUtil {

    private static XyHttpUtil instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XyHttpUtil getInstance() {
        if (instance == null) {
            instance = new XyHttpUtil();
        }
        return instance;
    }

    public <T> void post(String path, Map<String, String> params, XyHttpCallback<T> callback) {
        new Thread(() -> {
            try {
                Uri.Builder body = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values go out empty, as Md5Utils.sign renders them, so the server's
                    // recomputed sign matches.
                    body.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(XyBaseInfo.gBase_url + path).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.build().getEncodedQuery().getBytes("UTF-8"));
                T data = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                        ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                mainHandler.post(() -> callback.onSuccess(data));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailed(e.toString()));
            }
        }).start();
    }
}
