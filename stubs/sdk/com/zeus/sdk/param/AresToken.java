// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.param;

public class AresToken {
}
