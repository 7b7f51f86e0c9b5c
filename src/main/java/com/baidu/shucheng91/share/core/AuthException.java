package com.baidu.shucheng91.share.core;

/** An authorisation that broke off on this side (network, bad answer). */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
