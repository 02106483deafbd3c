/*
 * Sends the prepay, single-order query, order-list query, confirm and Midas query calls to the pay
 * server as signed GET requests through one shared OkHttpClient. Each public method checks the
 * keys it needs in TPFSdkInfo and reports a param error event when one is missing. It then builds
 * the URL and enqueues the call. The outcome arrives later on an OkHttp callback, which hands the
 * body and HTTP status to PayResultParse, while a network failure becomes a failure event
 * directly. Every request is signed by sign using ptKey, which is read from the SDK config when
 * the single instance is built.
 */
package com.telvonix.sdk.net.pay;

import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFChannel;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单机版支付
 */

public class TPFSinglePay {
    /**
     * Created lazily with double-checked locking. volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile TPFSinglePay instance = null;
    private TPFSdk tpfSdk;
    /**
     * One client serves every call. OkHttp runs enqueue callbacks on its own worker threads, not
     * on the main thread.
     */
    private OkHttpClient client;
    /**
     * Base URL for every request below; each method appends its own endpoint path to it.
     */
    private String payHostName = TPFUrl.Host.TPF_PAY;
    // 这里取值sdk的ptKey
    private String ptKey;

    public static TPFSinglePay getInstance() {
        if (instance == null) {
            synchronized (TPFUser.class) {
                if (instance == null) {
                    instance = new TPFSinglePay();
                }
            }
        }
        return instance;
    }

    /**
     * The SDK and config are read once here, so ptKey holds the tpf_pt_key value from the first
     * getInstance call. A later config change is not picked up.
     */
    private TPFSinglePay() {
        this.tpfSdk = TPFSdk.getInstance();
        this.client = OkHttpUtil.getOkHttpClientBuilder().build();
        ptKey = tpfSdk.getTpfSdkConfigParam("tpf_pt_key");
    }

