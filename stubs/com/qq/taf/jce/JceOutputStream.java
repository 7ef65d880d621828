// Stand-in for the JCE runtime's JceOutputStream. Written from its callers: the generated structs
// call write(value, tag) for every field kind they hold (boolean, byte, short, int, long, float,
// double, String, nested struct, List, Map), the proxy helpers build it with new
// JceOutputStream(0), set the string charset with setServerEncoding and take the bytes through
// getByteBuffer() + JceUtil.getJceBufArray, and TencentLocationAdapter uses toByteArray().
// The byte layout is described in JceWire.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private ByteBuffer buf;
    /**
     * Strings encode as UTF-8 until setServerEncoding is called, while the JCE runtime's
     * JceOutputStream starts from GBK, so non-ASCII text gets different bytes unless a charset is
     * set.
     */
    private Charset charset = Charset.forName("UTF-8");

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = ByteBuffer.allocate(Math.max(capacity, 32));
    }

    /** Sets the charset used for strings; returns 0. */
    public int setServerEncoding(String encoding) {
        if (encoding != null && encoding.length() > 0) {
            charset = Charset.forName(encoding);
        }
        return 0;
    }

    /** The buffer written so far: its position is the number of bytes written. */
    public ByteBuffer getByteBuffer() {
        return buf;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[buf.position()];
        System.arraycopy(buf.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int n) {
        if (buf.remaining() < n) {
            int size = Math.max(buf.capacity() * 2, buf.position() + n + 32);
            ByteBuffer bigger = ByteBuffer.allocate(size);
            bigger.put(buf.array(), 0, buf.position());
            buf = bigger;
        }
    }

    void writeHead(int type, int tag) {
        if (tag < 0 || tag > JceWire.MAX_TAG) {
            // An out-of-range tag throws IllegalArgumentException here, while the JCE runtime
            // throws JceEncodeException for a tag above 255.
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < 15) {
            reserve(1);
            buf.put((byte) ((tag << 4) | type));
        } else {
            reserve(2);
            buf.put((byte) (0xF0 | type));
            buf.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceWire.ZERO, tag);
        } else {
            writeHead(JceWire.BYTE, tag);
            reserve(1);
            buf.put(b);
        }
    }

    public void write(short n, int tag) {
        write((long) n, tag);
    }

    public void write(int n, int tag) {
        write((long) n, tag);
    }

    public void write(long n, int tag) {
        if (n == 0) {
            writeHead(JceWire.ZERO, tag);
        } else if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            writeHead(JceWire.BYTE, tag);
            reserve(1);
            buf.put((byte) n);
        } else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            writeHead(JceWire.SHORT, tag);
            reserve(2);
            buf.putShort((short) n);
        } else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            writeHead(JceWire.INT, tag);
            reserve(4);
            buf.putInt((int) n);
        } else {
            writeHead(JceWire.LONG, tag);
            reserve(8);
            buf.putLong(n);
        }
    }

    public void write(float f, int tag) {
        writeHead(JceWire.FLOAT, tag);
        reserve(4);
        buf.putFloat(f);
    }

    public void write(double d, int tag) {
        writeHead(JceWire.DOUBLE, tag);
        reserve(8);
        buf.putDouble(d);
    }

    /** A null string is written as the empty string, so a required field is never left out. */
    public void write(String s, int tag) {
        // A null string is written as "" here, while the JCE runtime calls getBytes on it and
        // throws NullPointerException.
        byte[] bytes = (s == null ? "" : s).getBytes(charset);
        if (bytes.length <= 255) {
            writeHead(JceWire.STRING1, tag);
            reserve(1 + bytes.length);
            buf.put((byte) bytes.length);
        } else {
            writeHead(JceWire.STRING4, tag);
            reserve(4 + bytes.length);
            buf.putInt(bytes.length);
        }
        buf.put(bytes);
    }

    /** A null array is left out (the reader then sees the tag as absent). */
    public void write(byte[] bytes, int tag) {
        if (bytes == null) {
            return;
        }
        writeHead(JceWire.BYTES, tag);
        // The size follows the BYTES head at once in this stub, while the JCE runtime writes a
        // BYTE head of tag 0 before the size.
        write(bytes.length, 0);
        reserve(bytes.length);
        buf.put(bytes);
    }

    /** A null struct is left out (the reader then sees the tag as absent). */
    public void write(JceStruct o, int tag) {
        if (o == null) {
            return;
        }
        writeHead(JceWire.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceWire.STRUCT_END, 0);
    }

    /** A null collection is left out; null string elements are written as "". */
    public <T> void write(Collection<T> list, int tag) {
        // A null collection writes nothing here, while the JCE runtime writes a LIST head with
        // size 0, so the reader finds an empty list instead of an absent tag.
        if (list == null) {
            return;
        }
        writeHead(JceWire.LIST, tag);
        write(list.size(), 0);
        for (T element : list) {
            writeElement(element, 0);
        }
    }

    /** A null map is left out. */
    public <K, V> void write(Map<K, V> map, int tag) {
        // A null map writes nothing here, while the JCE runtime writes a MAP head with size 0.
        if (map == null) {
            return;
        }
        writeHead(JceWire.MAP, tag);
        write(map.size(), 0);
        for (Map.Entry<K, V> e : map.entrySet()) {
            writeElement(e.getKey(), 0);
            writeElement(e.getValue(), 1);
        }
    }

    private void writeElement(Object o, int tag) {
        if (o == null) {
            throw new IllegalArgumentException("null element in a JCE list or map");
        }
        write(o, tag);
    }

    /** Writes a boxed value, String, byte[], struct, collection or map by its runtime type. */
    public void write(Object o, int tag) {
        if (o == null) {
            return;
        }
        if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + o.getClass().getName());
        }
    }
}
