/*
 * Keeps a request's text parameters and stream parts in two thread-safe maps keyed by parameter
 * name, and renders the text ones as a sorted, URL-encoded query string. The stream put overloads
 * all end in the four-argument one, passing null for a missing file name or content type. The same
 * key can sit in both maps at once.
 */
package com.telvonix.sdk.okhttp;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request's form or query parameters and its file parts. A null key or value is not kept.
 */
public class RequestParams {

    protected final Map<String, String> urlParams = new ConcurrentHashMap<>();
    protected final Map<String, FileWrapper> fileParams = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream) {
        put(key, stream, null);
    }

    public void put(String key, InputStream stream, String fileName) {
        put(key, stream, fileName, null);
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            fileParams.put(key, new FileWrapper(stream, fileName, contentType));
        }
    }

    /**
     * Clears the key from both maps, since a name may have been used for text and for a file part.
     */
    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    /**
     * The text parameters as "k1=v1&k2=v2", keys in ascending order, keys and values URL-encoded
     * as UTF-8.
     */
    public String getUrlQueryParamStringByOrder() {
        StringBuilder query = new StringBuilder();
        try {
            // Copying into a TreeMap gives ascending key order whatever order the
            // ConcurrentHashMap holds: {b=2, a=1} renders as "a=1&b=2"; with no text parameters
            // the result is "".
            for (Map.Entry<String, String> entry : new TreeMap<>(urlParams).entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // URLEncoder does form encoding: a space becomes "+", and "&" or "=" inside a
                // value become %26 and %3D, so they cannot split pairs.
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return getUrlQueryParamStringByOrder();
    }

    public static class FileWrapper {
        public final InputStream inputStream;
        public final String fileName;
        public final String contentType;

        public FileWrapper(InputStream inputStream, String fileName, String contentType) {
            this.inputStream = inputStream;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        public String getFileName() {
            // Name reported for a part that was put without one.
            return fileName != null ? fileName : "nofilename";
        }
    }
}
