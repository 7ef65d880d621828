/*
 * Static checks and index access that return false or null instead of throwing when the list is
 * null or the index is bad.
 */
package com.tencent.easyearn.common.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists and other collections.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** True for a collection holding at least one element. */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Same as {@link #isEmpty(Collection)} (the name some callers use). */
    public static boolean a(Collection<?> list) {
        return isEmpty(list);
    }

    /** Same as {@link #isNotEmpty(Collection)} (the name some callers use). */
    public static boolean b(Collection<?> list) {
        return isNotEmpty(list);
    }

    /** The element at index, or null when the list is null or the index is out of range. */
    public static <T> T get(List<T> list, int index) {
        // A negative index, or one at or past size, returns null instead of throwing; a stored
        // null element also returns null, so null does not prove the index was bad.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** Removes and returns the element at index, or null when there is none. */
    public static <T> T remove(List<T> list, int index) {
        // Same bounds rule as get; on success the later elements shift down by one, so a forward
        // index loop that removes skips the element after each removal.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.remove(index);
    }
}
