/*
 * Bridges native game code and the Java SDK modules in both directions. Native code calls the
 * static methods here, which mostly forward to module singletons or TPFSdk, and some post their
 * work to the main thread. Calls from native into Java arrive as JSON in ReceiveCppMessage, are
 * resolved by reflection against the receiver given to SetNDKReceiver, and run on the Handler
 * created there. Replies go back by wrapping a method name and parameters in JSON and passing the
 * string to CPPNativeCallHandler.
 */
package com.telvonix.sdk.cocos.ndk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ITPFActivity;
import com.telvonix.sdk.cocos.module.TPFCocosAd;
import com.telvonix.sdk.cocos.module.TPFCocosAnalytics;
import com.telvonix.sdk.cocos.module.TPFCocosDroidPlugin;
import com.telvonix.sdk.cocos.module.TPFCocosEvent;
import com.telvonix.sdk.cocos.module.TPFCocosPay;
import com.telvonix.sdk.cocos.module.TPFCocosPush;
import com.telvonix.sdk.cocos.module.TPFCocosShare;
import com.telvonix.sdk.cocos.module.TPFCocosUser;
import com.telvonix.sdk.define.TPFSdkInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFAndroidNDKHelper {
	private static final String TAG = TPFAndroidNDKHelper.class.getSimpleName();
	
	/**
	 * Message.what code that marks a queued native-originated call; handleMessage ignores any
	 * other code.
	 */
	private final static int __MSG_FROM_CPP__ = 5;
	/**
	 * Set by initContext; getAppLauncherInfo and payBro check it for null, but quit uses it
	 * directly, so initContext must run before quit.
	 */
	private static ITPFActivity context;

	public static void initContext(ITPFActivity contextParam) {
		context = contextParam;
	}

	public static ITPFActivity getContext() {
		return context;
	}

	/**
	 * Receiver whose public single-JSONObject methods native code can call by name.
	 */
	private static Object callHandler = null;
	/**
	 * Bound to the Looper of the thread that called SetNDKReceiver, so reflected calls run on that
	 * thread.
	 */
	private static Handler NDKHelperHandler = null;
	
	/**
	 * Envelope keys, read by ReceiveCppMessage for messages from native and written by the Send
	 * methods for messages to native.
	 */
	private static String __CALLED_METHOD__			= "calling_method_name";
	private static String __CALLED_METHOD_PARAMS__ 	= "calling_method_params";
	
	/**
	 * Must run before ReceiveCppMessage, which uses both callHandler and NDKHelperHandler. The
	 * no-argument Handler constructor takes the calling thread's Looper and throws on a thread
	 * without one; each call replaces the previous receiver and handler.
	 */
	@SuppressLint("HandlerLeak")
	public static void SetNDKReceiver(Object callReceiver){
		callHandler = callReceiver;
		
		NDKHelperHandler = new Handler(){
			public void handleMessage(android.os.Message msg){
				switch (msg.what) {
					case __MSG_FROM_CPP__:{
						NDKMessage message;
						
						try {
							// Invokes the method found by ReceiveCppMessage on callHandler with
							// the parsed parameters, which may be null; exceptions are printed and
							// dropped, so native code gets no error back.
							message = (NDKMessage) msg.obj;
							message.methodToCall.invoke(callHandler, message.methodParams);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Sends {"calling_method_name": methodToCall, "calling_method_params": paramList} to native as
	 * a string; if building it fails, the exception is printed and nothing is sent.
	 */
	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList){
		JSONObject obj = new JSONObject();
		try {
			obj.put(__CALLED_METHOD__, methodToCall);
			obj.put(__CALLED_METHOD_PARAMS__, paramList);
			
			CPPNativeCallHandler(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name sent is always OnCallback and methodToCall is not used. paramList must be a JSON
	 * object string; if it fails to parse, the exception is caught and nothing reaches native.
	 */
	public static void SendMessageWithParametersEx(String methodToCall, String paramList){
		JSONObject obj = new JSONObject();
		try {
			obj.put(__CALLED_METHOD__, "OnCallback");
			obj.put(__CALLED_METHOD_PARAMS__, new JSONObject(paramList));			

			Log.d(TAG, "SendMessageWithParametersEx end:" + obj.toString());
			CPPNativeCallHandler(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Same OnCallback envelope as SendMessageWithParametersEx, but it takes an already built
	 * JSONObject, so no parsing happens here.
	 */
	public static void SendMessageWithParametersEx2(String methodToCall, JSONObject paramList){
		JSONObject obj = new JSONObject();
		try {
			obj.put(__CALLED_METHOD__, "OnCallback");
			obj.put(__CALLED_METHOD_PARAMS__, paramList);			

			Log.d(TAG, "SendMessageWithParametersEx2 end:" + obj.toString());
			CPPNativeCallHandler(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * These getters return the TPFSdk singleton's values unchanged.
	 */
	public static String getTpfUID(){
		return TPFSdk.getInstance().getTpfUID();
	}
	
	public static String getChannelID(){
		return TPFSdk.getInstance().getChannelIDEx();
	}
	
	public static String getAppID(){
		return TPFSdk.getInstance().getAppIDEx();
	}
	
	public static String getAppKey(){
		return TPFSdk.getInstance().getAppKey();
	}
	
	public static String getPackageSuffix() {
		return TPFSdk.getInstance().getPackageSuffix();
	}
	
	/**
	 * Returns an empty string rather than throwing when initContext has not been called.
	 */
	public static String getAppLauncherInfo() {
		if (context == null) {
			Log.e(TAG, "ndk getAppLauncherInfo context == null");
			return "";
		}
		return context.getAppLauncherInfo();
	}
	
	public static boolean quit(){
		// Finishes the activity, then ends the whole process with exit status 0.
		context.finish();
		System.exit(0);
        
        return true;
	}
	
	/**
	 * Builds TPFSdkInfo on the caller's thread and posts the SDK call to the main thread; true
	 * means only that the work was posted. queryOrder, queryOrderList and confirmOrder follow the
	 * same pattern.
	 */
	public static boolean prePay(String data){
		Log.d(TAG, "prePay");
		
		final TPFSdkInfo info = new TPFSdkInfo(data);
		
		TPFSdk.getInstance().runOnMainThread(new Runnable(){
			public void run() {
				TPFSdk.getInstance().prePay(info);
			}
		});
		
        return true;
	}
	
	public static boolean queryOrder(String data){
		Log.d(TAG, "queryOrder");
		
		final TPFSdkInfo info = new TPFSdkInfo(data);
		
		TPFSdk.getInstance().runOnMainThread(new Runnable(){
			public void run() {
				TPFSdk.getInstance().queryOrder(info);
			}
		});
		
        return true;
	}
	
	public static boolean queryOrderList(String data){
		Log.d(TAG, "queryOrderList");
		
		final TPFSdkInfo info = new TPFSdkInfo(data);
		
		TPFSdk.getInstance().runOnMainThread(new Runnable(){
			public void run() {
				TPFSdk.getInstance().queryOrderList(info);
			}
		});
		
        return true;
	}
	
	public static boolean confirmOrder(String data){
		Log.d(TAG, "confirmOrder");
		
		final TPFSdkInfo info = new TPFSdkInfo(data);
		
		TPFSdk.getInstance().runOnMainThread(new Runnable(){
			public void run() {
				TPFSdk.getInstance().confirmOrder(info);
			}
		});
		
        return true;
	}
	
	/**
	 * Most calls from here on forward to a module singleton and return its result unchanged.
	 */
	public static boolean startVideoActivity() {
		return TPFCocosUser.getInstance().startVideoActivity();
	}
	
	public static boolean startVideoShow() {
		return TPFCocosUser.getInstance().startVideoShow();
	}
	
	public static boolean login(){
		Log.d(TAG, "login");
		return TPFCocosUser.getInstance().login();
	}
	
	/**
	 * An instance method, unlike the static entry points, so it is reachable only through a
	 * TPFAndroidNDKHelper object; the same holds for registerAccount, loginOfficial and
	 * verifyCode.
	 */
	public boolean loginCallback(String data){
		return TPFCocosUser.getInstance().loginCallback(data);
	}
	
	// 自定义的登入
	public static boolean loginCustom(String customData){
		return TPFCocosUser.getInstance().loginCustom(customData);
	}
	
	public static boolean switchLogin(){
	    Log.d(TAG, "switchLogin");
		return TPFCocosUser.getInstance().switchLogin();
	}
	
	public static boolean showAccountCenter(){
		return TPFCocosUser.getInstance().showAccountCenter();
	}
	
	public static boolean logout(){
		Log.d(TAG, "logout");
		return TPFCocosUser.getInstance().logout();
	}
	
	public static boolean submitExtraData(String data){
        Log.d(TAG, "submitExtraData");
        // Game info is reported to the event module first; only the user module's result is
        // returned.
        TPFCocosEvent.getInstance().submitGameInfo(data);
		return TPFCocosUser.getInstance().submitExtraData(data);
	}
	
	public static boolean exit(){
        Log.d(TAG, "exit");
		return TPFCocosUser.getInstance().exit();
	}
	
	/**
	 * This overload goes to the payment module, while pay(double, int) below only records a
	 * payment in analytics.
	 */
	public static boolean pay(String data){
		Log.d(TAG, "pay");
		return TPFCocosPay.getInstance().pay(data);
	}
	
	public static boolean share(String data){
	    Log.d(TAG, "share");
	    return TPFCocosShare.getInstance().share(data);
	}

	public static boolean addAlias(String alias) {
		Log.d(TAG, "addAlias");
		return TPFCocosPush.getInstance().addAlias(alias);
	}

	public static boolean removeAlias(String alias) {
		return TPFCocosPush.getInstance().removeAlias(alias);
	}
	
	public static boolean addTags(String tags) {
		return TPFCocosPush.getInstance().addTags(tags);
	}
	
	public static boolean removeTags(String tags) {
		return TPFCocosPush.getInstance().removeTags(tags);
	}
	
	public static boolean startLevel(String level) {	
		return TPFCocosAnalytics.getInstance().startLevel(level);
	}
	
	public static boolean failLevel(String level) {	
		return TPFCocosAnalytics.getInstance().failLevel(level);
	}
	
	public static boolean finishLevel(String level) {	
		return TPFCocosAnalytics.getInstance().finishLevel(level);
	}
	
	public static boolean startTask(String task, String type) {	
		return TPFCocosAnalytics.getInstance().startTask(task, type);
	}
	
	public static boolean failTask(String task) {	
		return TPFCocosAnalytics.getInstance().failTask(task);
	}
	
	public static boolean finishTask(String task) {	
		return TPFCocosAnalytics.getInstance().finishTask(task);
	}
	
	public static boolean pay(double money, int coin) {	
		return TPFCocosAnalytics.getInstance().pay(money, coin);
	}
	
	public static boolean payEx(double money, String sourceType, int amount, double price) {	
		return TPFCocosAnalytics.getInstance().payEx(money, sourceType, amount, price);
	}
	
	public static boolean buy(String goodsType, int amount, double price) {
		return TPFCocosAnalytics.getInstance().buy(goodsType, amount, price);
	}
	
	public static boolean use(String itemName, int number, double price) {
		return TPFCocosAnalytics.getInstance().use(itemName, number, price);
	}
	
	public static boolean bonus(String itemName, int number, double price, int type) {
		return TPFCocosAnalytics.getInstance().bonus(itemName, number, price, type);
	}
	

	public static boolean loginAnalytics(String userId) {
		return TPFCocosAnalytics.getInstance().loginAnalytics(userId);
	}

	public static boolean logoutAnalytics() {
		return TPFCocosAnalytics.getInstance().logoutAnalytics();
	}

	public static boolean levelup(int level) {
		return TPFCocosAnalytics.getInstance().levelup(level);
	}

	public static boolean register(String userID) {
		Log.e(TAG, "register:" + userID);
		return TPFCocosAnalytics.getInstance().register(userID);
	}

	public static boolean loginV2(String userID) {
		Log.e(TAG, "loginV2:" + userID);
		return TPFCocosAnalytics.getInstance().loginV2(userID);
	}

	public static boolean payV2(String userID) {
		Log.e(TAG, "payV2:" + userID);
		return TPFCocosAnalytics.getInstance().payV2(userID);
	}

	public static boolean installPackage(String packageInfo) {
		return TPFCocosDroidPlugin.getInstance().installPackage(packageInfo);
	}
	
	public static boolean deletePackage(String packageInfo) {
		return TPFCocosDroidPlugin.getInstance().deletePackage(packageInfo);
	}
	
	public static boolean loadInstalled() {
		return TPFCocosDroidPlugin.getInstance().loadInstalled();
	}
	
	/**
	 * Last info passed to startPackage, kept so startPackageEx can launch it again; empty until
	 * startPackage is first called.
	 */
	private static String startPackageInfo = "";
	public static boolean startPackage(String packageInfo) {
		startPackageInfo = packageInfo;
		return TPFCocosDroidPlugin.getInstance().startPackage(packageInfo);
	}
	
	public static boolean startPackageEx() {
		boolean bRes = true;
		// Without an earlier startPackage call, nothing is launched and true is returned.
		if(!startPackageInfo.isEmpty()) {
			bRes = TPFCocosDroidPlugin.getInstance().startPackage(startPackageInfo);
		}
		return bRes;
	}
	
	public static String getPluginInfo(String data) {
		return TPFCocosDroidPlugin.getInstance().getPluginInfo(data);
	}
	
	public static boolean payBro(String data) {
		// Sends data with code 0 through the activity when one is set; true is returned either
		// way.
		if(null != context) {
			context.doSend(0, data, null);
		}
		return true;
	}
	
    public static boolean loadAd(int type, String adInfo) {
		Log.d(TAG, "loadAd");
		return TPFCocosAd.getInstance().loadAd(type, adInfo);
    }

    public static boolean showAd(int type, String adInfo) {
		Log.d(TAG, "showAd");
		return TPFCocosAd.getInstance().showAd(type, adInfo);
    }

    public static boolean clickAd(String adInfo) {
		Log.d(TAG, "nativeAd click");
		return TPFCocosAd.getInstance().clickAd(adInfo);
    }

    //关闭广告
    public static boolean closeAd(int type, String adInfo) {
		Log.d(TAG, "nativeAd closeAd");
		return TPFCocosAd.getInstance().closeAd(type, adInfo);
    }
    
    //销毁广告
    public static boolean destroyAd(int type, String adInfo) {
		Log.d(TAG, "nativeAd destroyAd");
		return TPFCocosAd.getInstance().destroyAd(type, adInfo);
    }

    //自定义事件上报
	public static boolean customEventReport(String eventId, String eventValue, String extra) {
		Log.d(TAG, "customEventReport");
		return TPFCocosEvent.getInstance().customEventReport(eventId, eventValue, extra);
	}

	//货币交易
	public static boolean coinTradeEvent(String frontCoinAmount) {
		return TPFCocosEvent.getInstance().coinTradeEventReport(frontCoinAmount);
	}
	
	//道具交易
	public static boolean propTradeEvent(String msg) {
		return TPFCocosEvent.getInstance().propTradEvent(msg);
	}
	
	public static boolean getUserInfo() {
		Log.e(TAG, "getUserInfo");
		return TPFCocosUser.getInstance().getUserInfo();
	}
	
	public static void queryAntiAddiction(String data) {
		Log.e(TAG, "queryAntiAddiction");
		TPFCocosUser.getInstance().queryAntiAddiction(data);
	}
	
	public static void realNameVerify(String data) {
		Log.e(TAG, "realNameVerify");
		TPFCocosUser.getInstance().realNameVerify(data);
	}
	
	public boolean registerAccount(String data){
		return TPFCocosUser.getInstance().register(data);
	}
	
	public boolean loginOfficial(String data){
		return TPFCocosUser.getInstance().loginOfficial(data);
	}
	
	public boolean verifyCode(String data){
		return TPFCocosUser.getInstance().verifyCode(data);
	}
	
	/**
	 * The JSON must contain calling_method_name and may contain calling_method_params. For
	 * example, {"calling_method_name":"onEvent","calling_method_params":{"id":3}} leads to
	 * callHandler.onEvent with the object {"id":3} on the handler's thread.
	 */
	public static void ReceiveCppMessage(String json){
		if (null == json)
			return;
		
		String callingMethode;
		JSONObject parameters = null;
		JSONObject reader;
		try {
			reader = new JSONObject(json);
			// A message without a method name is dropped silently.
			if (!reader.has(__CALLED_METHOD__)) {
				return;
			}
			
			callingMethode = reader.getString(__CALLED_METHOD__);
			
			// Missing or non-object parameters leave parameters null, and the call is still
			// dispatched with a null argument.
			try {
				parameters = reader.getJSONObject(__CALLED_METHOD_PARAMS__);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				// getMethod finds only public methods, including inherited ones, whose single
				// parameter is exactly JSONObject; any other name or signature throws
				// NoSuchMethodException and the call is dropped.
				Method m = callHandler.getClass().getMethod(callingMethode, new Class[]{JSONObject.class});
				
				//Send Handler
				NDKMessage message = new NDKMessage();
				message.methodToCall = m;
				message.methodParams = parameters;
				
				// The call is queued rather than run here, so this method returns before the
				// target method executes.
				Message msg = new Message();
                msg.what = __MSG_FROM_CPP__;
				msg.obj = message;
				NDKHelperHandler.sendMessage(msg);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Implemented in native code; receives each JSON envelope built by the Send methods.
	 */
	private native static void CPPNativeCallHandler(String string);
}
