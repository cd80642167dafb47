/*
 * Per-execution response facts: decoding charset, Content-Length (negative when unknown), and
 * status code or -400.
 */
package com.dalroro.android.common.netv2;

public class ResponseMeta {
    public String charset;
    public long contentLength;
    public int statusCode;

    public ResponseMeta() {
        charset = "UTF-8";
        statusCode = 0;
    }
}
