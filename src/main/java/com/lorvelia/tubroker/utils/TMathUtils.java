/*
 * Formats a double as a whole-number string with DecimalFormat's default half-even rounding, so
 * 2.5 gives "2".
 */
package com.lorvelia.tubroker.utils;

import java.text.DecimalFormat;

/**
 * 数学工具类
 */
public class TMathUtils {

    /**
     * 保留整数
     *
     * @return
     */
    public static String formatDouble3(double size) {
        DecimalFormat df = new DecimalFormat("#0");
        return df.format(size);
    }
}
