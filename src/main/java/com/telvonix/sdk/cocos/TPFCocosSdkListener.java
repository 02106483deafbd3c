/*
 * Turns each SDK result callback into a payload for the Cocos side and delivers it through the
 * ITPFActivity given at construction. Most handlers follow the same steps: replace a null
 * TPFSdkInfo with an empty one, fill ErrorCode and ErrorMsg only when they are absent, stamp an
 * EventKey, and send the JSON under the same event name. Plain results go out as a JSON string
 * through sendCallback. The Ex variants build a JSONObject that can carry a nested extra object
 * and send it through sendCallbackEx. Init, login and pay results also go to the activity's quick
 * callback when one is set.
 */
package com.telvonix.sdk.cocos;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFCocosSdkListener extends TPFDefaultSdkListener {
    private static final String TAG = TPFCocosSdkListener.class.getSimpleName();
    /**
     * Every handler delivers through this object and none checks it for null, so the constructor
     * must be given a non-null activity.
     */
    private ITPFActivity context;

    /**
     * Package-private, so only code in com.telvonix.sdk.cocos can create the listener.
     */
    TPFCocosSdkListener(ITPFActivity context){
        this.context = context;
    }

    @Override
    public void onInitResult(int error_code, String msg, TPFSdkInfo res) {
        // The superclass receives the argument as passed, which may be null; the replacement below
        // only affects what this class sends.
        super.onInitResult(error_code, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        // A value already in the result wins. For example, if res holds ErrorCode "1001" and
        // error_code is 0, the payload keeps "1001".
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        // Unlike the error fields, EventKey is always overwritten, so the payload's key matches
        // the event name passed to sendCallback.
        res.put("EventKey", "EVENT_TYPE_INIT");
        context.sendCallback("EVENT_TYPE_INIT", res.toJson());
        if(context.getTpfQuickCallback() != null){
            // toJson is called again here, so the quick callback gets its own string with the same
            // content as the one sent above.
            context.getTpfQuickCallback().onInitResult("EVENT_TYPE_INIT", res.toJson());
        }
    }

    @Override
    public void onRegisterResult(int error_code, String msg, TPFSdkInfo res) {
        super.onRegisterResult(error_code, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onLoginResult(error_code, msg, res);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")) {
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_REGISTER");

        context.sendCallback("EVENT_TYPE_REGISTER", res.toJson());
    }

    @Override
    public void onVerifyCodeResult(int error_code, String msg, TPFSdkInfo res) {
        super.onVerifyCodeResult(error_code, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onVerifyCodeResult(error_code, msg, res);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")) {
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_REGISTER");

        context.sendCallback("EVENT_TYPE_REGISTER", res.toJson());
    }
    @Override
    public void onLoginResult(int error_code, String msg, TPFSdkInfo res) {
        // The null check comes before the superclass call, so the superclass always sees a
        // non-null object it can read or add to.
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onLoginResult(error_code, msg, res);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_LOGIN");
        context.sendCallback("EVENT_TYPE_LOGIN", res.toJson());
        if(context.getTpfQuickCallback() != null){
            context.getTpfQuickCallback().onLoginResult("EVENT_TYPE_LOGIN", res.toJson());
        }
    }

    @Override
    public void onLoginResultEx(int error_code, String msg, TPFSdkInfo res, JSONObject sdk) {
        try {
            if(res == null){
                res = new TPFSdkInfo();
            }
            super.onLoginResultEx(error_code, msg, res, sdk);
            if(!res.contains("ErrorCode")){
                res.put("ErrorCode", String.valueOf(error_code));
            }
            if(!res.contains("ErrorMsg")){
                res.put("ErrorMsg", msg);
            }
            res.put("EventKey", "EVENT_TYPE_LOGIN");
            // The result is serialized and re-parsed so that sdk can be attached as a nested JSON
            // object rather than as a string. The same object is stored under both SdkLoginDetail
            // and Extra.
            JSONObject res_json = new JSONObject(res.toJson());
            if(sdk != null) {
                res_json.put("SdkLoginDetail", sdk);
                res_json.put("Extra", sdk);
            }
            context.sendCallbackEx("EVENT_TYPE_LOGIN", res_json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutResult(int error_code, String msg, TPFSdkInfo res) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_LOGOUT");
        // Here the superclass runs after ErrorCode, ErrorMsg and EventKey are filled, so it sees
        // the completed result.
        super.onLogoutResult(error_code, msg, res);
        context.sendCallback("EVENT_TYPE_LOGOUT", res.toJson());
    }

    @Override
    public void onPayResult(int error_code, String msg, TPFSdkInfo res) {
        super.onPayResult(error_code, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_PAY");
        context.sendCallback("EVENT_TYPE_PAY", res.toJson());
        if(context.getTpfQuickCallback() != null){
            context.getTpfQuickCallback().onPayResult("EVENT_TYPE_PAY", res.toJson());
        }
    }

    @Override
    public void onExitResult(int error_code, String msg, TPFSdkInfo res) {
        super.onExitResult(error_code, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_EXIT");
        context.sendCallback("EVENT_TYPE_EXIT", res.toJson());
    }

    @Override
    public void onShareResult(int errorCode, String msg, TPFSdkInfo res) {
        super.onShareResult(errorCode, msg, res);
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(errorCode));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_SHARE");
        context.sendCallback("EVENT_TYPE_SHARE", res.toJson());
    }

    @Override
    public void onCommonResult(int error_code, String msg, String common_key, TPFSdkInfo res) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onCommonResult(error_code, msg, common_key, res);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_COMMON");
        // A CommonEventKey already in the result is kept; common_key is used only when the key is
        // missing.
        if(!res.contains("CommonEventKey")){
            res.put("CommonEventKey", common_key);
        }

        context.sendCallback("EVENT_TYPE_COMMON", res.toJson());
    }

    @Override
    public void onCommonResultEx(int error_code, String msg, String common_key, JSONObject res) {
        try {
            if(res == null){
                res = new JSONObject();
            }
            super.onCommonResultEx(error_code, msg, common_key, res);
            if(!res.has("ErrorCode")){
                res.put("ErrorCode", String.valueOf(error_code));
            }
            if(!res.has("ErrorMsg")){
                res.put("ErrorMsg", msg);
            }
            res.put("EventKey", "EVENT_TYPE_COMMON");
            if(!res.has("CommonEventKey")){
                res.put("CommonEventKey", common_key);
            }

            context.sendCallbackEx("EVENT_TYPE_COMMON", res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchAccount() {
        // No payload accompanies this event; the receiving side gets null.
        context.sendCallback("EVENT_TYPE_SWITCH_ACCOUNT", null);
    }

    @Override
    public void onSwitchAccount(String user_id) {
        // The user id is sent as a raw string, not wrapped in JSON.
        context.sendCallback("EVENT_TYPE_SWITCH_ACCOUNT", user_id);
    }

    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo res, JSONObject ex) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onAdResult(code, msg, res, ex);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_AD");
        // If the re-parse fails, object stays null and sendCallbackEx is still called with null.
        JSONObject object = null;
        try {
            object = new JSONObject(res.toJson());
            // Extra is added only when ex is given; otherwise the payload has just the result
            // fields.
            if(ex != null)
                object.put("Extra", ex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.sendCallbackEx("EVENT_TYPE_AD", object);
    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo res) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(code));
        }
        context.sendCallback("OnDownloadResult", res.toJson());
    }

    @Override
    public void onDownloadProgress(TPFSdkInfo res) {
        // There is no null check here, so res must be non-null; it is forwarded as is, without
        // error fields.
        context.sendCallback("OnDownloadProgress", res.toJson());
    }

    @Override
    public void onPermissionsResult(int error_code, TPFSdkInfo res) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(error_code));
        }
        context.sendCallback("OnPermissionsResult", res.toJson());
    }

    @Override
    public void onRealNameVerify(int code, String msg, TPFSdkInfo res) {
        if(res == null){
            res = new TPFSdkInfo();
        }
        super.onRealNameVerify(code, msg, res);
        if(!res.contains("ErrorCode")){
            res.put("ErrorCode", String.valueOf(code));
        }
        if(!res.contains("ErrorMsg")){
            res.put("ErrorMsg", msg);
        }
        res.put("EventKey", "EVENT_TYPE_REAL_NAME");
        context.sendCallback("EVENT_TYPE_REAL_NAME", res.toJson());
    }

    @Override
    public void onRegisterResultEx(int code, String msg, TPFSdkInfo res, JSONObject ex) {
        try {
            if(res == null){
                res = new TPFSdkInfo();
            }
            super.onRegisterResultEx(code, msg, res, ex);
            if(!res.contains("ErrorCode")){
                res.put("ErrorCode", String.valueOf(code));
            }
            if(!res.contains("ErrorMsg")){
                res.put("ErrorMsg", msg);
            }
            res.put("EventKey", "EVENT_TYPE_REGISTER");
            // The JSON round-trip lets ex be nested under Extra; the whole block sits in a try so
            // that a parse failure only prints.
            JSONObject res_json = new JSONObject(res.toJson());
            if(ex != null)
                res_json.put("Extra", ex);
            context.sendCallbackEx("EVENT_TYPE_REGISTER", res_json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo res, JSONObject ex) {
        try {
            if(res == null){
                res = new TPFSdkInfo();
            }
            super.onRealNameVerifyEx(code, msg, res, ex);
            if(!res.contains("ErrorCode")){
                res.put("ErrorCode", String.valueOf(code));
            }
            if(!res.contains("ErrorMsg")){
                res.put("ErrorMsg", msg);
            }
            res.put("EventKey", "EVENT_TYPE_REAL_NAME");
            // This works like the register Ex handler, but under the real-name event key.
            JSONObject res_json = new JSONObject(res.toJson());
            if(ex != null)
                res_json.put("Extra", ex);
            context.sendCallbackEx("EVENT_TYPE_REAL_NAME", res_json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
