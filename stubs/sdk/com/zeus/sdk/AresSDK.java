// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AresSDK {
    private static final AresSDK INSTANCE = new AresSDK();

    // The lifecycle calls received, in order.
    public final List<String> calls = new ArrayList<>();

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate() { calls.add("onCreate"); }

    public void onStart() { calls.add("onStart"); }

    public void onRestart() { calls.add("onRestart"); }

    public void onResume() { calls.add("onResume"); }

    public void onPause() { calls.add("onPause"); }

    public void onStop() { calls.add("onStop"); }

    public void onDestroy() { calls.add("onDestroy"); }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent " + intent.getAction());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged " + newConfig.orientation);
    }
}
