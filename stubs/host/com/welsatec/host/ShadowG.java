// Stand-in for the native game (libzdladder, libPlayfab, libopenal), which is not rebuilt.
package com.welsatec.host;

import com.welsatec.util.g;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives what the game would receive through g: it prints each call, one line each, and keeps
 * them in order. i(n) answers n.
 */
@Implements(g.class)
public class ShadowG {
    private static final List<String> calls = new ArrayList<>();

    private static void receive(String call) {
        System.out.println(call);
        synchronized (calls) {
            calls.add(call);
            calls.notifyAll();
        }
    }

    // A copy of the calls received so far.
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    // Waits up to timeoutMillis for a call that starts with prefix, since some arrive from other threads.
    public static boolean await(String prefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (calls) {
            while (calls.stream().noneMatch(c -> c.startsWith(prefix))) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                calls.wait(left);
            }
        }
        return true;
    }

    public static void reset() {
        synchronized (calls) {
            calls.clear();
        }
    }

    @Implementation
    protected static void OnConsole(String key, String value) {
        receive("OnConsole " + key + " " + value);
    }

    @Implementation
    protected static void OnInputText(String text, int length) {
        receive("OnInputText " + text + " " + length);
    }

    @Implementation
    protected static void OnRotate(int angle, int rotation) {
        receive("OnRotate " + angle + " " + rotation);
    }

    @Implementation
    protected static void f(int productId, int result) {
        receive("f " + productId + " " + result);
    }

    @Implementation
    protected static int i(int code) {
        receive("i " + code);
        return code;
    }
}
