/*
 * Checks AsyncEngine.execute end to end. Each test builds WorkerWrappers whose DefaultWorker runs
 * a lambda on its own DefaultEntity and whose DefaultCallback records the outcome. It then asserts
 * on what the callbacks and the lambdas left behind. The wrapper helper uses one string as the
 * wrapper id, the entity name and the key under which the callback stores each CallbackEntity in
 * outcomes, which assertOutcome reads back. JUnit 4 builds a new instance per test, so these
 * collections start empty in each test.
 */
package com.lc.extension.jdasync;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.jd.platform.async.worker.WorkResult;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.extension.jdasync.callback.DefaultCallback;
import com.lc.extension.jdasync.entity.CallbackEntity;
import com.lc.extension.jdasync.entity.DefaultEntity;
import com.lc.extension.jdasync.entity.LogEntity;
import com.lc.extension.jdasync.function.DefaultCallbackFunction;
import com.lc.extension.jdasync.worker.DefaultWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AsyncEngineTest {

    private final List<LogEntity> logs = Collections.synchronizedList(new ArrayList<>());
    private final Multimap<String, Boolean> statusMap = Multimaps.synchronizedListMultimap(ArrayListMultimap.create());
    /**
     * A name missing here means its callback never stored anything, as with noCallback;
     * assertOutcome would then fail with a NullPointerException.
     */
    private final Map<String, CallbackEntity<String, Integer>> outcomes = new ConcurrentHashMap<>();
    /**
     * Filled only by the recordThread lambda, keyed by entity name, to show which pool's thread
     * ran each worker.
     */
    private final Map<String, String> threads = new ConcurrentHashMap<>();

    @Test
    public void runsEachWrapperOnItsOwnEntityOnTheSharedPool() throws Exception {
        // Returns the input's length, so "alpha" gives 5 and "go" gives 2, and adds one log and
        // one status per run to the shared collections.
        Function<DefaultEntity<String, Integer>, Integer> length = entity -> {
            entity.addLog(new LogEntity());
            entity.putStatus("table", true);
            return entity.getInput().length();
        };
        AsyncEngine.execute(1000L, wrapper("a", "alpha", length), wrapper("b", "go", length));

        assertOutcome("a", true, 5);
        assertOutcome("b", true, 2);
        // Two logs, one per worker, since both entities hold the same list.
        assertEquals(2, logs.size());
        // ArrayListMultimap keeps duplicate values under a key, so the two puts under "table" give
        // a list of two trues, not one.
        assertEquals(Arrays.asList(true, true), statusMap.get("table"));
    }

    @Test
    public void runsOnTheCallersPoolOrOnTheSharedOneForNull() throws Exception {
        Function<DefaultEntity<String, Integer>, Integer> recordThread = entity -> {
            threads.put(entity.getName(), Thread.currentThread().getName());
            return 0;
        };
        // A single thread named "callers-pool" by the factory, so the name the worker records
        // proves which pool ran it.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                runnable -> new Thread(runnable, "callers-pool"));
        try {
            AsyncEngine.execute(1000L, pool, Collections.<WorkerWrapper>singletonList(wrapper("own", "x", recordThread)));
        } finally {
            // Shut down in finally so the pool's thread can end even when execute throws.
            pool.shutdown();
        }
        assertEquals("callers-pool", threads.get("own"));

        // A rise in the shared pool's task count across the call shows that a null pool made
        // execute submit there.
        long before = AsyncEngine.getCommonThreadPoolExecutor().getTaskCount();
        // The cast makes null bind to the pool parameter rather than to a wrapper.
        AsyncEngine.execute(1000L, (ThreadPoolExecutor) null, wrapper("shared", "x", recordThread));
        assertTrue(AsyncEngine.getCommonThreadPoolExecutor().getTaskCount() > before);
        assertOutcome("shared", true, 0);
    }

    @Test
    public void reportsFailuresAndToleratesMissingFunctions() throws Exception {
        WorkerWrapper throwing = wrapper("throwing", "x", entity -> {
            throw new IllegalStateException("broken");
        });
        WorkerWrapper slow = wrapper("slow", "x", entity -> {
            // Catching the interrupt lets the sleep end early once the timed-out work is
            // cancelled; the 1 it then returns must not replace the failure asserted below.
            try {
                Thread.sleep(10_000L);
            } catch (InterruptedException cancelled) {
                // Cancelled after the timeout.
            }
            return 1;
        });
        // A null function: the test expects success with a null result rather than an error.
        WorkerWrapper noExecution = wrapper("noExecution", "x", null);
        // A null callback function: nothing reaches outcomes for it, so it is not asserted; the
        // run only must not throw.
        WorkerWrapper noCallback = wrapper("noCallback", "x", entity -> 1, new DefaultCallback<>(null));

        // One 200 timeout covers all four: slow, sleeping 10_000, runs past it, while the others
        // finish well before.
        AsyncEngine.execute(200L, throwing, slow, noExecution, noCallback);

        // A thrown exception is reported to the callback as a failure with a null result, not
        // rethrown from execute.
        assertOutcome("throwing", false, null);
        assertOutcome("slow", false, null);
        assertOutcome("noExecution", true, null);
    }

    @Test
    public void callbackFunctionGivesBackTheWorkersResult() {
        DefaultEntity<String, Integer> entity = entity("x", "x");
        DefaultCallbackFunction<String, Integer> function = new DefaultCallbackFunction<>();
        // The function gives back the result held in the CallbackEntity's WorkResult, here 7.
        assertEquals(Integer.valueOf(7), function.apply(new CallbackEntity<>(true, entity, new WorkResult<>(7))));
        try {
            // With a null WorkResult the callback is expected to throw NullPointerException rather
            // than pass a null on.
            new DefaultCallback<>(function).result(true, entity, null);
            fail("A missing WorkResult must fail.");
        } catch (NullPointerException expected) {
            // No WorkResult to read.
        }
    }

    /**
     * Checks the outcome stored under name: its success flag, that it carries the entity of that
     * name, and its result, where an expected null is compared as an object.
     */
    private void assertOutcome(String name, boolean success, Integer result) {
        CallbackEntity<String, Integer> outcome = outcomes.get(name);
        assertEquals(success, outcome.isSuccess());
        assertEquals(name, outcome.getEntity().getName());
        assertEquals(result, outcome.getWorkResult().getResult());
    }

    private DefaultEntity<String, Integer> entity(String name, String input) {
        // Input and name vary while the user is fixed; the two nulls are accepted, and every
        // entity gets this test's shared logs and statusMap.
        return new DefaultEntity<>(input, "user", null, null, name, logs, statusMap);
    }

    private WorkerWrapper<DefaultEntity<String, Integer>, Integer> wrapper(String name, String input,
            Function<DefaultEntity<String, Integer>, Integer> execution) {
        // Stores each outcome under the wrapper's name, so a later call for the same name
        // overwrites it; the function returns null.
        return wrapper(name, input, execution, new DefaultCallback<>(outcome -> {
            outcomes.put(name, outcome);
            return null;
        }));
    }

    private WorkerWrapper<DefaultEntity<String, Integer>, Integer> wrapper(String name, String input,
            Function<DefaultEntity<String, Integer>, Integer> execution, DefaultCallback<String, Integer> callback) {
        // The id, the entity name and the outcomes key are all the same name.
        return new WorkerWrapper.Builder<DefaultEntity<String, Integer>, Integer>()
                .id(name).worker(new DefaultWorker<>(execution)).callback(callback).param(entity(name, input)).build();
    }
}
