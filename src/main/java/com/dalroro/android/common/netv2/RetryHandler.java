/*
 * Decides whether HttpClient resends a GET after an IOException. No response is always retried, an
 * SSL handshake failure never is, and other errors are retried only for requests without a body.
 * All of these stop after the third execution.
 */
package com.dalroro.android.common.netv2;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {

    final HttpRequest2 httpRequest;

    RetryHandler(HttpRequest2 request) {
        httpRequest = request;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean retry = true;

        // executionCount starts at 1, so retries happen after the first and second failures; three
        // NoHttpResponseExceptions in a row mean three sends in total.
        if (executionCount < 3) {
            if (exception instanceof NoHttpResponseException)
                retry = true;
            else if (exception instanceof SSLHandshakeException)
                retry = false;
            else {
                HttpRequest request = (HttpRequest) context.getAttribute("http.request");
                // The request stored under "http.request" is the one just sent; a request carrying
                // a body is not resent.
                retry = !(request instanceof HttpEntityEnclosingRequest);
            }
        } else {
            retry = false;
        }

        return retry;
    }
}