    public boolean prePay(TPFSdkInfo args) {
        // AutoPay and PayMethod are captured so the callback can pass them on to
        // PayResultParse.prePayResult.
        final String autoPay = args.getString("AutoPay");
        final String payMethod = args.getString("PayMethod");

        Request.Builder builder = new Request.Builder();
        // getPrePayParam either fills the builder with the full URL or reports a param error
        // itself, in which case no request is sent.
        boolean isPrePay = getPrePayParam(args, builder, payMethod);
        if (isPrePay) {
            Request request = builder.get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, "prepay fail", "CommonEventKey_PrePay", null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // A response without a body leaves an empty string. That empty string then
                    // fails JSON parsing and is reported as a prepay failure.
                    String resp = "";
                    if (body != null) {
                        resp = body.string();
                    }
                    Log.d("TPF", "resp:" + resp);
                    PayResultParse.prePayResult(tpfSdk, resp, autoPay, response.code(), payMethod);
                }
            });
        }
        // Returns true in both cases, so a caller learns of a param error only through the event.
        return true;
    }

    /**
     * 获取预下单参数
     */
    private boolean getPrePayParam(TPFSdkInfo args, Request.Builder builder, String payMethod) {
        boolean isPrePay;
        // ProductName, UserId, ProductId, ProductDesc and Amount must all be present. ProductDesc
        // is checked here but not sent.
        if (!args.contains("ProductName") || !args.contains("UserId") || !args.contains("ProductId") ||
                !args.contains("ProductDesc") || !args.contains("Amount")) {
            TPFSdkInfo tpfSdkInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_PrePay", tpfSdkInfo);
            isPrePay = false;
        } else {
            String productId = args.getString("ProductId");
            String productName = args.getString("ProductName");
            String productTotalPrice = args.getString("Amount");
            String productNum = args.getString("BuyNum");
            // BuyNum defaults to "1" and Price to Amount. So a call with Amount 600 and neither
            // optional key sends item_count 1 and item_price 600.
            if (productNum == null) {
                productNum = "1";
            }
            String productPrice = args.getString("Price");
            if (productPrice == null) {
                productPrice = productTotalPrice;
            }
            String account = args.getString("UserId");
            String extra = args.getString("CpExtra");
            String notifyUrl = args.getString("NotifyUrl");
            String roleId = args.getString("RoleId");

            HttpUrl.Builder httpBuilder = HttpUrl.parse(payHostName + "/pre_buy_request").newBuilder();

            String pkId = tpfSdk.getPKID();
            String payId = tpfSdk.getPayID();
            String pfId = tpfSdk.getPFID();
            // In official mode, pk_id and pay_id both become PayMethod. pf_id becomes "wechat" for
            // PayMethod "1" and "alipay" for any other value, replacing the SDK's own ids.
            if (TPFSdk.getInstance().isOfficial()) {
                pkId = payId = payMethod;
                if ("1".equals(payMethod)) {
                    pfId = "wechat";
                } else {
                    pfId = "alipay";
                }
            }

            httpBuilder.addEncodedQueryParameter("pk_id", pkId);
            httpBuilder.addEncodedQueryParameter("pay_id", payId);
            httpBuilder.addEncodedQueryParameter("pf_id", pfId);
            httpBuilder.addEncodedQueryParameter("app_id", tpfSdk.getAppIDEx());
            httpBuilder.addEncodedQueryParameter("callback_url", notifyUrl);
            httpBuilder.addEncodedQueryParameter("account", account);
            httpBuilder.addEncodedQueryParameter("third_account", account);
            httpBuilder.addEncodedQueryParameter("item_id", productId);
            httpBuilder.addEncodedQueryParameter("item_name", productName);
            httpBuilder.addEncodedQueryParameter("item_count", productNum);
            httpBuilder.addEncodedQueryParameter("item_price", productPrice);
            httpBuilder.addEncodedQueryParameter("total_price", productTotalPrice);
            httpBuilder.addEncodedQueryParameter("cp_param", extra);
            // The extra value starts as an empty object. For YYB, JIUYOU_UC and NUBIA it is
            // replaced by the JSON text from TPFPay.getPayInfo. If that text is not valid JSON,
            // the catch leaves the empty object, and roleId is never added.
            JSONObject object = new JSONObject();
            try {
                int channelID = TPFSdk.getInstance().getChannelID();
                if (channelID == TPFChannel.YYB || channelID == TPFChannel.JIUYOU_UC
                        || channelID == TPFChannel.NUBIA) {
                    object = new JSONObject(TPFPay.getInstance().getPayInfo());
                }
                object.put("roleId", roleId);
                // newsdk 1 is added only for the GDZZ app id on the VIVO channel.
                if (TPFSdk.getInstance().getAppID() == TPFDefine.GDZZ_APP_ID && TPFSdk.getInstance().getChannelID() == TPFChannel.VIVO) {
                    object.put("newsdk", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpBuilder.addEncodedQueryParameter("extra", object.toString());
            httpBuilder.addEncodedQueryParameter("user_info", TPFPay.getInstance().getPayRealNameInfo());
            // Only account, app_id, item_id, pay_id, pf_id, pk_id and total_price are signed, in
            // this alphabetical order, each followed by "&". For example:
            // "account=u1&app_id=7&item_id=p1&pay_id=3&pf_id=wechat&pk_id=3&total_price=600&". The
            // remaining query values are not signed.
            String pay = "account=" + account + "&app_id=" + tpfSdk.getAppIDEx() + "&item_id=" + productId + "&pay_id=" + payId + "&pf_id=" + pfId + "&pk_id=" + pkId + "&total_price=" + productTotalPrice + "&";
            String sign = sign(pay);
            httpBuilder.addEncodedQueryParameter("sign", sign);

            builder.url(httpBuilder.build());
            isPrePay = true;
        }
        return isPrePay;
    }

    /**
     * 查单
     */
    public boolean queryOrder(TPFSdkInfo args) {
        if (!args.contains("OrderId")) {
            TPFSdkInfo tpfSdkInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_QueryOrder", tpfSdkInfo);
            return false;
        }
        final String orderId = args.getString("OrderId");
        Request.Builder builder = new Request.Builder();
        // The signed text here is just "order_id=<id>&", the same form confirmOrder and queryMidas
        // use.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(payHostName + "/query_order").newBuilder();
        httpBuilder.addEncodedQueryParameter("order_id", orderId);
        String pay = "order_id=" + orderId + "&";
        String sign = sign(pay);
        httpBuilder.addEncodedQueryParameter("sign", sign);
        Request request = builder.url(httpBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the event still carries the order id under Extra, matching
                // the server-failure branch in queryOrderResult.
                JSONObject object = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
                    object.put("OrderId", orderId);
                    obj.put("Extra", object);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                tpfSdk.onCommonResultEx(TPFCode.TPFCODE_ORDER_QUERY_FAIL, "net err", "CommonEventKey_QueryOrder", obj);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = "";
                if (body != null) {
                    resp = body.string();
                }
                TPFLog.d("tpf", "query_order:" + resp + " code:" + response.code());
                // Passing orderId lets queryOrderResult schedule a delayed retry of this same
                // order.
                PayResultParse.queryOrderResult(tpfSdk, resp, response.code(), orderId);
            }
        });
        return true;
    }

    /**
     * 查询订单列表
     */
    public boolean queryOrderList(TPFSdkInfo args) {
        if (!args.contains("Time") || !args.contains("UserId")) {
            TPFSdkInfo tpfSdkInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_QueryOrderList", tpfSdkInfo);
            return false;
        }
        String account = args.getString("UserId");
        String time = args.getString("Time");
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(payHostName + "/query_order_list").newBuilder();
        httpBuilder.addEncodedQueryParameter("account", account);
        httpBuilder.addEncodedQueryParameter("app_id", tpfSdk.getAppIDEx());
        // Time is sent as pre_hours, and query_status is fixed at 1 both in the URL and in the
        // signed text.
        httpBuilder.addEncodedQueryParameter("pre_hours", time);
        httpBuilder.addEncodedQueryParameter("query_status", "1");
        // This signed text is not in alphabetical order: app_id comes before account.
        String pay = "app_id=" + tpfSdk.getAppIDEx() + "&account=" + account + "&pre_hours=" + time + "&query_status=1&";
        String sign = sign(pay);
        httpBuilder.addEncodedQueryParameter("sign", sign);
        Request request = builder.url(httpBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_QUERY_FAIL, "queryOrder fail", "CommonEventKey_QueryOrderList", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = "";
                if (body != null) {
                    resp = body.string();
                }
                TPFLog.d("tpf", "query_order_list:" + resp);
                PayResultParse.queryOrderListResult(tpfSdk, resp, response.code());
            }
        });
        return true;
    }

    /**
     * 确认订单
     */
    public boolean confirmOrder(TPFSdkInfo args) {
        if (!args.contains("OrderId")) {
            TPFSdkInfo tpfSdkInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_ConfirmOrder", tpfSdkInfo);
            return false;
        }
        final String orderId = args.getString("OrderId");
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(payHostName + "/confirm_order").newBuilder();
        // Confirm reuses the single-order request shape. Only the path differs from queryOrder,
        // and the result goes to PayResultParse.confirmOrder.
        httpBuilder.addEncodedQueryParameter("order_id", orderId);
        String pay = "order_id=" + orderId + "&";
        String sign = sign(pay);
        httpBuilder.addEncodedQueryParameter("sign", sign);
        Request request = builder.url(httpBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_CONFIRM_FAIL, "confirm_order fail", "CommonEventKey_ConfirmOrder", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = "";
                if (body != null) {
                    resp = body.string();
                }
                TPFLog.d("tpf", "confirm_order:" + resp + " code:" + response.code());
                PayResultParse.confirmOrder(tpfSdk, resp, response.code());
            }
        });
        return true;
    }

    /**
     * 腾讯米大师查单
     */
    void queryMidas(final String orderId, final String autoPay) {
        // Package-private and called from PayResultParse.prePayResult; it checks no arguments. Its
        // failure event uses the PrePay key, because on this path it stands in for the prepay
        // result.
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(payHostName + "/yyb_query").newBuilder();
        httpBuilder.addEncodedQueryParameter("order_id", orderId);
        String pay = "order_id=" + orderId + "&";
        String sign = sign(pay);
        httpBuilder.addEncodedQueryParameter("sign", sign);
        Request request = builder.url(httpBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, prepay fails without the order id, unlike queryOrder's
                // failure event.
                tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, "prepay fail", "CommonEventKey_PrePay", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = "";
                if (body != null) {
                    resp = body.string();
                }
                TPFLog.d("tpf", "queryMidas:" + resp + " code:" + response.code());
                PayResultParse.midas(tpfSdk, resp, autoPay, response.code(), orderId);
            }
        });
    }

    /**
     * Appends the lowercase TPFMd5 hash of ptKey to the merged text and hashes the whole string
     * again. The outer hash is returned in whatever case TPFMd5.crypt gives, not lowercased. The
     * key hash is recomputed on every call.
     */
    private String sign(String merge) {
        String ptKeyCrypt = TPFMd5.crypt(ptKey).toLowerCase();
        String sign = TPFMd5.crypt(merge + ptKeyCrypt);
        return sign;
    }
}
