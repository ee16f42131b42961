package com.welsatec.util;

/**
 * The native game's entry points, implemented by the library zdladder that GameActivity loads.
 */
public class g {
    /**
     * The value may be empty: the activity sends onResume with an empty value.
     */
    public static native void OnConsole(String key, String value);

    public static native void OnInputText(String text, int length);

    public static native void OnRotate(int angle, int rotation);

    // Reports the result of the purchase of productId; result is a code made by i.
    public static native void f(int productId, int result);

    public static native int i(int code);
}
