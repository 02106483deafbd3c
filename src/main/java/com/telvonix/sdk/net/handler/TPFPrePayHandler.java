/*
 * Creates a purchase order on the server before payment. The constructor stores the order details.
 * prepareRequestInter adds platform, channel, pk and app ids from the TPFSdk singleton, sends
 * every field plus a computed total and the fixed version "2", then signs a subset of them.
 * parseData returns the whole JSON reply as data, along with the code and message. Both URL
 * getters return the same pre_buy_request address under the single base URL.
 */
package com.telvonix.sdk.net.handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFPrePayHandler extends TPFOkHttpHandler
{
    private static final String TAG = TPFPrePayHandler.class.getSimpleName();
    private String server_id;
    private String account;
    private String third_account;
    private String role_id;
    private String item_id;
    private String item_name;
    private int item_count;
    private int item_price;
    private String currency;
    private String code;
    private String imsi;
    private String imei;
    private String ip;
    private String net;
    private int pay_type;
    private int op_id;
    private String extra;
    /**
     * All values are only stored here; nothing is checked or sent until prepareRequestInter runs.
     */
    public TPFPrePayHandler(boolean debug,TPFHttpCallback httpCallback,
                            String server_id,String account,String third_account,String role_id
            ,String item_id, String item_name,int item_count, int item_price, String currency
            ,String code,String imsi,String imei,String ip,String net,int pay_type
            ,int op_id,String extra)
    {
        super(debug,httpCallback);
        this.server_id = server_id;
        this.account = account;
        this.third_account = third_account;
        this.role_id = role_id;
        this.item_id = item_id;
        this.item_name = item_name;
        this.item_count = item_count;
        this.item_price = item_price;
        this.currency = currency;
        this.code = code;
        this.imsi = imsi;
        this.imei = imei;
        this.ip = ip;
        this.net = net;
        this.pay_type = pay_type;
        this.op_id = op_id;
        this.extra = extra;
    }
    
    @Override
    public void prepareRequestInter()
    {
        String pf_id = TPFSdk.getInstance().getPFID();
        this.setParam("pf_id",pf_id);
        String channel_id = TPFSdk.getInstance().getChannelIDEx();
        this.setParam("channel_id",channel_id);
        String pk_id = TPFSdk.getInstance().getChannelIDEx();
        this.setParam("pk_id",pk_id);
        // pay_type, op_id, item_count and item_price go in as ints, unlike the string parameters
        // around them.
        this.setParam("pay_type",pay_type);
        this.setParam("op_id",op_id);

        String app_id = TPFSdk.getInstance().getAppIDEx();
        this.setParam("app_id",app_id);
        this.setParam("server_id",server_id);
        this.setParam("account",account);
        this.setParam("third_account",third_account);
        this.setParam("role_id",role_id);

        this.setParam("item_id",item_id);
        this.setParam("item_name",item_name);
        this.setParam("item_count",item_count);
        this.setParam("item_price",item_price);
        // total_price is int arithmetic on count times price. For 3 items at 600 it is 1800. A
        // product beyond Integer.MAX_VALUE wraps around, and the wrapped value would appear in
        // both the parameter and the sign.
        this.setParam("total_price",item_count*item_price);
        this.setParam("currency",currency);
        this.setParam("imei",imei);
        this.setParam("ip",ip);
        this.setParam("net",net);
        this.setParam("extra",extra);
        this.setParam("version","2");

        // Only five fields are signed, in alphabetical key order: item_count, item_id, pay_type,
        // pk_id and total_price. These are followed by the lowercase MD5 of the app key. For count
        // 3, item "gem", pay_type 1 and price 600, the input starts
        // "item_count=3&item_id=gem&pay_type=1&pk_id=…&total_price=1800&". The total here must be
        // computed the same way as the total_price parameter.
        String baseStr = "item_count=" + item_count + "&item_id="
                + item_id +  "&pay_type=" + pay_type + "&pk_id=" + pk_id + "&total_price="
                + (item_count * item_price) + "&"
                + TPFMd5.crypt(TPFSdk.getInstance().getAppKey()).toLowerCase();

        String sign = TPFMd5.crypt(baseStr).toLowerCase();
        this.setParam("sign", sign);
    }
    @Override
    public TPFResponseInfo parseData(String content)
    {
        TPFResponseInfo respInfo = new TPFResponseInfo();
        // -1 is the result code whenever retcode is missing or JSON null.
        int errorCode = -1;
        String errorMsg;
        JSONObject jsonObj;
        try
        {
            jsonObj = new JSONObject(content);
            if (!jsonObj.isNull("retcode")) {
                errorCode = jsonObj.getInt("retcode");
            }
            if (!jsonObj.isNull("msg")) {
                errorMsg = jsonObj.getString("msg");
            } else {
                errorMsg = "";
            }
            // The caller gets the full reply object as data and reads the order fields from it
            // itself.
            respInfo.setData(jsonObj);
        }
        catch (JSONException e)
        {
            // Bad JSON, or a retcode that is not a number, returns -1 with the exception message
            // and no data.
            e.printStackTrace();
            respInfo.setErrorCode(-1);
            respInfo.setErrorMsg(e.getMessage());
            return respInfo;
        }
        respInfo.setErrorCode(errorCode);
        respInfo.setErrorMsg(errorMsg);
        return respInfo;
    }
    @Override
    public String getDebugUrl()
    {
        return TPFSdk.getInstance().getSingleUrl() + "/pre_buy_request";
    }

    @Override
    public String getReleaseUrl()
    {
        return TPFSdk.getInstance().getSingleUrl() + "/pre_buy_request";
    }
    @Override
    public String logTag()
    {
        return TAG;
    }
}
