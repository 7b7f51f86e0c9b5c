package com.baidu.shucheng91.util;

import android.text.TextUtils;

/** Checks on digit strings: plain numbers and mainland mobile phone numbers. */
public class PhoneNumberUtil {

    /** True for one or more ASCII digits only. */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /** Eleven digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return isNumeric(text) && text.length() == 11 && text.charAt(0) == '1';
    }
}
