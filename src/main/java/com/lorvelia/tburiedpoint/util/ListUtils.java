/*
 * Copies a list of cloneable JSON objects entry by entry through their text-based clone; a null
 * list yields a new empty list.
 */
package com.lorvelia.tburiedpoint.util;

import com.lorvelia.tburiedpoint.net.entity.TCloneableJsonObject;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * 逐条克隆，返回的列表与原列表互不影响。
     */
    public static List<TCloneableJsonObject> deepCopyJsonObject(List<TCloneableJsonObject> list) {
        List<TCloneableJsonObject> copy = new ArrayList<>();
        if (list != null) {
            for (TCloneableJsonObject object : list) {
                copy.add(object.clone());
            }
        }
        return copy;
    }
}
