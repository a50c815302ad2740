package com.zalrezo.gundam.tempr.manage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (reading installed packages, local topics).
 */
public class ThreadPoolManager {

    /**
     * Three threads and an unbounded queue, so a fourth task waits instead of being rejected. The
     * pool is never shut down.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
