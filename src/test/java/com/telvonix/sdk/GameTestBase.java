package com.telvonix.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.sdk.cocos.TPFCocosActivity;
import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.GameConsole;
import stubs.TpfServer;

/**
 * Starts the app as its manifest does (Robolectric creates TPFApplication before each test) and
 * reads what the game's native side received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * After each test, every static field in these classes whose type is the class itself is set
     * to null, so the next getInstance call builds a new object. A class added here must keep its
     * instance in such a field, or it will carry state into the next test.
     */
    private static final String[] SINGLETONS = {
            "com.telvonix.sdk.TPFSdk", "com.telvonix.sdk.TPFFacade", "com.telvonix.sdk.UCSDK",
            "com.telvonix.sdk.net.login.TPFLogin", "com.telvonix.sdk.net.pay.TPFSinglePay",
            "cn.uc.gamesdk.UCGameSdk"};

    /**
     * Index of the first native message that next has not yet looked at. It only moves forward
     * within a test, so a message next has passed over is never returned later.
     */
    private int read;
    protected TpfServer server;

    /** Starts the TPF server stand-in and points the SDK at it before launch, as the console does. */
    @Before
    public void serve() throws Exception {
        server = GameConsole.startServer();
    }

    /** The first event report of this name that the data server got, once it has come. */
    protected TpfServer.Report report(String event) throws InterruptedException {
        // Reports arrive from the server thread, so this waits before filtering. Filtering
        // straight away could find nothing, and get() would then throw.
        until(() -> server.reports.stream().anyMatch(r -> event.equals(r.body.optString("event"))));
        return server.reports.stream().filter(r -> event.equals(r.body.optString("event"))).findFirst().get();
    }

    protected static TPFSdkInfo config() {
        return TPFSdk.getInstance().getTpfConfig();
    }

    /** The next test starts from a fresh process state, as a new app start would. */
    @After
    public void resetProcess() throws Exception {
        if (server != null) {
            server.stop();
        }
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                // Only the instance field is cleared; other static fields keep their values unless
                // reset below.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The login lock is a static flag, not an instance field, so it is reset here. A login
        // left running by one test would otherwise refuse the next test's login.
        TPFLogin.LOGIN_LOCK = false;
        ShadowTPFAndroidNDKHelper.messages.clear();
    }

    protected static TPFCocosActivity launch() {
        return Robolectric.buildActivity(TPFCocosActivity.class).setup().get();
    }

    /** Waits until the server stand-in has the condition, up to 5 s. */
    protected static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // Callbacks posted to the main looper only run when it is idled, so the condition may
            // depend on this call.
            idle();
            Thread.sleep(20);
        }
    }

    /** The last message the native side received. */
    protected static String last() {
        // On an empty list this reads index -1 and throws.
        return ShadowTPFAndroidNDKHelper.messages.get(ShadowTPFAndroidNDKHelper.messages.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 5 s for the next message the native side receives with this EventKey (or
     * CommonEventKey) and returns its params; earlier messages are passed over.
     */
    protected JSONObject next(String key) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            while (read < ShadowTPFAndroidNDKHelper.messages.size()) {
                // read advances past messages that do not match too, so a later next call for
                // another key will not see them.
                JSONObject params = new JSONObject(ShadowTPFAndroidNDKHelper.messages.get(read++))
                        .getJSONObject("calling_method_params");
                if (key.equals(params.optString("EventKey")) || key.equals(params.optString("CommonEventKey"))) {
                    return params;
                }
            }
            Thread.sleep(20);
        }
        fail("no " + key + " message, got " + ShadowTPFAndroidNDKHelper.messages);
        // Never reached, because fail throws; the return is here only to satisfy the compiler.
        return null;
    }
}
