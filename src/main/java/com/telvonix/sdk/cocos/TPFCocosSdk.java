/*
 * Singleton bridge that lets host code drive the SDK through its own Application and Activity. The
 * host forwards Application callbacks and Activity lifecycle events, and each is logged and passed
 * to the TPFSdk singleton. onCreate(Activity) installs the listener and initialises the SDK.
 * Game-facing methods such as login, pay and the ad calls delegate to TPFAndroidNDKHelper. Results
 * come back through sendCallback and sendCallbackEx, which call the helper directly on the calling
 * thread. The other ITPFActivity methods are no-ops or return null.
 */
package com.telvonix.sdk.cocos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;
import com.telvonix.sdk.cocos.receiver.ITPFReceiverCallback;

import org.json.JSONObject;

public class TPFCocosSdk implements ITPFActivity {
    private static final String TAG = "TPF";
    private static TPFCocosSdk sTpfCocosSdk;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TPFCocosSdk() {

    }

    /**
     * Creates the instance lazily on the first call; the second null check inside the class lock
     * stops two threads that both saw null from each building one.
     */
    public static TPFCocosSdk getInstance() {
        if (sTpfCocosSdk == null) {
            synchronized (TPFCocosSdk.class) {
                if (sTpfCocosSdk == null) {
                    sTpfCocosSdk = new TPFCocosSdk();
                }
            }
        }
        return sTpfCocosSdk;
    }

    /**
     * The Application-level forwards take the Application as a parameter because this object keeps
     * no reference to it.
     */
    public void onAttachBaseContext(Application app, Context base) {
        Log.i(TAG, "onSdkAttachContext");
        TPFSdk.getInstance().attachBaseContext(app, base);
    }

    public void onCreate(Application application) {
        Log.i(TAG, "onSdkAppCreate");
        TPFSdk.getInstance().onCreate(application);
    }

    public void onConfigurationChanged(Application app, Configuration config) {
        Log.i(TAG, "onSdkAppConfiguration");
        TPFSdk.getInstance().onConfigurationChanged(app, config);
    }

    public void onLowMemory(Application app) {
        Log.i(TAG, "onSdkLowMemory");
        TPFSdk.getInstance().onLowMemory(app);
    }

    public void onTrimMemory(Application app, int level) {
        Log.i(TAG, "onSdkTrimMemory");
        TPFSdk.getInstance().onTrimMemory(app, level);
    }

    /**
     * SDK start-up entry point; the Activity is only passed on to TPFSdk.init and is not stored
     * here.
     */
    public void onCreate(Activity activity) {
        Log.i(TAG, "onSdkCreate");
        initSDK(activity);
    }

    public void onStart() {
        Log.i(TAG, "onSdkStart");
        TPFSdk.getInstance().onStart();
    }

    public void onResume() {
        Log.i(TAG, "onSdkResume");
        TPFSdk.getInstance().onResume();
    }

    public void onPause() {
        Log.i(TAG, "onSdkPause");
        TPFSdk.getInstance().onPause();
    }

    public void onStop() {
        Log.i(TAG, "onSdkStop");
        TPFSdk.getInstance().onStop();
    }

    public void onDestroy() {
        Log.i(TAG, "onSdkDestroy");
        TPFSdk.getInstance().onDestroy();
    }

    public void onRestart() {
        Log.d(TAG, "onSdkRestart");
        TPFSdk.getInstance().onRestart();
    }

