/*
 * Talks to the account service over HTTP for registration, password login, channel authentication,
 * SMS codes, password reset, guest binding, real-name checks and bind-status queries. Each request
 * method builds a JSON body or query, usually signed with TPFMd5 over identifiers plus a secret
 * key, enqueues it on one shared OkHttpClient and, on an OkHttp worker thread, reads the meta
 * error code and reports through an SDK callback. A successful login hands the server's data to
 * channelAuth, which delivers the final result; a successful realNameVerify hands off to
 * checkRealName. Config is read once at construction; a loading dialog and a static tracking id
 * are shared.
 */
package com.telvonix.sdk.net.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.LoadingDialog;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFDeviceEx;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding configuration and the shared HTTP client; every request method returns before
 * the server answers, so results arrive only through the SDK callbacks.
 */
public class TPFLogin {

    /**
     * Static but assigned in the private constructor, so it is built once, on the first
     * getInstance call, and every request reuses its connection pool and the settings from
     * OkHttpUtil's builder.
     */
    private static OkHttpClient client;

    /**
     * Created on the first showDialog that asks for loading and then reused; one instance serves
     * all requests, so any request's hideDialog hides the spinner even if another request showed
     * it.
     */
    private LoadingDialog dialog;

    private static TPFLogin tpfLogin;

    /**
     * appId and appKey serve the channel-level calls (channelAuth, checkRealName); appId is sent
     * as a header and inside signed text, while appKey is never sent on its own, only appended to
     * the text that gets hashed.
     */
    private String appId;

    private String appKey;

    /**
     * areaId and areaKey play the same part for the official account endpoints: areaId is sent
     * with the request, while areaKey is only appended to the string that gets hashed.
     */
    private String areaId;

    private String areaKey;

    /**
     * Configured channel id, sent as a header on the channel-level and real-name requests and
     * mixed into the channel-level signatures.
     */
    private String channelId;

    /**
     * Stays empty when the package lookup in the constructor fails, and is then sent as an empty
     * clientVersion.
     */
    private String versionName = "";

    /**
     * Per-attempt tracking id: startLoginTrack sets it to the current time in milliseconds as a
     * string, and channelAuth copies it into the extra block. If channelAuth runs before any
     * startLoginTrack it is null, and org.json's put with a null value drops the key, so the extra
     * block then has no extra entry.
     */
    public static String sLogId;

    /**
     * Set to true by startLoginTrack; this class never sets it back to false.
     */
    public static boolean LOGIN_LOCK;

    /**
     * Double-checked creation under the class lock. The first call runs the constructor, which
     * reads configuration and the package info through TPFSdk, so TPFSdk must already have its
     * context and config when this is first called.
     */
    public static TPFLogin getInstance() {
        if (tpfLogin == null) {
            synchronized (TPFLogin.class) {
                if (tpfLogin == null) {
                    tpfLogin = new TPFLogin();
                }
            }
        }
        return tpfLogin;
    }

