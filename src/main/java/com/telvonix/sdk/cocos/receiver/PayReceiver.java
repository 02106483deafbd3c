/*
 * Receives broadcasts carrying a request code, a method type and a string parameter. It routes
 * each one by a launch mode that it reads from the SDK config. Mode 0 hands the request straight
 * to the shared receiver from TPFAndroidNDKHelper. Mode 1 relays the same extras to
 * TPFPayActivity. Mode 2 rewrites the parameter into a pay JSON and calls TPFAndroidNDKHelper.pay.
 */
package com.telvonix.sdk.cocos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;

public class PayReceiver extends BroadcastReceiver {

    /**
     * Launch mode, -1 until resolved. It stays -1 while the SDK config is null, so resolution is
     * tried again on later broadcasts; once it is set, this instance never reads the config again.
     */
    int launcherType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle tempBundle = intent.getExtras();

        if (null != tempBundle) {

            // Missing keys keep the -1 or empty defaults, which lets the drop check below tell
            // that a request is absent.
            int requestCode = -1;
            if (tempBundle.containsKey("requestCode")){
                requestCode = tempBundle.getInt("requestCode", -1);
            }
            int methodType = -1;
            if (tempBundle.containsKey("methodType")){
                methodType = tempBundle.getInt("methodType", -1);
            }
            String param = "";
            if (tempBundle.containsKey("param")){
                param = tempBundle.getString("param");
            }
            // Drops a broadcast that has neither a method type nor a parameter, so extras holding
            // only requestCode=5 do nothing. A method type alone, or a parameter alone, still goes
            // ahead.
            if (methodType == -1 && TextUtils.isEmpty(param)) {
                return;
            }

            if (-1 == launcherType) {
                TPFSdkInfo tpfSdkConfig = TPFSdk.getInstance().getTpfConfig();
                if (tpfSdkConfig != null) {
                    if (!tpfSdkConfig.contains(TPFDefine.TPF_BRO_PAY_TYPE)) {
                        launcherType = 0;
                    } else {
                        int type = tpfSdkConfig.getInt(TPFDefine.TPF_BRO_PAY_TYPE);
                        // Only 0, 1 and 2 are accepted; a missing key or any other value, such as
                        // 3, falls back to 0.
                        if (0 == type || 1 == type || 2 == type) {
                            launcherType = type;
                        } else {
                            launcherType = 0;
                        }
                    }
                }
            }

            // If launcherType is still -1 because the config was null, none of the branches match
            // and the broadcast is ignored.
            if (launcherType == 0) {
                // A receiver has no activity or callback to offer, so both are passed as null.
                TPFAndroidNDKHelper.getContext().getTpfReceiver().execute(requestCode, methodType, param, null, null);
            }else if (launcherType == 1) {
                Intent payIntent = new Intent(context, TPFPayActivity.class);
                // Android requires this flag when an activity is started from a non-activity
                // context such as a receiver's.
                payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole bundle is forwarded, so TPFPayActivity reads the same requestCode,
                // methodType and param keys.
                payIntent.putExtras(tempBundle);
                context.startActivity(payIntent);
            }else if (launcherType == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // mainpaytype, orderid and goodsDes must be present. price is read without a
                    // has check, so a missing or non-integer price throws and ends in the catch
                    // below.
                    if (jsonObject.has("mainpaytype") && jsonObject.has("orderid") && jsonObject.has("goodsDes")) {
                        // only validates that mainpaytype is an int
                        jsonObject.getInt("mainpaytype");
                        String strorderid = jsonObject.getString("orderid");
                        String strGoodsDes = jsonObject.getString("goodsDes");
                        int nPrice = jsonObject.getInt("price");
                        if(jsonObject.has("extra")){
                            String strExtra = jsonObject.getString("extra");
                            // Maps the fields into the pay shape: {orderid:A1, goodsDes:Gem,
                            // price:600, extra:x} becomes {OrderId:A1, ProductName:Gem,
                            // ProductDesc:Gem, Price:600, BuyNum:1, SdkExtra:x, PayType:2}.
                            // goodsDes fills both the name and the description.
                            JSONObject json = new JSONObject();
                            json.put("OrderId", strorderid);
                            json.put("ProductName", strGoodsDes);
                            json.put("ProductDesc", strGoodsDes);
                            json.put("Price", nPrice);
                            json.put("BuyNum", 1);
                            json.put("SdkExtra", strExtra);
                            json.put("PayType", 2);

                            TPFAndroidNDKHelper.pay(json.toString());
                        }else {
                            Log.e("TpfPayActivity", "payData param Parameter incomplete not find extra");
                            return;
                        }
                    } else {
                        Log.e("TpfPayActivity", "payData param Parameter incomplete");
                        return;
                    }
                } catch (Exception e) {
                    Log.e("TpfPayActivity", "payData isNotJsonString ...");
                    e.printStackTrace();
                }

            }
        }
    }

}
