/*
 * Sends selected requests of the inherited API client to a second base URL. postRequest picks the
 * base from the info's status code and, for routed codes, rebuilds the ResponseInfo with the full
 * URL. It then passes the request on to the parent postRequest.
 */
package com.dalroro.fun.api;

import android.content.Context;

import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;

import org.json.JSONObject;

public class SellerRequest extends AppApi {

    public SellerRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    
    private String getBaseUrl2() {
        return "https://app.service.example/";
    }
    
    @Override
    public void postRequest(JSONObject j, String path, ResponseInfo info, boolean cache) {
        // For example, code 20 with path "a/b" sets baseUrl to getBaseUrl2() and replaces info
        // with one holding getBaseUrl2() + "a/b". Code 25 falls to the default branch and keeps
        // the original info.
        switch (info.getStatusCode()) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
            case 36:
            case 37:
            case 38:
            case 39:
                baseUrl = this.getBaseUrl2();
                info = new ResponseInfo(
                        info.getStatusCode(), 
                        this.getBaseUrl2() + path);
                break;

            default:
                baseUrl = this.getBaseUrl();
                break;
        }
        super.postRequest(j, path, info, cache);
    }
    
    /**
     * Builds the URL on the second base; for example, serviceId 7 gives getBaseUrl2() +
     * "app/seller/details?id=7".
     */
    @Override
    public String getSellerDetailsUrl(long serviceId) {
        return this.getBaseUrl2() + "app/seller/details?id=" + serviceId;
    }


}
