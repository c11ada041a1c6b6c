/*
 * Runs the app from MainActivity under Robolectric against a local backend and prints each screen
 * it reaches. Each loop prints the visible texts, advances the main looper by four seconds of
 * virtual time, then builds whichever activity the current one started. The walk ends when none
 * was started.
 */
package com.cyvalor.edrive.coach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import edrive.backend.BackendServer;

/**
 * Starts the app in its host, Robolectric, against the backend stand-in, and prints each screen it
 * reaches: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        backend.setAsProxy();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (activity != null) {
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // Four seconds of virtual time lets delayed hand-offs, such as Loading's 3 s one, fire
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent is passed to the new activity so its extras are kept.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        backend.stop();
    }

    private static void printTexts(View view) {
        // Only shown TextViews are printed, with any hint in parentheses. Buttons and edit fields
        // extend TextView, so they appear too, and groups are walked depth-first.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
