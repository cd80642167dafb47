/*
 * RequestTask calls onStart before the request runs, then onSuccess or onFailure after it.
 */
package com.dalroro.android.common.netv2;

/**
 * 类说明：用于监听HTTP请求过程中的状态
 */
public interface RequestCallback {
    public void onStart(HttpRequest2 request);

    public void onSuccess(HttpRequest2 request);

    public void onFailure(HttpRequest2 request);
}
