// Stand-in for asyncTool (com.jd.platform.async), used to build and test here; real users depend on asyncTool itself.
package com.jd.platform.async.wrapper;

import com.jd.platform.async.callback.ICallback;
import com.jd.platform.async.callback.IWorker;

/**
 * One unit of work for Async: an id, a worker, the callback told of its outcome and the worker's
 * param.
 */
public class WorkerWrapper<T, V> {

    private final String id;
    private final IWorker<T, V> worker;
    private final ICallback<T, V> callback;
    private final T param;

    private WorkerWrapper(Builder<T, V> builder) {
        this.id = builder.id;
        this.worker = builder.worker;
        this.callback = builder.callback;
        this.param = builder.param;
    }

    public String getId() {
        return id;
    }

    public IWorker<T, V> getWorker() {
        return worker;
    }

    public ICallback<T, V> getCallback() {
        return callback;
    }

    public T getParam() {
        return param;
    }

    /**
     * Sets only id, worker, callback and param; asyncTool's Builder also sets depend and next
     * wrappers.
     */
    public static class Builder<T, V> {

        private String id;
        private IWorker<T, V> worker;
        private ICallback<T, V> callback;
        private T param;

        public Builder<T, V> id(String id) {
            this.id = id;
            return this;
        }

        public Builder<T, V> worker(IWorker<T, V> worker) {
            this.worker = worker;
            return this;
        }

        public Builder<T, V> callback(ICallback<T, V> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T, V> param(T param) {
            this.param = param;
            return this;
        }

        public WorkerWrapper<T, V> build() {
            return new WorkerWrapper<>(this);
        }
    }
}
