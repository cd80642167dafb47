/*
 * Called by RetryClickListener when the error layout's retry view is clicked.
 */
package com.dalroro.fun;

public interface RetryCallback {
    void onRetry();
}
