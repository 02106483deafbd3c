/*
 * Cocos2d-x activity that hosts the SDK and bridges its results to the game's native code.
 * onCreate reads launcher and lobby extras from the start intent, starts the SDK through initSDK,
 * and records the requested orientation. When the SDK config holds tpf_receiver_action, it
 * registers a PayReceiver under the package-prefixed action. Events passed to sendCallback or
 * sendCallbackEx are posted to the GL thread before reaching TPFAndroidNDKHelper, while lifecycle,
 * permission and activity results go to the TPFSdk singleton. doSend replies to a launching lobby
 * by broadcast only when the intent named a receiver action.
 */
package com.telvonix.sdk.cocos;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;
import com.telvonix.sdk.cocos.receiver.ITPFReceiverCallback;
import com.telvonix.sdk.cocos.receiver.PayReceiver;
import com.telvonix.sdk.define.TPFSdkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class TPFCocosActivity extends Cocos2dxActivity implements ITPFActivity {
    private static final String TAG = TPFCocosActivity.class.getSimpleName();

    protected String strAppLauncherInfo = "";

    /**
     * Set only when PayReceiver was registered, pairing onCreate's registerReceiver with
     * onDestroy's unregister.
     */
    private boolean isUseReceiver = false;
    private PayReceiver payReceiver = null;

    /**
     * 用于处理app传递到sdk的回调行为
     */
    protected ITPFReceiver itpfReceiver = null;
    /**
     * 用于处理app传递到sdk参数
     */
    protected ITPFQuickCallback itpfQuickCallback = null;

    protected Class<?> payActivity;

    /**
     * Orientation requested at creation; onResume reverts to it.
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

    private int requestCode = 0;

    /**
     * 初始化NDK辅助类并启动SDK，在onCreate中调用
     */
    public void initSDK() {
        Log.d(TAG, "initCocosSDK");

        // This activity is handed to the helper both as its context and as the NDK receiver. The
        // listener is installed before init, and onCreate is forwarded afterwards.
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

    public void initPayActivity(Class<?> activity) {
        this.payActivity = activity;
    }

    public Class<?> getPayActivity() {
        return this.payActivity;
    }

    @Override
    public void doSend(int methodType, String param, ITPFReceiverCallback callback) {
        // Only active when the start intent carried receiveraction. The broadcast is restricted to
        // the lobby package, and a null callback is marked with requestCode -1; otherwise the key
        // is left out.
        if (isBroReceiver) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (null == callback) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Extras are read first, and initSDK runs here, so getTpfConfig below is read only after
        // TPFSdk.init has been called.
        getBundle();
        initSDK();

        // Captured after super.onCreate and SDK init, so it reflects whatever orientation was
        // requested by then.
        orientation = this.getRequestedOrientation();

        TPFSdkInfo tpfConfig = TPFSdk.getInstance().getTpfConfig();
        if (tpfConfig != null) {
            if (!tpfConfig.contains("tpf_receiver_action")) {
                isUseReceiver = false;
            } else {
                isUseReceiver = true;
                //注册广播
                payReceiver = new PayReceiver();
                IntentFilter filter = new IntentFilter();
                String receiverName = tpfConfig.getString("tpf_receiver_action");
                // The action is the package name plus the configured suffix, e.g. com.example.game
                // with .PAY gives com.example.game.PAY; only broadcasts with this exact action are
                // delivered.
                filter.addAction(getPackageName() + receiverName);
                registerReceiver(payReceiver, filter);
            }
        } else {
            Log.e(TAG, "TPFCocosActivity tpfConfig is null");
        }
    }

    /**
     * Each extra is optional, and a missing bundle leaves all defaults in place; receiveraction
     * alone turns on broadcast replies in doSend.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissions");
        // Forwarded after super, so the framework handles the permission result first.
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public ITPFReceiver getTpfReceiver() {
        return itpfReceiver;
    }

    @Override
    public void registerTpfReceiver(ITPFReceiver receiver) {
        itpfReceiver = receiver;
    }

    @Override
    public ITPFQuickCallback getTpfQuickCallback() {
        return itpfQuickCallback;
    }

    @Override
    public void registerTpfQuickCallback(ITPFQuickCallback callback) {
        itpfQuickCallback = callback;
    }

    @Override
    public void sendCallback(final String eventKey, final String jsonParams){
        // Posts to the Cocos GL thread, so the native helper is called on the engine's thread
        // rather than the caller's; the final parameters let the Runnable capture the key and
        // payload.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                TPFAndroidNDKHelper.SendMessageWithParametersEx(eventKey, jsonParams);
            }
        });
    }

    @Override
    public void sendCallbackEx(final String eventKey, final JSONObject data){
        // Same GL-thread hop as sendCallback, but it passes the JSONObject itself rather than a
        // string.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                TPFAndroidNDKHelper.SendMessageWithParametersEx2(eventKey, data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

        super.onBackPressed();
        TPFSdk.getInstance().onBackPressed();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");

        super.onStart();
        TPFSdk.getInstance().onStart();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

        // The SDK pause comes before super.onPause, unlike the other lifecycle forwards.
        TPFSdk.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        //恢复创建时记录的屏幕方向
        if (getRequestedOrientation() != orientation) {
            Log.d(TAG, "onResume change orientation :" + orientation);
            setRequestedOrientation(orientation);
        }
        super.onResume();
        TPFSdk.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");

        super.onNewIntent(intent);
        TPFSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");

        super.onStop();
        TPFSdk.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        super.onDestroy();

        // Unregisters the receiver only when onCreate registered it; super.onDestroy has already
        // run at this point.
        if (isUseReceiver) {
            if (payReceiver != null) {
                unregisterReceiver(payReceiver);
            }
        }

        TPFSdk.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart");

        super.onRestart();
        TPFSdk.getInstance().onRestart();
    }
    /**
     * Only logs and defers to Cocos2dxActivity; this activity does not pass configuration changes
     * to the SDK.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged begin");
        super.onConfigurationChanged(newConfig);
    }
}
