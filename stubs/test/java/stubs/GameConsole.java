/*
 * Stand-in for the game's C++ side, which calls TPFAndroidNDKHelper: a console that starts the
 * app under Robolectric as its manifest does (TPFApplication, then the launcher activity
 * TPFCocosActivity), with the TPF servers pointed at the TpfServer stand-in on loopback. Each
 * line of standard input is one call: a TPFAndroidNDKHelper method name and its arguments (one
 * String argument takes the rest of the line as is; several are split on spaces). It prints what
 * the call returned, then waits for the answers; every message the native side receives is
 * printed by ShadowTPFAndroidNDKHelper as "native <- ...". It ends at the end of the input.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.TPFCocosActivity;
import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class GameConsole {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the server stand-in and points the SDK's server settings at it: TPFUrl's hosts and
     * the config's tpf_single_url and tpf_checkaccount_url. Call it before the activity starts.
     */
    public static TpfServer startServer() throws Exception {
        TpfServer server = new TpfServer();
        TPFUrl.Host.TPF_LOGIN_AUTH = server.url();
        TPFUrl.Host.TPF_LOGIN = server.url();
        TPFUrl.Host.TPF_PAY = server.url();
        TPFUrl.DATA_REPORT = server.url() + "/bigdata/record/gameEvent";
        TPFSdkInfo config = TPFSdk.getInstance().getTpfConfig();
        config.put("tpf_single_url", server.url() + "/single");
        config.put("tpf_checkaccount_url", server.url());
        return server;
    }

    /** Runs the main looper until no new message has come for 800 ms, 8 s at most. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        long quietSince = System.currentTimeMillis();
        int seen = ShadowTPFAndroidNDKHelper.messages.size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 800) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (ShadowTPFAndroidNDKHelper.messages.size() != seen) {
                seen = ShadowTPFAndroidNDKHelper.messages.size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Calls the named TPFAndroidNDKHelper method with the line's arguments. */
    public static Object call(String line) throws Exception {
        String[] parts = line.trim().split(" ", 2);
        String rest = parts.length > 1 ? parts[1].trim() : "";
        String[] words = rest.isEmpty() ? new String[0] : rest.split(" +");
        Method chosen = null;
        for (Method method : TPFAndroidNDKHelper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(parts[0])) {
                continue;
            }
            if (types.length == 1 && types[0] == String.class && !rest.isEmpty()) {
                return invoke(method, new Object[]{rest});
            }
            if (types.length == words.length) {
                chosen = method;
            }
        }
        if (chosen == null) {
            throw new IllegalArgumentException("no method " + parts[0] + " taking " + words.length + " argument(s)");
        }
        Object[] values = new Object[words.length];
        for (int i = 0; i < words.length; i++) {
            Class<?> type = chosen.getParameterTypes()[i];
            values[i] = type == int.class ? Integer.valueOf(words[i])
                    : type == double.class ? Double.valueOf(words[i]) : words[i];
        }
        return invoke(chosen, values);
    }

    private static Object invoke(Method method, Object[] values) throws Exception {
        Object target = Modifier.isStatic(method.getModifiers()) ? null : new TPFAndroidNDKHelper();
        return method.invoke(target, values);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void play() throws Exception {
            TpfServer server = startServer();
            Robolectric.buildActivity(TPFCocosActivity.class).setup();
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("game -> " + line);
                try {
                    System.out.println("returned " + call(line));
                } catch (Exception e) {
                    System.out.println("call failed: " + e);
                }
                settle();
            }
            server.stop();
        }
    }
}
