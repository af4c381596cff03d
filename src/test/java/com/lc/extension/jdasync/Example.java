/*
 * Builds one wrapper per command-line argument, each with its own DefaultEntity over that
 * argument. It runs them all through AsyncEngine on the shared pool and prints each outcome and
 * what the workers left in the shared collections. With args "alpha beta", worker-0 prints
 * result=5, worker-1 prints result=4, and 2 logs are added.
 */
package com.lc.extension.jdasync;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.extension.jdasync.callback.DefaultCallback;
import com.lc.extension.jdasync.entity.DefaultEntity;
import com.lc.extension.jdasync.entity.LogEntity;
import com.lc.extension.jdasync.worker.DefaultWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one worker per argument, each computing its input's length, on the shared pool:
 * mvn -q test-compile exec:java -Dexec.args="alpha beta"
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The workers run at once, so what they share is synchronized.
        List<LogEntity> logs = Collections.synchronizedList(new ArrayList<>());
        Multimap<String, Boolean> statusMap = Multimaps.synchronizedListMultimap(ArrayListMultimap.create());
        List<WorkerWrapper> wrappers = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String name = "worker-" + i;
            // Each entity gets its own input and name but the same logs and statusMap, so the
            // totals printed after execute cover every worker.
            DefaultEntity<String, Integer> entity = new DefaultEntity<>(args[i], "example-user", null, null, name, logs, statusMap);
            DefaultWorker<String, Integer> worker = new DefaultWorker<>(e -> {
                e.addLog(new LogEntity());
                // Keying by the entity's name gives each worker its own status entry, one true per
                // name.
                e.putStatus(e.getName(), true);
                return e.getInput().length();
            });
            DefaultCallback<String, Integer> callback = new DefaultCallback<>(c -> {
                System.out.println(c.getEntity().getName() + " '" + c.getEntity().getInput() + "': success=" + c.isSuccess()
                        + ", result=" + c.getWorkResult().getResult());
                return null;
            });
            wrappers.add(new WorkerWrapper.Builder<DefaultEntity<String, Integer>, Integer>()
                    .id(name).worker(worker).callback(callback).param(entity).build());
        }
        // Callbacks print from pool threads, so their lines may come in any order; the totals
        // follow once execute returns.
        AsyncEngine.execute(1000L, wrappers);
        System.out.println("logs added: " + logs.size());
        System.out.println("statuses: " + statusMap);
        AsyncEngine.getCommonThreadPoolExecutor().shutdown();
    }
}
