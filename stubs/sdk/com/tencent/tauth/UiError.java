/*
 * Stand-in for the QQ sign-in SDK's error (package com.tencent.tauth), written from the app's
 * calls. The stand-in sign-in never fails, so nothing makes one.
 */
package com.tencent.tauth;

/**
 * Unlike the real UiError, this one has no errorCode, errorMessage or errorDetail.
 */
public class UiError {
}
