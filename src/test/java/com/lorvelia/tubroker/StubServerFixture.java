package com.lorvelia.tubroker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvelia.tubroker.net.TNetWorkConfiguration;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server replacement once per JVM, points the app and the analytics SDK at it, and
 * reseeds its state for each test class.
 */
public final class StubServerFixture {
    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            pointAt(server);
        }
        server.reset();
        return server;
    }

    /** The settings that point the app and the analytics SDK at the server; read when the app starts. */
    public static void pointAt(StubServer server) {
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty(TNetWorkConfiguration.KEY_BASE_URL, server.baseUrl());
        System.setProperty("tburiedpoint.uploadUrl", host + "/reportData");
        System.setProperty("tburiedpoint.selectUrl", host + "/circleChoose/");
    }

    /** Runs the main looper until done holds: answers arrive on the main thread. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
