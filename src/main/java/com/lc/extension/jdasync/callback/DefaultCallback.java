/*
 * Adapts a java.util.function.Function into the async library's ICallback. A worker's outcome
 * reaches the function as one CallbackEntity holding the success flag, the entity and the
 * WorkResult.
 */
package com.lc.extension.jdasync.callback;

import com.jd.platform.async.callback.ICallback;
import com.jd.platform.async.worker.WorkResult;
import com.lc.extension.jdasync.entity.CallbackEntity;
import com.lc.extension.jdasync.entity.DefaultEntity;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCallback<T, R> implements ICallback<DefaultEntity<T, R>, R>, Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(DefaultCallback.class);
    private Function<CallbackEntity<T, R>, R> callback;

    public DefaultCallback(Function<CallbackEntity<T, R>, R> callback) {
        this.callback = callback;
    }

    public void begin() {
        // Do nothing.
    }

    /**
     * A null function makes this a no-op. Otherwise the function's return value is discarded, so
     * the function matters only for its side effects, and the debug check skips the logging call
     * when debug is off.
     */
    @Override
    public void result(boolean success, DefaultEntity<T, R> entity, WorkResult<R> workResult) {
        if (Objects.isNull(callback)) {
            return;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Callbacking...");
        }
        callback.apply(new CallbackEntity<>(success, entity, workResult));
    }
}
