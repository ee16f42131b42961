/*
 * Creates and starts a thread that runs the given runnable, naming it only when a name is given; a
 * null runnable starts nothing and returns null.
 */
package com.bytedance.tea.crash.util;

public final class ThreadUtils {

    public static Thread start(Runnable r, String name) {
        Thread thread = null;
        if (r != null) {
            if (name == null) {
                thread = new Thread(r);
            } else {
                thread = new Thread(r, name);
            }
            thread.start();
        }
        return thread;
    }

    public static Thread start(Runnable r) {
        return start(r, null);
    }

}