    /**
     * Builds the client and snapshots appId, channelId and the three tpf_login_* config values;
     * these are read only here, so later changes to the SDK config do not reach this instance.
     */
    private TPFLogin() {
        client = OkHttpUtil.getOkHttpClientBuilder().build();
        TPFSdk tpfSdk = TPFSdk.getInstance();
        appId = tpfSdk.getAppIDEx();
        appKey = tpfSdk.getTpfSdkConfigParam("tpf_login_app_key");
        areaId = tpfSdk.getTpfSdkConfigParam("tpf_login_area_id");
        areaKey = tpfSdk.getTpfSdkConfigParam("tpf_login_area_key");
        channelId = TPFSdk.getInstance().getChannelIDEx();

        // versionName is the host app's own package version; a NameNotFoundException only prints
        // and leaves the empty default.
        try {
            versionName = tpfSdk.getContext().getPackageManager().
                    getPackageInfo(tpfSdk.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Exchanges login data for a channel-level session. data must be a JSON object string; its
     * tokenL, id, token and account values are captured (optString gives an empty string for any
     * missing key) so the success path can echo them in the official result. The signature is the
     * lowercased TPFMd5 digest of appId=<appId>channelId=<channelId> followed by the raw data
     * string and appKey; for appId 7, channelId 3, data {} and key k the hashed text is
     * appId=7channelId=3{}k.
     */
    public void channelAuth(final String data) {

        // Tracking steps are recorded before parsing, so they are sent even when data turns out to
        // be malformed; the numbers go straight to TPFEventAgent.
        loginTrack(1050, 2000);
        loginTrack(1100, 0);
        try {
            // If data is not a JSON object, the outer catch at the end only prints: no request
            // goes out, no result callback fires and a loading dialog shown by login stays up.
            JSONObject obj = new JSONObject(data);
            final String tokenL = obj.optString("tokenL");
            final String id = obj.optString("id");
            final String guestToken = obj.optString("token");
            final String account = obj.optString("account");
            String url = TPFUrl.Host.TPF_LOGIN_AUTH + "/auth/channelAuth";
            // The same data string is hashed here and sent unchanged as extension below, so the
            // body carries exactly the text that was signed.
            String sb = "appId=" + appId + "channelId=" + channelId + data +
                    appKey;
            // Lowercased here; the other signatures in this class pass TPFMd5's output as is.
            String sign = TPFMd5.crypt(sb).toLowerCase();
            JSONObject object = new JSONObject();
            try {
                object.put("extension", data);
                object.put("sign", sign);
                object.put("clientVersion", versionName);
                object.put("deviceId", TPFDeviceEx.tpfUID);

                // Diagnostic block with network type, tracking id and device id, serialized and
                // sent as a string value rather than a nested object.
                JSONObject extra = new JSONObject();
                extra.put("net", TPFDeviceEx.getNetworkType(TPFSdk.getInstance().getContext()));
                extra.put("extra", sLogId);
                extra.put("deviceId", TPFDeviceEx.tpfUID);
                // bdAppId falls back to the configured app id when tpf_bg_app_id is empty or
                // absent.
                String bgAppId = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_bg_app_id");
                if (TextUtils.isEmpty(bgAppId)) {
                    bgAppId = TPFSdk.getInstance().getAppIDEx();
                }
                extra.put("bdAppId", bgAppId);
                object.put("extra", extra.toString());
            } catch (JSONException e) {
                // A failure while filling the body only prints; the request is still sent with
                // whatever fields were added before it.
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url)
                    .post(body)
                    .addHeader("appId", appId)
                    .addHeader("channelId", channelId);
            // Both callbacks run on an OkHttp worker thread; each hides the loading dialog first
            // and then reports exactly one result.
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failure: official builds report through onLoginResult with the
                    // exception message; otherwise the failure code goes in an ErrorCode entry to
                    // TPFUser. Both carry channelAuth=true, as the response path does.
                    hideDialog();
                    TPFSdkInfo info = new TPFSdkInfo();
                    info.put("channelAuth", "true");
                    if (TPFSdk.getInstance().isOfficial()) {
                        TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, e.getMessage(), info);
                    } else {
                        info.put("ErrorCode", String.valueOf(TPFCode.TPFCODE_LOGIN_FAIL));
                        TPFUser.getInstance().loginCallbackEx(info);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    hideDialog();
                    ResponseBody body = response.body();
                    TPFSdkInfo info = new TPFSdkInfo();
                    JSONObject result = new JSONObject();

                    // Starts as failure and becomes success only for a 200 response whose meta
                    // errCode is 0; a null body, any other status or a parse error all fall
                    // through to the shared reporting below with the failure code and whatever
                    // errMsg was read.
                    int loginCode = TPFCode.TPFCODE_LOGIN_FAIL;
                    String errMsg = "";
                    if (body != null) {
                        final int code = response.code();
                        // string() reads the whole body and closes it, so this path needs no
                        // separate close.
                        final String respStr = body.string();

                        Log.d("TPF", "code:" + code + " msg:" + respStr);
                        if (code == 200) {
                            try {
                                JSONObject obj = new JSONObject(respStr);
                                JSONObject metaObj = obj.optJSONObject("meta");
                                // This service answers with errCode and errMsg inside meta, while
                                // the official endpoints in this class read errorCode and
                                // errorMessage.
                                int errCode = metaObj.optInt("errCode");
                                errMsg = metaObj.optString("errMsg");
                                if (errCode == 0) {
                                    loginCode = TPFCode.TPFCODE_LOGIN_SUCCESS;
                                    JSONObject dataObj = obj.optJSONObject("data");
                                    String extra = dataObj.optString("extension");
                                    String uid = dataObj.optString("id");
                                    // This local holds the server's channelId and shadows the
                                    // configured field for the rest of the block; the field itself
                                    // is not changed.
                                    String channelId = dataObj.optString("channelId");
                                    String token = dataObj.optString("token");
                                    String channelUid = dataObj.optString("channelUid");

                                    // Official mode builds a separate result object: server uid,
                                    // channelId and token plus tokenL, guest token, id and account
                                    // captured from the input data; info gets only UserId. Other
                                    // modes put the server's extension, uid, channelId, token and
                                    // channelUid into info and leave result empty.
                                    if (TPFSdk.getInstance().isOfficial()) {
                                        info.put("UserId", uid);
                                        result.put("UserId", uid);
                                        result.put("ChannelId", channelId);
                                        result.put("Token", token);
                                        result.put("TokenL", tokenL);
                                        result.put("GuestToken", guestToken);
                                        result.put("Id", id);
                                        result.put("Account", account);
                                    } else {
                                        info.put("SdkExtra", extra);
                                        info.put("UserId", uid);
                                        info.put("ChannelId", channelId);
                                        info.put("Token", token);
                                        info.put("ChannelUid", channelUid);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // ErrorCode and channelAuth are set on every path, so success and failure
                    // share one reporting step; in official mode result stays empty unless the
                    // success branch filled it.
                    info.put("ErrorCode",String.valueOf(loginCode));
                    info.put("channelAuth", "true");
                    if (TPFSdk.getInstance().isOfficial()) {
                        TPFSdk.getInstance().onLoginResultEx(loginCode, errMsg, info, result);
                    } else {
                        TPFUser.getInstance().loginCallbackEx(info);
                    }
                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an account of the kind given by type, which picks both the endpoint and how the
     * body is built. The optional showLoading flag shows a dialog that every callback path hides.
     * Success goes to onRegisterResultEx with a result holding Account, AccountType and Id; every
     * failure goes to onRegisterResult.
     */
    public void register(TPFSdkInfo info) {
        Log.d("TPF", "register");

        showDialog(info.getBoolean("showLoading"), "正在注册，请稍等...");

        String url = "";
        String jsonBody = "";

        // Final so the callback can use it to pick AccountType after the response arrives.
        final int type = info.getInt("type");
        switch (type) {
            case TPFDefine.TPF_REGISTER_ACCOUNT:
                url = TPFUrl.Host.TPF_LOGIN + "/official/register/register";
                break;
            case TPFDefine.TPF_REGISTER_PHONE:
                url = TPFUrl.Host.TPF_LOGIN + "/official/register/phone";
                jsonBody = getPhoneRegisterBody(info);
                break;
            case TPFDefine.TPF_REGISTER_EMAIL:
                url = TPFUrl.Host.TPF_LOGIN + "/official/register/email";
                break;
            case TPFDefine.TPF_REGISTER_VISITOR:
                url = TPFUrl.Host.TPF_LOGIN + "/official/register/tourist";
                jsonBody = getGuestRegisterBody();
                break;
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());

                hideDialog();

                // Transport failure reports the exception message with an empty info.
                TPFSdk.getInstance().onRegisterResult(
                        TPFCode.TPFCODE_REGISTER_FAIL, e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Hidden before parsing so every outcome below, including the JSON catch,
                    // leaves no dialog showing.
                    hideDialog();

                    TPFSdkInfo info = new TPFSdkInfo();
                    ResponseBody body = response.body();
                    // A non-200 status or missing body closes the response explicitly, since
                    // body.string() is not called on this path, and reports a network error.
                    if (response.code() == 200 && body != null) {
                        String resp = body.string();
                        Log.d("tpf", "register:" + resp);

                        JSONObject obj = new JSONObject(resp);
                        // getInt throws JSONException when errorCode is absent or not a number,
                        // which the outer catch reports as a register failure with a fresh info.
                        int errCode = obj.optJSONObject("meta").getInt("errorCode");
                        if (errCode == 0) {

                            // guest accounts are reported as type "0", all others as "1"
                            String accountType = type == TPFDefine.TPF_REGISTER_VISITOR ? "0" : "1";
                            String account = obj.optJSONObject("data").optString("account");
                            String id = obj.optJSONObject("data").optString("id");

                            // Success fields go in a JSON result while info stays empty.
                            JSONObject result = new JSONObject();
                            result.put("Account", account);
                            result.put("AccountType", accountType);
                            result.put("Id", id);
                            TPFSdk.getInstance().onRegisterResultEx(TPFCode.TPFCODE_REGISTER_SUCCESS, "注册成功", info, result);
                        } else {
                            String errMsg = obj.optJSONObject("meta").optString("errorMessage");

                            TPFSdk.getInstance().onRegisterResult(TPFCode.TPFCODE_REGISTER_FAIL, errMsg, info);
                        }
                    } else {
                        response.close();
                        TPFSdk.getInstance().onRegisterResult(TPFCode.TPFCODE_REGISTER_FAIL, "网络错误", info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TPFSdk.getInstance().onRegisterResult(TPFCode.TPFCODE_REGISTER_FAIL, "注册失败", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * Builds the visitor body. The account is the device id with the current time in milliseconds
     * appended, e.g. device id abc at 1234 ms gives abc1234, so guest registrations from one
     * device differ as long as they fall in different milliseconds. The signature hashes
     * areaId=<areaId>account=<account> plus areaKey, and the device id fills both phone and imei.
     */
    private String getGuestRegisterBody() {
        String account = TPFDeviceEx.tpfUID + System.currentTimeMillis();
        String sign = "areaId=" + areaId + "account=" + account + areaKey;
        JSONObject object = new JSONObject();
        try {
            object.put("areaId", areaId);
            object.put("account", account);
            object.put("phone", TPFDeviceEx.tpfUID);
            object.put("imei", TPFDeviceEx.tpfUID);
            object.put("sign", TPFMd5.crypt(sign));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Builds the phone body from phoneNum, msgCode and an optional password. The signature covers
     * the area id and phone number plus areaKey; msgCode and password are sent but not signed. The
     * device id fills phone and imei, while the user's number goes in phoneNum.
     */
    private String getPhoneRegisterBody(TPFSdkInfo info) {
        String phoneNum = info.getString("phoneNum");
        String msgCode = info.getString("msgCode");
        String pwd = info.getString("password");

        String sign = "areaId=" + areaId + "sphoneNum=" + phoneNum + areaKey;
        JSONObject object = new JSONObject();
        try {
            object.put("areaId", areaId);
            object.put("sign", TPFMd5.crypt(sign));
            object.put("phoneNum", phoneNum);
            object.put("phone", TPFDeviceEx.tpfUID);
            object.put("imei", TPFDeviceEx.tpfUID);
            object.put("msgCode", msgCode);
            // A missing password leaves the key out instead of hashing null; a present one is sent
            // only as its TPFMd5 digest.
            if (pwd != null) {
                object.put("password", TPFMd5.crypt(pwd));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Password login. startLoginTrack runs first and sets the tracking id that channelAuth later
     * sends. The password is hashed before signing, so the signed text is
     * areaId=<areaId>account=<account>password=<hash> plus areaKey, and the same hash goes in the
     * body. A successful response reports nothing itself: it forwards the server's data object to
     * channelAuth, whose callback hides the dialog and delivers the login result.
     */
    public void login(TPFSdkInfo info) {
        Log.d("TPF", "login");

        showDialog(info.getBoolean("showLoading"), "正在登录，请稍等...");

        startLoginTrack();
        String url = TPFUrl.Host.TPF_LOGIN + "/official/authentication/login";
        JSONObject object = new JSONObject();

        String account = info.getString("account");
        String accountType = info.getString("accountType");
        String password = info.getString("password");
        // An empty or null password is replaced by a single space, so TPFMd5 always gets a
        // non-empty string: input "" is hashed as " ".
        if(TextUtils.isEmpty(password)){
            password = " ";
        }
        password = TPFMd5.crypt(password);
        // checkType is optional; when absent it is sent as -1.
        Integer checkType = info.getInt("checkType");
        if(checkType == null) {
            checkType = -1;
        }
        int type = info.getInt("type");
        String sign = "areaId=" + areaId + "account=" + account + "password=" + password + areaKey;
        try {
            object.put("areaId", areaId);
            object.put("account", account);
            object.put("accountType", accountType);
            object.put("password", password);
            object.put("type", type);
            object.put("checkType",checkType);
            object.put("imei",TPFDeviceEx.tpfUID);
            object.put("sign",TPFMd5.crypt(sign));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());
                hideDialog();
                // Transport failure reports a fixed network-error message rather than the
                // exception text.
                TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "网络错误", new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TPFSdkInfo info = new TPFSdkInfo();
                ResponseBody body = response.body();
                // Only a 200 with a body is parsed; every other outcome closes the response,
                // reports failure and hides the dialog.
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "login:" + resp);
                    // Placeholders keep obj and errCode definitely assigned after the try; a parse
                    // error or missing errorCode reports failure, hides the dialog and returns
                    // early.
                    int errCode = 0;
                    JSONObject obj = new JSONObject();
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "登录失败", info);
                        hideDialog();
                        return;
                    }
                    // The dialog is not hidden on this path; it stays up until channelAuth's
                    // callback hides it, so one spinner covers both requests.
                    if (errCode == 0) {
                        JSONObject dataObj = obj.optJSONObject("data");
                        try {
                            // A sign key is added to the server's data before serializing;
                            // channelAuth then hashes and sends that string and reads tokenL, id,
                            // token and account from it.
                            dataObj.put("sign","sign");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // channelAuth runs on this OkHttp worker thread and enqueues its own
                        // request; this callback returns right after.
                        channelAuth(dataObj.toString());
                    } else {
                        String errMsg = obj.optJSONObject("meta").optString("errorMessage");

                        // Server-side rejection reports meta errorMessage and hides the dialog.
                        TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, errMsg, info);
                        hideDialog();
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "网络错误", info);
                    hideDialog();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void verifyCode(TPFSdkInfo info) {
        Log.d("TPF", "verifyCode:" + info.toJson());

        String url = "";
        int type = info.getInt("type");
        switch (type) {
            case 0:
                // 登录获取验证码
                url = TPFUrl.Host.TPF_LOGIN + "/official/auxiliary/fetch_phone/login";
                break;
            case 1:
                // 注册获取验证码
                url = TPFUrl.Host.TPF_LOGIN + "/official/auxiliary/fetch_phone/register";
                break;
            case 2:
                // 绑定手机号获取验证码
                url = TPFUrl.Host.TPF_LOGIN + "/official/auxiliary/fetch_phone/bind";
                break;
            case 3:
                // 变更手机号获取验证码
                url = TPFUrl.Host.TPF_LOGIN + "/official/auxiliary/fetch_phone/change";
                break;
            case 4:
                // 忘记账号密码获取验证码
                url = TPFUrl.Host.TPF_LOGIN + "/official/auxiliary/fetch_phone/forget_pass";
                break;
        }

        String phone = info.getString("phoneNum");
        String sign = "areaId=" + areaId + "phone=" + phone + areaKey;
        Request.Builder requestBuilder = new Request.Builder();
        // HttpUrl's builder encodes each query value, so the phone and signature need no manual
        // escaping.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        urlBuilder.addQueryParameter("areaId", areaId)
                .addQueryParameter("phone", phone)
                .addQueryParameter("sign", TPFMd5.crypt(sign));

        Request request = requestBuilder.url(urlBuilder.build())
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", "verifyCode:" + e.getMessage());
                // Transport failure passes the exception message through.
                TPFSdk.getInstance().onVerifyCode(TPFCode.TPFCODE_VERIFY_CODE_FAIL, e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "verifyCode:" + resp);

                    JSONObject obj;
                    int errCode;
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onVerifyCode(TPFCode.TPFCODE_VERIFY_CODE_FAIL, "获取验证码失败", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        // Success reports a fixed message and an empty info.
                        TPFSdk.getInstance().onVerifyCode(TPFCode.TPFCODE_VERIFY_CODE_SUCCESS, "获取验证码成功", new TPFSdkInfo());
                    } else {
                        String errMsg = obj.optJSONObject("meta").optString("errorMessage");
                        TPFSdk.getInstance().onVerifyCode(TPFCode.TPFCODE_VERIFY_CODE_FAIL, errMsg, new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onVerifyCode(TPFCode.TPFCODE_VERIFY_CODE_FAIL, "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param info 包含新密码, msgCode, phoneNum, account
     */
    public void forgetPwd(TPFSdkInfo info) {
        TPFLog.d("TPF", "forgetPwd");

        String url = TPFUrl.Host.TPF_LOGIN + "/official/additional/forget_pass";
        JSONObject object = new JSONObject();
        String account = info.getString("account");
        String phone = info.getString("phoneNum");
        String password = info.getString("newPassword");
        password = TPFMd5.crypt(password);
        String msgCode = info.getString("msgCode");
        String sign = "areaId=" + areaId + "account=" + account + "newPassword=" + password + areaKey;

        try {
            object.put("areaId", areaId);
            object.put("sign", TPFMd5.crypt(sign));
            object.put("account", account);
            object.put("phone", phone);
            object.put("newPassword", password);
            object.put("msgCode", msgCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());
                TPFSdk.getInstance().onPwdChangeResult(TPFCode.TPFCODE_PWD_CHANGE_FAIL, e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "forgetPwd:" + resp);

                    JSONObject obj;
                    int errCode;
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onPwdChangeResult(TPFCode.TPFCODE_PWD_CHANGE_FAIL, "修改密码失败", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        TPFSdk.getInstance().onPwdChangeResult(TPFCode.TPFCODE_PWD_CHANGE_SUCCESS, "修改密码成功", new TPFSdkInfo());
                    } else {
                        String errMsg = obj.optJSONObject("meta").optString("errorMessage");
                        TPFSdk.getInstance().onPwdChangeResult(TPFCode.TPFCODE_PWD_CHANGE_FAIL, errMsg, new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onPwdChangeResult(TPFCode.TPFCODE_PWD_CHANGE_FAIL, "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * 绑定账号
     *
     * @param info 包含 phoneNum, msgCode, password, tokenL, id
     */
    public void bindAccount(TPFSdkInfo info) {
        Log.d("TPF", "bindAccount");

        String url = TPFUrl.Host.TPF_LOGIN + "/official/additional/binding/tourist/phone";
        JSONObject object = new JSONObject();
        String phone = info.getString("phoneNum");
        String msgCode = info.getString("msgCode");
        String password = info.getString("password");
        password = TPFMd5.crypt(password);
        String tokenL = info.getString("tokenL");
        String uid = info.getString("id");

        String sign = "areaId=" + areaId + "tokenL=" + tokenL + areaKey;
        try {
            object.put("areaId", areaId);
            object.put("id", uid);
            object.put("tokenL", tokenL);
            object.put("imei", TPFDeviceEx.tpfUID);
            object.put("sign", TPFMd5.crypt(sign));
            object.put("phone", phone);
            object.put("msgCode", msgCode);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());
                TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_FAIL,
                        e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Only a 200 with a body and errorCode 0 reports success; a non-zero code forwards
                // meta errorMessage, and other statuses close the response and report a network
                // error.
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "bindAccount:" + resp);

                    JSONObject obj;
                    int errCode;
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_FAIL,
                                "账号绑定失败", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_SUCCESS_,
                                "账号绑定成功", new TPFSdkInfo());
                    } else {
                        String errMsg = obj.optJSONObject("meta").optString("errorMessage");
                        TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_FAIL,
                                errMsg, new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_FAIL,
                            "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * 实名认证
     * @param info 包含 id, tokenL, idCard, realName, cardType
     */
    public void realNameVerify(TPFSdkInfo info) {
        Log.d("TPF", "realNameVerify" + info.toJson());

        String url = TPFUrl.Host.TPF_LOGIN + "/register/identityVerification";
        JSONObject object = new JSONObject();

        String id = info.getString("id");
        String tokenL = info.getString("tokenL");
        String idCard = info.getString("idCard");
        String realName = info.getString("realName");
        String cardType = info.getString("cardType");
        String sign = "sign";

        try {
            object.put("areaId", areaId);
            object.put("id", id);
            object.put("tokenL", tokenL);
            object.put("imei", TPFDeviceEx.tpfUID);
            object.put("idCard", idCard);
            object.put("realName", realName);
            object.put("cardType", cardType);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .addHeader("appId", appId)
                .addHeader("channelId", channelId)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());
                TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_FAIL, e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "realNameVerify:" + resp);

                    JSONObject obj;
                    int errCode;
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_FAIL, "实名认证失败", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        // Writing into the caller's info means those keys remain on it after this
                        // call.
                        info.put("callType", "1");
                        info.put("userId", id);
                        TPFSdkInfo extra = new TPFSdkInfo();
                        extra.put("id", id);
                        info.put("extra", extra.toJson());
                        // Runs on the OkHttp worker thread and enqueues the follow-up request.
                        checkRealName(info);
                    } else {
                        String errMsg = obj.optJSONObject("meta").optString("errorMessage");
                        TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_FAIL, errMsg, new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_FAIL, "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * 检查实名认证
     * @param info 包含 userId, callType, extra
     */
    public void checkRealName(TPFSdkInfo info) {
        Log.d("TPF", "checkRealName" + info.toJson());

        String url = TPFUrl.Host.TPF_LOGIN_AUTH + "/channel/identityS";
        JSONObject object = new JSONObject();
        String userId = info.getString("userId");
        String callType = info.getString("callType");
        final int sucCode = callType == null ? 10062 : 10060;
        final int failCode = callType == null ? 10063 : 10061;
        String extension = info.getString("extra");
        if (extension == null) {
            extension = "";
        }

        String sign = "appId=" + appId + "channelId=" + channelId + extension + appKey;
        try {
            object.put("id", userId);
            object.put("extension", extension);
            object.put("deviceId", TPFDeviceEx.tpfUID);
            object.put("sign", TPFMd5.crypt(sign));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .addHeader("appId", appId)
                .addHeader("channelId", channelId)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TPFSdk.getInstance().onRealNameVerify(failCode, e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "checkRealName:" + resp);

                    JSONObject obj;
                    int errCode;
                    String errMsg;
                    try {
                        obj = new JSONObject(resp);
                        // Reads errCode and errMsg, the key names channelAuth also uses, and keeps
                        // errMsg for both the success and failure reports.
                        errCode = obj.optJSONObject("meta").getInt("errCode");
                        errMsg = obj.optJSONObject("meta").optString("errMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onRealNameVerify(failCode, "exception", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        // Builds a JSON with Status, RealName, IdCard, CardType and LeftTime, the
                        // last copied from the server's overS field; this local info shadows the
                        // method parameter.
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject info = new JSONObject();
                        try {
                            info.put("Status",data.optString("status"));
                            info.put("RealName",data.optString("realName"));
                            info.put("IdCard",data.optString("idCard"));
                            info.put("CardType",data.optString("cardType"));
                            info.put("LeftTime",data.optString("overS"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success passes a null TPFSdkInfo and carries the data only in the JSON
                        // argument.
                        TPFSdk.getInstance().onRealNameVerifyEx(sucCode, errMsg, null, info);
                    } else {
                        TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onRealNameVerify(failCode, "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * 检查用户是否绑定
     * @param info 包含 id, guestToken
     */
    public void checkUserBind(TPFSdkInfo info) {
        Log.d("TPF", "checkUserBind" + info.toJson());

        String url = TPFUrl.Host.TPF_LOGIN + "/official/additional/q_info_bt";
        JSONObject object = new JSONObject();

        String id = info.getString("id");
        String guestToken = info.getString("guestToken");
        String sign = "areaId=" + areaId + "id=" + id + "token=" + guestToken + areaKey;
        try {
            object.put("areaId", areaId);
            object.put("id", id);
            object.put("token", guestToken);
            object.put("sign", TPFMd5.crypt(sign));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("tpf", e.getMessage());
                TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_QUERY_FAIL,
                        e.getMessage(), new TPFSdkInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    String resp = body.string();
                    Log.d("tpf", "checkUserBind:" + resp);

                    JSONObject obj;
                    int errCode;
                    try {
                        obj = new JSONObject(resp);
                        errCode = obj.optJSONObject("meta").getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_QUERY_FAIL,
                                "exception", new TPFSdkInfo());
                        return;
                    }

                    if (errCode == 0) {
                        JSONObject dataObj = obj.optJSONObject("data");
                        // optInt yields 0 when type is missing, which counts as not bound.
                        boolean isBind = dataObj != null && dataObj.optInt("type") == 1;
                        if (isBind) {
                            TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_BINDED,
                                    "已绑定", new TPFSdkInfo());
                        } else {
                            TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_NOT_BIND,
                                    "未绑定", new TPFSdkInfo());
                        }
                    } else {
                        TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_QUERY_FAIL,
                                "查询失败", new TPFSdkInfo());
                    }
                } else {
                    response.close();
                    TPFSdk.getInstance().onBindAccountResult(TPFCode.TPFCODE_BIND_ACCOUNT_QUERY_FAIL,
                            "网络错误", new TPFSdkInfo());
                }
            }
        });
    }

    /**
     * Shows the loading dialog only when showLoading is exactly true and the SDK has an activity;
     * a null flag means no dialog. The dialog is built for the activity current at its first use
     * and reused afterwards even if the SDK's context changes. Any exception is only printed.
     */
    private void showDialog(Boolean showLoading, String content) {
        try {
            Activity activity = TPFSdk.getInstance().getContext();
            if (showLoading != null && showLoading && activity != null) {
                if (dialog == null) {
                    dialog = new LoadingDialog(activity);
                }
                dialog.showLoading(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from OkHttp worker threads. When no dialog has ever been created, dialog is null and
     * the resulting exception is caught and printed, so flows started without showLoading can
     * still call this.
     */
    private void hideDialog() {
        try {
            dialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards step and status codes to TPFEventAgent unchanged.
     */
    private void loginTrack(int stepId, int statusCode) {
        TPFEventAgent.loginTrack(stepId, statusCode);
    }

    /**
     * Begins a tracked login attempt: sets LOGIN_LOCK, starts a new sLogId from the current time
     * in milliseconds and records step 1000. login calls it and other callers may too; channelAuth
     * sends the id from the latest call, so a later call replaces it and two overlapping attempts
     * share the newer id.
     */
    public void startLoginTrack() {
        LOGIN_LOCK = true;
        sLogId = Long.toString(System.currentTimeMillis());
        TPFEventAgent.loginTrack(1000, 0L);
    }
}
