/*
 * Checked exception that carries the server's error code and the failing address along with the
 * message.
 */
package com.baidu.shucheng91.share.core;

/** An authorisation refused or failed by the server. */
public class AuthError extends Exception {
    private final int errorCode;
    private final String failingUrl;

    /**
     * Both extras are stored as passed, including a null address.
     */
    public AuthError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
