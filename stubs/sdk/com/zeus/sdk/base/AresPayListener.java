// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String message);
}
