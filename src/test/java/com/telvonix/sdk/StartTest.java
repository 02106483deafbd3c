package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.telvonix.sdk.cocos.TPFCocosActivity;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.TpfServer;

public class StartTest extends GameTestBase {

    @Test
    public void appStartLoadsConfigInstallsMultiDexAndCreatesTheProxyApplication() {
        // Robolectric has already created the manifest's application before the test, so no launch
        // is needed.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TPFApplication);
        assertEquals(app, TPFSdk.getInstance().getApplication());
        // 14 is expected from the config loaded during app start.
        assertEquals(14, TPFSdk.getInstance().getChannelID());
        assertTrue(ShadowLog.getLogsForTag("TPFSdk").stream().anyMatch(log -> log.msg.equals("MultiDex.install")));
    }

    @Test
    public void launchInitialisesUcAndTheGameGetsInitResult() throws Exception {
        launch();
        assertEquals("1", next("EVENT_TYPE_INIT").getString("ErrorCode"));
    }

    @Test
    public void aGameIdThatIsNotANumberFailsTheInitAndTheLaterLogin() throws Exception {
        config().put("UC_GameId", "uc-game");
        // onCreate runs again after the change, so start-up sees the non-numeric UC_GameId. Init
        // is then expected to give 2, and a later login 5.
        TPFSdk.getInstance().onCreate(RuntimeEnvironment.getApplication());
        launch();
        assertEquals("2", next("EVENT_TYPE_INIT").getString("ErrorCode"));
        TPFAndroidNDKHelper.login();
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void resumeRestoresTheOrientationAndRunsTheHeartbeatThatPauseStops() throws Exception {
        // setup() creates, starts and resumes the activity.
        ActivityController<TPFCocosActivity> controller = Robolectric.buildActivity(TPFCocosActivity.class).setup();
        int orientation = controller.get().getRequestedOrientation();
        controller.pause();
        // The orientation is changed while paused; resume is expected to bring back the one
        // recorded at start.
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controller.resume();
        assertEquals(orientation, controller.get().getRequestedOrientation());
        // Two heart reports are expected after resume; 61 s of looper time brings a third.
        until(() -> heartbeats(server) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        until(() -> heartbeats(server) == 3);
        controller.pause();
        // After pause, 121 s of looper time plus a real 300 ms wait still leave three, so pause
        // stops the heart reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Thread.sleep(300);
        assertEquals(3, heartbeats(server));
    }

    private static long heartbeats(TpfServer server) {
        // Counts the reports whose event is "heart".
        return server.reports.stream().filter(r -> "heart".equals(r.body.optString("event"))).count();
    }

    @Test
    public void activityCallbacksReachTheRegisteredListeners() {
        List<String> calls = new ArrayList<>();
        TPFCocosActivity activity = launch();
        // The listener is registered after launch. Each forwarded callback adds one entry, and the
        // list must match the call order exactly.
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }

            @Override
            public void onNewIntent(Intent intent) {
                calls.add("intent " + intent.getAction());
            }
        });
        activity.onActivityResult(7, 0, null);
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        activity.onNewIntent(new Intent("again"));
        assertEquals(List.of("result 7", "permissions 8", "intent again"), calls);
    }

    @Test
    public void launcherExtrasAreReadAndPayBroReachesTheHall() {
        // Before any activity has started with launcher extras, an empty string is expected.
        assertEquals("", TPFAndroidNDKHelper.getAppLauncherInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TPFCocosActivity.class)
                .putExtra("com.telvonix.sdk.app.launcher.activity.info", "hall-info")
                .putExtra("packageName", "com.hall").putExtra("receiveraction", "com.hall.PAY");
        // The extras are read when setup() runs.
        Robolectric.buildActivity(TPFCocosActivity.class, intent).setup();
        assertEquals("hall-info", TPFAndroidNDKHelper.getAppLauncherInfo());
        // payBro is expected to broadcast to receiveraction within packageName, with the game's
        // JSON in the param extra.
        TPFAndroidNDKHelper.payBro("{\"price\":6}");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.hall.PAY", sent.getAction());
        assertEquals("com.hall", sent.getPackage());
        assertEquals("{\"price\":6}", sent.getStringExtra("param"));
    }
}
