/*
 * One shared scheduled thread pool, created at class load, runs both one-off background tasks and
 * repeating jobs for the callers.
 */
package com.pelderix.ads;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Dispatcher {

    private static final ScheduledThreadPoolExecutor executor;

    static {
        executor = new ScheduledThreadPoolExecutor(3);
        executor.setKeepAliveTime(60, TimeUnit.SECONDS);
        // Work beyond the 3 core threads waits in the executor's unbounded delay queue rather than
        // starting extra threads.
        executor.setMaximumPoolSize(30);
        // A rejected task, for example after shutdown, is only logged and dropped, so callers get
        // no exception.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                AdLog.debug("execute rejected");
            }
        });
    }

    public static ScheduledFuture<?> scheduleRepeating(final Runnable runnable, final long startDelay, final long period,
                                                final TimeUnit periodUnit) {
        // Each run starts one period after the previous run ends; if a run throws, later runs are
        // suppressed.
        return executor.scheduleWithFixedDelay(runnable, startDelay, period, periodUnit);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
