/*
 * Runs WelcomeActivity on Robolectric's paused main looper. After 1900 ms of virtual time nothing
 * has started; after 100 ms more, LoginActivity has started and the welcome screen is finishing.
 * This pins the delay between those two bounds.
 */
package com.jalvano.usedcardealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvano.usedcardealerapp.ui.activity.homepage.WelcomeActivity;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void welcomeOpensLoginAfterTwoSecondsAndFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // Null here proves that the start was not yet due at 1900 ms.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Only 100 ms more, so the start must fall within the last tenth of the two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
