/*
 * Returns a plain ArrayList for a null type, any interface, or ArrayList itself. Any other list
 * class is created by reflection and needs an accessible no-argument constructor, or the call
 * fails with a RuntimeException.
 */
package com.tencent.component.db.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes an empty list of the type a query asks for.
 */
public final class DbListUtils {

    private DbListUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T, L extends List<T>> L newList(Class<L> listType) {
        if (listType == null || listType.isInterface() || (Class<?>) listType == ArrayList.class) {
            return (L) new ArrayList<T>();
        }
        try {
            return listType.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("fail to create list of " + listType, e);
        }
    }
}
