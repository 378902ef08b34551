/*
 * isNotEmpty treats null, blank text and the word "null" in any case as empty; encryptPhoneNum
 * accepts only 11-character input and stars indices 3–6, so "12345678901" becomes "123****8901".
 */
package com.lorvelia.tubroker.utils;

import android.text.TextUtils;

public class TStringUtils {

    public static boolean isNotEmpty(String msg) {
        return msg != null && !"".equalsIgnoreCase(msg.trim()) && !"null".equalsIgnoreCase(msg.trim());
    }

    /**
     * 加密手机号
     *
     * @param phoneNumStr 实际手机号
     * @return
     */
    public static String encryptPhoneNum(String phoneNumStr) {
        // Any other length, null or empty input gives "".
        if (TextUtils.isEmpty(phoneNumStr) || phoneNumStr.length() != 11) {
            return "";
        }
        StringBuilder sb = new StringBuilder(11);
        for (int i = 0; i < phoneNumStr.length(); i++) {
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(phoneNumStr.charAt(i));
            }
        }
        return sb.toString();
    }
}
