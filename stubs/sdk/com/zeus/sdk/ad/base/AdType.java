// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE, VIDEO, INTERSTITIAL, BANNER, NATIVE
}
