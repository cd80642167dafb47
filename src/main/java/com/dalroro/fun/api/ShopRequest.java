/*
 * Gives the points-shop detail call its own name; the request itself and the listener handling
 * come from SellerRequest.
 */
package com.dalroro.fun.api;

import android.content.Context;

import com.dalroro.android.common.netv2.RequestListener;

/**
 * 积分商城请求, 与SellerRequest一样走第二个接口地址
 */
public class ShopRequest extends SellerRequest {

    public ShopRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    /**
     * 商品详情, 返回ShopBean (请求码38)
     *
     * @param id
     * @param type
     */
    public void requestShopDetail(String id, int type) {
        requestConvertDetails(id, type);
    }
}
