/*
 * Adapts a java.util.function.Function into the async library's IWorker. The action method applies
 * the function to the DefaultEntity and returns its result as the worker's output.
 */
package com.lc.extension.jdasync.worker;

import com.jd.platform.async.callback.IWorker;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.extension.jdasync.entity.DefaultEntity;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultWorker<T, R> implements IWorker<DefaultEntity<T, R>, R>, Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(DefaultWorker.class);

    private Function<DefaultEntity<T, R>, R> execution;

    public DefaultWorker(Function<DefaultEntity<T, R>, R> execution) {
        this.execution = execution;
    }

    /**
     * The map of other wrappers is ignored, so the function sees only the entity, and with no
     * function set the worker yields null.
     */
    @Override
    public R action(DefaultEntity<T, R> entity, Map<String, WorkerWrapper> workerWrappers) {
        if (Objects.isNull(execution)) {
            return null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("actioning...");
        }
        return execution.apply(entity);
    }

    /**
     * Returning null here matches what action returns when no execution is set.
     */
    public R defaultValue() {
        return null;
    }

    public Function<DefaultEntity<T, R>, R> getExecution() {
        return execution;
    }

    public void setExecution(Function<DefaultEntity<T, R>, R> execution) {
        this.execution = execution;
    }
}
