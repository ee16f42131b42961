// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String s);
}
