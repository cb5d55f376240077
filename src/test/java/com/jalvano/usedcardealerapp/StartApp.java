/*
 * Opens up to five screens in turn, starting from the welcome activity, and prints each screen's
 * class name and the non-empty texts of its visible views. After printing, it idles the main
 * looper three seconds, takes the activity the screen started and builds it from that intent. The
 * walk stops early when a screen starts nothing.
 */
package com.jalvano.usedcardealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.ui.activity.homepage.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (see README): starts the stubs/ back end, opens the launcher as a phone would and prints each screen that
 * opens with its visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("dealer back end at " + BackEnd.server().baseUrl());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The cap of five screens ends the walk even if screens keep starting others.
        for (int i = 0; i < 5 && screen != null; i++) {
            System.out.println("== screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Only this screen's shadow is asked, so an activity started through another context
            // is not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
