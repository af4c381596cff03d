// Stand-in for asyncTool (com.jd.platform.async), used to build and test here; real users depend on asyncTool itself.
package com.jd.platform.async.callback;

import com.jd.platform.async.worker.WorkResult;

/**
 * Told when a wrapper's work begins and how it ended.
 */
public interface ICallback<T, V> {

    void begin();

    void result(boolean success, T param, WorkResult<V> workResult);
}
