package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.LoadingDialog;
import com.telvonix.sdk.util.TPFDeviceEx;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameTestBase {

    @Test
    public void ucLoginIsAuthorisedByTheLoginServer() throws Exception {
        launch();
        // login() is static and answers asynchronously; next() idles the main looper and waits up
        // to 5 s for the EVENT_TYPE_LOGIN message.
        TPFAndroidNDKHelper.login();
        JSONObject login = next("EVENT_TYPE_LOGIN");
        assertEquals("4", login.getString("ErrorCode"));
        JSONObject detail = login.getJSONObject("SdkLoginDetail");
        // SdkExtra is itself a JSON string. Its uid must equal UserId, and TPFPay must hold that
        // exact string as its pay info, so a later pay uses what this login returned.
        String payInfo = detail.getString("SdkExtra");
        assertEquals(new JSONObject(payInfo).getString("uid"), detail.getString("UserId"));
        assertEquals(payInfo, TPFPay.getInstance().getPayInfo());
        assertTrue(server.paths.contains("/auth/channelAuth"));
    }

    @Test
    public void withoutTheLoginServerTheGameGetsTheUcSession() throws Exception {
        // tpf_login is set to "0" before launch. The test then expects a login with a non-empty
        // SdkToken and no /auth/channelAuth request.
        config().put("tpf_login", "0");
        launch();
        TPFAndroidNDKHelper.login();
        JSONObject login = next("EVENT_TYPE_LOGIN");
        assertEquals("4", login.getString("ErrorCode"));
        assertFalse(new JSONObject(login.getString("SdkLoginDetail")).getString("SdkToken").isEmpty());
        assertFalse(server.paths.contains("/auth/channelAuth"));
    }

    @Test
    public void aSecondLoginWhileOneRunsIsRefused() throws Exception {
        launch();
        TPFAndroidNDKHelper.login();
        // Two back-to-back calls. Only one EVENT_TYPE_LOGIN message is expected in total, so the
        // second call must produce no answer at all.
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        // The real sleep plus idle give any answer to the second call time to arrive before the
        // count is taken.
        Thread.sleep(500);
        idle();
        // This counts every message rather than using next(), so a second answer is caught
        // wherever it sits in the list. GameTestBase resets TPFLogin.LOGIN_LOCK after each test,
        // so a held lock does not carry into the next test.
        assertEquals(1, ShadowTPFAndroidNDKHelper.messages.stream().filter(m -> m.contains("EVENT_TYPE_LOGIN")).count());
        // Once the first login has finished, a new call is answered again, with the same ErrorCode
        // 4 as the first test.
        TPFAndroidNDKHelper.login();
        assertEquals("4", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void aLoginServerThatCannotBeReachedFailsTheLogin() throws Exception {
        launch();
        server.stop();
        TPFAndroidNDKHelper.login();
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void anOfficialLoginAnsweredWithAPageThatIsNotJsonFails() throws Exception {
        launch();
        // With garbled set, the official login is expected to end in ErrorCode 5, the same code as
        // when the server is unreachable.
        server.garbled = "<html>busy</html>";
        new TPFAndroidNDKHelper().loginOfficial("{\"account\":\"13800000001\",\"password\":\"pw\",\"type\":0}");
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void officialAccountRegistersWithACodeLogsInAndVerifiesItsRealName() throws Exception {
        launch();
        TPFAndroidNDKHelper helper = new TPFAndroidNDKHelper();
        // Asking for a code for a phone number is answered through EVENT_TYPE_REGISTER, here with
        // 10020.
        helper.verifyCode("{\"type\":1,\"phoneNum\":\"13800000001\"}");
        assertEquals("10020", next("EVENT_TYPE_REGISTER").getString("ErrorCode"));
        helper.registerAccount("{\"type\":1,\"phoneNum\":\"13800000001\",\"msgCode\":\"000000x\",\"password\":\"pw\"}");
        assertEquals("10011", next("EVENT_TYPE_REGISTER").getString("ErrorCode"));
        helper.registerAccount("{\"type\":1,\"phoneNum\":\"13800000001\",\"msgCode\":\"" + server.codeFor("13800000001")
                + "\",\"password\":\"pw\",\"showLoading\":true}");
        JSONObject registered = next("EVENT_TYPE_REGISTER");
        assertEquals("10010", registered.getString("ErrorCode"));
        // This Id is expected back as UserId of the login and is used as userId in the real-name
        // query.
        String id = registered.getJSONObject("Extra").getString("Id");

        // A wrong password is refused with ErrorCode 5 before the right password logs in.
        helper.loginOfficial("{\"account\":\"13800000001\",\"password\":\"wrong\",\"type\":0}");
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
        helper.loginOfficial("{\"account\":\"13800000001\",\"password\":\"pw\",\"type\":0}");
        JSONObject login = next("EVENT_TYPE_LOGIN");
        assertEquals("4", login.getString("ErrorCode"));
        assertEquals(id, login.getString("UserId"));

        // tpf_channel_id is set to "2" only after login. The account has never verified a real
        // name, so 10062 with Status "0" is expected.
        config().put("tpf_channel_id", "2");
        TPFAndroidNDKHelper.queryAntiAddiction("{\"userId\":\"" + id + "\"}");
        JSONObject unverified = next("EVENT_TYPE_REAL_NAME");
        assertEquals("10062", unverified.getString("ErrorCode"));
        assertEquals("0", unverified.getJSONObject("Extra").getString("Status"));
    }

    @Test
    public void aGuestRegistersBindsAPhoneAndResetsItsPassword() throws Exception {
        config().put("tpf_channel_id", "2");
        launch();
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        // Bind and password-change results both go into one queue. Each poll(5 s) therefore takes
        // the result of the call just before it.
        TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
            @Override
            public void onBindAccountResult(int code, String message, TPFSdkInfo sdkInfo) {
                results.add(code);
            }

            @Override
            public void onPwdChangeResult(int code, String message, TPFSdkInfo sdkInfo) {
                results.add(code);
            }
        });
        TPFAndroidNDKHelper helper = new TPFAndroidNDKHelper();
        helper.registerAccount("{\"type\":3,\"showLoading\":true}");
        // Running just one main-thread task shows the loading dialog while the register answer is
        // still pending. The later next() idles the rest, after which the dialog is expected to be
        // dismissed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The view id is looked up by name in the dialog's own package.
        int text = loading.getContext().getResources().getIdentifier("tpf_desc_tv", "id", loading.getContext().getPackageName());
        assertEquals("正在注册，请稍等...", ((TextView) loading.findViewById(text)).getText().toString());
        // The guest account name from Extra.Account is then used to log in without a password.
        String guest = next("EVENT_TYPE_REGISTER").getJSONObject("Extra").getString("Account");
        assertFalse(loading.isShowing());

        helper.loginOfficial("{\"account\":\"" + guest + "\",\"type\":0}");
        JSONObject login = next("EVENT_TYPE_LOGIN").getJSONObject("Extra");
        // A fresh TPFSdkInfo carries the Id, GuestToken and TokenL from the login reply into
        // checkUserBind and bindAccount.
        TPFSdkInfo user = new TPFSdkInfo();
        user.put("id", login.getString("Id"));
        user.put("guestToken", login.getString("GuestToken"));
        user.put("tokenL", login.getString("TokenL"));
        TPFLogin.getInstance().checkUserBind(user);
        // Before binding, checkUserBind is expected to give 10053; after bindAccount (10050) it
        // gives 10052.
        assertEquals(10053, (int) results.poll(5, TimeUnit.SECONDS));

        helper.verifyCode("{\"type\":2,\"phoneNum\":\"13900000002\"}");
        next("EVENT_TYPE_REGISTER");
        // The same user object gains the phone number, the issued code and a password before
        // bindAccount.
        user.put("phoneNum", "13900000002");
        user.put("msgCode", server.codeFor("13900000002"));
        user.put("password", "pw1");
        TPFLogin.getInstance().bindAccount(user);
        assertEquals(10050, (int) results.poll(5, TimeUnit.SECONDS));
        TPFLogin.getInstance().checkUserBind(user);
        assertEquals(10052, (int) results.poll(5, TimeUnit.SECONDS));

        // The code request's own message is consumed with next(), so later next() calls do not see
        // it.
        helper.verifyCode("{\"type\":4,\"phoneNum\":\"13900000002\"}");
        next("EVENT_TYPE_REGISTER");
        TPFSdkInfo reset = new TPFSdkInfo("{\"account\":\"" + guest + "\",\"phoneNum\":\"13900000002\",\"newPassword\":\"pw2\"}");
        // A made-up code is expected to give 10041; the issued code then gives 10040.
        reset.put("msgCode", "000000x");
        TPFLogin.getInstance().forgetPwd(reset);
        assertEquals(10041, (int) results.poll(5, TimeUnit.SECONDS));
        reset.put("msgCode", server.codeFor("13900000002"));
        TPFLogin.getInstance().forgetPwd(reset);
        assertEquals(10040, (int) results.poll(5, TimeUnit.SECONDS));
        // Logging in with the bound phone number and the new password shows that both the bind and
        // the reset took effect.
        helper.loginOfficial("{\"account\":\"13900000002\",\"password\":\"pw2\",\"type\":0}");
        assertEquals("4", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }

    @Test
    public void checkAccountNumLogsInAgainAndAFailureIsALoginFailure() throws Exception {
        launch();
        // With an account saved, checkAccountNum is expected to log in again, call
        // /get_token_account and remove tpf_save_account from the tpf_device preferences.
        TPFDeviceEx.saveAccount(RuntimeEnvironment.getApplication(), "someone");
        TPFSdk.getInstance().checkAccountNum();
        assertEquals("4", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
        assertTrue(server.paths.contains("/get_token_account"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("tpf_device", 0).contains("tpf_save_account"));
        // The same call with a wrong tpf_app_key is expected to end in ErrorCode 5.
        config().put("tpf_app_key", "not-the-key");
        TPFSdk.getInstance().checkAccountNum();
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }
}
