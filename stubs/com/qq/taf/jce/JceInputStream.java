// Stand-in for the JCE runtime's JceInputStream. Written from its callers: the generated structs
// read every field with read(default, tag, required) for each field kind they hold (boolean,
// byte, short, int, long, float, double, String, nested struct, List, Map), or readString(tag,
// required); the proxy helpers build it from a byte array (optionally with a start position) and
// set the string charset with setServerEncoding. The byte layout is described in JceWire.
//
// Fields are looked up by tag in ascending order: smaller tags are skipped, an absent optional
// field returns the given default (null for strings read with readString, structs, lists, maps
// and byte arrays), and an absent required field, a wrong type or a truncated buffer throws
// JceDecodeException.
package com.qq.taf.jce;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] data;
    private int pos;
    private final int end;
    /**
     * Strings decode as UTF-8 until setServerEncoding is called, while the JCE runtime's
     * JceInputStream starts from GBK.
     */
    private Charset charset = Charset.forName("UTF-8");

    // The head last peeked.
    private int headType;
    private int headTag;
    private int headLen;

    public JceInputStream(byte[] bs) {
        this(bs, 0);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.data = bs == null ? new byte[0] : bs;
        this.pos = pos;
        this.end = this.data.length;
    }

    /** Sets the charset used for strings; returns 0. */
    public int setServerEncoding(String encoding) {
        if (encoding != null && encoding.length() > 0) {
            charset = Charset.forName(encoding);
        }
        return 0;
    }

    // ---- low level ----

    private void need(int n) {
        if (n < 0 || pos + n > end) {
            throw new JceDecodeException("buffer truncated: need " + n + " bytes at " + pos + " of " + end);
        }
    }

    private int u8() {
        need(1);
        return data[pos++] & 0xFF;
    }

    private short s16() {
        need(2);
        short v = (short) (((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF));
        pos += 2;
        return v;
    }

    private int s32() {
        need(4);
        int v = ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
                | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
        pos += 4;
        return v;
    }

    private long s64() {
        long hi = s32() & 0xFFFFFFFFL;
        long lo = s32() & 0xFFFFFFFFL;
        return (hi << 32) | lo;
    }

    /** Reads the head at the current position without consuming it; false at the end. */
    private boolean peekHead() {
        if (pos >= end) {
            return false;
        }
        int b = data[pos] & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        headLen = 1;
        if (headTag == 15) {
            need(2);
            headTag = data[pos + 1] & 0xFF;
            headLen = 2;
        }
        return true;
    }

    /**
     * Moves to the field with the given tag and consumes its head. Returns false, leaving the
     * position on the next field, when the field is absent.
     */
    private boolean skipToTag(int tag) {
        while (peekHead()) {
            if (headType == JceWire.STRUCT_END || headTag > tag) {
                return false;
            }
            pos += headLen;
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("required field with tag " + tag + " is missing");
        }
        return false;
    }

    private JceDecodeException mismatch(int tag, String wanted) {
        return new JceDecodeException("type mismatch at tag " + tag + ": wanted " + wanted
                + ", found " + JceWire.typeName(headType));
    }

    private void skipField(int type) {
        switch (type) {
            case JceWire.BYTE: need(1); pos += 1; break;
            case JceWire.SHORT: need(2); pos += 2; break;
            case JceWire.INT: case JceWire.FLOAT: need(4); pos += 4; break;
            case JceWire.LONG: case JceWire.DOUBLE: need(8); pos += 8; break;
            case JceWire.STRING1: { int n = u8(); need(n); pos += n; break; }
            case JceWire.STRING4: { int n = s32(); need(n); pos += n; break; }
            case JceWire.MAP: {
                int n = readSize();
                for (int i = 0; i < n * 2; i++) {
                    skipNextField();
                }
                break;
            }
            case JceWire.LIST: {
                int n = readSize();
                for (int i = 0; i < n; i++) {
                    skipNextField();
                }
                break;
            }
            case JceWire.BYTES: { int n = readSize(); need(n); pos += n; break; }
            case JceWire.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceWire.STRUCT_END: case JceWire.ZERO: break;
            default: throw new JceDecodeException("unknown type " + type + " at " + pos);
        }
    }

    private void skipNextField() {
        if (!peekHead()) {
            throw new JceDecodeException("buffer truncated inside a list or map");
        }
        pos += headLen;
        skipField(headType);
    }

    /** Consumes fields up to and including the STRUCT_END of the struct being read. */
    private void skipToStructEnd() {
        while (true) {
            if (!peekHead()) {
                throw new JceDecodeException("buffer truncated: struct end missing");
            }
            pos += headLen;
            if (headType == JceWire.STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    private int readSize() {
        int n = read(0, 0, true);
        if (n < 0 || n > end - pos) {
            throw new JceDecodeException("bad size " + n + " at " + pos);
        }
        return n;
    }

    /** Reads an integer body of the head just consumed. */
    private long integerBody(int tag, String wanted) {
        switch (headType) {
            case JceWire.ZERO: return 0;
            case JceWire.BYTE: need(1); return data[pos++];
            case JceWire.SHORT: return s16();
            case JceWire.INT: return s32();
            case JceWire.LONG: return s64();
            default: throw mismatch(tag, wanted);
        }
    }

    // ---- primitives ----

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return b;
        }
        if (headType != JceWire.ZERO && headType != JceWire.BYTE) {
            throw mismatch(tag, "byte");
        }
        return (byte) integerBody(tag, "byte");
    }

    public short read(short n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType == JceWire.INT || headType == JceWire.LONG) {
            throw mismatch(tag, "short");
        }
        return (short) integerBody(tag, "short");
    }

    public int read(int n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType == JceWire.LONG) {
            throw mismatch(tag, "int");
        }
        return (int) integerBody(tag, "int");
    }

    public long read(long n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        return integerBody(tag, "long");
    }

    public float read(float f, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return f;
        }
        if (headType == JceWire.ZERO) {
            return 0f;
        }
        if (headType != JceWire.FLOAT) {
            throw mismatch(tag, "float");
        }
        return Float.intBitsToFloat(s32());
    }

    public double read(double d, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return d;
        }
        if (headType == JceWire.ZERO) {
            return 0d;
        }
        if (headType == JceWire.FLOAT) {
            return Float.intBitsToFloat(s32());
        }
        if (headType != JceWire.DOUBLE) {
            throw mismatch(tag, "double");
        }
        return Double.longBitsToDouble(s64());
    }

    // ---- strings and bytes ----

    /** Returns null when an optional string is absent. */
    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return stringBody(tag);
    }

    /** Returns s when an optional string is absent. */
    public String read(String s, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return s;
        }
        return stringBody(tag);
    }

    private String stringBody(int tag) {
        int n;
        if (headType == JceWire.STRING1) {
            n = u8();
        } else if (headType == JceWire.STRING4) {
            n = s32();
        } else {
            throw mismatch(tag, "string");
        }
        need(n);
        String s = new String(data, pos, n, charset);
        pos += n;
        return s;
    }

    /** Returns null when an optional byte array is absent. */
    public byte[] read(byte[] bytes, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceWire.BYTES) {
            throw mismatch(tag, "bytes");
        }
        // The size is read straight after the BYTES head in this stub, while the JCE runtime first
        // reads a BYTE head of tag 0 and throws if it is missing.
        int n = readSize();
        need(n);
        byte[] out = new byte[n];
        System.arraycopy(data, pos, out, 0, n);
        pos += n;
        return out;
    }

    // ---- structs ----

    /**
     * Reads a nested struct into a new instance of the template's class (the template itself is
     * not changed). Returns null when an optional struct is absent.
     */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceWire.STRUCT_BEGIN) {
            throw mismatch(tag, "struct");
        }
        JceStruct s = newInstance(o);
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    private static JceStruct newInstance(JceStruct template) {
        if (template == null) {
            throw new IllegalArgumentException("a struct template is needed to read a struct");
        }
        try {
            Constructor<? extends JceStruct> c = template.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + template.getClass().getName(), e);
        }
    }

    // ---- lists, maps and boxed values ----

    /**
     * Reads a value shaped like the template: a boxed number or Boolean, a String, a byte[], a
     * struct, a List (its first element is the element template) or a Map (its first entry is the
     * key and value template). An absent optional field returns the template for boxed values and
     * strings, and null for the rest.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        if (o == null) {
            throw new IllegalArgumentException("a template is needed to read tag " + tag);
        }
        Object r;
        if (o instanceof Boolean) {
            r = read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Byte) {
            r = read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Short) {
            r = read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            r = read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            r = read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            r = read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            r = read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof String) {
            r = read((String) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            r = read((byte[]) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            r = read((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            r = readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof Map) {
            r = readMap((Map<Object, Object>) o, tag, isRequire);
        } else {
            throw new IllegalArgumentException("JCE cannot read " + o.getClass().getName());
        }
        return (T) r;
    }

    private ArrayList<Object> readList(List<Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceWire.LIST) {
            throw mismatch(tag, "list");
        }
        int n = readSize();
        ArrayList<Object> out = new ArrayList<Object>(n);
        if (n == 0) {
            return out;
        }
        Object element = template.isEmpty() ? null : template.get(0);
        if (element == null) {
            throw new JceDecodeException("no element template for the list at tag " + tag);
        }
        for (int i = 0; i < n; i++) {
            out.add(read(element, 0, true));
        }
        return out;
    }

    private HashMap<Object, Object> readMap(Map<Object, Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceWire.MAP) {
            throw mismatch(tag, "map");
        }
        int n = readSize();
        HashMap<Object, Object> out = new HashMap<Object, Object>();
        if (n == 0) {
            return out;
        }
        if (template.isEmpty()) {
            throw new JceDecodeException("no key and value template for the map at tag " + tag);
        }
        Map.Entry<Object, Object> first = template.entrySet().iterator().next();
        if (first.getKey() == null || first.getValue() == null) {
            throw new JceDecodeException("null key or value template for the map at tag " + tag);
        }
        for (int i = 0; i < n; i++) {
            Object k = read(first.getKey(), 0, true);
            Object v = read(first.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }
}
