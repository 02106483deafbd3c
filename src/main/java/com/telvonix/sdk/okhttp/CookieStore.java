/*
 * Declares cookie storage keyed by HttpUrl: add and look up per URL, list or clear everything, and
 * remove single cookies.
 */
package com.telvonix.sdk.okhttp;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
	void add(HttpUrl uri, List<Cookie> cookie);

	void add(HttpUrl uri, Cookie cookie);

	List<Cookie> get(HttpUrl uri);

	List<Cookie> getCookies();

	boolean remove(HttpUrl uri, Cookie cookie);

	boolean removeAll();
}
