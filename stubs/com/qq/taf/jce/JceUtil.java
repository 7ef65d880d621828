// Stand-in for the JCE runtime's JceUtil. Written from its callers: the generated structs call
// equals(a, b) for every field kind in their equals(), WALK_NODE calls hashCode(x) and
// compareTo(a, b), and the proxy helpers call getJceBufArray(stream.getByteBuffer()).
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class JceUtil {
    private static final int PRIME = 37;

    private JceUtil() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(byte a, byte b) {
        return a == b;
    }

    public static boolean equals(char a, char b) {
        return a == b;
    }

    public static boolean equals(short a, short b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static boolean equals(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    /** Null-safe; arrays compare by content. */
    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        return a.equals(b);
    }

    public static int hashCode(int n) {
        return PRIME * 17 + n;
    }

    /** Null-safe; arrays hash by content. */
    public static int hashCode(Object o) {
        if (o == null) {
            return PRIME * 17;
        }
        if (o.getClass().isArray()) {
            return PRIME * 17 + Arrays.deepHashCode(new Object[] {o});
        }
        return PRIME * 17 + o.hashCode();
    }

    public static int compareTo(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Nulls sort first. */
    public static <T extends Comparable<T>> int compareTo(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** The bytes written so far: from 0 up to the buffer's position. */
    public static byte[] getJceBufArray(ByteBuffer buffer) {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), out, 0, out.length);
        return out;
    }
}
