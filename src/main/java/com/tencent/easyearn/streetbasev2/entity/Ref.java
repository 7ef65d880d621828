package com.tencent.easyearn.streetbasev2.entity;

/**
 * Ref<T> is a reference to object with type T, inner data is struct { data: T }.<br />
 * <br /><br />
 * One of the main reason you want use Ref<T> is that you want pass a reference to function, then you want wrap return info in Ref and return <br />
 *
 * @param <T>   Object type.
 */
public class Ref<T> {
    /**
     * Public and mutable so a callee can assign its result here for the caller to read; null until
     * something is stored.
     */
    public T data;
}
