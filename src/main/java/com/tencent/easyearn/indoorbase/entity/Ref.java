/*
 * Mutable holder for one value of type T; it starts as null, and anyone holding the reference can
 * read or replace it.
 */
package com.tencent.easyearn.indoorbase.entity;

public class Ref<T> {
    public T data = null;
}
