package com.lc.extension.jdasync.entity;

import java.io.Serializable;

/**
 * One log of a worker, kept in DefaultEntity's logs. No code reads a member of it yet, so it has
 * none.
 */
public class LogEntity implements Serializable {

    /**
     * An explicit id keeps the serialized form stable when members are added.
     */
    private static final long serialVersionUID = 1L;
}
