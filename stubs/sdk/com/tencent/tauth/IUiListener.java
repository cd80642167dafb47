/*
 * Stand-in for the QQ sign-in SDK's listener (package com.tencent.tauth), written from the app's
 * calls. Tencent answers a login through it.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
