/*
 * Wraps one OkHttp client, configured once from an OkHttpSetting, and sends asynchronous GET and
 * POST calls. The raw body text of each response goes through the handler's parseData, and the
 * handler's callback is then told of success or failure. Every request built here carries the
 * client-wide headers set through addHeader. Calls started with a Context are held weakly under
 * that Context, so cancelRequests can stop them together. POST bodies become a UTF-8 form, or a
 * multipart form once any file parameter is present.
 */
package com.telvonix.sdk.okhttp;

import android.content.Context;
import android.util.Log;

import com.telvonix.sdk.net.TPFResponseInfo;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * OkHttp网络封装
 * <p>
 * 使用http连接池
 * <p>
 * 
 */
public class AsyncOkHttpClient {
	private static final String TAG = "TPF_AsyncOkHttpClient";

	/**
	 * Supplies both parseData, which turns each response body into a TPFResponseInfo, and the
	 * callback that receives every outcome.
	 */
	private final TPFOkHttpHandler httpHandler;
	private final OkHttpClient httpClient;
	private final OkHttpSetting httpSetting;
	/**
	 * Weak keys let a Context and its list drop out once the Context is collected; the Call
	 * references are weak too, so the list itself does not keep a call alive.
	 */
	private final Map<Context, List<WeakReference<okhttp3.Call>>> requestMap;
	/**
	 * Sent on every request built here; holds one value per header name, since a repeated
	 * addHeader replaces the earlier value.
	 */
	private final Map<String, String> clientHeaderMap;

	private static final String VERSION = "1.0.0";
	/**
	 * Fallback media type for a file part that has no content type of its own.
	 */
	static final MediaType MEDIA_TYPE_OCTET = MediaType
			.parse("application/octet-stream");

	private ConnectionPool connectionPool;
	private final OkHttpClient.Builder builder;

	/**
	 * @param httpSetting
	 *            http链接相关设置
	 * @param httpHandler
	 *            网络实例
	 */
	public AsyncOkHttpClient(final OkHttpSetting httpSetting,
			final TPFOkHttpHandler httpHandler) {
		super();
		if (httpSetting == null) {
			throw new NullPointerException("httpSetting can not be null !");
		}
		if (httpHandler == null) {
			throw new NullPointerException("httpHandler can not be null !");
		}

		this.httpHandler = httpHandler;
		this.httpSetting = httpSetting;

		// 初始化http连接池
		connectionPool = new ConnectionPool(httpSetting.getMaxIdleConnections(),
				httpSetting.getKeepAliveDuration(), httpSetting.getTimeUnit());
		// Starts from the builder OkHttpUtil supplies; all three timeouts share the setting's
		// single TimeUnit, e.g. a read timeout of 30 with SECONDS gives 30 s.
		builder = OkHttpUtil.getOkHttpClientBuilder();
		builder.connectionPool(connectionPool)
				.readTimeout(httpSetting.getReadTimeout(), httpSetting.getTimeUnit())
				.writeTimeout(httpSetting.getWriteTimeout(), httpSetting.getTimeUnit())
				.connectTimeout(httpSetting.getConnectTimeout(), httpSetting.getTimeUnit());
		// 设置cookie
		if (httpSetting.getCookieJar() != null) {
			builder.cookieJar(httpSetting.getCookieJar());
		}

		// Each optional component is set only when the setting provides one, so OkHttp's own
		// default stays in place otherwise.
		if (httpSetting.getAuthenticator() != null) {
			builder.authenticator(httpSetting.getAuthenticator());
		}
		if (httpSetting.getProxy() != null) {
			builder.proxy(httpSetting.getProxy());
		}
		if (httpSetting.getProxyAuthenticator() != null) {
			builder.proxyAuthenticator(httpSetting.getProxyAuthenticator());
		}
		if (httpSetting.getProxySelector() != null) {
			builder.proxySelector(httpSetting.getProxySelector());
		}
		// Pool sizes and timeouts are read once above, so later changes to the setting's values do
		// not reach this client.
		this.httpClient = builder.build();
		this.requestMap = new WeakHashMap<Context, List<WeakReference<okhttp3.Call>>>();
		clientHeaderMap = new HashMap<String, String>();
	}

