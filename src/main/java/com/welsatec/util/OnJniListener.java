package com.welsatec.util;

/**
 * What the native game asks of the Java side: numeric requests and purchases.
 */
public interface OnJniListener {
    boolean onGameRequest(int request);

    void onStartIap(int productId);
}
