/*
 * Lazily builds one process-wide thread pool, which executeTask uses for requests on API 11 and
 * above.
 */
package com.dalroro.android.common.netv2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，使用单例模式
 */
public class RequestExecutor {

    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile RequestExecutor instance = null;

    private int corePoolSize = 3;
    private int maximumPoolSize = 10;
    private long keepAliveSeconds = 60;

    private boolean isShutdown = false;

    private ThreadPoolExecutor executor;

    private RequestExecutor() {
        // Three core threads run first, then up to 30 tasks queue, then the pool grows to 10
        // threads. When all of those are busy, CallerRunsPolicy runs the task on the thread
        // calling executeOnExecutor.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(
                30), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

}
