/*
 * Asks the server for the token account tied to the current SDK user. prepareRequestInter reads
 * the app, channel and user ids from the TPFSdk singleton, sends them as app_id, ch and tpfuid,
 * and adds a sign. parseData turns the JSON reply into a TPFResponseInfo whose data is the whole
 * parsed object. Both URL getters return the same get_token_account address under the
 * check-account base URL.
 */
package com.telvonix.sdk.net.handler;

import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFCheckAccountNumHandler extends TPFOkHttpHandler
{
    private static final String TAG = TPFCheckAccountNumHandler.class.getSimpleName();
    public TPFCheckAccountNumHandler(boolean debug,TPFHttpCallback httpCallback)
    {
        super(debug,httpCallback,5);
    }
    @Override
    public void prepareRequestInter()
    {
        String app_id = TPFSdk.getInstance().getAppIDEx();
        this.setParam("app_id", app_id);
        String channel_id = TPFSdk.getInstance().getChannelIDEx();
        this.setParam("ch", channel_id);
        String tpf_uid = TPFSdk.getInstance().getTpfUID();
        this.setParam("tpfuid", tpf_uid);
        // Only ch and tpfuid are signed, in that order, followed by the lowercase MD5 of the app
        // key; app_id is sent but not signed. For ch=7 and tpfuid=u1 the input is
        // "ch=7&tpfuid=u1&" plus that digest, and its lowercase MD5 becomes the sign.
        String baseStr = "ch=" + channel_id + "&tpfuid=" + tpf_uid + "&"
                + TPFMd5.crypt(TPFSdk.getInstance().getAppKey()).toLowerCase();
        String sign = TPFMd5.crypt(baseStr).toLowerCase();
        this.setParam("sign", sign);
    }
    @Override
    public TPFResponseInfo parseData(String content)
    {
        TPFResponseInfo respInfo = new TPFResponseInfo();
        // -1 stays the result code when retcode is absent or JSON null, so a reply without it
        // reads as a failure.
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
            respInfo.setData(jsonObj);
        }
        catch (JSONException e)
        {
            // Malformed content, or a retcode that is not a number, ends here: the result is -1
            // with the parser's message and no data.
            Log.e(TAG,"checkaccountnumhandler except:" + e.getMessage());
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
        return TPFSdk.getInstance().getCheckAccountNumUrl() + "/get_token_account";
    }
    @Override
    public String getReleaseUrl()
    {
        return TPFSdk.getInstance().getCheckAccountNumUrl() + "/get_token_account";
    }
    @Override
    public String logTag()
    {
        return TAG;
    }
}
