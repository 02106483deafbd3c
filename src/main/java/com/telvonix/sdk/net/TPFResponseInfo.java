/*
 * Mutable holder for a reply's error code, message and payload, filled through setters and read
 * back by getters with no checks.
 */
package com.telvonix.sdk.net;

/**
 * A server reply as a handler's parseData reads it.
 */
public class TPFResponseInfo {

    private int errorCode;
    private String errorMsg;
    /**
     * Untyped payload; the reader casts it to the type it expects.
     */
    private Object data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
