/*
 * Provides one static check that treats a null collection and an empty one alike as empty.
 */
package com.valvolin.wifilistconnect.utils;

import java.util.Collection;

public class CollectionUtils {

    public CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection collection) {
        if (null == collection || collection.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
