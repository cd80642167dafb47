/*
 * A one-method callback handed a view; the home header passes it its divider.
 */
package com.dalroro.fun.view;

import android.view.View;

interface ViewConsumer {
void attachView(View dividerView);
}
