package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ta.utdid2.b.a.c;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.AsyncOkHttpClient;
import com.telvonix.sdk.okhttp.OkHttpSetting;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.melmeNia.ConfirmOrderInfo;
import org.melmeNia.LogPurchaseInfo;
import org.melmeNia.PayInfo;
import org.melmeNia.PrePayInfo;
import org.melmeNia.QueryOrderInfo;
import org.melmeNia.QueryOrderListInfo;
import org.zaldaDex.AdInfo;

public class SupportTest extends GameTestBase {

    @Test
    public void aSharedFileGetsAContentUriAndReadsBackThroughIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "shot.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("score 42".getBytes(StandardCharsets.UTF_8));
        }
        // The authority must match the provider the app declares; reading through the content
        // resolver returns the written bytes.
        Uri uri = FileProvider.getUriForFile(app, "com.renvitix.happy.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("score 42", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void utdidStoreKeepsBothCopiesAndTheNewerOneWins() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // After commit, a file at utdid/ids under external storage is expected alongside the
        // value.
        c store = new c(app, "utdid", "ids", false, false);
        store.putString("id", "one");
        store.putString("t", "ignored");
        assertTrue(store.commit());
        assertEquals("one", store.getString("id"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "utdid/ids").isFile());

        // the next start copies the newer internal copy out; once the internal one is lost, the
        // external copy brings it back
        new c(app, "utdid", "ids", false, false);
        // Clearing the internal "ids" preferences still leaves "one" readable from a new instance.
        app.getSharedPreferences("ids", 0).edit().clear().commit();
        assertEquals("one", new c(app, "utdid", "ids", false, false).getString("id"));

        c again = new c(app, "utdid", "ids", false, false);
        // Removal followed by commit is expected to survive a new instance; getString gives "" for
        // the missing key.
        again.remove("id");
        again.commit();
        assertEquals("", new c(app, "utdid", "ids", false, false).getString("id"));
    }

    @Test
    public void utdidStoreWithTheInternalCopyFirstKeepsItsFirstStampAndItsValues() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // t2 is preset to 100, and building with the last flag true is expected to leave it at
        // 100.
        app.getSharedPreferences("first", 0).edit().putLong("t2", 100L).commit();
        c store = new c(app, "utdid", "first", false, true);
        assertEquals(100L, app.getSharedPreferences("first", 0).getLong("t2", 0L));
        store.putString("id", "one");
        store.commit();

        // storage mounts later: the empty external copy takes the internal one, not the reverse
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A commit after mounting keeps "one" in the preferences and in what a new instance reads.
        store.commit();
        assertEquals("one", app.getSharedPreferences("first", 0).getString("id", ""));
        assertEquals("one", new c(app, "utdid", "first", false, true).getString("id"));
    }

    @Test
    public void fastjsonWritesThePayloadsUnderTheirKeysReadsThemBackAndPrePayAcceptsThem() throws Exception {
        PrePayInfo info = new PrePayInfo();
        info.setServerId("s1");
        info.setProductName("gem");
        info.setProductId("p1");
        info.setProductDesc("d");
        info.setAmount("600");
        info.setRoleId("r1");
        info.setBuyNum("1");
        info.setPrice("600");
        String json = JSON.toJSONString(info);
        // The keys in the fastjson output are capitalised, such as Amount and ServerId.
        JSONObject written = new JSONObject(json);
        assertEquals("600", written.getString("Amount"));
        assertEquals("s1", written.getString("ServerId"));

        for (Class<?> type : new Class<?>[]{PrePayInfo.class, PayInfo.class, QueryOrderInfo.class, QueryOrderListInfo.class,
                ConfirmOrderInfo.class, LogPurchaseInfo.class, AdInfo.class}) {
            Object payload = type.getConstructor().newInstance();
            // Every one-argument setter gets a value by parameter type: a String "v-" plus the
            // setter name, a Long 9, and otherwise the Integer 7.
            for (Method setter : type.getMethods()) {
                if (setter.getName().startsWith("set") && setter.getParameterCount() == 1) {
                    Class<?> param = setter.getParameterTypes()[0];
                    setter.invoke(payload, param == String.class ? "v-" + setter.getName()
                            : param == Long.class ? (Object) 9L : (Object) 7);
                }
            }
            String text = JSON.toJSONString(payload);
            Object back = JSON.parseObject(text, type);
            for (Method getter : type.getMethods()) {
                // For each getter with @JSONField, the written key must be field.name() with the
                // same string value, and parsing back must give an equal value.
                JSONField field = getter.getAnnotation(JSONField.class);
                if (field != null) {
                    assertEquals(type + " " + field.name(), String.valueOf(getter.invoke(payload)), new JSONObject(text).getString(field.name()));
                    assertEquals(getter.invoke(payload), getter.invoke(back));
                }
            }
        }

        launch();
        // The fastjson output plus PayType is accepted by prePay (ErrorCode 0).
        TPFAndroidNDKHelper.prePay(new JSONObject(json).put("PayType", "1").toString());
        assertEquals("0", next("CommonEventKey_PrePay").getString("ErrorCode"));
    }

    /** An endpoint of the server stand-in, sent by TPFOkHttpHandler.post. */
    static class Upload extends TPFOkHttpHandler {
        Upload(TPFHttpCallback callback, boolean withFile) {
            super(false, callback, 5);
            setParam("item", "gem");
            if (withFile) {
                // Adding a stream part with a file name and MIME type makes the body multipart,
                // shown later by filename="shot.png".
                setParam("shot", new ByteArrayInputStream(new byte[]{1, 2}), "shot.png", "image/png");
            }
        }

        @Override
        public TPFResponseInfo parseData(String content) {
            TPFResponseInfo info = new TPFResponseInfo();
            try {
                // A reply without a readable retcode becomes -2; the whole body is kept as the
                // message.
                info.setErrorCode(new JSONObject(content).getInt("retcode"));
            } catch (Exception e) {
                info.setErrorCode(-2);
            }
            info.setErrorMsg(content);
            return info;
        }

        @Override
        public String getReleaseUrl() {
            return TPFSdk.getInstance().getSingleUrl() + "/query_order";
        }

        @Override
        public String getDebugUrl() {
            return getReleaseUrl();
        }

        @Override
        public void prepareRequestInter() {
        }

        @Override
        public String logTag() {
            return "Upload";
        }
    }

    @Test
    public void postSendsAFormOrMultipartAndSortsRepliesByRetcode() throws Exception {
        // The queue is bounded at 4, which is enough for the four results this test expects.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        TPFHttpCallback callback = new TPFHttpCallback() {
            @Override
            public void onSuccess(int code, String info, Object data) {
                results.add("ok " + code);
            }

            @Override
            public void onFailure(int code, String info, Object data) {
                results.add("fail " + code);
            }
        };
        new Upload(callback, false).post();
        // The form body is expected to contain item=gem, and the reply is sorted as "fail 1".
        assertEquals("fail 1", results.poll(5, TimeUnit.SECONDS));
        assertTrue(server.bodies.get(server.bodies.size() - 1).contains("item=gem"));
        new Upload(callback, true).post();
        assertEquals("fail 1", results.poll(5, TimeUnit.SECONDS));
        assertTrue(server.bodies.get(server.bodies.size() - 1).contains("filename=\"shot.png\""));
        // Posting through AsyncOkHttpClient with the URL given directly records an empty body.
        new AsyncOkHttpClient(new OkHttpSetting(), new Upload(callback, false)).post(TPFSdk.getInstance().getSingleUrl() + "/query_order");
        assertEquals("fail 1", results.poll(5, TimeUnit.SECONDS));
        assertEquals("", server.bodies.get(server.bodies.size() - 1));
        server.stop();
        new Upload(callback, false).post();
        // With the server stopped, -1 is expected, and no result in the queue may be "ok 0".
        assertEquals("fail -1", results.poll(5, TimeUnit.SECONDS));
        assertFalse(results.contains("ok 0"));
    }
}
