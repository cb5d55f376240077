package com.jalvano.usedcardealerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import dealerserver.DealerServer;

/**
 * Test helper: the stubs/ back end, started once for the run, with the app's base URL setting
 * pointed at it; and a wait that lets the main looper deliver the answers.
 */
public final class BackEnd {
    private static DealerServer server;
    /** The seeded dealer's password, as the tests have last set it. */
    public static String password = "123456";

    public static synchronized DealerServer server() {
        if (server == null) {
            try {
                // The URL is read from the running server, so the port need not be fixed.
                server = new DealerServer(0, "stubs/dealerserver/seed.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start; later calls reuse the same server and URL.
            System.setProperty("dealer.api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * The back end as seeded, for a test that must not see what others left; the event bus is
     * emptied too, as a new app process would find it, so screens of earlier tests hear nothing.
     */
    public static DealerServer freshServer() {
        try {
            server().reset();
            // Clearing the static default instance makes the next getDefault build a new bus
            // without subscribers.
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Back to the seeded value, matching the server after reset.
        password = "123456";
        return server;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs the main looper's due tasks, where the answers are delivered, then
            // sleeps so the server can reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
