// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onInitResult(int code, String message);

    void onLoginResult(int code, AresToken data);

    void onSwitchAccount(AresToken data);

    void onPayResult(int code, String message);

    void onLogout();
}
