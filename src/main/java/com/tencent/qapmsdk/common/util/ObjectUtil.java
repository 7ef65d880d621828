/*
 * Compares two objects for equality, treating two nulls as equal without throwing.
 */
package com.tencent.qapmsdk.common.util;

/**
 * 用于处理对象相关逻辑的工具类
 */

public class ObjectUtil {
    public static boolean equalsNullSafe(Object object1, Object object2) {
        return object1 == object2 || (object1 != null && object1.equals(object2));
    }

}
