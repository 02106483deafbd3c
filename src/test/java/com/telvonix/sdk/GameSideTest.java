/*
 * Exercises the SDK the way a game uses it, under Robolectric: a game activity or the Cocos facade
 * starts the SDK, calls go in through TPFAndroidNDKHelper, TPFCocosSdk or TPFSdk, and each test
 * checks what comes back, as strings recorded on the activity, as event messages read with the
 * base class's next and last helpers, or as reports the test server received. Config values are
 * put before the call they affect, and until or idle is used where results arrive later.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.telvonix.sdk.cocos.TPFActivity;
import com.telvonix.sdk.cocos.TPFCocosSdk;
import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.TPFPayActivity;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GameSideTest extends GameTestBase {

    /** A game on a plain activity: its results come through sendCallback. */
    public static class GameActivity extends TPFActivity {
        /**
         * Each delivered result as "key json", in arrival order, so tests match on prefixes and
         * substrings.
         */
        final List<String> results = new ArrayList<>();

        /**
         * Overriding sendCallback makes the activity itself the place the SDK's results land.
         */
        @Override
        public void sendCallback(String key, String jsonParams) {
            results.add(key + " " + jsonParams);
        }

        /** A method of the game's that its C++ side calls through ReceiveCppMessage. */
        public void onEcho(JSONObject params) {
            // JSONObject.toString renders {"a":1} exactly, which the C++ message test compares
            // word for word.
            results.add("echo " + params);
        }
    }

    @Test
    public void aGameOnTpfActivityGetsInitAndLogin() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.initSDK();
        // The substring match relies on ErrorCode being sent as a JSON string, "1" in quotes, not
        // as a number.
        until(() -> game.results.stream().anyMatch(r -> r.startsWith("EVENT_TYPE_INIT") && r.contains("\"ErrorCode\":\"1\"")));
        // Set before login; with tpf_login "0" the test expects the login result code "4".
        config().put("tpf_login", "0");
        TPFAndroidNDKHelper.login();
        until(() -> game.results.stream().anyMatch(r -> r.startsWith("EVENT_TYPE_LOGIN") && r.contains("\"ErrorCode\":\"4\"")));
    }

    @Test
    public void aGameForwardingItsLifecycleToTpfCocosSdkReachesTheNativeSide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Forwards onCreate and onResume as a game would; the init result with code "1" is
        // expected before any login.
        TPFCocosSdk.getInstance().onCreate(activity);
        TPFCocosSdk.getInstance().onResume();
        assertEquals("1", next("EVENT_TYPE_INIT").getString("ErrorCode"));
        TPFCocosSdk.getInstance().login();
        assertEquals("4", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void theUnityListenerGetsTheActivity() {
        // Built without setup(), so the activity's own lifecycle never runs and only
        // onUnityActivityCreate reaches the listener.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Activity> created = new ArrayList<>();
        TPFSdk.getInstance().setUnityActivityCreateListener(created::add);
        TPFSdk.getInstance().onUnityActivityCreate(activity);
        // Exactly one call, carrying the same activity instance.
        assertEquals(List.of(activity), created);
    }

    @Test
    public void logoutAndExitGoThroughUcAndTheSdkDialogConfirmsOrCancels() throws Exception {
        launch();
        TPFAndroidNDKHelper.logout();
        // Logout before any login gives "9"; after the login below the same call gives "8".
        assertEquals("9", next("EVENT_TYPE_LOGOUT").getString("ErrorCode"));
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        TPFAndroidNDKHelper.logout();
        assertEquals("8", next("EVENT_TYPE_LOGOUT").getString("ErrorCode"));
        TPFAndroidNDKHelper.exit();
        // The helper's exit reports "33" here, while TPFSdk.exit below returns true and waits on
        // the dialog's buttons.
        assertEquals("33", next("EVENT_TYPE_EXIT").getString("ErrorCode"));

        assertTrue(TPFSdk.getInstance().exit());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels with "34"; the positive one below gives "33", the same code
        // as the helper's exit.
        assertEquals("34", next("EVENT_TYPE_EXIT").getString("ErrorCode"));
        TPFSdk.getInstance().exit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("33", next("EVENT_TYPE_EXIT").getString("ErrorCode"));
        config().put("tpf_use_exit", "false");
        // With tpf_use_exit "false", exit answers false.
        assertFalse(TPFSdk.getInstance().exit());
    }

    @Test
    public void roleDataAndGameEventsReachTheDataServerSigned() throws Exception {
        launch();
        TPFAndroidNDKHelper.login();
        // Kept to check that the event's context carries the logged-in user's id.
        String uid = next("EVENT_TYPE_LOGIN").getString("UserId");
        // Submitted before the custom event, so its ServerId s9 and RoleLevel 3 appear in the
        // event as serverId and level.
        TPFAndroidNDKHelper.submitExtraData("{\"RoleId\":\"r1\",\"RoleName\":\"Ann\",\"RoleLevel\":\"3\",\"ServerId\":\"s9\",\"ServerName\":\"S\"}");
        TPFAndroidNDKHelper.customEventReport("e1", "click", "x");
        JSONObject context = report("user_event").body.getJSONObject("context");
        assertEquals("e1", context.getString("eventId"));
        assertEquals(uid, context.getString("userId"));
        assertEquals("s9", context.getString("serverId"));
        assertEquals("3", context.getString("level"));
        // Each of these events is also looked up among the server's reports.
        for (String event : new String[]{"app_start", "heart", "login", "login_track"}) {
            report(event);
        }
        // Every report the server received, these included, must be marked signed.
        assertTrue(server.reports.stream().allMatch(r -> r.signed));
    }

    @Test
    public void callsTheUcFacadesLackAnswerFalseAndTheGettersReadTheConfig() throws Exception {
        launch();
        // Each of these facade calls answers false in this setup.
        assertFalse(TPFAndroidNDKHelper.switchLogin());
        assertFalse(TPFAndroidNDKHelper.showAccountCenter());
        assertFalse(TPFAndroidNDKHelper.loginCustom("{}"));
        assertFalse(TPFAndroidNDKHelper.getUserInfo());
        assertFalse(TPFAndroidNDKHelper.startVideoActivity());
        assertFalse(TPFAndroidNDKHelper.share("{}"));
        assertFalse(TPFAndroidNDKHelper.addTags("t"));
        assertFalse(TPFAndroidNDKHelper.showAd(1, "{}"));
        assertFalse(TPFAndroidNDKHelper.startPackage("{\"pkg\":\"a\"}"));
        assertFalse(TPFAndroidNDKHelper.startPackageEx());
        assertFalse(TPFAndroidNDKHelper.loginV2("{\"Account\":\"ann\"}"));
        // Even though loginV2 answers false, the Account value is saved under tpf_save_account in
        // tpf_device, the prefs and key TPFDeviceEx.saveAccount writes.
        assertEquals("ann", RuntimeEnvironment.getApplication().getSharedPreferences("tpf_device", 0).getString("tpf_save_account", ""));
        assertEquals("14", TPFAndroidNDKHelper.getChannelID());
        assertEquals("1001", TPFAndroidNDKHelper.getAppID());
        // A random UUID is 36 characters; dropping its four dashes leaves the 32 hex characters
        // checked here.
        assertEquals(32, TPFAndroidNDKHelper.getTpfUID().length());
    }

    @Test
    public void cppMessagesRunAPublicMethodOfTheReceiverAndUnknownNamesAreDropped() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.initSDK();
        // A name the receiver cannot run must be dropped without throwing, and the next message
        // must still run.
        TPFAndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"sendCallbackJson\",\"calling_method_params\":{}}");
        TPFAndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"onEcho\",\"calling_method_params\":{\"a\":1}}");
        idle();
        // Only the echo line is compared, so the dropped message must add no echo entry.
        assertEquals(List.of("echo {\"a\":1}"), game.results.stream().filter(r -> r.startsWith("echo")).collect(Collectors.toList()));
    }

    @Test
    public void resultsReachEveryListenerOnceAndTheQuickCallback() throws Exception {
        // The quick callback is registered in onCreate before super.onCreate, so it is in place
        // for the init result.
        TPFCocosActivityWithQuick activity = Robolectric.buildActivity(TPFCocosActivityWithQuick.class).setup().get();
        next("EVENT_TYPE_INIT");
        List<Integer> seen = new ArrayList<>();
        // Set after init, so this listener sees only the results that follow.
        TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
            @Override
            public void onShareResult(int code, String message, TPFSdkInfo sdkInfo) {
                seen.add(code);
            }
        });
        TPFSdk.getInstance().onShareResult(21, "shared", null);
        TPFSdk.getInstance().onAdResult(3, "ad", null, new JSONObject().put("pos", "top"));
        TPFSdk.getInstance().onPermissionsResult(1, null);
        // The share result reaches the listener exactly once; the ad and permissions results do
        // not call onShareResult.
        assertEquals(List.of(21), seen);
        assertEquals("21", next("EVENT_TYPE_SHARE").getString("ErrorCode"));
        // The JSON passed to onAdResult comes back under Extra.
        assertEquals("top", next("EVENT_TYPE_AD").getJSONObject("Extra").getString("pos"));
        assertTrue(last().contains("\"ErrorCode\":\"1\""));
        // Index 0 is init and index 1 is pay, so the share, ad and permissions results added
        // nothing to the quick list.
        assertTrue(activity.quick.get(0).startsWith("EVENT_TYPE_INIT"));
        TPFSdk.getInstance().onPayResult(10, "paid", null);
        assertTrue(activity.quick.get(1).startsWith("EVENT_TYPE_PAY"));
    }

    /** A game activity that registers a quick callback before the SDK starts. */
    public static class TPFCocosActivityWithQuick extends com.telvonix.sdk.cocos.TPFCocosActivity {
        final List<String> quick = new ArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // Records code and message for the init, login and pay results, the only ones this
            // callback takes.
            registerTpfQuickCallback(new ITPFQuickCallback() {
                @Override
                public void onInitResult(String code, String msg) {
                    quick.add(code + " " + msg);
                }

                @Override
                public void onLoginResult(String code, String msg) {
                    quick.add(code + " " + msg);
                }

                @Override
                public void onPayResult(String code, String msg) {
                    quick.add(code + " " + msg);
                }
            });
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void hallBroadcastsRunTheGamesReceiverOpenThePayActivityOrPay() throws Exception {
        com.telvonix.sdk.cocos.TPFCocosActivity activity = launch();
        List<String> executed = new ArrayList<>();
        // Records "methodType param" for each run and, when a callback is given, answers it with
        // "done".
        activity.registerTpfReceiver((requestCode, methodType, param, payActivity, callback) -> {
            executed.add(methodType + " " + param);
            if (callback != null) {
                callback.onCallback(requestCode, methodType, payActivity, "done");
            }
        });
        // Pay broadcasts use the app's package name plus ".tpf.pay" as their action.
        String action = activity.getPackageName() + ".tpf.pay";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("methodType", 3).putExtra("param", "p0"));
        idle();
        // With no tpf_bro_pay_type set, the broadcast runs the registered receiver directly with
        // its methodType and param.
        assertEquals(List.of("3 p0"), executed);

        TPFPayActivity payActivity = Robolectric.buildActivity(TPFPayActivity.class,
                new Intent().putExtra("methodType", 4).putExtra("param", "p1")).setup().get();
        assertEquals("4 p1", executed.get(1));
        // Started with extras, the pay activity runs the receiver with them and then finishes
        // itself.
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void payTypeOneOpensThePayActivity() {
        // Set before launch; with type "1" the broadcast starts TPFPayActivity and passes its
        // param on instead of running the receiver.
        config().put("tpf_bro_pay_type", "1");
        com.telvonix.sdk.cocos.TPFCocosActivity activity = launch();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(activity.getPackageName() + ".tpf.pay").putExtra("param", "p"));
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TPFPayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p", started.getStringExtra("param"));
    }

    @Test
    public void payTypeTwoTurnsCompleteHallOrdersIntoAPay() throws Exception {
        config().put("tpf_bro_pay_type", "2");
        com.telvonix.sdk.cocos.TPFCocosActivity activity = launch();
        // The init result is read off first, before the pay result is checked.
        next("EVENT_TYPE_INIT");
        String action = activity.getPackageName() + ".tpf.pay";
        // Both broadcasts carry orderid o1, the second with an extra field; the test expects a
        // single EVENT_TYPE_PAY message, with code "-4".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("param", "{\"mainpaytype\":1,\"orderid\":\"o1\",\"goodsDes\":\"gem\",\"price\":600}"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("param",
                "{\"mainpaytype\":1,\"orderid\":\"o1\",\"goodsDes\":\"gem\",\"price\":600,\"extra\":\"x\"}"));
        idle();
        assertEquals("-4", next("EVENT_TYPE_PAY").getString("ErrorCode"));
        assertEquals(1, ShadowTPFAndroidNDKHelper.messages.stream().filter(m -> m.contains("EVENT_TYPE_PAY")).count());
    }

    @Test
    public void deviceGettersReturnThePlatformsValues() {
        launch();
        TPFSdk sdk = TPFSdk.getInstance();
        assertEquals(Build.MODEL, sdk.getSystemModel());
        assertEquals(Build.BRAND, sdk.getDeviceBrand());
        assertEquals(Build.VERSION.RELEASE, sdk.getSystemVersion());
        assertEquals(java.util.Locale.getDefault().getLanguage(), sdk.getSystemLanguage());
        assertTrue(sdk.getSystemLanguageList().length > 0);
        // readDeviceIdentify must give some non-empty value under Robolectric.
        assertNotEquals("", sdk.readDeviceIdentify());
        // This test setup is expected not to count as official.
        assertFalse(sdk.isOfficial());
    }
}
