/*
 * Mutable box for one value of any type, read and written through data.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

public class Ref<T> {
    public T data;
}
