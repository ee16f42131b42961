// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.config.api;

import java.util.HashSet;
import java.util.Set;

/**
 * The remote switches. None is on unless a test's own call sets it; the platform's init drops
 * them all, as a new session fetches the config anew.
 */
public class ZeusRemoteConfig {
    private static final ZeusRemoteConfig INSTANCE = new ZeusRemoteConfig();
    private final Set<String> on = new HashSet<>();

    public static ZeusRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return on.contains(key);
    }

    public void setBoolean(String key, boolean value) {
        if (value) {
            on.add(key);
        } else {
            on.remove(key);
        }
    }

    public void clear() {
        on.clear();
    }
}
