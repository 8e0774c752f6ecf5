/*
 * Returns true for a null or empty collection, testing null first so isEmpty never runs on a null
 * reference.
 */
package com.wf.dance.util;

import java.util.Collection;

/**
 * 集合工具类
 */

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

}
