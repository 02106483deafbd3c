/*
 * Turns the raw bodies of TPFSinglePay's pay server calls into TPFSdk callbacks, each tagged with
 * a CommonEventKey string. A call counts as a success only with HTTP 200 and retcode 0. Anything
 * else maps to a failure code, and a JSON parse error gives that same failure code with the
 * message "fail". A prepay success can go on to start payment through TPFPluginPay or TPFPay, or
 * take the queryMidas and midas path instead. The static retry map and TimeHandler let
 * queryOrderResult query a status 0 order once more, one second later, before reporting it.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFChannel;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析支付结果
 */
class PayResultParse {
    // 查单重试map
    private static HashMap<String, Boolean> queryOrderRetryMap = new HashMap<String, Boolean>();
    // 查单重试handler
    private static TimeHandler sTimeHandler = new TimeHandler(Looper.getMainLooper());

    /**
     * 预下单结果解析
     */
    static void prePayResult(final TPFSdk tpfSdk, String response, final String autoPay, int code, final String payMethod) {
        try {
            JSONObject jObject = new JSONObject(response);
            // optInt gives 0 when retcode is missing, so a 200 reply without retcode counts as
            // success. On that path, optString turns a missing order_id or extra into an empty
            // string rather than a failure.
            int retCode = jObject.optInt("retcode");
            if (code == 200 && retCode == 0) {
                JSONObject obj = new JSONObject();
                JSONObject object = new JSONObject();
                final String orderId = jObject.optString("order_id");
                object.put("OrderId", orderId);
                final String extra = jObject.optString("extra");
                // Channel 23 with BuyType "1" in extra first goes through the Midas query and
                // sends no prepay event here. There extra must be JSON text, or 48 is reported.
                if (tpfSdk.getChannelID() == TPFChannel.YYB &&
                        "1".equals(new JSONObject(extra).optString("BuyType"))) {
                    TPFSinglePay.getInstance().queryMidas(orderId, autoPay);
                } else {

                    // The same object, holding OrderId and Extra, is wrapped under Extra for the
                    // event and then handed to autoPay. On the main thread, autoPay may add
                    // SdkExtra to it after the event has gone out.
                    object.put("Extra", extra);
                    obj.put("Extra", object);
                    tpfSdk.onCommonResultEx(TPFCode.TPFCODE_PREPAY_SUCCESS, "prePay success", "CommonEventKey_PrePay", obj);

                    autoPay(autoPay, payMethod, object, extra);
                }
            } else {
                // getErrCode picks a more specific failure code from retcode only when the HTTP
                // status was 200.
                int errCode = getErrCode(code, retCode);
                tpfSdk.onCommonResult(errCode, "fail", "CommonEventKey_PrePay", null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "prePay result parse error");
            e.printStackTrace();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, "fail", "CommonEventKey_PrePay", null);
        }
    }

