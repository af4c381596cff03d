// Stand-in for asyncTool (com.jd.platform.async), used to build and test here; real users depend on asyncTool itself.
package com.jd.platform.async.worker;

/**
 * The result of one wrapper's work.
 */
public class WorkResult<V> {

    /**
     * Only the result; asyncTool's WorkResult also carries a ResultState and an exception.
     */
    private final V result;

    public WorkResult(V result) {
        this.result = result;
    }

    public V getResult() {
        return result;
    }
}
