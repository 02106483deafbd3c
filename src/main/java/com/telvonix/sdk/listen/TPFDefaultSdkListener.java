/*
 * Default SDK result listener that turns selected results into analytics: events go through
 * TPFEventAgent, and result data goes to the TPFAnalytics and TPFAnalyticsExtra singletons. Only
 * registration, login, logout, payment and prepay results do any work; all other callbacks are
 * empty. Event reports are dropped unless TPFEventAgent has reporting enabled, and analytics calls
 * return false when their facade is not initialized or lacks the method. Both login callbacks
 * clear TPFLogin.LOGIN_LOCK whatever the outcome.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAnalyticsExtra;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.net.login.TPFLogin;

import org.json.JSONObject;

public class TPFDefaultSdkListener implements ITPFSdkListener {

   
    public void onInitResult(int code, String message, TPFSdkInfo sdkInfo) {

    }

 
    public void onRegisterResult(int code, String message, TPFSdkInfo sdkInfo) {
      
    }

    
    @Override
    public void onRegisterResultEx(int code, String message, TPFSdkInfo sdkInfo, JSONObject json) {
        // Only result code 10010 is forwarded; json must then be non-null, since its string form
        // is parsed into one new TPFSdkInfo shared by both analytics modules.
        if (10010 != code) { return; }
        TPFSdkInfo tpfSdkInfo = new TPFSdkInfo(json.toString());
        TPFAnalyticsExtra.getInstance().register(tpfSdkInfo);
        TPFAnalytics.getInstance().register(tpfSdkInfo);
    }

  
    public void onBindAccountResult(int code, String message, TPFSdkInfo sdkInfo) {

    }


    public void onPwdChangeResult(int code, String message, TPFSdkInfo sdkInfo) {

    }

    public void onLoginResult(int code, String message, TPFSdkInfo sdkInfo) {
        // On success the caller's sdkInfo is tagged LoginType "0" in place before it is reported,
        // so the object itself is modified.
        if (code == TPFCode.TPFCODE_LOGIN_SUCCESS) {
					
            sdkInfo.put("LoginType", "0");

            TPFEventAgent.eventReport("login", sdkInfo);
            TPFEventAgent.loginTrack(1200, 2000L);
        } else {
            // The failure step depends on a channelAuth entry: with it, loginTrack(1200, 4000);
            // without it, loginTrack(1050, 4000). Success always tracks (1200, 2000). sdkInfo must
            // be non-null on both paths.
            boolean isAuth = sdkInfo.contains("channelAuth");

            final int loginStep = isAuth ? 1200 : 1050;
            TPFEventAgent.loginTrack(loginStep, 4000L);
        }
        // Cleared on every outcome, after the reports above have been made.
        TPFLogin.LOGIN_LOCK = false;
    }

    @Override
    public void onLoginResultEx(int code, String message, TPFSdkInfo sdkInfo, JSONObject jsonObject) {
        if (code == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            // Same flow as onLoginResult, except that the JSON payload is also copied into a new
            // TPFSdkInfo for TPFAnalyticsExtra; TPFAnalytics is not called here.
            TPFSdkInfo tpfSdkInfo = new TPFSdkInfo(jsonObject.toString());
            TPFAnalyticsExtra.getInstance().login(tpfSdkInfo);
            sdkInfo.put("LoginType", "0");
            TPFEventAgent.eventReport("login", sdkInfo);
            TPFEventAgent.loginTrack(1200, 2000L);
        } else {
            boolean isAuth = sdkInfo.contains("channelAuth");
            final int loginStep = isAuth ? 1200 : 1050;
            TPFEventAgent.loginTrack(loginStep, 4000L);
        }
        TPFLogin.LOGIN_LOCK = false;
    }


    public void onLogoutResult(int code, String message, TPFSdkInfo sdkInfo) {
        // Logout reuses the login event type and differs only by LoginType "1"; it is reported
        // whatever the result code.
        sdkInfo.put("LoginType", "1");
        TPFEventAgent.eventReport("login", sdkInfo);
    }

 
    public void onRealNameVerify(int code, String message, TPFSdkInfo sdkInfo) {

    }


    public void onRealNameVerifyEx(int code, String message, TPFSdkInfo sdkInfo, JSONObject json) {

    }

    
    public void onPayResult(int code, String message, TPFSdkInfo sdkInfo) {
        // Only a successful payment is reported; the same sdkInfo object goes to the coin_pay
        // event and to both analytics modules.
        if (code == TPFCode.TPFCODE_PAY_SUCCESS) {
           
            TPFEventAgent.eventReport("coin_pay", sdkInfo);

            TPFAnalyticsExtra.getInstance().pay(sdkInfo);
            TPFAnalytics.getInstance().payV2(sdkInfo);
        }
    }

 
    public void onExitResult(int code, String message, TPFSdkInfo sdkInfo) {

    }


    public void onShareResult(int code, String message, TPFSdkInfo sdkInfo) {

    }

    @Override
    public void onAdResult(int code, String message, TPFSdkInfo sdkInfo, JSONObject jsonObject) {

    }

    @Override
    public void onCommonResult(int code, String message, String method, TPFSdkInfo result) {
        // The method name is ignored, so any prepay success is reported as coin_order.
        if (code == TPFCode.TPFCODE_PREPAY_SUCCESS) {
            TPFEventAgent.eventReport("coin_order", result);
        }
    }

    @Override
    public void onCommonResultEx(int code, String message, String method, JSONObject result) {
        if (code == TPFCode.TPFCODE_PREPAY_SUCCESS) {
            // Two separate TPFSdkInfo objects are built from the same result string, one for the
            // event and one for the extra analytics order; result must be non-null.
            TPFEventAgent.eventReport("coin_order", new TPFSdkInfo(result.toString()));

            TPFAnalyticsExtra.getInstance().order(new TPFSdkInfo(result.toString()));
        }
    }


    public void onSwitchAccount() {
        
    }

   
    public void onSwitchAccount(String newChannel) {

    }

    
    public void onDownloadResult(int code, TPFSdkInfo sdkInfo) {

    }

   
    public void onDownloadProgress(TPFSdkInfo sdkInfo) {
    	
    };

	@Override
	public void onDownloadResultEx(int code, TPFSdkInfo sdkInfo) {
		
	}

	@Override
	public void onDownloadProgressEx(TPFSdkInfo sdkInfo) {

	}

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo sdkInfo) {

    }

    @Override
    public void onScanQRCodeResult(int code, String message, TPFSdkInfo sdkInfo) {

    }

    @Override
    public void onVerifyCodeResult(int code, String message, TPFSdkInfo sdkInfo) {

    }

    @Override
	public void onInternalCallback(String method,String data) {

	}
}
