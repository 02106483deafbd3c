/*
 * Serves as the process-wide hub between the host app and a set of module singletons.
 * attachBaseContext loads the facade config, the manifest metadata and the SDK config, then builds
 * Application-level listeners by reflection; onCreate(Application) and the memory and
 * configuration hooks forward to those listeners. Activity lifecycle calls fan out to the Activity
 * listeners, and every result method fans out to all registered SDK listeners in registration
 * order. init(Activity) must run before getContext returns an activity, which exit,
 * checkAccountNum and saveAccount rely on. Order, payment and account checks either delegate to
 * TPFSinglePay or send an HTTP request whose outcome arrives later through onCommonResult or
 * onCommonResultEx, tagged with a CommonEventKey.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.telvonix.sdk.define.TPFChannel;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.ITPFActivityListener;
import com.telvonix.sdk.listen.ITPFApplicationListener;
import com.telvonix.sdk.listen.ITPFOnUnityActivityCreateListener;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAnalyticsExtra;
import com.telvonix.sdk.module.TPFDroidPlugin;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginMgr;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.module.TPFPush;
import com.telvonix.sdk.module.TPFShare;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.handler.TPFCheckAccountNumHandler;
import com.telvonix.sdk.net.handler.TPFCheckMissOrdersHandler;
import com.telvonix.sdk.net.handler.TPFConfirmOrderHandler;
import com.telvonix.sdk.net.handler.TPFPrePayHandler;
import com.telvonix.sdk.net.handler.TPFQueryOrderHandler;
import com.telvonix.sdk.net.pay.TPFSinglePay;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFDeviceEx;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TPFSdk {

    /**
     * Resolves to "TPFSdk" and is used as the log tag by every log call in this class.
     */
    private static final String TAG=TPFSdk.class.getSimpleName();
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * obtain an instance.
     */
    private static TPFSdk instance;
    /**
     * Holds at most one listener, because each call to the setter replaces the previous value.
     */
    private ITPFOnUnityActivityCreateListener unityActivityCreateListener;

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static TPFSdk getInstance() {
        if (instance == null) {
            synchronized (TPFSdk.class) {
                if (instance == null) {
                    instance = new TPFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to build the object. The field initializers,
     * including the main-looper Handler, run here on first creation.
     */
    private TPFSdk() {
    }

    /**
     * Does nothing when no listener has been set. Otherwise it hands the activity straight to the
     * single stored listener.
     */
    public void onUnityActivityCreate(Activity activity) {
        if (unityActivityCreateListener != null) {
            unityActivityCreateListener.onCreate(activity);
        }
    }

    /**
     * Passing null clears the listener, which turns onUnityActivityCreate into a no-op.
     */
    public void setUnityActivityCreateListener(ITPFOnUnityActivityCreateListener listener) {
        unityActivityCreateListener = listener;
    }

    /**
     * The listeners come from attachBaseContext. If that method has not run, the list is empty and
     * only the application reference is stored.
     */
    public void onCreate(Application application) {
        this.application = application;
        for (ITPFApplicationListener listener : listApplicationListener) {
            listener.onCreate(application);
        }
    }

    // 加载配置并实例化各个Application监听对象
    public void attachBaseContext(Application application, Context base) {
        // The application is stored here as well as in onCreate, because the platform calls
        // attachBaseContext first, so getApplication already works for code that runs during
        // attach.
        this.application = application;
        // Cleared first so that a repeated attach rebuilds the list instead of appending duplicate
        // listeners.
        listApplicationListener.clear();
        // The facade config is loaded from the base context before the metadata and SDK config are
        // read.
        TPFFacade.getInstance().loadFacadeConfig(base);
        metaData = TPFUtil.getMetaData(base);
        tpfConfig = TPFUtil.getTPFConfig(base);
        // Only the value "1", compared case-insensitively, installs MultiDex; any other value
        // skips it.
        String splitDex = tpfConfig.getString("tpf_splitDex");
        // The install happens before the reflective class loading below, so listener classes in
        // secondary dex files can be found by Class.forName.
        if ("1".equalsIgnoreCase(splitDex)) {
            TPFLog.d(TAG, "MultiDex.install");
            MultiDex.install(application);
        }
        // The value is a comma-separated list of class names. For example, "a.B,,c.D" splits into
        // three parts; the empty middle part is skipped and two listeners are created in that
        // order.
        if (metaData.containsKey("TPF_PROXY_APPLICATION_NAME")) {
            String value = metaData.getString("TPF_PROXY_APPLICATION_NAME");
            String[] arrayProxy = value.split(",");
            for (String proxy : arrayProxy) {
                if (!TextUtils.isEmpty(proxy)) {
                    // Names that cannot be loaded or instantiated come back as null and are left
                    // out, so one bad name does not stop the others.
                    ITPFApplicationListener listener = newApplicationInstance(application, proxy);
                    if (listener != null) {
                        listApplicationListener.add(listener);
                    }
                }
            }
        }
        // The game application listener is added after every proxy listener, so it receives each
        // forwarded callback last.
        if (metaData.containsKey("TPF_GAME_APPLICATION_NAME")) {
            String value = metaData.getString("TPF_GAME_APPLICATION_NAME");
            ITPFApplicationListener listener = newApplicationInstance(application, value);
            if (listener != null) {
                listApplicationListener.add(listener);
            }
        }
        // Every listener receives attachBaseContext only after the whole list is built, with the
        // same application and base context.
        for (ITPFApplicationListener listener : listApplicationListener) {
            listener.attachBaseContext(application, base);
        }
    }

    /**
     * AbstractMethodError is caught per listener: a listener class with no implementation of this
     * method fails only its own call, and the loop continues with the next listener.
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        for (ITPFApplicationListener listener : listApplicationListener) {
            try {
                TPFLog.d(TAG, "onConfigurationChanged");
                listener.onConfigurationChanged(application, newConfig);
            } catch (AbstractMethodError e) {
                TPFLog.e(TAG, "error onConfigurationChanged AbstractMethodError, listener: " + listener.getClass().getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Only listeners that are TPFDefaultApplicationListener instances receive onLowMemory; all
     * others are skipped without logging.
     */
    public void onLowMemory(Application application) {
        for (ITPFApplicationListener listener : listApplicationListener) {
            try {
                if (listener instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(TAG, "onLowMemory");
                    listener.onLowMemory(application);
                }
            } catch (AbstractMethodError e) {
                TPFLog.e(TAG, "error onLowMemory AbstractMethodError, listener: " + listener.getClass().getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same TPFDefaultApplicationListener filter as onLowMemory, and passes the trim level
     * through unchanged.
     */
    public void onTrimMemory(Application application, int level) {
        for (ITPFApplicationListener listener : listApplicationListener) {
            try {
                if (listener instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(TAG, "onTrimMemory");
                    listener.onTrimMemory(application, level);
                }
            } catch (AbstractMethodError e) {
                TPFLog.e(TAG, "error onTrimMemory AbstractMethodError, listener: " + listener.getClass().getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过类名反射实例化Application监听对象，类名为空或以"."开头时返回null
     */
    private ITPFApplicationListener newApplicationInstance(Application application, String proxyGameApplication) {
        // A null or empty name, or a name starting with ".", falls through to return null without
        // any load attempt.
        if (proxyGameApplication == null || TPFUtil.isNullOrEmpty(proxyGameApplication) || proxyGameApplication.startsWith(".")) {
        } else {
            try {
                // Class.forName resolves the name as a fully qualified class. newInstance needs an
                // accessible no-argument constructor. Each of the three caught failures is printed
                // and then ends at the null return below.
                Class<?> clazz = Class.forName(proxyGameApplication);
                return (ITPFApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Filled only by attachBaseContext, with proxy listeners first and then the game application
     * listener.
     */
    private List<ITPFApplicationListener> listApplicationListener = new ArrayList<>();

    // 此列表用来存放各个子SDK的Activity生命周期监听对象
    // this list is used to contain all of the sub-sdk's lifecycle listener.
    private List<ITPFActivityListener> listActivityListener = new ArrayList<>();

    /**
     * Each Activity listener receives the same request code, result code and intent, in the order
     * they were registered.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onCreate();
            }
        }
    }

    /**
     * Unlike the Application-level variant, this one logs and rethrows the AbstractMethodError.
     * The first failing listener therefore stops delivery to the later listeners, and the error
     * reaches the caller.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                try {
                    listener.onConfigurationChanged(newConfig);
                } catch (AbstractMethodError e) {
                    TPFLog.e(TAG, "error onConfigurationChanged, listener: " + listener.getClass().getName());
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    public void onStart() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onStart();
            }
        }
    }

    public void onPause() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onPause();
            }
        }
        // The event agent's heartbeat is stopped after all listeners have handled the pause;
        // onResume restarts it.
        TPFEventAgent.stopHeart();
    }

    public void onResume() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onResume();
            }
        }
        // The heartbeat is sent after the listeners resume, so each pause and resume pair stops
        // and restarts it once.
        TPFEventAgent.sendHeartBeat();
    }

    public void onNewIntent(Intent intent) {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onStop();
            }
        }
    }

    public void onDestroy() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onRestart();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listActivityListener != null) {
            for (ITPFActivityListener listener : listActivityListener) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // 此列表用来存放SDK回调监听对象，各个结果会分发给列表中的所有对象
    // this list is used to contain all of the sdk callback listeners.
    private List<ITPFSdkListener> listSdkListener = new ArrayList<>();
    // 初始化
    // init
    public void onInitResult(int result_code, String msg, TPFSdkInfo extra) {
        // All result methods below follow this pattern: the call is forwarded unchanged to every
        // registered SDK listener in order, and with no listeners registered it does nothing.
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onInitResult(result_code, msg, extra);
        }
    }

    public void onLoginResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLoginResult(result_code, msg, extra);
        }
    }

    /**
     * The Ex variant adds a JSONObject alongside the TPFSdkInfo, so listeners receive both forms.
     */
    public void onLoginResultEx(int result_code, String msg, TPFSdkInfo result, JSONObject extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLoginResultEx(result_code, msg, result, extra);
        }
    }

    public void onLogoutResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLogoutResult(result_code, msg, extra);
        }
    }

    public void onPayResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPayResult(result_code, msg, extra);
        }
    }

    public void onExitResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onExitResult(result_code, msg, extra);
        }
    }

    public void onShareResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onShareResult(result_code, msg, extra);
        }
    }

    public void onCommonResult(int result_code, String msg, String common_key, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onCommonResult(result_code, msg, common_key, extra);
        }
    }

    /**
     * This variant is used by the success paths of prePay, queryOrder and checkMissOrders, which
     * need nested JSON in SdkExtra.
     */
    public void onCommonResultEx(int result_code, String msg, String common_key, JSONObject extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onCommonResultEx(result_code, msg, common_key, extra);
        }
    }

    /**
     * This overload takes no message; the one below forwards a message string to the listeners.
     */
    public void onSwitchAccount() {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(String msg) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onSwitchAccount(msg);
        }
    }

    public void onDownloadResult(int result_code, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadResult(result_code, extra);
        }
    }

    public void onDownloadProgress(TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadProgress(extra);
        }
    }

    public void onDownloadResultEx(int result_code, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadResultEx(result_code, extra);
        }
    }

    public void onDownloadProgressEx(TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadProgressEx(extra);
        }
    }

    public void onPermissionsResult(int result_code, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPermissionsResult(result_code, extra);
        }
    }

    public void onScanQRCodeResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onScanQRCodeResult(result_code, msg, extra);
        }
    }

    public void onInternalCallback(String msgId, String msg) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onInternalCallback(msgId, msg);
        }
    }

    public void onAdResult(int result_code, String msg, TPFSdkInfo extra, JSONObject extra_data) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onAdResult(result_code, msg, extra, extra_data);
        }
    }

    public void onRegisterResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRegisterResult(result_code, msg, extra);
        }
    }

    public void onRegisterResultEx(int result_code, String msg, TPFSdkInfo result, JSONObject extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRegisterResultEx(result_code, msg, result, extra);
        }
    }

    public void onBindAccountResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onBindAccountResult(result_code, msg, extra);
        }
    }

    public void onPwdChangeResult(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPwdChangeResult(result_code, msg, extra);
        }
    }

    /**
     * The name differs on the listener side: this method calls onVerifyCodeResult on each
     * listener.
     */
    public void onVerifyCode(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onVerifyCodeResult(result_code, msg, extra);
        }
    }

    public void onRealNameVerify(int result_code, String msg, TPFSdkInfo extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRealNameVerify(result_code, msg, extra);
        }
    }

    public void onRealNameVerifyEx(int result_code, String msg, TPFSdkInfo result, JSONObject extra) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRealNameVerifyEx(result_code, msg, result, extra);
        }
    }

    // 初始化SDK及各个模块
    // init sdk and its modules
    public void init(Activity context) {
        // The activity is stored before any module init, so modules that call getContext during
        // their own init see this activity.
        this.context = context;
        // All inits share one try block. An exception in any step skips every later step in the
        // sequence; the exception is printed and not rethrown.
        try {
            TPFDevice.initDevice(context);
            TPFDeviceEx.initDevice(context);
            TPFUser.getInstance().init();
            TPFPay.getInstance().init();
            TPFShare.getInstance().init();
            TPFPush.getInstance().init();
            TPFAnalytics.getInstance().init();
            TPFDroidPlugin.getInstance().init();
            TPFPluginPay.getInstance().init();
            TPFAd.getInstance().init();
            TPFPluginDownload.getInstance().init();
            TPFPluginScan.getInstance().init();
            TPFPluginMgr.getInstance().init();
            TPFEventAgent.init(context);
            TPFAnalyticsExtra.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 确保run方法在主线程中执行
    // call runnable.run in main thread
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * post always queues the runnable on the main looper, even when the caller is already on the
     * main thread, so the runnable runs later and not inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * Set only by init; getContext returns null until init has been called.
     */
    private Activity context;

    public TPFSdkInfo getTpfConfig() {
        return tpfConfig;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    private Application application;

    /**
     * Loaded in attachBaseContext. Until then it is null, and every config getter below returns
     * its default.
     */
    private TPFSdkInfo tpfConfig;
    private Bundle metaData;

    /**
     * Logs and returns the static tpfUID value held by TPFDeviceEx.
     */
    public String getTpfUID(){
        TPFLog.d(TAG, "getTpfUID:" + TPFDeviceEx.tpfUID);
        return TPFDeviceEx.tpfUID;
    }

    /**
     * Returns 0 when the config is missing or has no tpf_channel_id entry; otherwise it returns
     * the stored value read as an int.
     */
    public int getChannelID(){
        int channelID = 0;
        if (tpfConfig!=null && tpfConfig.contains("tpf_channel_id")){
            channelID=tpfConfig.getInt("tpf_channel_id");
        }
        return channelID;
    }

    public int getAppID(){
        int appID = 0;
        if (tpfConfig!=null && tpfConfig.contains("tpf_app_id")){
            appID=tpfConfig.getInt("tpf_app_id");
        }
        return appID;
    }


    /**
     * Returns an empty string when there is no config or no tpf_config_app_key entry.
     */
    public String getAppConfigKey(){
        String key = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_config_app_key")){
            key=tpfConfig.getString("tpf_config_app_key");
        }
        return key;
    }

    public String getAppConfigSecret(){
        String secret = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_config_app_secret")){
            secret=tpfConfig.getString("tpf_config_app_secret");
        }
        return secret;
    }

    /**
     * String counterpart of getChannelID; its default is the text "0" instead of the number 0.
     */
    public String getChannelIDEx(){
        String channelID = "0";
        if (tpfConfig!=null && tpfConfig.contains("tpf_channel_id")){
            channelID=tpfConfig.getString("tpf_channel_id");
        }
        return channelID;
    }
    /**
     * Like getChannelIDEx, defaults to "0" when tpf_sub_channel_id is absent.
     */
    public String getSubChannelID(){
        String subChannelID = "0";
        if (tpfConfig!=null && tpfConfig.contains("tpf_sub_channel_id")){
            subChannelID=tpfConfig.getString("tpf_sub_channel_id");
        }
        return subChannelID;
    }

    /**
     * String counterpart of getAppID, defaulting to "0".
     */
    public String getAppIDEx(){
        String appID = "0";
        if (tpfConfig!=null && tpfConfig.contains("tpf_app_id")){
            appID=tpfConfig.getString("tpf_app_id");
        }
        return appID;
    }
    public String getAppKey(){
        String key = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_app_key")){
            key=tpfConfig.getString("tpf_app_key");
        }
        return key;
    }
    public String getPackageSuffix(){
        String sub = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_package_suffix")){
            sub=tpfConfig.getString("tpf_package_suffix");
        }
        return sub;
    }

    private final static int TPF_VERSION=1;
    /**
     * Always returns the fixed constant 1, independent of any configuration.
     */
    public int getSDKVersionCode(){
        return TPF_VERSION;
    }

    /**
     * Reads tpf_pf_id as a string, with an empty-string default.
     */
    public String getPFID(){
        String PFID = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_pf_id")){
            PFID=tpfConfig.getString("tpf_pf_id");
        }
        return PFID;
    }
    public String getPKID(){
        String PKID = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_pk_id")){
            PKID=tpfConfig.getString("tpf_pk_id");
        }
        return PKID;
    }

    public String getPayID(){
        String PayID = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_pk_id")){
            PayID=tpfConfig.getString("tpf_pk_id");
        }
        return PayID;
    }

    /**
     * Generic lookup for any config key, returning an empty string when the config or the key is
     * absent.
     */
    public String getTpfSdkConfigParam(String key){
        String data="";
        if (tpfConfig!=null && tpfConfig.contains(key)){
            data=tpfConfig.getString(key);
        }
        return data;
    }

    public String getTpfMainActivity(){
        String is="";
        if (tpfConfig!=null && tpfConfig.contains("tpf_main_activity")){
            is=tpfConfig.getString("tpf_main_activity");
        }
        return is;
    }

    public String getTpfCp(){
        String cp = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_cp")){
            cp=tpfConfig.getString("tpf_cp");
        }
        return cp;
    }

    public String getTpfLogin(){
        String login = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_login")){
            login=tpfConfig.getString("tpf_login");
        }
        return login;
    }

    // 此方法可多次调用，传入的监听对象会保存在监听列表中，回调时会通知列表中的所有对象
    // this method may be called more than once, each listener is saved in a list and gets all callbacks.
    public void setSdkListener(ITPFSdkListener listener) {
        // Null and listeners already in the list (by equals) are ignored. No method in this class
        // removes a listener, so registrations last for the life of the singleton.
        if (!listSdkListener.contains(listener) && listener != null) {
            listSdkListener.add(listener);
        }
    }

    // 同上，添加Activity生命周期监听对象
    public void setActivityListener(ITPFActivityListener listener) {
        // Applies the same duplicate and null filtering as setSdkListener to the Activity
        // lifecycle list.
        if (!listActivityListener.contains(listener) && listener != null) {
            listActivityListener.add(listener);
        }
    }

    /**
     * Defaults to false. When true, checkMissOrders performs its request; when false, that method
     * does nothing.
     */
    public boolean isSingle(){
        boolean is=false;
        if (tpfConfig!=null && tpfConfig.contains("tpf_is_single")){
            is=tpfConfig.getBoolean("tpf_is_single");
        }
        return is;
    }

    public String getSingleUrl(){
        String singleUrl = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_single_url")){
            singleUrl=tpfConfig.getString("tpf_single_url");
        }
        return singleUrl;
    }

    /**
     * Defaults to false. This flag decides whether saveAccount stores the account.
     */
    public boolean isCheckAccountNum(){
        boolean is=false;
        if (tpfConfig!=null && tpfConfig.contains("tpf_is_checkaccount")){
            is=tpfConfig.getBoolean("tpf_is_checkaccount");
        }
        return is;
}

    public String getCheckAccountNumUrl(){
        String checkAccountNumUrl = "";
        if (tpfConfig!=null && tpfConfig.contains("tpf_checkaccount_url")){
            checkAccountNumUrl=tpfConfig.getString("tpf_checkaccount_url");
        }
        return checkAccountNumUrl;
    }

    /**
     * A non-empty tpf_cp config value routes the whole call to TPFSinglePay and returns its
     * result. Otherwise the return value is always true once the request is issued or rejected;
     * the actual outcome arrives through the common-result callbacks.
     */
    public boolean prePay(TPFSdkInfo params) {
        TPFLog.d(TAG, "预下单,参数:" + params.toJson());
        if (!TextUtils.isEmpty(getTpfCp())) {//单机渠道
            return TPFSinglePay.getInstance().prePay(params);
        }

        // All seven keys must be present. Missing any one of them reports TPFCODE_PARAM_ERROR for
        // CommonEventKey_PrePay immediately, and no request is sent.
        if (!params.contains("ServerId") ||
                !params.contains("ProductName") ||
                !params.contains("ProductId") ||
                !params.contains("ProductDesc") ||
                !params.contains("PayType") ||
                !params.contains("Amount") ||
                !params.contains("RoleId")) {
            //缺少必要参数
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("CommonEventKey", "CommonEventKey_PrePay");
            onCommonResult(TPFCode.TPFCODE_PARAM_ERROR,
                    "缺少必要参数", "CommonEventKey_PrePay", result);
            return true;
        }
        //调用接口
        String serverid = params.getString("ServerId");
        // Account, SdkAccount and PayCode are optional and default to empty strings when absent.
        String account = "";
        if (params.contains("Account")) {
            account = params.getString("Account");
        }
        String sdk_account = "";
        if (params.contains("SdkAccount")) {
            sdk_account = params.getString("SdkAccount");
        }
        String rolename = "";
        if (params.contains("RoleId")) {
            rolename = params.getString("RoleId");
        }
        String good_id = params.getString("ProductId");
        String good_name = params.getString("ProductName");
        int good_num = params.getInt("BuyNum");
        int price = params.getInt("Price");
        String currency = params.getString("Currency");
        int pay_type = params.getInt("PayType");
        String waresid = "";
        if (params.contains("PayCode")) {
            waresid = params.getString("PayCode");
        }
        // The device values from TPFDeviceEx are defaults. Each can be replaced by a param with
        // the matching app_ prefix, for example app_net overriding netType.
        int op_id = TPFDeviceEx.op_id;
        String imsi = TPFDeviceEx.imsi;
        if (params.contains("app_imsi")) {
            imsi = params.getString("app_imsi");
        }
        String imei = TPFDeviceEx.imei;
        if (params.contains("app_imei")) {
            imei = params.getString("app_imei");
        }
        String ip = TPFDeviceEx.ip;
        if (params.contains("app_ip")) {
            ip = params.getString("app_ip");
        }
        String net = TPFDeviceEx.netType;
        if (params.contains("app_net")) {
            net = params.getString("app_net");
        }

        // This extra map carries only waresid and is serialized to JSON as the handler's last
        // argument.
        TPFSdkInfo extra = new TPFSdkInfo();
        extra.put("waresid",waresid);

        TPFPrePayHandler handler = new TPFPrePayHandler(false, new TPFHttpCallback() {

            @Override
            public void onSuccess(int errCode, String errMsg, Object data) {
                TPFLog.d(TAG, "预下单成功:errorCode=" + errCode + ",errorMsg=" + errMsg + ",data=" + data);
                try {
                    String SDK_EXTRA = "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CommonEventKey", "CommonEventKey_PrePay");
                    jsonObject.put("SdkErrCode", String.valueOf(errCode));
                    jsonObject.put("SdkErrMsg", errMsg);

                    JSONObject jobj;
                    // A null response body is treated as an empty object, so order_id and extra
                    // both take their empty defaults.
                    if (data != null) {
                        jobj = (JSONObject) data;
                        TPFLog.d(TAG, "data转Json成功");
                    } else {
                        jobj = new JSONObject();
                        TPFLog.d(TAG, "data为null，Json为空");
                    }

                    String order_id = "";
                    // isNull is true both for a missing key and for a JSON null value, so OrderId
                    // becomes "" in either case.
                    if (!jobj.isNull("order_id")) {
                        order_id = jobj.getString("order_id");
                    }
                    jsonObject.put("OrderId", order_id);

                    // The extra text is parsed as JSON if possible. For example, the text {"a":1}
                    // becomes a nested object under SdkExtra, while plain text such as abc fails
                    // to parse and is stored as the raw string.
                    if (!jobj.isNull("extra")) {
                        SDK_EXTRA = jobj.getString("extra");
                        TPFLog.d(TAG, "prePay:return ret:" + SDK_EXTRA + " begin");
                        JSONObject objExtra = null;
                        try {
                            objExtra = new JSONObject(SDK_EXTRA);
                            jsonObject.put("SdkExtra", objExtra);
                            TPFLog.d(TAG, "prePay:return ret:" + SDK_EXTRA + " SDK_EXTRA json object");
                        } catch (JSONException e) {
                            jsonObject.put("SdkExtra", SDK_EXTRA);
                            TPFLog.d(TAG, "prePay:return ret:" + SDK_EXTRA + " SDK_EXTRA json string");
                        }
                        TPFLog.d(TAG, "prePay:return ret:" + SDK_EXTRA + " end");
                    } else {
                        jsonObject.put("SdkExtra", "");
                    }

                    // Success uses the Ex callback with a JSONObject, while every failure path
                    // uses onCommonResult with TPFSdkInfo, so listeners must handle both forms for
                    // the same event key.
                    onCommonResultEx(TPFCode.TPFCODE_SUCCESS, "success", "CommonEventKey_PrePay", jsonObject);
                    TPFLog.d(TAG, "预下单成功,onCommonResultEx=" + jsonObject.toString());
                } catch (JSONException e) {
                    TPFLog.e(TAG, "预下单成功,解析数据异常", e);
                    TPFSdkInfo result = new TPFSdkInfo();
                    result.put("CommonEventKey", "CommonEventKey_PrePay");
                    result.put("SdkErrCode", String.valueOf(errCode));
                    result.put("SdkErrMsg", errMsg);
                    result.put("OrderId", "");
                    result.put("SdkExtra", "");
                    onCommonResult(TPFCode.TPFCODE_FAIL, "fail:" + e.getMessage(), "CommonEventKey_PrePay", result);
                }

            }

            @Override
            public void onFailure(int errCode, String msg, Object data) {
                TPFLog.d(TAG, "预下单失败:errorCode=" + errCode + ",errorMsg=" + msg + ",data=" + data);
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_PrePay");
                result.put("SdkErrCode", String.valueOf(errCode));
                result.put("SdkErrMsg", msg);
                result.put("OrderId", "");
                result.put("SdkExtra", "");
                onCommonResult(TPFCode.TPFCODE_FAIL, "error", "CommonEventKey_PrePay", result);
            }
        }, serverid, account, sdk_account, rolename, good_id, good_name, good_num, price, currency, waresid
                , imsi, imei, ip, net, pay_type, op_id, extra.toJson());
        // get() issues the request; the result reaches listeners only through the callback above,
        // not through this method's return value.
        handler.get();
        return true;
    }

    /**
     * Follows the same pattern as prePay: a non-empty tpf_cp delegates to TPFSinglePay, and
     * otherwise the method returns true whether it rejected the input or sent the request.
     */
    public boolean queryOrder(TPFSdkInfo params) {
        TPFLog.d(TAG, "订单查询,参数:" + params.toJson());
        if (!TextUtils.isEmpty(getTpfCp())) {
            //单机渠道
            return TPFSinglePay.getInstance().queryOrder(params);
        }
        // A missing OrderId reports TPFCODE_PARAM_ERROR with SdkErrCode "-1" and an empty OrderId,
        // without sending a request.
        if (!params.contains("OrderId")) {
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("CommonEventKey", "CommonEventKey_QueryOrder");
            result.put("SdkErrCode", String.valueOf(-1));
            result.put("SdkErrMsg", "param error");
            result.put("OrderId", "");
            onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "参数不完全", "CommonEventKey_QueryOrder", result);
            return true;
        }
        String orderid = params.getString("OrderId");
        TPFQueryOrderHandler handler = new TPFQueryOrderHandler(false, new TPFHttpCallback() {
            /**
             * 订单查询成功的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onSuccess(int errCode, String errMsg, Object ex) {
                // This TPFSdkInfo is built before the try block but is used only if JSON handling
                // fails.
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_QueryOrder");
                result.put("SdkErrCode", String.valueOf(errCode));
                result.put("SdkErrMsg", errMsg);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CommonEventKey", "CommonEventKey_QueryOrder");
                    jsonObject.put("SdkErrCode", String.valueOf(errCode));
                    jsonObject.put("SdkErrMsg", errMsg);
                    if (ex != null) {
                        // The response extra is treated as a JSON object in string form. Text that
                        // is not a JSON object makes the JSONObject constructor throw, which leads
                        // to the TPFCODE_FAIL branch.
                        String json = (String) ex;
                        JSONObject extraData = new JSONObject(json);
                        jsonObject.put("SdkExtra", extraData);
                    } else {
                        jsonObject.put("SdkExtra", "");
                    }
                    onCommonResultEx(TPFCode.TPFCODE_SUCCESS, "success", "CommonEventKey_QueryOrder", jsonObject);
                } catch (JSONException e) {
                    result.put("SdkExtra", "");
                    e.printStackTrace();
                    onCommonResult(TPFCode.TPFCODE_FAIL, "fail", "CommonEventKey_QueryOrder", result);
                }
            }

            /**
             * 订单查询失败的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onFailure(int errCode, String errMsg, Object ex) {
                // Failure always sends an empty SdkExtra and ignores any extra data the server
                // returned.
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_QueryOrder");
                result.put("SdkErrCode", String.valueOf(errCode));
                result.put("SdkErrMsg", errMsg);
                result.put("SdkExtra", "");
                onCommonResult(TPFCode.TPFCODE_FAIL, "error", "CommonEventKey_QueryOrder", result);
            }
        }, orderid);
        handler.get();
        return true;
    }

    /**
     * Always delegates to TPFSinglePay, with no tpf_cp check and no parameter validation here.
     */
    public boolean queryOrderList(TPFSdkInfo params) {
        TPFLog.d(TAG, "订单列表查询,参数:" + params.toJson());
        return TPFSinglePay.getInstance().queryOrderList(params);
    }

    /**
     * Uses the same tpf_cp delegation and OrderId validation as queryOrder, but under the
     * CommonEventKey_ConfirmOrder event key.
     */
    public boolean confirmOrder(TPFSdkInfo params) {
        TPFLog.d(TAG, "确认发货,参数:" + params.toJson());
        if (!TextUtils.isEmpty(getTpfCp())) {
            //单机渠道
            return TPFSinglePay.getInstance().confirmOrder(params);
        }
        if (!params.contains("OrderId")) {
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("CommonEventKey", "CommonEventKey_ConfirmOrder");
            result.put("SdkErrCode", String.valueOf(-1));
            result.put("SdkErrMsg", "param error");
            result.put("OrderId", "");
            onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "参数不完全", "CommonEventKey_ConfirmOrder", result);
            return true;
        }
        String orderid = params.getString("OrderId");
        TPFConfirmOrderHandler handler = new TPFConfirmOrderHandler(false, new TPFHttpCallback() {
            /**
             * 确认发货成功的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onSuccess(int errCode, String errMsg, Object ex) {
                // On success the server's extra data is ignored; only the code and message are
                // reported, with TPFCODE_SUCCESS.
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_ConfirmOrder");
                result.put("SdkErrCode", String.valueOf(errCode));
                result.put("SdkErrMsg", errMsg);
                onCommonResult(TPFCode.TPFCODE_SUCCESS, "success", "CommonEventKey_ConfirmOrder", result);
            }

            /**
             * 确认发货失败的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onFailure(int errCode, String errMsg, Object ex) {
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_ConfirmOrder");
                result.put("SdkErrCode", String.valueOf(errCode));
                result.put("SdkErrMsg", errMsg);
                onCommonResult(TPFCode.TPFCODE_FAIL, "error", "CommonEventKey_ConfirmOrder", result);
            }
        }, orderid);
        handler.get();
        return true;
    }

    /**
     * Returns true only when isSingle is true, in which case either a parameter error is reported
     * or a request is sent. Otherwise it returns false and no callback is made.
     */
    public boolean checkMissOrders(TPFSdkInfo params) {
        //检测漏单
        boolean is_present = false;
        if (isSingle()) {
            //单机渠道
            if (!params.contains("Account") ||
                    !params.contains("RoleId") ||
                    !params.contains("ServerId") ||
                    !params.contains("SdkAccount")) {
                //缺少必要参数
                TPFSdkInfo result = new TPFSdkInfo();
                result.put("CommonEventKey", "CommonEventKey_CheckMissOrders");
                result.put("SdkErrCode", String.valueOf(-1));
                result.put("SdkErrMsg", "param error");
                onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "参数不完全", "CommonEventKey_CheckMissOrders", result);
            } else {
                //调用接口
                String account = params.getString("Account");
                String role_id = params.getString("RoleId");
                String server_id = params.getString("ServerId");
                String sdk_account = params.getString("SdkAccount");


                TPFCheckMissOrdersHandler handler = new TPFCheckMissOrdersHandler(false, new TPFHttpCallback() {
                    /**
                     * 检查漏单成功的回调处理
                     *
                     * @param ex      扩展字段.
                     */
                    @Override
                    public void onSuccess(int errCode, String errMsg, Object ex) {
                        TPFSdkInfo result = new TPFSdkInfo();
                        result.put("CommonEventKey", "CommonEventKey_CheckMissOrders");
                        result.put("SdkErrCode", String.valueOf(errCode));
                        result.put("SdkErrMsg", errMsg);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("CommonEventKey", "CommonEventKey_CheckMissOrders");
                            jsonObject.put("SdkErrCode", String.valueOf(errCode));
                            jsonObject.put("SdkErrMsg", errMsg);
                            if (ex != null) {
                                String json = (String) ex;
                                // Unlike queryOrder, the response extra here is parsed as a JSON
                                // array. An object or plain text throws and ends in the
                                // TPFCODE_FAIL branch.
                                JSONArray extraData = new JSONArray(json);
                                jsonObject.put("SdkExtra", extraData);
                            } else {
                                jsonObject.put("SdkExtra", "");
                            }
                            onCommonResultEx(TPFCode.TPFCODE_SUCCESS, "success", "CommonEventKey_CheckMissOrders", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            result.put("SdkExtra", "");
                            onCommonResult(TPFCode.TPFCODE_FAIL, "fail", "CommonEventKey_CheckMissOrders", result);
                        }
                    }

                    /**
                     * 检查漏单失败的回调处理
                     *
                     * @param ex      扩展字段.
                     */
                    @Override
                    public void onFailure(int errCode, String errMsg, Object ex) {
                        TPFSdkInfo result = new TPFSdkInfo();
                        result.put("CommonEventKey", "CommonEventKey_CheckMissOrders");
                        result.put("SdkErrCode", String.valueOf(errCode));
                        result.put("SdkErrMsg", errMsg);
                        result.put("SdkExtra", "");
                        onCommonResult(TPFCode.TPFCODE_FAIL, "error", "CommonEventKey_CheckMissOrders", result);
                    }
                }, server_id, account, sdk_account, role_id);
                // is_present is set to true below whether or not the request was sent, because
                // both branches count as handled.
                handler.get();
            }
            is_present = true;
        }
        return is_present;
    }

    public boolean checkAccountNum() {
        // Takes no parameters and returns true once the request is issued. Its effects are local
        // state changes and, on failure, a login-failure callback.
        TPFCheckAccountNumHandler handler = new TPFCheckAccountNumHandler(false, new TPFHttpCallback() {
            /**
             * 检查账号数成功的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onSuccess(int errCode, String errMsg, Object ex) {
                TPFLog.e(TAG, "checkAccountNum success///////////////////////////");
                // On success the stored accounts are cleared through the activity from init, and
                // an internal login is started. getContext is null if init has not run.
                TPFDeviceEx.clearAccount(TPFSdk.getInstance().getContext());
                TPFUser.getInstance().loginInter();
                if (ex != null) {
                    try {
                        JSONObject jsonObj = (JSONObject) ex;
                        // A non-null confNum in the response is stored through setFaZhi. A missing
                        // or JSON-null value leaves the stored value unchanged.
                        if (!jsonObj.isNull("confNum")) {
                            String configFaZhi = jsonObj.getString("confNum");
                            TPFDeviceEx.setFaZhi(TPFSdk.getInstance().getContext(), configFaZhi);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            /**
             * 检查账号数失败的回调处理
             *
             * @param ex      扩展字段.
             */
            @Override
            public void onFailure(int errCode, String errMsg, Object ex) {
                TPFLog.d(TAG, "checkAccountNum error:" + errCode);
                // On failure, confNum is stored under TPF_SAVE_ACCOUNT_KEY_FAZHI through setValue,
                // and then login listeners receive TPFCODE_LOGIN_FAIL.
                if (ex != null) {
                    try {
                        JSONObject jsonObj = (JSONObject) ex;
                        if (!jsonObj.isNull("confNum")) {
                            String configFaZhi = jsonObj.getString("confNum");
                            TPFDeviceEx.setValue(TPFSdk.getInstance().getContext(), TPFDeviceEx.TPF_SAVE_ACCOUNT_KEY_FAZHI, configFaZhi);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                TPFSdkInfo loginResult = new TPFSdkInfo();
                // SdkErrCode is the string "-1" here, not the server's errCode, so listeners
                // cannot see the server's code on this path.
                loginResult.put("SdkErrCode", "-1");
                loginResult.put("SdkErrMsg", "checkaccount err");
                TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "login fail", loginResult);
            }
        });
        handler.get();
        return true;
    }

    public boolean checkExitSupport() {
        // True only when the config is loaded, contains tpf_use_exit, and that entry reads as
        // true.
        return tpfConfig != null && tpfConfig.contains("tpf_use_exit") && tpfConfig.getBoolean("tpf_use_exit");
    }

    public boolean exit() {
        // Applies the same condition as checkExitSupport. When it fails, the method returns false
        // without a dialog or any callback.
        if (tpfConfig != null && tpfConfig.contains("tpf_use_exit") && tpfConfig.getBoolean("tpf_use_exit")) {
            // The dialog is built on the activity from init, so init must have run, and show must
            // be called from a thread with a Looper, normally the UI thread.
            new AlertDialog.Builder(TPFSdk.getInstance().getContext())
                    .setTitle("游戏退出")
                    .setMessage("请确认所有数据都保存后再退出游戏！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TPFSdkInfo exitResult = new TPFSdkInfo();
                            // Listeners get the exit-success result before any finish or process
                            // exit, so they can save state first.
                            TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_SUCCESS, "success", exitResult);
                            boolean doExit = false;
                            // tpf_do_exit defaults to false; in that case confirming only reports
                            // the result and leaves the app running.
                            if (tpfConfig.contains("tpf_do_exit")) {
                                doExit = tpfConfig.getBoolean("tpf_do_exit");
                            }
                            if (doExit) {
                                TPFSdk.getInstance().getContext().finish();
                                // System.exit(0) ends the process right after finish is requested,
                                // so any later callbacks or lifecycle work may not run.
                                System.exit(0);
                            }
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing the negative button only reports TPFCODE_EXIT_CANCEL; the dialog
                    // closes and nothing else changes.
                    TPFSdkInfo exitResult = new TPFSdkInfo();
                    TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_CANCEL, "cancel", exitResult);
                }
            }).show();
            return true;
        }
        return false;
    }

    /**
     * Stores the Account value only when isCheckAccountNum is true and the key is present. It
     * returns true in every case, including when nothing was saved.
     */
    public boolean saveAccount(TPFSdkInfo params) {
        if (TPFSdk.getInstance().isCheckAccountNum()) {
            if (params.contains("Account")) {
                TPFDeviceEx.saveAccount(TPFSdk.getInstance().getContext(), params.getString("Account"));
            }
        }
        return true;
    }

    /**
     * This method and the device getters below pass straight through to TPFDeviceEx with no
     * caching or transformation.
     */
    public String getSystemLanguage(){
        return  TPFDeviceEx.getSystemLanguage();
    }

    public Locale[] getSystemLanguageList(){
        return  TPFDeviceEx.getSystemLanguageList();
    }

    public String getSystemVersion(){
        return  TPFDeviceEx.getSystemVersion();
    }

    public String getSystemModel(){
        return  TPFDeviceEx.getSystemModel();
    }

    public  String getDeviceBrand() {
        return  TPFDeviceEx.getDeviceBrand();
    }

    public String getCpuInfo() {
        return  TPFDeviceEx.getCpuInfo();
    }

    public String getGpuName() {
        return  TPFDeviceEx.getGpuName();
    }

    public String getGpuFeatures() {
        return  TPFDeviceEx.getGpuFeatures();
    }


    public String getGpuVersion() {
        return  TPFDeviceEx.getGpuVersion();
    }


    public  String getGpuVendor() {
        return  TPFDeviceEx.getGpuVendor();
    }

    public String getMaxCpuFreq(){
        return  TPFDeviceEx.getMaxCpuFreq();
    }

    public String getMinCpuFreq(){
        return  TPFDeviceEx.getMinCpuFreq();
    }

    public String getCurCpuFreq(){
        return  TPFDeviceEx.getCurCpuFreq();
    }

    /**
     * The public name differs from the delegate: this calls readDeviceIdForGame.
     */
    public String readDeviceIdentify() {
        return  TPFDeviceEx.readDeviceIdForGame();
    }

    /**
     * Compares the int channel id from getChannelID with three TPFChannel constants and returns
     * true on any match.
     */
    public boolean isOfficial(){
        int pid=getChannelID();
        return pid==TPFChannel.OFFICIAL
                || pid==TPFChannel.TAPTAP
                || pid==TPFChannel.HAOYOU;
    }
}
