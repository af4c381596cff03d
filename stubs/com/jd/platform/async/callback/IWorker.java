// Stand-in for asyncTool (com.jd.platform.async), used to build and test here; real users depend on asyncTool itself.
package com.jd.platform.async.callback;

import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.Map;

/**
 * The work of one wrapper.
 */
public interface IWorker<T, V> {

    /**
     * Does the work on the wrapper's param; allWrappers holds this run's wrappers by id.
     */
    V action(T object, Map<String, WorkerWrapper> allWrappers);

    /**
     * The result handed to the callback when action throws or runs past the timeout.
     */
    V defaultValue();
}
