/*
 * Outcome of one XyHttpUtil call, delivered on the main thread.
 */
package com.obdanix.mobile.net;

public interface XyHttpCallback<T> {
    void onSuccess(T data);

    void onFailed(String msg);
}
