/*
 * Builds the signed query_order request for one order id on top of TPFOkHttpHandler, and turns the
 * JSON reply into a TPFResponseInfo. prepareRequestInter sets the order_id and sign parameters,
 * and both the debug and the release URL point at the same query_order path. parseData takes the
 * response code, message and data from the retcode, msg and order fields.
 */
package com.telvonix.sdk.net.handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.okhttp.TPFOkHttpHandler;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFQueryOrderHandler extends TPFOkHttpHandler {
	
	private final static String TAG = TPFQueryOrderHandler.class.getSimpleName();
	
	String order_id;
	public TPFQueryOrderHandler(boolean debug, TPFHttpCallback callback,String order_id) {
		super(debug,callback);
		this.order_id = order_id;
	}

	@Override
	public void prepareRequestInter() {
		this.setParam("order_id", this.order_id);
		// The sign is the lowercase TPFMd5 hash of "order_id=<id>&" followed by the lowercase
		// TPFMd5 hash of the app key. For order 42 the text that gets hashed is "order_id=42&"
		// plus that key hash.
		String key = TPFMd5.crypt(TPFSdk.getInstance().getAppKey()).toLowerCase();
		String sign = TPFMd5.crypt("order_id="+this.order_id+"&"+key).toLowerCase();
		this.setParam("sign", sign);
	}

	@Override
	public TPFResponseInfo parseData(String data) {
		TPFResponseInfo respInfo = new TPFResponseInfo();
		// These defaults stay when a field is missing or JSON null. A reply without retcode is
		// therefore reported with code -1 and an empty message.
		int retcode = -1;
		String msg = "";
		JSONObject json_obj = null;
		try {
			json_obj = new JSONObject(data);
			if(!json_obj.isNull("retcode")){
				retcode = json_obj.getInt("retcode");
			}
			if (!json_obj.isNull("msg")) {
				msg = json_obj.getString("msg");
			}
			String order = "";
			if(!json_obj.isNull("order")){
				order = json_obj.getString("order");
			}
			respInfo.setData(order);
		} catch (JSONException e) {
			e.printStackTrace();
			respInfo.setErrorCode(-1);
			respInfo.setErrorMsg(e.getMessage());
			return respInfo;
		}
		respInfo.setErrorCode(retcode);
		respInfo.setErrorMsg(msg);
		return respInfo;
	}

	@Override
	public String logTag() {
		return TAG;
	}

	@Override
	public String getDebugUrl() {
		return TPFSdk.getInstance().getSingleUrl()+"/query_order";
	}

	@Override
	public String getReleaseUrl() {
		return TPFSdk.getInstance().getSingleUrl()+"/query_order";
	}

}
