// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.plugin.ifc;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyLowMemory();

    void onProxyTerminate();

    void onProxyTrimMemory(int level);
}