    /**
     * 自动支付
     */
    private static void autoPay(final String autoPay, final String payMethod, final JSONObject object, final String extra) {
        // Nothing happens unless AutoPay is exactly "1". Otherwise the caller has to start payment
        // from the prepay event.
        if ("1".equals(autoPay)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // PayMethod "1" and "2" also get the raw extra as SdkExtra, then go to
                    // payWechat and payAli. Any other value, null included, goes to TPFPay.pay
                    // without SdkExtra.
                    if ("1".equals(payMethod) || "2".equals(payMethod)) {
                        try {
                            object.put("SdkExtra", extra);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The info is built from the JSON text at this point, so it includes SdkExtra
                    // when that was added just above.
                    TPFSdkInfo info = new TPFSdkInfo(object.toString());
                    if ("1".equals(payMethod)) {
                        TPFPluginPay.getInstance().payWechat(info);
                    } else if ("2".equals(payMethod)) {
                        TPFPluginPay.getInstance().payAli(info);
                    } else {
                        TPFPay.getInstance().pay(info);
                    }
                }
            });
        }
    }

    /**
     * 查单结果解析
     */
    static void queryOrderResult(TPFSdk tpfSdk, String response, int code, String orderId) {
        try {
            JSONObject jObject = new JSONObject(response);
            int retCode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            if (code == 200 && retCode == 0) {
                JSONObject orderObj = jObject.optJSONObject("order");
                int status = orderObj.optInt("status");
                // A status 0 order can be queried once more. When a retry is scheduled, no event
                // is sent now, and the delayed query reports instead.
                if (retryQueryOrder(orderId, status)) {
                    return;
                }

                JSONObject obj = new JSONObject();
                JSONObject object = parseOrderJson(orderObj);
                obj.put("Extra", object);
                tpfSdk.onCommonResultEx(TPFCode.TPFCODE_ORDER_QUERY_SUCCESS, msg, "CommonEventKey_QueryOrder", obj);
            } else {
                // A server-side failure still carries the order id under Extra, so the caller can
                // tell which query failed. The parse-error branch below sends null instead.
                JSONObject object = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
                    object.put("OrderId", orderId);
                    obj.put("Extra", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tpfSdk.onCommonResultEx(TPFCode.TPFCODE_ORDER_QUERY_FAIL, msg, "CommonEventKey_QueryOrder", obj);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrder result parse error");
            e.printStackTrace();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_QUERY_FAIL, "fail", "CommonEventKey_QueryOrder", null);
        }
    }

    /**
     * 查单重试
     */
    private static boolean retryQueryOrder(String orderId, int status) {
        // Only status 0 retries. On the first call for an id the map has no entry, so false is
        // stored, a message carrying the id is posted for 1000 ms later, and true is returned. On
        // the next call the entry exists, so it is removed and false is returned, and the status 0
        // result is reported. A third query for the same id would start the cycle again.
        if (status == 0) {
            // 重试查单
            Boolean retry = queryOrderRetryMap.get(orderId);
            if (Boolean.valueOf(retry == null)) {
                queryOrderRetryMap.put(orderId, false);
                Message message = new Message();
                message.obj = orderId;
                // The delayed message runs on the main looper through TimeHandler. TimeHandler
                // calls TPFSinglePay.queryOrder, which brings the reply back here.
                sTimeHandler.sendMessageDelayed(message, 1000);
                return true;
            } else {
                queryOrderRetryMap.remove(orderId);
            }
        }
        return false;
    }

    /**
     * 查订单列表结果解析
     */
    static void queryOrderListResult(TPFSdk tpfSdk, String response, int code) {
        try {
            JSONObject jObject = new JSONObject(response);
            int retCode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            if (code == 200 && retCode == 0) {
                JSONArray orderArray = jObject.optJSONArray("order");

                JSONObject obj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Each entry is turned into the SDK's format by parseOrderJson and added to the
                // Extra array in the server's order.
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject orderObj = orderArray.getJSONObject(i);
                    JSONObject object = parseOrderJson(orderObj);
                    jsonArray.put(object);
                }
                obj.put("Extra", jsonArray);

                tpfSdk.onCommonResultEx(TPFCode.TPFCODE_ORDER_QUERY_SUCCESS, msg, "CommonEventKey_QueryOrderList", obj);
            } else {
                // On a server failure the list event carries no order data, only the server's
                // message.
                tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_QUERY_FAIL, msg, "CommonEventKey_QueryOrderList", null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrderList result parse error");
            e.printStackTrace();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_QUERY_FAIL, "fail", "CommonEventKey_QueryOrderList", null);
        }
    }

    /**
     * 解析订单详情json
     */
    private static JSONObject parseOrderJson(JSONObject orderObj) throws JSONException {
        // Maps the server's field names to the SDK's. Every value is read with optString, so
        // numbers arrive as text and missing fields as empty strings.
        JSONObject object = new JSONObject();
        object.put("OrderId", orderObj.optString("order_id"));
        object.put("ProductName", orderObj.optString("item_name"));
        object.put("ProductId", orderObj.optString("item_id"));
        object.put("Amount", orderObj.optString("total_price"));
        object.put("Price", orderObj.optString("item_price"));
        object.put("BuyNum", orderObj.optString("item_count"));
        object.put("CpExtra", orderObj.optString("cp_param"));
        int status = orderObj.optInt("status");
        int canSend = orderObj.optInt("can_send");
        // Status comes from both status and can_send. Status 0 gives "0". Otherwise can_send 1
        // gives "1", and any other can_send, missing included, gives "2". For example, status 2
        // with can_send 0 gives "2".
        if (status == 0) {
            object.put("Status", "0");
        } else {
            if (canSend == 1) {
                object.put("Status", "1");
            } else {
                object.put("Status", "2");
            }
        }
        return object;
    }

    /**
     * 确认订单
     */
    static void confirmOrder(TPFSdk tpfSdk, String response, int code) {
        try {
            JSONObject jObject = new JSONObject(response);
            int retCode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            // Only success or failure with msg is reported. Nothing else from the reply is passed
            // on.
            if (code == 200 && retCode == 0) {
                tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_CONFIRM_SUCCESS, msg, "CommonEventKey_ConfirmOrder", null);
            } else {
                tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_CONFIRM_FAIL, msg, "CommonEventKey_ConfirmOrder", null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "confirmOrder result parse error");
            e.printStackTrace();
            tpfSdk.onCommonResult(TPFCode.TPFCODE_ORDER_CONFIRM_FAIL, "fail", "CommonEventKey_ConfirmOrder", null);
        }
    }

    /**
     * 腾讯米大师
     */
    static void midas(TPFSdk tpfSdk, String resp, String autoPay, int code, String orderId) {
        try {
            JSONObject jObject = new JSONObject(resp);
            int retCode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            // The checks run in order. A non-200 status fails prepay. Retcode 0 reports pay
            // success at once, with no prepay event. Retcode 5 reports prepay success and may
            // start TPFPay. Any other retcode fails prepay with the server's message.
            if (code != 200) {
                tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, msg, "CommonEventKey_PrePay", null);
            } else if (retCode == 0) {
                tpfSdk.onPayResult(TPFCode.TPFCODE_PAY_SUCCESS, "suc", null);
            } else if (retCode == 5) {
                JSONObject obj = new JSONObject();
                JSONObject object = new JSONObject();
                // The order id comes from the caller rather than from this reply. queryMidas
                // passes along the id it got from prePayResult.
                object.put("OrderId", orderId);
                String extra = jObject.optString("extra");
                object.put("Extra", extra);
                obj.put("Extra", object);
                tpfSdk.onCommonResultEx(TPFCode.TPFCODE_PREPAY_SUCCESS, "prePay success", "CommonEventKey_PrePay", obj);
                payMidas(tpfSdk, autoPay, object);
            } else {
                tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, msg, "CommonEventKey_PrePay", null);
            }
        } catch (JSONException e) {
            // As in prePayResult, a parse failure reports 48.
            tpfSdk.onCommonResult(TPFCode.TPFCODE_PREPAY_FAIL, "fail", "CommonEventKey_PrePay", null);
            e.printStackTrace();
        }
    }

    /**
     * 米大师支付
     */
    private static void payMidas(final TPFSdk sdk, String autoPay, final JSONObject object) {
        // Unlike autoPay, this posts through runOnUiThread on sdk.getContext(), always uses
        // TPFPay, and adds no SdkExtra.
        if ("1".equals(autoPay)) {
            sdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TPFPay.getInstance().pay(new TPFSdkInfo(object.toString()));
                }
            });
        }
    }

    /**
     * 解析错误码
     */
    private static int getErrCode(int statusCode, int errCode) {
        // Retcodes 1 to 7, any unlisted retcode and any non-200 status keep TPFCODE_PREPAY_FAIL.
        // Retcodes 8 to 13 map to the TPFCODE_PAY_UNDER_* codes and TPFCODE_PAY_UNKNOWN. For
        // example, status 200 with retcode 10 gives TPFCODE_PAY_UNDER_18, while status 500 with
        // retcode 10 gives TPFCODE_PREPAY_FAIL.
        int resultCode = TPFCode.TPFCODE_PREPAY_FAIL;
        if (statusCode == 200) {
            switch (errCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    break;
                case 8:
                    resultCode = TPFCode.TPFCODE_PAY_UNDER_8;
                    break;
                case 9:
                    resultCode = TPFCode.TPFCODE_PAY_UNDER_16;
                    break;
                case 10:
                    resultCode = TPFCode.TPFCODE_PAY_UNDER_18;
                    break;
                case 11:
                    resultCode = TPFCode.TPFCODE_PAY_UNDER_200;
                    break;
                case 12:
                    resultCode = TPFCode.TPFCODE_PAY_UNDER_400;
                    break;
                case 13:
                    resultCode = TPFCode.TPFCODE_PAY_UNKNOWN;
                    break;
                default:
                    resultCode = TPFCode.TPFCODE_PREPAY_FAIL;
                    break;
            }
        } else {
            resultCode = TPFCode.TPFCODE_PREPAY_FAIL;
        }
        return resultCode;
    }

    /**
     * 查订单 handler
     */
    private static class TimeHandler extends Handler {

        TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the order id posted by retryQueryOrder. The new query is built with only
            // OrderId set.
            String orderId = (String) msg.obj;
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("OrderId", orderId);
            TPFSinglePay.getInstance().queryOrder(info);
        }
    }
}
