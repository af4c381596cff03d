/*
 * Carries a worker's input together with its context: user, task and history identifiers, a name,
 * a shared log list, a per-table status multimap and an optional timeout. Both constructors assign
 * the fields and then call verify, so a new instance has non-null input, name, user id, logs and
 * status map, while the task and history ids may stay null. Setters skip verify, and addLog and
 * putStatus write straight into the list and multimap the caller supplied.
 */
package com.lc.extension.jdasync.entity;

import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DefaultEntity<IN, OUT> implements Serializable {

    private static final long serialVersionUID = 1L;

    private IN input;
    private String currentUserId;
    private String taskId;
    private String historyId;
    private String name;
    /**
     * The list is held by reference, not copied, so entries added through addLog are seen by
     * whoever passed the list in.
     */
    private List<LogEntity> logs;
    private Multimap<String, Boolean> statusMap;
    /**
     * -1 marks that no timeout was given, and only the eight-argument constructor or setTimeoutMs
     * changes it.
     */
    private long timeoutMs = -1L;

    /**
     * The checks run in a fixed order and throw IllegalArgumentException on the first null found.
     * For example, if both input and name are null, only the input message is reported.
     */
    public void verify() {
        if (Objects.isNull(input)) {
            throw new IllegalArgumentException("The param 'input' is null.");
        }
        if (Objects.isNull(name)) {
            throw new IllegalArgumentException("The param 'name' is null.");
        }
        if (Objects.isNull(currentUserId)) {
            throw new IllegalArgumentException("The param 'currentUserId' is null.");
        }
        if (Objects.isNull(logs)) {
            throw new IllegalArgumentException("The param 'logs' is null.");
        }
        if (Objects.isNull(statusMap)) {
            throw new IllegalArgumentException("The param 'statusMap' is null.");
        }
    }

    public DefaultEntity(IN input, String currentUserId, String taskId, String historyId, String name, List<LogEntity> logs, Multimap<String, Boolean> statusMap) {
        this.input = input;
        this.currentUserId = currentUserId;
        this.taskId = taskId;
        this.historyId = historyId;
        this.name = name;
        this.logs = logs;
        this.statusMap = statusMap;
        verify();
    }

    public DefaultEntity(IN input, String currentUserId, String taskId, String historyId, String name, List<LogEntity> logs, Multimap<String, Boolean> statusMap, long timeoutMs) {
        this.input = input;
        this.currentUserId = currentUserId;
        this.taskId = taskId;
        this.historyId = historyId;
        this.name = name;
        this.logs = logs;
        this.statusMap = statusMap;
        this.timeoutMs = timeoutMs;
        verify();
    }

    public IN getInput() {
        return input;
    }

    public void setInput(IN input) {
        this.input = input;
    }

    public List<LogEntity> getLogs() {
        return logs;
    }

    public void setLogs(List<LogEntity> logs) {
        this.logs = logs;
    }

    public void addLog(LogEntity log) {
        logs.add(log);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public Multimap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Multimap<String, Boolean> statusMap) {
        this.statusMap = statusMap;
    }

    /**
     * Repeated calls for one table name add more values under that key instead of replacing the
     * earlier one. Whether an identical name and status pair is kept twice depends on the Multimap
     * implementation supplied.
     */
    public void putStatus(String tableName, Boolean status) {
        statusMap.put(tableName, status);
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
