/*
 * Opened by PayReceiver in launch mode 1. It reads the same three extras and applies the same drop
 * rule. It then passes itself and a callback to the shared receiver, so the request runs with a
 * live activity.
 */
package com.telvonix.sdk.cocos.receiver;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;

public class TPFPayActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }

    private void getBundle() {

        Bundle tempBundle = this.getIntent().getExtras();

        if (null != tempBundle) {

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
            if (methodType == -1 && TextUtils.isEmpty(param)) {
                return;
            }

            // The callback finishes whichever activity the receiver hands back, so this screen
            // stays open until the receiver calls it.
            TPFAndroidNDKHelper.getContext().getTpfReceiver().execute(requestCode, methodType, param, this, new ITPFReceiverCallback() {
                @Override
                public void onCallback(int requestCode, int methodType, Activity activity, String data) {
                    activity.finish();
                }
            });
        }
    }


    public void pay() {
    }
}
