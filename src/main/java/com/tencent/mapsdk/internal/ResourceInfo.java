/*
 * Immutable holder pairing a key and a value with argument strings and an integer code.
 */
package com.tencent.mapsdk.internal;

public final class ResourceInfo {

    public final String key;
    public final String value;
    public final String[] args;
    public final int code;

    public ResourceInfo(String key, String value, String[] args, int code) {
        this.key = key;
        this.value = value;

        // Keeps its own copy so later changes to the caller's array do not reach this object; null
        // stays null.
        this.args = copyArray(args);
        this.code = code;
    }

    private static String[] copyArray(String[] a) {
        if (a == null) {
            return null;
        }
        String[] t = new String[a.length];
        System.arraycopy(a, 0, t, 0, t.length);
        return t;
    }
}
