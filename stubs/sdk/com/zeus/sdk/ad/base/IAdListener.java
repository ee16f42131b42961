// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String content);

    void onAward(String s);
}
