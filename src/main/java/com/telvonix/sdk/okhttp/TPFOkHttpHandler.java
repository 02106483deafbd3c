/*
 * Base for a single endpoint: a subclass supplies the debug and release URLs, the log tag, the
 * parameters and the response parsing, and this class sends them through its own
 * AsyncOkHttpClient. Construction picks the URL by the debug flag and builds the client with this
 * handler, whose parseData and callback then receive every response. Each post or get first runs
 * prepareRequestInter, where the subclass fills params through setParam, and then sends to the
 * chosen URL. The params object is created once and reused, so values set by earlier calls stay
 * until removed.
 */
package com.telvonix.sdk.okhttp;

import android.util.Log;

import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.util.TPFLog;

import java.io.InputStream;

public abstract class TPFOkHttpHandler {

	protected final RequestParams params;
	protected final OkHttpSetting httpSetting;
	protected final String url;
	protected final TPFHttpCallback callback;
	/**
	 * Stays null if client construction failed; post and get then throw inside their try and
	 * report -1 to the callback.
	 */
	protected AsyncOkHttpClient asyncHttpClient;
	private String TAG;

	public TPFOkHttpHandler(final boolean debugMode,
			final TPFHttpCallback cb, final OkHttpSetting httpSetting) {
		if (cb == null) {
			throw new NullPointerException("callback can not be null !");
		}
		// logTag and the URL getters run inside this constructor, before any subclass field
		// initializers, so overrides must not depend on subclass instance state.
		TAG = logTag();
		if (debugMode) {
			url = getDebugUrl();
		} else {
			url = getReleaseUrl();
		}

		TPFLog.d(TAG, url);

		params = new RequestParams();
		this.httpSetting = httpSetting;
		this.callback = cb;
		try {

			// A null httpSetting makes the client constructor throw; that is caught here and sent
			// to the callback as -1 with the exception message.
			asyncHttpClient = new AsyncOkHttpClient(this.httpSetting, this);
		} catch (Exception e) {
			Log.e(TAG, "初始化AsyncOkHttpClient异常", e);
			if (cb != null) {
				this.callback.onFailure(-1, e.getMessage(), null);
			}
		}
	}

	public TPFOkHttpHandler(boolean debugMode,
			final TPFHttpCallback cb) {
		if (cb == null) {
			throw new NullPointerException("callback can not be null !");
		}
		TAG = logTag();

		if (debugMode) {
			url = getDebugUrl();
		} else {
			url = getReleaseUrl();
		}
		TPFLog.d(TAG, url);

		params = new RequestParams();
		httpSetting = new OkHttpSetting();
		this.callback = cb;
		try {

			asyncHttpClient = new AsyncOkHttpClient(httpSetting, this);
		} catch (Exception e) {
			Log.e(TAG, "初始化AsyncOkHttpClient异常", e);
			if (cb != null) {
				this.callback.onFailure(-1, e.getMessage(), null);
			}
		}
	}

	public TPFOkHttpHandler(final boolean debugMode,
			final TPFHttpCallback cb, final int secondsTimeout) {
		if (cb == null) {
			throw new NullPointerException("callback can not be null !");
		}

		TAG = logTag();
		if (debugMode) {
			url = getDebugUrl();
		} else {
			url = getReleaseUrl();
		}
		TPFLog.d(TAG, url);

		params = new RequestParams();
		httpSetting = new OkHttpSetting();
		// One value sets the connect, read and write timeouts alike, in whatever unit the default
		// setting uses.
		httpSetting.setConnectTimeout(secondsTimeout);
		httpSetting.setReadTimeout(secondsTimeout);
		httpSetting.setWriteTimeout(secondsTimeout);

		this.callback = cb;
		try {

			asyncHttpClient = new AsyncOkHttpClient(httpSetting, this);
		} catch (Exception e) {
			Log.e(TAG, "初始化AsyncOkHttpClient异常", e);
			if (cb != null) {
				this.callback.onFailure(-1, e.getMessage(), null);
			}
		}
	}

	public void post() {

		// Runs outside the try, so an exception from the subclass's prepareRequestInter reaches
		// the caller instead of the callback.
		prepareRequest();
		try {
			asyncHttpClient.post(url, params);

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(-1, e.getMessage(), null);
			}
		}

	}

	public void get() {

		prepareRequest();
		try {
			asyncHttpClient.get(url, params);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(-1, e.getMessage(), null);
			}
		}
	}

	public void prepareRequest() {
		prepareRequestInter();
	}

	protected void setParam(String key, int value) {
		params.put(key, value + "");
	}

	protected void setParam(String key, String value) {
		params.put(key, value);
	}

	protected void setParam(String key, InputStream ins) {
		params.put(key, ins);
	}

	protected void setParam(String key, InputStream ins, String filename) {
		params.put(key, ins, filename);
	}

	protected void setParam(String key, InputStream ins, String filename,
			String contentType) {
		params.put(key, ins, filename, contentType);
	}

	protected void removeParam(String param) {
		params.remove(param);
	}

	abstract public TPFResponseInfo parseData(String content);

	abstract public String getReleaseUrl();

	abstract public String getDebugUrl();

	abstract public void prepareRequestInter();

	abstract public String logTag();

}
