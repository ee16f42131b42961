// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AresAnalyticsAgent {
    // The events received, in order.
    public static final List<String> events = new ArrayList<>();

    public static void startLevel(String level) {
        events.add("startLevel " + level);
    }

    public static void finishLevel(String level) {
        events.add("finishLevel " + level);
    }

    public static void onEvent(String name) {
        events.add("onEvent " + name);
    }

    public static void onEvent(String name, Map<String, String> attributes) {
        events.add("onEvent " + name + " " + attributes);
    }

    public static void onEventValue(String name, Map<String, String> attributes, int value) {
        events.add("onEventValue " + name + " " + attributes + " " + value);
    }
}
