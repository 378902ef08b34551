/*
 * Null-safe check that a list has at least one element.
 */
package com.lorvelia.tubroker.utils;

import java.util.List;

public class TListUtils {

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
