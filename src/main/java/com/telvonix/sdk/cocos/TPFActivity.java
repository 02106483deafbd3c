/*
 * Plain Android Activity that hosts the SDK without the Cocos engine. onCreate reads launcher info
 * and an optional lobby package and broadcast action from the start intent, then records the
 * requested orientation. When the SDK config holds tpf_receiver_action, it also registers a
 * PayReceiver. Lifecycle callbacks are forwarded to the TPFSdk singleton, and doSend answers the
 * launching lobby by broadcast only when the intent named a receiver action. Receiver and
 * quick-callback objects handed in through the register methods are kept in fields for SDK code to
 * fetch back.
 */
package com.telvonix.sdk.cocos;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;
import com.telvonix.sdk.cocos.receiver.ITPFReceiverCallback;
import com.telvonix.sdk.cocos.receiver.PayReceiver;
import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;

public class TPFActivity extends Activity implements ITPFActivity {
    private static final String TAG = TPFActivity.class.getSimpleName();

    /**
     * Stays empty until getBundle finds the launcher-info extra; getAppLauncherInfo returns it as
     * is.
     */
    protected String strAppLauncherInfo = "";

    /**
     * True only while payReceiver is registered, so onDestroy unregisters exactly what onCreate
     * registered.
     */
    private boolean isUseReceiver = false;
    private PayReceiver payReceiver = null;
    protected ITPFReceiver itpfReceiver = null;
    protected ITPFQuickCallback itpfQuickCallback = null;

    protected Class<?> payActivity;

    /**
     * Orientation requested when onCreate ran; onResume puts it back if it has changed in the
     * meantime.
     */
    private int orientation = 0;

    /**
     * 代表游戏大厅的包名
     */
    private String strBroPackageName = "";

    /**
     * 代表游戏大厅的包Receiver名
     */
    private String strBroReceiverAction = "";

    /**
     * 是否使用广播
     * 如果返回接收器参数，则说明使用游戏大厅的广播来启动，返回的结果也需要使用广播传递给游戏大厅
     */
    private boolean isBroReceiver = false;

    /**
     * 广播类型
     */
    private int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();

        // Captured once here; onResume compares against this value on every resume.
        orientation = this.getRequestedOrientation();

        TPFSdkInfo tpfConfig = TPFSdk.getInstance().getTpfConfig();
        if (null != tpfConfig) {
            if (!tpfConfig.contains("tpf_receiver_action")) {
                isUseReceiver = false;
            }else{
                isUseReceiver = true;
                //注册广播
                payReceiver = new PayReceiver();
                IntentFilter filter = new IntentFilter();
                String receiverName = tpfConfig.getString("tpf_receiver_action");
                // The action is the app package name with the configured value appended, e.g.
                // package com.example.game and value .PAY give com.example.game.PAY.
                filter.addAction(getPackageName() + receiverName);
                registerReceiver(payReceiver, filter);
            }
        }else{
            Log.e(TAG, "TPFCocosActivity tpfConfig is null");
        }
    }

    /**
     * Copies three optional extras from the start intent; a missing bundle or key leaves the
     * defaults in place. Only the receiveraction extra switches broadcast replies on, so a package
     * name alone does not enable doSend.
     */
    private void getBundle() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if (bundle.containsKey("com.telvonix.sdk.app.launcher.activity.info")) {
                strAppLauncherInfo = bundle.getString("com.telvonix.sdk.app.launcher.activity.info");
                Log.e(TAG, "getBundle strAppLuncherInfo:" + strAppLauncherInfo);
            }

            if (bundle.containsKey("packageName")) {
                strBroPackageName = bundle.getString("packageName");
                Log.e(TAG, "getBundle strBroPackageName:" + strBroPackageName);
            }

            if (bundle.containsKey("receiveraction")) {
                strBroReceiverAction = bundle.getString("receiveraction");
                Log.e(TAG, "getBundle strBroReceiverAction:" + strBroReceiverAction);
                isBroReceiver = true;
            }
        }
    }

    /**
     * Sets the listener before calling init, then forwards onCreate to the SDK. This class's
     * onCreate does not call it, so hosting code invokes it when it wants the SDK started.
     */
    public void initSDK() {
        TPFAndroidNDKHelper.initContext(this);
        TPFAndroidNDKHelper.SetNDKReceiver(this);

        TPFSdk.getInstance().setSdkListener(new TPFCocosSdkListener(this));
        TPFSdk.getInstance().init(this);
        TPFSdk.getInstance().onCreate();
    }

    @Override
    public String getAppLauncherInfo() {
        Log.e(TAG, "app do getAppLauncherInfo:" + strAppLauncherInfo);

        return strAppLauncherInfo;
    }

    @Override
    public void sendCallback(String key, String jsonParams){

    }

    @Override
    public void sendCallbackEx(String key, JSONObject object){

    }

    public void initPayActivity(Class<?> activity) {
        this.payActivity = activity;
    }

    public Class<?> getPayActivity() {
        return this.payActivity;
    }

    @Override
    public void doSend(int methodType, String param, ITPFReceiverCallback callback) {
        if (isBroReceiver) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (null == callback){
                bundle.putInt("requestCode", -1);
            }
            bundle.putInt("methodType", methodType);
            bundle.putString("param", param);
            intent.putExtras(bundle);
            intent.setPackage(strBroPackageName);
            intent.setAction(strBroReceiverAction);
            sendBroadcast(intent);
        }
    }

    @Override
    public ITPFReceiver getTpfReceiver(){
        return itpfReceiver;
    }

    @Override
    public void registerTpfReceiver(ITPFReceiver receiver){
        itpfReceiver = receiver;
    }

    @Override
    public ITPFQuickCallback getTpfQuickCallback(){
        return itpfQuickCallback;
    }

    @Override
    public void registerTpfQuickCallback(ITPFQuickCallback callback){
        itpfQuickCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TPFSdk.getInstance().onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        TPFSdk.getInstance().onStart();
    }

    @Override
    public void onPause() {
        // The SDK is paused before the framework pause, which is the reverse of the other
        // callbacks, where super runs first.
        TPFSdk.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        //恢复创建时记录的屏幕方向
        if (getRequestedOrientation() != orientation) {
            Log.e(TAG, "onResume change orientation :" + orientation);
            setRequestedOrientation(orientation);
        }
        super.onResume();
        TPFSdk.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TPFSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        TPFSdk.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payReceiver is set whenever isUseReceiver is true; the null check guards the unregister
        // call anyway.
        if (isUseReceiver) {
            if (payReceiver != null) {
                unregisterReceiver(payReceiver);
            }
        }
        TPFSdk.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TPFSdk.getInstance().onRestart();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
