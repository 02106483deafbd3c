/*
 * Asks the server which orders for one player on one server were missed. The constructor stores
 * the server, account, third-party account and role ids. prepareRequestInter adds channel, pk and
 * app ids from the TPFSdk singleton, sends all seven values and signs them. parseData pulls the
 * order_id_list field out of the reply as the result data. Both URL getters return the same
 * check_miss_orders address under the single base URL.
 */
package com.telvonix.sdk.net.handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFCheckMissOrdersHandler extends TPFOkHttpHandler
{
    private static final String TAG = TPFCheckMissOrdersHandler.class.getSimpleName();

    private String server_id;
    private String account;
    private String third_account;
    private String role_id;

    public TPFCheckMissOrdersHandler(boolean debug,TPFHttpCallback httpCallback
            ,String server_id,String account,String third_account,String role_id)
    {
        super(debug,httpCallback);
        this.server_id = server_id;
        this.account = account;
        this.third_account = third_account;
        this.role_id = role_id;
    }
    
    @Override
    public void prepareRequestInter()
    {
        String channel_id = TPFSdk.getInstance().getChannelIDEx();
        this.setParam("channel_id",channel_id);
        String pk_id = TPFSdk.getInstance().getChannelIDEx();
        this.setParam("pk_id",pk_id);
        String app_id = TPFSdk.getInstance().getAppIDEx();
        this.setParam("app_id",app_id);
        this.setParam("server_id",server_id);
        this.setParam("account",account);
        this.setParam("third_account",third_account);
        this.setParam("role_id",role_id);

        // The signed string lists every sent parameter with its keys in alphabetical order, then
        // the lowercase MD5 of the app key. Its lowercase MD5 is the sign, so a new parameter must
        // go into this string in its sorted place. A null field is joined as the text "null".
        String baseStr = "account=" + account + "&app_id=" + app_id + "&channel_id=" + channel_id
                + "&pk_id=" + pk_id + "&role_id=" + role_id + "&server_id=" + server_id
                + "&third_account=" + third_account + "&"
                + TPFMd5.crypt(TPFSdk.getInstance().getAppKey()).toLowerCase();

        String sign = TPFMd5.crypt(baseStr).toLowerCase();
        this.setParam("sign", sign);
    }
    @Override
    public TPFResponseInfo parseData(String content)
    {
        TPFResponseInfo respInfo = new TPFResponseInfo();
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
            // When the JSON parses, data is a String: the order_id_list value, or empty when that
            // field is absent or null. Callers should test for an empty string, not null.
            String order_id_list = "";
            if(!jsonObj.isNull("order_id_list"))
            {
                order_id_list = jsonObj.getString("order_id_list");
                TPFLog.e(TAG,"order_id_list: " + order_id_list);
            }
            respInfo.setData(order_id_list);
        }
        catch (JSONException e)
        {
            // Bad JSON, or a retcode that is not a number, returns -1 with the parser's message;
            // data is left unset here.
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
        return TPFSdk.getInstance().getSingleUrl() + "/check_miss_orders";
    }

    @Override
    public String getReleaseUrl()
    {
        return TPFSdk.getInstance().getSingleUrl() + "/check_miss_orders";
    }
    @Override
    public String logTag()
    {
        return TAG;
    }
}
