/*
 * Mutable holder that passes one worker outcome (success flag, input entity and WorkResult) to a
 * callback function as a single argument.
 */
package com.lc.extension.jdasync.entity;

import com.jd.platform.async.worker.WorkResult;

import java.io.Serializable;

public class CallbackEntity<T, R> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private DefaultEntity<T, R> entity;
    private WorkResult<R> workResult;

    /**
     * No field is checked for null, so a null workResult makes readers such as
     * DefaultCallbackFunction fail with a NullPointerException.
     */
    public CallbackEntity(boolean success, DefaultEntity<T, R> entity, WorkResult<R> workResult) {
        this.success = success;
        this.entity = entity;
        this.workResult = workResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DefaultEntity<T, R> getEntity() {
        return entity;
    }

    public void setEntity(DefaultEntity<T, R> entity) {
        this.entity = entity;
    }

    public WorkResult<R> getWorkResult() {
        return workResult;
    }

    public void setWorkResult(WorkResult<R> workResult) {
        this.workResult = workResult;
    }
}