    public void onNewIntent(Intent newIntent) {
        Log.i(TAG, "onNewIntent");
        TPFSdk.getInstance().onNewIntent(newIntent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onSdkConfigurationChanged");
        TPFSdk.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onSdkActivityResult");
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initSDK(Activity activity) {
        Log.d(TAG, "initCocosSDK");

        // Unlike the activity hosts, the helper receives this singleton rather than an Activity,
        // and no NDK receiver is set here.
        TPFAndroidNDKHelper.initContext(this);

        TPFSdk.getInstance().setSdkListener(new TPFCocosSdkListener(this));
        TPFSdk.getInstance().init(activity);
        TPFSdk.getInstance().onCreate();
    }

    /**
     * Each game-facing action from here on delegates in one line to the matching
     * TPFAndroidNDKHelper static method.
     */
    public void login() {
        TPFAndroidNDKHelper.login();
    }

    public void pay(String params){
        TPFAndroidNDKHelper.pay(params);
    }

    public boolean exit() {
        return TPFAndroidNDKHelper.exit();
    }

    public void switchLogin() {
        TPFAndroidNDKHelper.switchLogin();
    }

    public void getUserInfo() {
        TPFAndroidNDKHelper.getUserInfo();
    }

    public void loadAd(int id,String params){
        TPFAndroidNDKHelper.loadAd(id, params);
    }

    public void showAd(int id,String params){
        TPFAndroidNDKHelper.showAd(id,params);

    }

    public void clickAd(String params){
        TPFAndroidNDKHelper.clickAd(params);
    }

    public void closeAd(int id,String params){
        TPFAndroidNDKHelper.closeAd(id, params);
    }
    public void destroyAd(int id,String params){
        TPFAndroidNDKHelper.destroyAd(id,params);
    }

    /**
     * Forwards to submitExtraData; the method names differ, but the string is passed straight
     * through.
     */
    public void submitInfo(String info) {
        TPFAndroidNDKHelper.submitExtraData(info);
    }

    public void logout() {
        TPFAndroidNDKHelper.logout();
    }

    /**
     * Maps to customEventReport with the three strings in the same order.
     */
    public void eventReport(String eventId, String eventType, String extra) {
        TPFAndroidNDKHelper.customEventReport(eventId, eventType, extra);
    }

    public void coinTradeEvent(String info){
        TPFAndroidNDKHelper.coinTradeEvent(info);
    }

    public void propTradeEvent(String info){
        TPFAndroidNDKHelper.propTradeEvent(info);
    }

    public void prePay(String info){
        TPFAndroidNDKHelper.prePay(info);
    }

    public void queryOrder(String info){
        TPFAndroidNDKHelper.queryOrder(info);
    }
    public void queryOrderList(String info){
        TPFAndroidNDKHelper.queryOrderList(info);
    }


    public void confirmOrder(String info) {
        TPFAndroidNDKHelper.confirmOrder(info);
    }

    /**
     * Reads the channel from TPFSdk directly rather than through the NDK helper.
     */
    public String getChannelId() {
        return TPFSdk.getInstance().getChannelIDEx();
    }

    public void realNameVerify(String info){
        TPFAndroidNDKHelper.realNameVerify(info);
    }

    /**
     * The real-name query is served by queryAntiAddiction.
     */
    public void queryRealName(String info){
        TPFAndroidNDKHelper.queryAntiAddiction(info);
    }

    /**
     * Returns null, so callers must handle missing launcher info when this bridge is the host.
     */
    @Override
    public String getAppLauncherInfo() {
        return null;
    }

    @Override
    public void finish() {

    }

    @Override
    public void doSend(int methodType, String param, ITPFReceiverCallback Callback) {

    }

    @Override
    public void registerTpfReceiver(ITPFReceiver receiver) {

    }

    @Override
    public ITPFReceiver getTpfReceiver() {
        return null;
    }

    @Override
    public void registerTpfQuickCallback(ITPFQuickCallback receiver) {

    }

    @Override
    public ITPFQuickCallback getTpfQuickCallback() {
        return null;
    }

    /**
     * Calls the helper synchronously on the caller's thread, with no GL-thread hop as in
     * TPFCocosActivity, so the caller decides which thread this runs on.
     */
    @Override
    public void sendCallback(String callback, String message){
        TPFAndroidNDKHelper.SendMessageWithParametersEx(callback,message);
    }

    /**
     * Same direct call, for a JSON payload.
     */
    @Override
    public void sendCallbackEx(String callback, JSONObject data){
        TPFAndroidNDKHelper.SendMessageWithParametersEx2(callback,data);
    }
}
