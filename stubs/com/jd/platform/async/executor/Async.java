// Stand-in for asyncTool (com.jd.platform.async), used to build and test here; real users depend on asyncTool itself.
package com.jd.platform.async.executor;

import com.jd.platform.async.worker.WorkResult;
import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs wrappers side by side on a pool; wrappers here have no order between them.
 */
public class Async {

    /**
     * Waits at most timeout ms for all wrappers. One not done by then is cancelled and its callback
     * gets a failure with the worker's default value, once: its late finish reports nothing. When
     * this returns, every callback has run.
     *
     * @return whether all wrappers were done in time
     */
    public static boolean beginWork(long timeout, ExecutorService executorService, WorkerWrapper... workerWrappers)
            throws ExecutionException, InterruptedException {
        // With no wrappers this returns true; asyncTool's beginWork returns false for an empty or
        // null list.
        Map<String, WorkerWrapper> allWrappers = new HashMap<>();
        for (WorkerWrapper wrapper : workerWrappers) {
            allWrappers.put(wrapper.getId(), wrapper);
        }
        List<AtomicBoolean> reported = new ArrayList<>();
        List<Future<?>> futures = new ArrayList<>();
        for (WorkerWrapper wrapper : workerWrappers) {
            AtomicBoolean once = new AtomicBoolean();
            reported.add(once);
            futures.add(executorService.submit(() -> work(wrapper, allWrappers, once)));
        }
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeout);
        boolean allInTime = true;
        for (int i = 0; i < workerWrappers.length; i++) {
            try {
                futures.get(i).get(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
            } catch (TimeoutException e) {
                if (reported.get(i).compareAndSet(false, true)) {
                    futures.get(i).cancel(true);
                    report(workerWrappers[i], false, workerWrappers[i].getWorker().defaultValue());
                    allInTime = false;
                } else {
                    // The worker is done and its own report is under way.
                    futures.get(i).get();
                }
            }
        }
        return allInTime;
    }

    private static <T, V> void work(WorkerWrapper<T, V> wrapper, Map<String, WorkerWrapper> allWrappers, AtomicBoolean reported) {
        wrapper.getCallback().begin();
        boolean success = true;
        V result;
        try {
            result = wrapper.getWorker().action(wrapper.getParam(), allWrappers);
        } catch (Exception e) {
            success = false;
            result = wrapper.getWorker().defaultValue();
        }
        if (reported.compareAndSet(false, true)) {
            report(wrapper, success, result);
        }
    }

    private static <T, V> void report(WorkerWrapper<T, V> wrapper, boolean success, V result) {
        wrapper.getCallback().result(success, wrapper.getParam(), new WorkResult<>(result));
    }
}
