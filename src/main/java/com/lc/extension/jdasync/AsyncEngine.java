/*
 * Runs groups of WorkerWrapper graphs with a timeout, either on a ThreadPoolExecutor the caller
 * gives or on one shared static pool. Every execute overload funnels into the variant that takes a
 * pool and an array. That variant swaps a null pool for the shared one and hands the work to
 * Async.beginWork.
 */
package com.lc.extension.jdasync;

import com.jd.platform.async.executor.Async;
import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncEngine {

    /**
     * The SynchronousQueue holds no tasks, so each task goes to an idle thread or to a new thread,
     * up to 65536 threads, and is rejected past that. On 8 processors, 16 core threads stay alive,
     * and extra threads idle for 60 seconds are reclaimed.
     */
    private static final ThreadPoolExecutor COMMON_POOL = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2,
            65536,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<>()
    );

    public static ThreadPoolExecutor getCommonThreadPoolExecutor() {
        return COMMON_POOL;
    }

    public static void execute(long timeoutMs, List<WorkerWrapper> workerWrappers) throws ExecutionException, InterruptedException {
        execute(timeoutMs, workerWrappers.toArray(new WorkerWrapper[0]));
    }

    public static void execute(long timeoutMs, WorkerWrapper... workerWrappers) throws ExecutionException, InterruptedException {
        execute(timeoutMs, COMMON_POOL, workerWrappers);
    }

    public static void execute(long timeoutMs, ThreadPoolExecutor threadPoolExecutor, List<WorkerWrapper> workerWrappers) throws ExecutionException, InterruptedException {
        execute(timeoutMs, threadPoolExecutor, workerWrappers.toArray(new WorkerWrapper[0]));
    }

    public static void execute(long timeoutMs, ThreadPoolExecutor threadPoolExecutor, WorkerWrapper... workerWrappers) throws ExecutionException, InterruptedException {
        threadPoolExecutor = Objects.isNull(threadPoolExecutor) ? COMMON_POOL : threadPoolExecutor;
        Async.beginWork(timeoutMs, threadPoolExecutor, workerWrappers);
    }
}
