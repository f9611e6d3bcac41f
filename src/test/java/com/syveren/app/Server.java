package com.syveren.app;

import com.alrono.server.ApiServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Starts the API server's stand-in once for all tests and points the app at it (api.url). */
public class Server {
    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: ApiClient replies arrive through AsyncTasks. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
