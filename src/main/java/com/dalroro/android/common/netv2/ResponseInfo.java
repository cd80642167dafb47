/*
 * Holds an HTTP status code and message, fixed at construction, plus a header map that can be
 * replaced later; HttpRequest2 only stores and returns it.
 */
package com.dalroro.android.common.netv2;

import java.util.HashMap;

/**
 * 类说明：用于表示HTTP响应状态，以及HEADERS信息
 */
public class ResponseInfo {
    private HashMap headers;

    public HashMap getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    private int statusCode;
    private String statusMessage;

    public ResponseInfo(int code, String message) {
        statusCode = code;
        statusMessage = message;
    }


}
