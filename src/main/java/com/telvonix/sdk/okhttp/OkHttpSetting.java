/*
 * Plain settings object for an OkHttp client: a pool of 5 idle connections kept alive 300 seconds,
 * and 10-second connect, read and write timeouts. Only the three timeouts have setters, so pool
 * size, keep-alive, unit and the null cookie jar, authenticators and proxy stay as initialized.
 */
package com.telvonix.sdk.okhttp;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.CookieJar;

/**
 * Connection settings for AsyncOkHttpClient. Durations are in getTimeUnit(), seconds by default.
 * Cookie jar, authenticators and proxy are unset (null), so OkHttp's defaults apply.
 */
public class OkHttpSetting {

    /**
     * Most idle connections the pool keeps open for reuse.
     */
    private int maxIdleConnections = 5;
    /**
     * Counted in timeUnit, so 300 with SECONDS is five minutes.
     */
    private long keepAliveDuration = 300;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * Timeouts use the same timeUnit as keepAliveDuration, so 10 here means ten seconds.
     */
    private int connectTimeout = 10;
    private int readTimeout = 10;
    private int writeTimeout = 10;
    private CookieJar cookieJar;
    private Authenticator authenticator;
    private Proxy proxy;
    private Authenticator proxyAuthenticator;
    private ProxySelector proxySelector;

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public long getKeepAliveDuration() {
        return keepAliveDuration;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public Authenticator getProxyAuthenticator() {
        return proxyAuthenticator;
    }

    public ProxySelector getProxySelector() {
        return proxySelector;
    }
}
