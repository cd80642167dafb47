/*
 * Aborts the wrapped request's in-flight HTTP call on the thread that runs it, then clears that
 * reference.
 */
package com.dalroro.android.common.netv2;

class AbortRunnable implements Runnable
{

    final HttpRequest2 httpRequest;

    AbortRunnable(HttpRequest2 request)
    {
        httpRequest = request;
    }

    @Override
    public void run()
    {
        httpRequest.request.abort();
        httpRequest.request = null;
    }
}
