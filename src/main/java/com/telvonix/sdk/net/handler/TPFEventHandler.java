/*
 * Sends analytics events as JSON over HTTP POST to the data-report URL. reportEvent builds the
 * body through eventParam, which fills the common fields and asks generateEventObject for a
 * per-event "context". generateEventObject fills event-specific fields and then device fields from
 * baseEventParam. Two pieces of state shape later events. A "login" event records userId, and
 * onGameInfo records role and server data; only after a login are userId, serverId, vip and level
 * added to the context. eventHeader signs each body with a random number, a timestamp and the
 * report app key, and the request is sent without blocking.
 */
package com.telvonix.sdk.net.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.entity.GameInfo;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFDeviceEx;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFEventHandler {

    /**
     * appKey comes from the tpf_event_report_app_key config entry, not the SDK app key, and is
     * used only to sign the Authorization header.
     */
    private final String appId, channelId, appKey;
    /**
     * userId stays null until a "login" event is built. While it is null, baseEventParam leaves
     * out the user and role fields. version stays empty if the package lookup fails.
     */
    private String userId, version = "";

    private String url;

    private GameInfo mGameInfo;

    private OkHttpClient client;

    public TPFEventHandler(Activity activity) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        appId = tpfSdk.getAppIDEx();
        appKey = tpfSdk.getTpfSdkConfigParam("tpf_event_report_app_key");

        url = TPFUrl.DATA_REPORT;
        try {

            // Any failure here is only printed, so "version" is then sent as an empty string.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        channelId = tpfSdk.getChannelIDEx();

        client = OkHttpUtil.getOkHttpClientBuilder()
                .build();
        mGameInfo = new GameInfo();
    }

    /**
     * Copies role data into mGameInfo for later events. A missing entry becomes an empty string,
     * except ServerId, which becomes "0". The roleId variable is reused for each field in turn.
     */
    public void onGameInfo(TPFSdkInfo data) {
        String roleId = data.getString("RoleId");
        mGameInfo.roleId = roleId == null ? "" : roleId;
        roleId = data.getString("RoleName");
        mGameInfo.roleName = roleId == null ? "" : roleId;
        roleId = data.getString("RoleLevel");
        mGameInfo.roleLevel = roleId == null ? "" : roleId;
        roleId = data.getString("ServerId");
        mGameInfo.zoneId = roleId == null ? "0" : roleId;
        roleId = data.getString("ServerName");
        mGameInfo.zoneName = roleId == null ? "" : roleId;
        roleId = data.getString("vip");
        mGameInfo.vip = roleId == null ? "" : roleId;
    }

    /**
     * Returns at once: the call is queued on the OkHttp client, and both callbacks only log. A
     * failed report is never retried, and nothing is passed back to the caller.
     */
    public void reportEvent(final String eventType, TPFSdkInfo info) {
        String eventJsonParam = eventParam(eventType, info);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), eventJsonParam);
        Request.Builder builder = new Request.Builder().url(this.url).post(body)
                .headers(Headers.of(eventHeader(eventJsonParam)));

        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TPFLog.d("tpf", eventType + "  respCode:" + response.code());
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole response body into memory; it is only used for the
                    // debug log.
                    String resp = body.string();
                    TPFLog.d("tpf", "resp:" + resp);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TPF", "report_error:" + e.getMessage());
                e.printStackTrace();
            }

        });
    }

    /**
     * Builds the "context" object for one event. The whole body is inside one try that catches
     * Exception. If a field lookup or a number parse throws partway through, the object is
     * returned with whatever was added so far, and baseEventParam is skipped. The device fields
     * are then missing too.
     */
    private JSONObject generateEventObject(final String eventType, TPFSdkInfo info) {
        JSONObject object = new JSONObject();

        try {

            switch (eventType) {
                case "app_start":
                case "heart":
                    break;
                case "login":

                    // This field persists across calls: every later event of any type carries this
                    // user id through baseEventParam.
                    userId = info.getString("UserId");

                    // Android's JSONObject.put with a null value removes the key, so a missing
                    // LoginType leaves "type" out.
                    object.put("type", info.getInt("LoginType"));
                    object.put("adId", TPFSdk.getInstance().getSubChannelID());
                    break;
                case "coin_order":
                    // Extra must hold a JSON object string. For Extra =
                    // {"Extra":"...","OrderId":"A1"}, info is rebuilt from the inner Extra with
                    // OrderId set to A1, and the steps below run on it. An unparsable Extra throws
                    // and ends the event with a near-empty context.
                    String data = info.getString("Extra");
                    JSONObject obj = new JSONObject(data);

                    // the real order info is nested in "Extra"; continue as a coin_pay with it
                    data = obj.optString("Extra");
                    info = new TPFSdkInfo(data);
                    data = obj.optString("OrderId");
                    info.put("OrderId", data);

                case "coin_pay":
                    Log.d("TPF", info.toString());
                    object.put("orderId", info.getString("OrderId"));
                    object.put("acType", 0);//先取0
                    object.put("cyAmount", info.getInt("Amount"));
                    data = info.getString("ProductId");
                    // ProductId is preferred for itemId; ProductName is used only when ProductId
                    // is missing.
                    if (data == null) {
                        data = info.getString("ProductName");
                    }
                    object.put("itemId", data);
                    Integer buyNum = info.getInt("BuyNum");
                    // BuyNum defaults to 1 when absent, so a single-item purchase need not pass
                    // it.
                    if (buyNum != null) {
                        object.put("itemAmount", buyNum);
                    } else {
                        object.put("itemAmount", 1);
                    }
                    object.put("payType", "unknown");
                    break;
                case "coin_trade":
                    object.put("type", info.getString("TradeType"));
                    object.put("orderId", info.getString("OrderId"));
                    object.put("tag", info.getString("TradeTag"));
                    object.put("free", info.getInt("Free"));
                    object.put("acType", info.getInt("AccountType"));
                    object.put("coinId", info.getString("CoinId"));
                    object.put("coinAmount", info.getLong("CoinAmount"));
                    object.put("balanceAmount", info.getLong("BalanceAmount"));
                    break;
                case "item_trade":
                    object.put("type", info.getString("TradeType"));
                    object.put("orderId", info.getString("OrderId"));
                    object.put("tag", info.getString("TradeTag"));
                    object.put("free", info.getInt("Free"));
                    object.put("acType", info.getInt("AccountType"));
                    object.put("itemId", info.getString("PropId"));
                    object.put("itemAmount", info.getLong("PropAmount"));
                    break;
                case "ad":
                    object.put("adtype", info.getString("AdType"));
                    object.put("method", info.getString("ad_method"));
                    object.put("ad", info.getString("AdId"));
                    object.put("adpos", info.getString("pos"));
                    break;
                case "game_quest":
                    String questValue = info.getString("TaskId");
                    // Each quest field is sent as "0" when missing or empty. This keeps every key
                    // present in the context.
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("questId", questValue);

                    questValue = info.getString("TaskType");
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("questType", questValue);

                    questValue = info.getString("PlaceId");
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("placeId", questValue);

                    questValue = info.getString("PlaceType");
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("placeType", questValue);

                    questValue = info.getString("TaskResult");
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("questStatus", questValue);

                    questValue = info.getString("TaskCoinId");
                    questValue = TextUtils.isEmpty(questValue) ? "0" : questValue;
                    object.put("coinId", questValue);

                    questValue = info.getString("TaskCoinAmount");
                    // TaskCoinAmount must be a decimal integer string. Any other text throws
                    // NumberFormatException, and the catch below returns the context without coin
                    // or device fields.
                    int amount = TextUtils.isEmpty(questValue) ? 0 : Integer.parseInt(questValue);

                    object.put("coinAmount", amount);
                    object.put("acType", 0);//先取0
                    break;
                case "user_event":
                    object.put("eventId", info.getString("eventId"));
                    object.put("eventType", info.getString("eventType"));
                    object.put("extra", info.getString("eventExtra"));
                    break;

                case "login_track":
                    object.put("type", 0);
                    object.put("track","tpf_login_track");
                    // When a login has happened, this "0" is replaced by the stored zone id,
                    // because baseEventParam runs after the switch.
                    object.put("serverId", "0");
                    object.put("extra", info.getString("logId"));
                    object.put("extra2", info.getString("loginStep"));
                    object.put("extra3", info.getString("statusCode"));
                    break;
                default:
                    TPFLog.d("TPFEvent", "unknown event");
                    break;
            }

            // This runs after the event-specific fields. Its userId, serverId and device values
            // overwrite any same-named keys set above.
            baseEventParam(object);

            // This runs last so it can overwrite the userId just added. For any loginStep other
            // than 1200, userId is sent as 0. A loginStep that is absent, or info itself being
            // null, leaves userId untouched. For coin_order, info is the rebuilt object at this
            // point.
            if (info != null && info.contains("loginStep")){

                int loginStep = info.getInt("loginStep");

                if (loginStep != 1200){

                    object.put("userId", 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }


    /**
     * Role fields come from the last onGameInfo call but are added only once a login has set
     * userId. The device values are read from TPFDeviceEx static fields and helpers, using the SDK
     * context.
     */
    private void baseEventParam(JSONObject object) throws JSONException {

        if (userId != null) {
            object.put("userId", userId);
            object.put("serverId", mGameInfo.zoneId);
            object.put("vip", mGameInfo.vip);
            object.put("level", mGameInfo.roleLevel);
        }

        object.put("deviceId", TPFDeviceEx.tpfUID);
        object.put("ip", TPFDeviceEx.ip);
        object.put("deviceInfo", TPFDeviceEx.getSystemModel());
        object.put("osInfo", TPFDeviceEx.getDeviceBrand());
        object.put("androidId", TPFDeviceEx.androidId);

        object.put("imei", TPFDeviceEx.getImei(TPFSdk.getInstance().getContext()));
        object.put("opInfo", "android_" + TPFDeviceEx.getSystemVersion());
        object.put("net", TPFDeviceEx.getNetworkType(TPFSdk.getInstance().getContext()));
    }


    /**
     * The sign input is appId, json, random, timestamp and appKey, in that order, MD5 hashed and
     * upper-cased. The header carries the same random and timestamp but not json or appKey, so the
     * exact body string sent must be the one passed here. Example: appId=9, random=-42,
     * timestamp=1000 gives "appId=9&random=-42&timestamp=1000&sign=<HEX>".
     */
    private HashMap<String, String> eventHeader(String jsonStr) {

        // nextInt() spans the whole int range, so random can be negative. It is written with a
        // minus sign in both the signed text and the header.
        int random = new Random().nextInt();
        long timestamp = System.currentTimeMillis();
        String sign = "appId=" + appId + "&json=" + jsonStr + "&random=" + random
                + "&timestamp=" + timestamp + "&appKey=" + appKey;
        sign = TPFMd5.crypt(sign).toUpperCase();
        String authorization =
                "appId=" + appId + "&random=" + random + "&timestamp=" + timestamp + "&sign=" +
                        sign;

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);
        return header;
    }

    /**
     * Common envelope: appId, channelId, version, event name, the fixed source "tpfsdk" and the
     * send time in epoch milliseconds. The event-specific object goes under "context". If a put
     * fails, whatever was already added is still serialised and sent.
     */
    private String eventParam(final String eventType, final TPFSdkInfo info) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("channelId", channelId);

            jsonObject.put("version", version);
            jsonObject.put("event", eventType);
            jsonObject.put("source", "tpfsdk");
            jsonObject.put("ettime", System.currentTimeMillis());

            JSONObject contextObject = generateEventObject(eventType, info);
            jsonObject.put("context", contextObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
