/*
 * Confirms one order to the server by its order_id. prepareRequestInter sends the id together with
 * a sign built from it and the app key. parseData reads only the result code and message, and both
 * URL getters return the same confirm_order address under the single base URL.
 */
package com.telvonix.sdk.net.handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFConfirmOrderHandler extends TPFOkHttpHandler
{
    private static final String TAG = TPFConfirmOrderHandler.class.getSimpleName();
    String order_id;

    public TPFConfirmOrderHandler(boolean debug,TPFHttpCallback httpCallback,
                                  String order_id)
    {
        super(debug,httpCallback);
        this.order_id = order_id;
    }
    
    @Override
    public void prepareRequestInter()
    {
        //必要参数设置
        this.setParam("order_id",order_id);
        
        //签名字段格式为：varName=varValue&md5(key)（小写），整体再经md5加密并转为小写。
        String baseStr = "order_id="+order_id+"&"
                + TPFMd5.crypt(TPFSdk.getInstance().getAppKey()).toLowerCase();
        // Example: for order_id=A100 the input is "order_id=A100&" followed by the lowercase MD5
        // of the app key. The lowercase MD5 of that whole string is sent as sign.
        String sign = TPFMd5.crypt(baseStr).toLowerCase();
        this.setParam("sign", sign);

    }
    @Override
    public TPFResponseInfo parseData(String content)
    {
        TPFResponseInfo respInfo = new TPFResponseInfo();
        // Data is never set on this response: callers get only the code and the message. The code
        // is -1 when retcode is missing or null.
        int errorCode = -1;
        String errorMsg;
        JSONObject jsonObj;
        try
        {
            jsonObj = new JSONObject(content);
            // 处理服务器返回参数
            if (!jsonObj.isNull("retcode")) {
                errorCode = jsonObj.getInt("retcode");
            }
            if (!jsonObj.isNull("msg")) {
                errorMsg = jsonObj.getString("msg");
            } else {
                errorMsg = "";
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON, or a retcode that is not a number, gives -1 with the exception
            // message.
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
        return TPFSdk.getInstance().getSingleUrl() + "/confirm_order";
    }

    @Override
    public String getReleaseUrl()
    {
        return TPFSdk.getInstance().getSingleUrl() + "/confirm_order";
    }
    @Override
    public String logTag()
    {
        return TAG;
    }
}
