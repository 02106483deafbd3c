/*
 * Bridges the TPF framework to UCGameSdk. init reads the game id and orientation, and an activity
 * listener registers the event receiver and starts the UC SDK. Login, logout, exit, role-data and
 * pay requests are forwarded to UCGameSdk, and their results come back later through the annotated
 * receiver methods, which mostly turn each event into a TPFSdk result callback with a TPFCode. Pay
 * state is shared between pay and the receiver: a lock flag and a start time block another payment
 * for 20 seconds, until an order-created or user-exit event clears them. If init has not stored a
 * numeric game id before ucSdkInit runs, the id parse throws and init is reported as failed.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.net.login.TPFLogin;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class UCSDK {
	private static final String TAG = "TPF.UCSDK";
	private String gameId;
	private String orientation;
	private static UCSDK instance;
	private String prePayInfo;
	/**
	 * Set when a payment starts. It is cleared by the order-created and user-exit events, by the
	 * parameter and exception failures in pay, and by its timeout path.
	 */
	private boolean bPayLock = false;
	/**
	 * Start time of the locked payment in milliseconds. It is only read while bPayLock is true and
	 * is reset to 0 whenever the lock is released.
	 */
	private long curTimeMillis = System.currentTimeMillis();
	
	private UCSDK() {

	}

    /**
     * Values gathered by getPayParam for one payment. amount is already a formatted decimal price
     * string, and getPayParam always passes null for callbackInfo.
     */
    private static class PayParams {
        @Nullable
        private String orderId;
        private String amount;
        @Nullable
        private String callbackInfo;
        @Nullable
        private String curNotifyUrl;
        @NonNull
        private String accountId;
        @NonNull
        private String sign;

        PayParams(@Nullable String orderId, String amount, @Nullable String callbackInfo,
                  @Nullable String curNotifyUrl, @NonNull String accountId, @NonNull String sign) {
            this.orderId = orderId;
            this.amount = amount;
            this.callbackInfo = callbackInfo;
            this.curNotifyUrl = curNotifyUrl;
            this.accountId = accountId;
            this.sign = sign;
        }

		@Override
		public String toString() {
			return "PayParams{" +
					"orderId=" + orderId +
					",amount=" + amount +
					",callbackInfo=" + callbackInfo +
					",curNotifyUrl=" + curNotifyUrl +
					",accountId=" + accountId +
					",sign=" + sign +
					'}';
		}
    }
    
    /**
     * Wraps the UC session id as {"SdkToken": sid}. pay later reads its sign from a key of the
     * same name. A failed put is only logged and leaves an empty object.
     */
    private String encodeLoginResult(String nextLoginInfo){
    	JSONObject jsRlt = new JSONObject();
    	try {
			jsRlt.put("SdkToken", nextLoginInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return jsRlt.toString();
    }

	/**
	 * Lazily creates one shared instance, so UCUser and the receiver see the same pay lock and
	 * prePayInfo.
	 */
	static UCSDK getInstance() {
		if (instance == null) {
			synchronized (UCSDK.class) {
				if (instance == null) {
					instance = new UCSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * Only stores configuration. The UC SDK itself is started later from the activity listener's
	 * onCreate.
	 */
	void init(TPFSdkInfo sdkParams, Application application){
		parseSDKParams(sdkParams);
	}

	private void parseSDKParams(TPFSdkInfo sdkParams) {
		gameId = sdkParams.getString("UC_GameId");
		orientation = sdkParams.getString("UC_Orientation");
	}

	/**
	 * Installs an activity listener on TPFSdk. Its onCreate registers the receiver and starts UC
	 * init, and its onDestroy unregisters the receiver.
	 */
	void onActivityCreate() {
		TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener(){
			
			@Override
		    public void onCreate() {
				Activity activity = TPFSdk.getInstance().getContext();
		        // Registered before initSdk so that the init success or failure events reach the
		        // receiver.
		        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		        // An activity relaunched only to be brought to the front is finished without
		        // initialising again.
		        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
					Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
		            activity.finish();
		        } else {
					// 调用CP的拉起信息：pullup_info
		            String intentUrl = getPullupInfo(activity.getIntent());
		            ucSdkInit(activity, intentUrl);
		        }
		    }

		    @Override
		    public void onDestroy() {
		        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		    }
		    
		});
	}

	private void ucSdkInit(Activity activity, String pulledUpInfo) {
		try {
			String gameStrId = this.gameId;
			String gameOrientation = this.orientation;
			// A null or non-numeric UC_GameId throws here and is reported as TPFCODE_INIT_FAIL by
			// the catch below.
			int gameId = Integer.valueOf(gameStrId);
			boolean isOrientation = false;
			// Only the exact string "1" selects landscape. Null, "0" or any other value gives
			// portrait.
			if(!"1".equals(gameOrientation)){
				isOrientation = false;
			}else{
				isOrientation = true;
			}

			ParamInfo gameInfo = new ParamInfo();
			gameInfo.setGameId(gameId);
			if (isOrientation) {
				gameInfo.setOrientation(UCOrientation.LANDSCAPE);// 横屏
			} else {
				gameInfo.setOrientation(UCOrientation.PORTRAIT);// 竖屏
			}
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameInfo);
			sdkParams.put("pullup_info", pulledUpInfo);
			sdkParams.put("debugMode", false);

			// Success or failure arrives later through onInitSucc or onInitFailed, not as the
			// result of this call.
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		}catch (Exception ex){
			ex.printStackTrace();
			TPFSdk.getInstance().onInitResult(TPFCode.TPFCODE_INIT_FAIL, "ucSdkInit failed, exception: " + ex, new TPFSdkInfo());
		}
	}
	
	/**
	 * Login, logout, exit and init events are forwarded to the matching TPFSdk callback. The two
	 * order events release the pay lock, and only the user-exit one may report a pay result.
	 */
	private SDKEventReceiver receiver = new SDKEventReceiver(){

		@Subscribe(event = 1)
        private void onInitSucc() {
			Log.d(TAG, "UC回调通知SDK初始化成功");
			TPFSdk.getInstance().onInitResult(TPFCode.TPFCODE_INIT_SUCCESS, "UC INIT SUCCESS", new TPFSdkInfo());
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.e(TAG, "UC回调通知SDK初始化失败：" + msg);
            TPFSdk.getInstance().onInitResult(TPFCode.TPFCODE_INIT_FAIL, msg, new TPFSdkInfo());
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.d(TAG, "onLoginSucc");
            String value = encodeLoginResult(sid);
            TPFSdkInfo sdkInfo = new TPFSdkInfo();
            sdkInfo.put("SdkLoginDetail", value);
            // When TPF login is configured as "1", the token goes to TPFLogin.channelAuth instead
            // of being reported here as a finished login.
            if ("1".equals(TPFSdk.getInstance().getTpfLogin())) {
            	TPFLogin.getInstance().channelAuth(sdkInfo.toJson());
            } else {
            	TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_SUCCESS, "success", sdkInfo);
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.d(TAG, "onLoginFailed: " + msg);
            TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, msg, new TPFSdkInfo());
        }

        @Subscribe(event = 13)
        private void onLogoutSucc(String msg) {
            Log.d(TAG, "onLogoutSucc: " + msg);
            TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_SUCCESS, msg, new TPFSdkInfo());
        }

        @Subscribe(event = 14)
        private void onLogoutFailed(String msg) {
            Log.d(TAG, "onLogoutFailed: " + msg);
            TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_FAIL, msg, new TPFSdkInfo());
        }

        @Subscribe(event = 15)
        private void onExitSucc(String msg) {
            Log.d(TAG, "onExitSucc: " + msg);
            TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_SUCCESS, msg, new TPFSdkInfo());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            Log.d(TAG, "ON_EXIT_CANCEL：" + msg);
            TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_CANCEL, msg, new TPFSdkInfo());
        }
        
        @Subscribe(event = 7)
        private void onCreateOrderSucc(@Nullable OrderInfo orderInfo) {
        	// Releasing the lock here lets the next pay call through at once instead of waiting
        	// out the 20-second window.
        	bPayLock = false;
        	curTimeMillis = 0;
        	Log.i(TAG, "onCreateOrderSucc: orderInfo");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(@Nullable OrderInfo orderInfo) {
            // 充值失败的处理。
        	bPayLock = false;
        	curTimeMillis = 0;
            Log.d(TAG, "UC pay:Exit Pay");
        	//单机点击支付退出事件
            if("1".equals(TPFSdk.getInstance().getTpfSdkConfigParam("UC_IsSingle"))){
            	// Only when UC_IsSingle is "1" is leaving the pay screen reported as success.
            	// Otherwise no pay result is sent for this event.
            	TPFSdk.getInstance().onPayResult(TPFCode.TPFCODE_PAY_SUCCESS, "success", new TPFSdkInfo());
            }
        }

	};
	
	/**
	 * Prefers the intent's data URI string and falls back to its "data" extra when that is null or
	 * empty. A null intent yields null.
	 */
	private String getPullupInfo(Intent intent) {
        if (intent == null) return null;
        String dataStr = intent.getDataString();
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = intent.getStringExtra("data");
        }
        return dataStr;
    }
    
    /**
     * Lock rules use a 20000 ms window. If a payment locked 25 s ago is still held, the call
     * releases the lock and reports TPFCODE_PAY_FAIL without paying, so the next call proceeds. If
     * it was locked 5 s ago, the call reports TPFCODE_PAY_REPEAT and keeps the lock.
     */
    void pay(TPFSdkInfo roleInfo) {
		try {
			if(bPayLock && System.currentTimeMillis() - curTimeMillis > 20 * 1000){
	            bPayLock = false;
	            curTimeMillis = 0;
	            TPFSdk.getInstance().onPayResult(TPFCode.TPFCODE_PAY_FAIL, "pay time out", new TPFSdkInfo());
	            return;
			}
			if(bPayLock && System.currentTimeMillis() - curTimeMillis <= 20 * 1000){
	            TPFSdk.getInstance().onPayResult(TPFCode.TPFCODE_PAY_REPEAT, "pay repeat cur lock", new TPFSdkInfo());
				return;
			}
			// The lock is taken before the parameter checks, so every early failure below must
			// release it.
			bPayLock = true;
			curTimeMillis = System.currentTimeMillis();

			PayParams payParams = getPayParam(roleInfo);
			if (payParams == null) {
				bPayLock = false;
				curTimeMillis = 0;
				TPFSdk.getInstance().onPayResult(TPFCode.TPFCODE_PARAM_ERROR, "pay param error", new TPFSdkInfo());
				return;
			}

			String notifyUrl = payParams.curNotifyUrl;
			String cpOrderId = payParams.orderId;

			SDKParams sdkParams = new SDKParams();
			// The notify URL and order id are sent only when non-empty. Account, amount, sign type
			// and sign are always sent.
			if (!TextUtils.isEmpty(notifyUrl)) {
				sdkParams.put("notifyUrl", notifyUrl);
			}
			if (!TextUtils.isEmpty(cpOrderId)) {
				sdkParams.put("cpOrderId", cpOrderId);
			}
			sdkParams.put("accountId", payParams.accountId);
			sdkParams.put("amount", payParams.amount);
			sdkParams.put("signType", "MD5");
			sdkParams.put("sign", payParams.sign);

			// The lock stays set after this call until event 7 or 8 arrives or the timeout path
			// releases it.
			UCGameSdk.defaultSdk().pay(TPFSdk.getInstance().getContext(), sdkParams);
		}catch (Exception ex){
			bPayLock = false;
			curTimeMillis = 0;
			ex.printStackTrace();
			TPFSdk.getInstance().onPayResult(TPFCode.TPFCODE_PAY_FAIL, "pay failed with exception: " + ex, new TPFSdkInfo());
		}
    }
    
    /**
     * Returns null when SdkToken, Amount or SdkAccount is missing. OrderId and NotifyUrl may be
     * null.
     */
    @Nullable
    private PayParams getPayParam(TPFSdkInfo roleInfo) {
        String orderId;
		String price;
        String curNotifyUrl;
        String accountId;
        String payInfo;
        String sign;

        String Extra = "";
        try {
        	// Keys from the Extra JSON are copied into roleInfo only when absent, so direct keys
        	// win. With OrderId "A" and Extra {"OrderId":"B","NotifyUrl":"u"}, OrderId stays "A"
        	// and NotifyUrl becomes "u". Values are stored as strings, and invalid JSON is only
        	// logged with nothing merged.
        	if (roleInfo.contains("Extra")) {
        		Extra = roleInfo.getString("Extra");
				if(Extra != null && Extra.length() > 0){
					JSONObject js = new JSONObject(Extra);
					Iterator<String> it = js.keys();
					while (it.hasNext()) {
						String key = String.valueOf(it.next());
						if (!roleInfo.contains(key)) {
							String value = String.valueOf(js.get(key));
							roleInfo.put(key, value);
						}
					}
				}
			}
			Log.d(TAG, "支付参数解析："+roleInfo.toJson());
		} catch (JSONException e) {
			Log.e(TAG, "Extra转JSON异常：" +Extra);
		}
        payInfo = null;
        sign = roleInfo.getString("SdkToken");
        if(sign == null){
        	Log.w(TAG, "sign can not be null");
        	return null;
        }
        orderId = roleInfo.getString("OrderId");
        Integer amount = roleInfo.getInt("Amount");
        if(amount == null){
        	Log.w(TAG, "amount == null");
        	return null;
        }
        // Amount is in hundredths: 1234 becomes 12.34 and formats to "12.34", and 5 formats to
        // "0.05".
        float fAmount = (float)amount/100f;
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        price = df.format(fAmount);
        Log.d(TAG, "price:" + price);
        curNotifyUrl = roleInfo.getString("NotifyUrl");
        accountId = roleInfo.getString("SdkAccount");
        if(accountId == null){
        	Log.w(TAG, "accountId == null");
        	return null;
        }

        return new PayParams(orderId, price, payInfo, curNotifyUrl, accountId, sign);
    }

    /**
     * Always returns true. The outcome arrives through the exit events, and only an exception is
     * reported here, as TPFCODE_EXIT_CANCEL.
     */
    boolean exit(){
    	try {
			Log.d(TAG, "exit!!");
			UCGameSdk.defaultSdk().exit(TPFSdk.getInstance().getContext(), null);
		}catch (Exception ex){
			ex.printStackTrace();
			TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_CANCEL, ex.getMessage(), new TPFSdkInfo());
		}
    	return true;
    }
    /**
     * Always returns true. The outcome arrives through the logout events, and only an exception is
     * reported here, as TPFCODE_LOGOUT_FAIL.
     */
    boolean logout(){
    	try {
			Log.d(TAG, "logout");
			UCGameSdk.defaultSdk().logout(TPFSdk.getInstance().getContext(), null);
		}catch (Exception ex){
			ex.printStackTrace();
			TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_FAIL, ex.getMessage(), new TPFSdkInfo());
		}
    	return true;
    }
    /**
     * Only the two UC exceptions are reported here, as login failure. Success comes later through
     * onLoginSucc.
     */
    boolean login(){
    	try {
			UCGameSdk.defaultSdk().login(TPFSdk.getInstance().getContext(), null);
		} catch (AliNotInitException e) {
			e.printStackTrace();
			TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, e.getMessage(), new TPFSdkInfo());
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, e.getMessage(), new TPFSdkInfo());
		}
    	return true;
    }

	/**
	 * On a success code, stores SdkExtra as prePayInfo and passes the parsed JSON along. If
	 * parsing fails, js is null or lacks that key, and prePayInfo keeps its previous value.
	 */
	boolean loginCallbackEx(TPFSdkInfo sdkInfo){
		Log.d(TAG, sdkInfo.toJson());
		if(sdkInfo.getInt("ErrorCode") == TPFCode.TPFCODE_LOGIN_SUCCESS){
			JSONObject js = null;
			try {
				js = new JSONObject(sdkInfo.toJson());
				prePayInfo = js.getString("SdkExtra");
				Log.d(TAG, "payInfo:"+ prePayInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TPFSdk.getInstance().onLoginResultEx(TPFCode.TPFCODE_LOGIN_SUCCESS, "success", sdkInfo, js);
		}else{
			TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "verify fail", sdkInfo);
		}
		return true;
	}
    boolean submitExtraData(TPFSdkInfo roleInfo){
        Log.d(TAG, "提交扩展数据:" + roleInfo.toJson());
    	roleInfo.getString("type");
		String roleId = roleInfo.getString("RoleId");
        String roleName = roleInfo.getString("RoleName");
        Long roleLevel = roleInfo.getLong("RoleLevel");
        String zoneId = roleInfo.getString("ServerId");
        String zoneName = roleInfo.getString("ServerName");
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleId);
        sdkParams.put("roleName", roleName);
        // A missing RoleLevel is sent as 0.
        sdkParams.put("roleLevel", (roleLevel == null) ? 0L : roleLevel.longValue());
        sdkParams.put("zoneId", zoneId);
        sdkParams.put("zoneName", zoneName);
        // UC init or activity errors are only logged, and the method returns true regardless.
        try {
			UCGameSdk.defaultSdk().submitRoleData(TPFSdk.getInstance().getContext(), sdkParams);
		} catch (AliNotInitException e) {
			Log.e(TAG, e.toString());
		} catch (AliLackActivityException e) {
			Log.e(TAG, e.toString());
		}
    	return true;
    }
    /**
     * Returns the last SdkExtra stored by loginCallbackEx, or null before any successful call.
     */
    String getPrePayInfo(){
    	return prePayInfo;
    }
}
