/*
 * Null-tolerant emptiness checks: a string counts as empty when it is null, holds only whitespace
 * (including ""), or equals "null" in any letter case, and a collection counts as empty when it is
 * null or has no elements.
 */
package com.quavanor.mobile.fdt.net.util;

import java.util.Collection;

public class FUtils {
    public static boolean isEmpty(String text) {
        return null == text || text.matches("\\s*") || "null".equalsIgnoreCase(text);
    }

    public static boolean isEmpty(Collection<? extends Object> collection) {
        return null == collection || collection.isEmpty();
    }
}
