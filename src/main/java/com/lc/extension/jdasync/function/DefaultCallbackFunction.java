/*
 * Guava Function that turns a callback outcome into the worker's raw result, ignoring the success
 * flag and the entity.
 */
package com.lc.extension.jdasync.function;

import com.google.common.base.Function;
import com.lc.extension.jdasync.entity.CallbackEntity;

public class DefaultCallbackFunction<T, R> implements Function<CallbackEntity<T, R>, R> {

    @Override
    public R apply(CallbackEntity<T, R> input) {
        return input.getWorkResult().getResult();
    }
}
