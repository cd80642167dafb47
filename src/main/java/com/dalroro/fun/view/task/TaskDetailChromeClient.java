/*
 * Feeds the WebView's load progress into TaskDetailActivity.loadProgress, which
 * ProgressAnimationRunnable steps toward. At 100 it cuts progressDelay to 10 ms so the bar catches
 * up faster; below 100 it shows the bar if it is hidden.
 */
package com.dalroro.fun.view.task;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskDetailChromeClient extends WebChromeClient {

    final TaskDetailActivity activity;

    TaskDetailChromeClient(TaskDetailActivity taskdetailactivity) {
        super();
        activity = taskdetailactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        activity.loadProgress = progress;
        if (progress == 100) {
            activity.progressDelay = 10;
        } else if (!activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
