package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * Serves the static calls that the game's Java side makes on the activity that hosts it.
 */
public class JniProxy {
    private static Activity mActivity;

    /**
     * Each new proxy replaces the activity that the static methods use. Until one is built, both
     * static methods throw NullPointerException on mActivity.
     */
    public JniProxy(Activity activity, OnJniListener listener) {
        mActivity = activity;
    }

    /**
     * The package's external files folder, the one GameActivity.onCreate makes sure exists. It ends
     * with a separator, so a file name can be appended as it is.
     */
    public static String GetStoragePath() {
        // For package com.welsatec.ladder this gives <storage
        // root>/Android/data/com.welsatec.ladder/files/.
        return Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" +
                mActivity.getPackageName() +
                "/files/";
    }

    // Opens this package's page in the store.
    public static void RateGame() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }
}
