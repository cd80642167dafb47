/*
 * Runs one HttpRequest2 as an AsyncTask: onStart runs before the work, executeRequest runs in the
 * background, and its Boolean result goes to notifyListener on the main thread.
 */
package com.dalroro.android.common.netv2;

import android.os.AsyncTask;

class RequestTask extends AsyncTask
{

    final HttpRequest2 httpRequest;

    RequestTask(HttpRequest2 request)
    {
        httpRequest = request;
    }

    protected Boolean doRequest(Object... params)
    {
        return httpRequest.executeRequest();
    }

    protected void onRequestDone(Boolean requestState)
    {
        httpRequest.notifyListener(requestState);
    }

    /**
     * 事先的一些操作
     */
    @Override
    protected void onPreExecute()
    {
        if (httpRequest.listener != null)
        {
            httpRequest.listener.onStart(httpRequest);
        }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Object requestState)
    {
        // doInBackground returns the Boolean from executeRequest, so this cast holds.
        onRequestDone((Boolean) requestState);
    }
}
