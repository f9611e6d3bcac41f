package com.syveren.app;

import com.alrono.api.table.UserTable;
import com.alrono.server.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syveren.app.controller.UserController;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Starts the API server's stand-in once for all tests and points the app at it (api.url). */
public class Server {
    private static ApiServer server;
    /** The application of the test that last called get(). */
    private static Object app;

    public static synchronized ApiServer get() {
        // ButterKnife turns its click listeners off after a tap until the main looper runs; a test that ended
        // right after a tap must not leave them off for the next one.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A new test (Robolectric gives each its own application): the screens of earlier tests are never destroyed, so
        // their EventBus subscriptions would still take this test's events (switch tabs, open screens): drop them.
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            try {
                java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (server == null) {
            server = ApiServer.start(0);
        }
        // Robolectric may run test classes in other sandboxes, each with its own server: point the app at this one.
        System.setProperty("api.url", server.url());
        return server;
    }

    /** Signs a user in through the stand-in (SMS code, then /user/login) and stores the session as the login screen does. */
    public static UserTable signIn(String tele) {
        ApiServer api = get();
        JsonObject sms = api.call("/sms/send_verify_code", null, "{\"tele\":\"" + tele + "\"}").getAsJsonObject("data");
        JsonObject login = api.call("/user/login", null, "{\"tele\":\"" + tele + "\",\"tele_token\":\""
                + sms.get("tele_token").getAsString() + "\",\"code\":\"" + sms.get("code").getAsString() + "\"}");
        UserTable user = new Gson().fromJson(login.get("data"), UserTable.class);
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setSession(user.token);
        SESSION.getInstance().token = user.token;
        UserController.getInstance().setUserTable(user);
        return user;
    }

    /**
     * Runs the main looper until the condition holds: ApiClient replies arrive through AsyncTasks. A condition that
     * throws (a list emptied until its reply comes, a view not made yet) does not hold yet; at the end its error is thrown.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            Exception failed = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                failed = e;
            }
            if (System.currentTimeMillis() > end) {
                if (failed != null) {
                    throw failed;
                }
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
