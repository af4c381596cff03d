/*
 * Checks that both DefaultEntity constructors, with and without the trailing 5L, refuse a null
 * input, name, currentUserId, logs or statusMap. Each refusal must be an IllegalArgumentException
 * whose message names that param.
 */
package com.lc.extension.jdasync;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.lc.extension.jdasync.entity.DefaultEntity;
import com.lc.extension.jdasync.entity.LogEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DefaultEntityTest {

    /**
     * Plain collections do here, as nothing in this test runs on other threads.
     */
    private final List<LogEntity> logs = new ArrayList<>();
    private final Multimap<String, Boolean> statusMap = ArrayListMultimap.create();

    @Test
    public void refusesEachMissingParamThroughBothConstructors() {
        // Five names times two constructors gives ten cases. Each has just one param null, so the
        // message must name that one.
        for (String missing : new String[]{"input", "name", "currentUserId", "logs", "statusMap"}) {
            for (boolean withTimeout : new boolean[]{false, true}) {
                try {
                    build(missing, withTimeout);
                    // fail throws an AssertionError, which the catch below does not take, so a
                    // constructor that accepts the null fails the test.
                    fail("A null '" + missing + "' must be refused.");
                } catch (IllegalArgumentException e) {
                    assertEquals("The param '" + missing + "' is null.", e.getMessage());
                }
            }
        }
    }

    /**
     * Builds an entity without taskId and historyId, and with the named param null as well.
     */
    private DefaultEntity<String, Integer> build(String missing, boolean withTimeout) {
        String input = "input".equals(missing) ? null : "in";
        String name = "name".equals(missing) ? null : "name";
        String currentUserId = "currentUserId".equals(missing) ? null : "user";
        List<LogEntity> logs = "logs".equals(missing) ? null : this.logs;
        Multimap<String, Boolean> statusMap = "statusMap".equals(missing) ? null : this.statusMap;
        return withTimeout
                ? new DefaultEntity<>(input, currentUserId, null, null, name, logs, statusMap, 5L)
                : new DefaultEntity<>(input, currentUserId, null, null, name, logs, statusMap);
    }
}
