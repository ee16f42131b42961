/*
 * Checks ThreadUtils.start: both overloads run the runnable on a new thread and return it, only
 * the two-argument form names it, and a null runnable gives null instead of a thread.
 */
package com.bytedance.tea.crash.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ThreadUtilsTest {

    @Test
    public void startRunsOnANewThreadNamedOnlyWhenANameIsGiven() throws InterruptedException {
        List<Thread> ran = Collections.synchronizedList(new ArrayList<>());
        Runnable r = () -> ran.add(Thread.currentThread());
        Thread named = ThreadUtils.start(r, "loader");
        Thread unnamed = ThreadUtils.start(r);
        named.join();
        unnamed.join();
        assertEquals("loader", named.getName());
        // Without a name, the thread keeps the JVM's default Thread-N name.
        assertTrue(unnamed.getName().startsWith("Thread-"));
        // The sets match only if r ran on the two returned threads and on no other.
        assertEquals(new HashSet<>(Arrays.asList(named, unnamed)), new HashSet<>(ran));
        assertNull(ThreadUtils.start(null, "loader"));
        assertNull(ThreadUtils.start(null));
    }
}
