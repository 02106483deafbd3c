package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.util.TPFDeviceEx;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends GameTestBase {

    @Test
    public void ucLoginIsAuthorisedByTheLoginServer() throws Exception {
        launch();
        TPFAndroidNDKHelper.login();
        JSONObject login = next("EVENT_TYPE_LOGIN");
        assertEquals("4", login.getString("ErrorCode"));
        JSONObject detail = login.getJSONObject("SdkLoginDetail");
        String payInfo = detail.getString("SdkExtra");
        assertEquals(new JSONObject(payInfo).getString("uid"), detail.getString("UserId"));
        assertEquals(payInfo, TPFPay.getInstance().getPayInfo());
        assertTrue(server.paths.contains("/auth/channelAuth"));
    }

    @Test
    public void withoutTheLoginServerTheGameGetsTheUcSession() throws Exception {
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
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        Thread.sleep(500);
        idle();
        assertEquals(1, ShadowTPFAndroidNDKHelper.messages.stream().filter(m -> m.contains("EVENT_TYPE_LOGIN")).count());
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
    public void officialAccountRegistersWithACodeLogsInAndVerifiesItsRealName() throws Exception {
        launch();
        TPFAndroidNDKHelper helper = new TPFAndroidNDKHelper();
        helper.verifyCode("{\"type\":1,\"phoneNum\":\"13800000001\"}");
        assertEquals("10020", next("EVENT_TYPE_REGISTER").getString("ErrorCode"));
        helper.registerAccount("{\"type\":1,\"phoneNum\":\"13800000001\",\"msgCode\":\"000000x\",\"password\":\"pw\"}");
        assertEquals("10011", next("EVENT_TYPE_REGISTER").getString("ErrorCode"));
        helper.verifyCode("{\"type\":1,\"phoneNum\":\"13800000001\"}");
        next("EVENT_TYPE_REGISTER");
        helper.registerAccount("{\"type\":1,\"phoneNum\":\"13800000001\",\"msgCode\":\"" + server.codeFor("13800000001")
                + "\",\"password\":\"pw\",\"showLoading\":true}");
        JSONObject registered = next("EVENT_TYPE_REGISTER");
        assertEquals("10010", registered.getString("ErrorCode"));
        String id = registered.getJSONObject("Extra").getString("Id");

        helper.loginOfficial("{\"account\":\"13800000001\",\"password\":\"wrong\",\"type\":0}");
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
        helper.loginOfficial("{\"account\":\"13800000001\",\"password\":\"pw\",\"type\":0}");
        JSONObject login = next("EVENT_TYPE_LOGIN");
        assertEquals("4", login.getString("ErrorCode"));
        assertEquals(id, login.getString("UserId"));

        config().put("tpf_channel_id", "2");
        TPFAndroidNDKHelper.queryAntiAddiction("{\"userId\":\"" + id + "\"}");
        JSONObject unverified = next("EVENT_TYPE_REAL_NAME");
        assertEquals("10062", unverified.getString("ErrorCode"));
        assertEquals("0", unverified.getJSONObject("Extra").getString("Status"));
    }

    @Test
    public void checkAccountNumLogsInAgainAndAFailureIsALoginFailure() throws Exception {
        launch();
        TPFDeviceEx.saveAccount(RuntimeEnvironment.getApplication(), "someone");
        TPFSdk.getInstance().checkAccountNum();
        assertEquals("4", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
        assertTrue(server.paths.contains("/get_token_account"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("tpf_device", 0).contains("tpf_save_account"));
        config().put("tpf_app_key", "not-the-key");
        TPFSdk.getInstance().checkAccountNum();
        assertEquals("5", next("EVENT_TYPE_LOGIN").getString("ErrorCode"));
    }
}
