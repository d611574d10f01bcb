// Stand-in for the host's background executor: one background thread that runs tasks in turn.
package com.iflytek.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor
{
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncExecutor()
    {
    }

    public static void execute(Runnable runnable)
    {
        EXECUTOR.execute(runnable);
    }

    /** Stand-in only, for whoever drives the app: waits until the tasks handed in so far have run. */
    public static void awaitIdle() throws Exception
    {
        EXECUTOR.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }
}
