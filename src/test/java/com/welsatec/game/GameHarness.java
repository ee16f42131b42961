package com.welsatec.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welsatec.host.NativeGame;
import com.welsatec.host.ShadowG;
import com.welsatec.ladder.GameActivity;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/**
 * Launches GameActivity as Android does, with an accelerometer so that its orientation listener
 * runs, and drives it as the native game's stand-in does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected SensorManager sensors;
    protected Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void launch() {
        // The stubs keep their records in static fields, so each test clears them to see only its
        // own calls.
        AresSDK.getInstance().calls.clear();
        AresAnalyticsAgent.events.clear();
        ShadowG.reset();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built, so that its orientation listener finds
        // the accelerometer.
        shadowOf(sensors).addSensor(accelerometer);
        // setup runs create, start, postCreate, resume and visible, as a real launch does.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    // Sends each argument as NativeGame's start does: a request, iap:N, or text:WORDS.
    protected void send(String... args) throws InterruptedException {
        for (String arg : args) {
            NativeGame.send(activity, arg);
        }
    }

    // What the game received after its onResume at launch.
    protected static List<String> received() {
        List<String> calls = ShadowG.calls();
        // If onResume is missing, indexOf gives -1 and the whole list is returned. The list is a
        // copy.
        return calls.subList(calls.indexOf("OnConsole onResume ") + 1, calls.size());
    }
}