	public OkHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Takes effect for requests built after this call, because header() copies the map when each
	 * request is built.
	 */
	public void addHeader(String header, String value) {
		clientHeaderMap.put(header, value);
	}

	/**
	 * Cancels each registered call for this Context that is still reachable and not already
	 * cancelled, then forgets the Context so later requests start a fresh list.
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		List<WeakReference<okhttp3.Call>> requestList = requestMap.get(context);
		if (requestList != null) {
			for (WeakReference<okhttp3.Call> requestRef : requestList) {
				okhttp3.Call request = requestRef.get();
				if (request != null && !request.isCanceled()) {
					request.cancel();
				}
			}
		}
		requestMap.remove(context);
	}

	/*
	 * HTTP GET
	 */
	public void get(String url) {
		this.get(null, url, null);
	}

	public void get(String url, RequestParams params) {
		this.get(null, url, params);
	}

	public void get(Context context, String url) {
		this.get(context, url, null);
	}

	public void get(Context context, String url, RequestParams params) {
		// Without params the URL is sent as given; with params it becomes the URL plus '?' plus
		// the params' query string. Only calls with a non-null Context are registered for
		// cancelRequests.
		Log.d(TAG, "url=" + url);
		Log.d(TAG, "params=" + params);

		String queryUrl = getUrlWithQueryString(url, params);
		Log.d(TAG, "url=" + url);
		Request request = getRequest(queryUrl);
		okhttp3.Call call = this.httpClient.newCall(request);
		if (context != null) {
			List<WeakReference<okhttp3.Call>> requestList = requestMap
					.get(context);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<okhttp3.Call>>();
				requestMap.put(context, requestList);
			}
			requestList.add(new WeakReference(call));
		}
		// Both callbacks run on OkHttp's dispatcher threads, not on the thread that called get, so
		// the handler's callback must not assume the UI thread.
		call.enqueue(new Callback() {

			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				Log.e(TAG, "OkHttp请求异常", e);
				if (httpHandler.callback != null) {
					// Transport failures report code -1 with no data; an UnknownHostException gets
					// a fixed no-network message instead of the exception text.
					if (e instanceof UnknownHostException) {
						httpHandler.callback
								.onFailure(-1, "网络未连接", null);
					} else {
						httpHandler.callback.onFailure(-1,
								e.getMessage(), null);
					}
				}
			}

			@Override
			public void onResponse(okhttp3.Call call, Response response)
					throws IOException {
				// string() reads the whole body into memory. The outcome depends only on
				// errorCode: 0 goes to onSuccess, and any other value, negative ones included,
				// goes to onFailure with the parsed message and data.
				String content = response.body().string();
				Log.d(TAG, "OkHttp请求结束：" + content);
				TPFResponseInfo entity = httpHandler.parseData(content);
				if (httpHandler.callback != null) {
					if (entity.getErrorCode() == 0) {
						httpHandler.callback.onSuccess(entity.getErrorCode(),
								entity.getErrorMsg(), entity.getData());
					} else {
						httpHandler.callback.onFailure(entity.getErrorCode(),
								entity.getErrorMsg(), entity.getData());
					}
				}
			}
		});
	}

	/*
	 * HTTP POST
	 */
	public void post(String url) {
		this.post(null, url, null);
	}

	public void post(String url, RequestParams params) {
		this.post(null, url, params);
	}

	public void post(Context context, String url) {
		this.post(context, url, null);
	}

	/**
	 * Null params send an empty form, as get sends no query.
	 */
	public void post(Context context, String url, RequestParams params) {

		RequestBody body = createRequestBody(params != null ? params : new RequestParams());

		Request request = postRequest(url, body);
		okhttp3.Call call = httpClient.newCall(request);
		if (context != null) {
			List<WeakReference<okhttp3.Call>> requestList = requestMap
					.get(context);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<okhttp3.Call>>();
				requestMap.put(context, requestList);
			}
			requestList.add(new WeakReference(call));
		}
		// Maps outcomes the same way as get, except that transport failures are not logged here
		// and the body is logged through TPFLog.
		call.enqueue(new Callback() {

			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				if (httpHandler.callback != null) {
					if (e instanceof UnknownHostException) {
						httpHandler.callback
								.onFailure(-1, "网络未连接", null);
					} else {
						httpHandler.callback.onFailure(-1,
								e.getMessage(), null);
					}
				}
			}

			@Override
			public void onResponse(okhttp3.Call call, Response response)
					throws IOException {
				String content = response.body().string();
				TPFLog.d(TAG, content);
				TPFResponseInfo entity = httpHandler.parseData(content);
				if (httpHandler.callback != null) {
					if (entity.getErrorCode() == 0) {
						httpHandler.callback.onSuccess(entity.getErrorCode(),
								entity.getErrorMsg(), entity.getData());
					} else {
						httpHandler.callback.onFailure(entity.getErrorCode(),
								entity.getErrorMsg(), entity.getData());
					}
				}
			}
		});
	}

	private String getUrlWithQueryString(String url, RequestParams params) {
		if (params != null) {
			String paramString = params.getUrlQueryParamStringByOrder();
			url += "?" + paramString;
		}

		return url;
	}

	/**
	 * 创建RequestBody
	 *
	 * @param params
	 *            参数
	 * @return RequestBody
	 */
	public RequestBody createRequestBody(RequestParams params) {
		// params must be non-null. With any file parameter the body is multipart/form-data: text
		// params first as plain fields, then one part for each file whose stream is non-null.
		// Otherwise it is a URL-encoded form in UTF-8.
		RequestBody requestBody;
		if (!params.fileParams.isEmpty()) {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
			//TODO 是否一定要添加？
			builder.setType(MultipartBody.FORM);

			for (Map.Entry<String, RequestParams.FileWrapper> entry : params.fileParams
					.entrySet()) {
				RequestParams.FileWrapper file = entry.getValue();
				if (file.inputStream != null) {
					try {
						// Each stream is read fully into memory before the body is built, so a
						// file costs its whole size in heap. A read or media-type failure is
						// logged and that file is left out, while the rest of the body still goes
						// out.
						byte[] byt = toByteArray(file.inputStream);
						if (file.contentType != null) {
							RequestBody fileBody = RequestBody
									.create(MediaType.get(file.contentType),
											byt);
							builder.addFormDataPart(entry.getKey(),
									file.getFileName(), fileBody);
						} else {
							RequestBody fileBody = RequestBody.create(
									MEDIA_TYPE_OCTET, byt);
							builder.addFormDataPart(entry.getKey(),
									file.getFileName(), fileBody);
						}
					}catch (Exception ex){
						Log.e(TAG, "添加文件参数异常", ex);
					}
				}
			}
			requestBody = builder.build();
		} else {
			FormBody.Builder builder = new FormBody.Builder(Util.UTF_8);
			for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}

			requestBody = builder.build();
		}
		return requestBody;
	}

	/**
	 * Uses addHeader, so a name already on the builder gets a second value rather than being
	 * replaced.
	 */
	private void header(Request.Builder builder) {
		if (!clientHeaderMap.isEmpty()) {
			for (Map.Entry<String, String> entry : clientHeaderMap.entrySet()) {
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * All the request builders follow the same order: URL, then client headers, then method. url()
	 * throws IllegalArgumentException for a malformed URL, which then leaves get or post before
	 * anything is enqueued.
	 */
	public Request getRequest(String url) {
		Request.Builder builder = new Request.Builder().url(url);
		header(builder);
		builder.get();
		Request request = builder.build();
		return request;
	}

	public Request postRequest(String url, RequestBody body) {
		Request.Builder builder = new Request.Builder().url(url);
		header(builder);
		builder.post(body);
		Request request = builder.build();
		return request;
	}

	public Request deleteRequest(String url, RequestBody body) {
		Request.Builder builder = new Request.Builder().url(url);
		header(builder);
		// A null body sends DELETE with no body at all.
		if (body != null) {
			builder.delete(body);
		} else {
			builder.delete();
		}
		Request request = builder.build();
		return request;
	}

	public Request putRequest(String url, RequestBody body) {
		Request.Builder builder = new Request.Builder().url(url);
		header(builder);
		builder.put(body);
		Request request = builder.build();
		return request;
	}

	public Request headRequest(String url) {
		Request.Builder builder = new Request.Builder().url(url);
		header(builder);
		builder.head();
		Request request = builder.build();
		return request;
	}

	/**
	 * Reads until end of stream in 4096-byte chunks, e.g. 10000 bytes arrive as 4096, 4096 and
	 * 1808. The stream is left open for its owner to close.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}
}
