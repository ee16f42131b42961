// Stand-in for the native game's part as the caller of the Java side; the start of the program.
package com.welsatec.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.welsatec.ladder.GameActivity;
import com.welsatec.ladder.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Launches GameActivity under Robolectric and sends it what the game would, one argument each: a
 * number is a request, iap:N a purchase, text:WORDS types WORDS into the open input dialog and
 * confirms it. ShadowG prints all that the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {
    private static final String INPUT = "nativegame.input";

    public static void main(String[] args) {
        System.setProperty(INPUT, String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(NativeGame.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main looper thread would keep the process alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Sends one argument to the game's Java side, then runs the work that it posted.
    public static void send(GameActivity activity, String arg) throws InterruptedException {
        if (arg.startsWith("iap:")) {
            activity.StartIap(Integer.parseInt(arg.substring(4)));
        } else if (arg.startsWith("text:")) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(arg.substring(5));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            int request = Integer.parseInt(arg);
            activity.Request(request);
            // Game start sends GetDay from its own thread.
            if (request == 10 && !ShadowG.await("OnConsole GetDay", 5000)) {
                throw new AssertionError("GetDay did not arrive");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws InterruptedException {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        for (String arg : System.getProperty(INPUT, "").split("\n")) {
            if (!arg.isEmpty()) {
                send(controller.get(), arg);
            }
        }
        controller.pause().stop().destroy();
    }
}
