/*
 * Serializes values into a growable ByteBuffer as tagged fields. Each value starts with a head
 * that packs a type code and a field tag, followed by a payload whose width depends on the value.
 * Integers are narrowed to the smallest form that holds them, strings and byte arrays carry a
 * length prefix, and maps, lists, arrays and structs write a count or boundary heads before
 * recursing through writeObject. Each public write method reserves space before writing, and
 * toByteArray then copies out what was written. writeString encodes with the charset field, which
 * defaults to GBK.
 */
package com.tencent.mapsdk.internal;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 二进制打包编码工具类。
 */

public final class TaggedWriter {
    /**
     * Backing buffer, with its position at the end of the written data. When space runs out it is
     * replaced by a larger buffer.
     */
    public ByteBuffer buffer;
    /**
     * Only writeString reads it. setCharset changes it for later writes.
     */
    protected String charset = "GBK";
    private ObjectCodec codec;

    private TaggedWriter(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public TaggedWriter(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public TaggedWriter() {
        this(128);
    }

    private ByteBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * Copies only the written bytes, from offset 0 up to the current position, out of the backing
     * array.
     */
    public final byte[] toByteArray() {
        byte[] bytes = new byte[this.buffer.position()];
        System.arraycopy(this.buffer.array(), 0, bytes, 0, this.buffer.position());
        return bytes;
    }

    /**
     * Grows to twice the sum of the bytes needed and the current capacity, then copies the written
     * bytes across. For example, capacity 128 with 6 bytes needed becomes 268.
     */
    private void ensureCapacity(int needed) {
        if (this.buffer.remaining() < needed) {
            int capacity = (needed + this.buffer.capacity()) * 2;
            try {
                ByteBuffer allocate = ByteBuffer.allocate(capacity);
                allocate.put(this.buffer.array(), 0, this.buffer.position());
                this.buffer = allocate;
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }

    /**
     * 写入类型与标签：标签小于 15 时与类型合并为一个字节，否则另起一个字节。
     */
    private void writeHead(byte type, int tag) {
        // Example: type 2 with tag 3 gives the single byte 2 | 48 = 50, while tag 20 gives 242
        // followed by 20. Tags of 256 or more throw EncodeException.
        if (tag < 15) {
            this.buffer.put((byte) (type | (tag << 4)));
        } else if (tag < 256) {
            this.buffer.put((byte) (type | 240));
            this.buffer.put((byte) tag);
        } else {
            throw new EncodeException("tag is too large: ".concat(String.valueOf(tag)));
        }
    }

    /**
     * Booleans are written as byte 1 or 0, so false takes the zero form, which has no payload.
     */
    public final void writeBoolean(boolean z, int tag) {
        writeByte((byte) (z ? 1 : 0), tag);
    }

    public final void writeByte(byte b, int tag) {
        // Three bytes covers the longest form: a two-byte head plus the value byte.
        ensureCapacity(3);
        // Zero carries no payload, so the type-12 head alone stands for it.
        if (b == 0) {
            writeHead((byte) 12, tag);
            return;
        }
        writeHead((byte) 0, tag);
        this.buffer.put(b);
    }

    public final void writeShort(short s, int tag) {
        ensureCapacity(4);
        // Values in byte range fall through to writeByte. For example, writeShort(100, 1) emits
        // head 16 and then 100.
        if (s < -128 || s > 127) {
            writeHead((byte) 1, tag);
            this.buffer.putShort(s);
            return;
        }
        writeByte((byte) s, tag);
    }

    public final void writeInt(int value, int tag) {
        ensureCapacity(6);
        // Narrowing cascades down: writeInt(0, 1) ends in a lone type-12 head, while
        // writeInt(100000, 1) takes the four-byte form under type 2.
        if (value < -32768 || value > 32767) {
            writeHead((byte) 2, tag);
            this.buffer.putInt(value);
            return;
        }
        writeShort((short) value, tag);
    }

    public final void writeLong(long value, int tag) {
        ensureCapacity(10);
        // Only values outside int range take the eight-byte form.
        if (value < -2147483648L || value > 2147483647L) {
            writeHead((byte) 3, tag);
            this.buffer.putLong(value);
            return;
        }
        writeInt((int) value, tag);
    }

    private void writeEncodedString(String str, int tag) {
        byte[] bytes = TextCodec.toBytes(str);
        ensureCapacity(bytes.length + 10);
        // Strings longer than 255 bytes use type 7 with a four-byte length. Shorter ones use type
        // 6 with a single length byte.
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
            return;
        }
        writeHead((byte) 6, tag);
        this.buffer.put((byte) bytes.length);
        this.buffer.put(bytes);
    }

    private void writeStringBytes(String str, int tag) {
        ensureCapacity(str.length() + 10);
        byte[] bytes = TextCodec.toBytes(str);
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
            return;
        }
        writeHead((byte) 6, tag);
        this.buffer.put((byte) bytes.length);
        this.buffer.put(bytes);
    }

    public final void writeString(String str, int tag) {
        byte[] bytes;
        try {
            // Falls back to the platform default charset if the configured name is not supported.
            bytes = str.getBytes(this.charset);
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
        }
        ensureCapacity(bytes.length + 10);
        // Example: "abc" with tag 0 encodes as 6, 3, then its three bytes.
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
            return;
        }
        writeHead((byte) 6, tag);
        this.buffer.put((byte) bytes.length);
        this.buffer.put(bytes);
    }

    /**
     * Floats and doubles always use their full four- and eight-byte forms, with no narrowing.
     */
    public final void writeFloat(float f, int tag) {
        ensureCapacity(6);
        writeHead((byte) 4, tag);
        this.buffer.putFloat(f);
    }

    public final void writeDouble(double d, int tag) {
        ensureCapacity(10);
        writeHead((byte) 5, tag);
        this.buffer.putDouble(d);
    }

    public final <K, V> void writeMap(Map<K, V> map, int tag) {
        // A null map is written as size 0 with no entries. Inside the map, keys use tag 0 and
        // values use tag 1.
        ensureCapacity(8);
        writeHead((byte) 8, tag);
        writeInt(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    /**
     * Like the other primitive array writers, this writes a list-type 9 head, then the count, then
     * each element with tag 0.
     */
    private void writeBooleanArray(boolean[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (boolean value : values) {
            writeBoolean(value, 0);
        }
    }

    public final void writeByteArray(byte[] values, int tag) {
        ensureCapacity(values.length + 8);
        writeHead((byte) 13, tag);
        // A byte array is written as a type-13 head, an inner type-0 head with tag 0, the length
        // as a compact int, and then the raw bytes with no heads per element.
        writeHead((byte) 0, 0);
        writeInt(values.length, 0);
        this.buffer.put(values);
    }

    private void writeShortArray(short[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (short value : values) {
            writeShort(value, 0);
        }
    }

    private void writeIntArray(int[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (int value : values) {
            writeInt(value, 0);
        }
    }

    private void writeLongArray(long[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (long value : values) {
            writeLong(value, 0);
        }
    }

    private void writeFloatArray(float[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (float value : values) {
            writeFloat(value, 0);
        }
    }

    private void writeDoubleArray(double[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (double value : values) {
            writeDouble(value, 0);
        }
    }

    private <T> void writeArray(T[] values, int tag) {
        writeObjectArray(values, tag);
    }

    private void writeObjectArray(Object[] values, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(values.length, 0);
        for (Object value : values) {
            writeObject(value, 0);
        }
    }

    public final <T> void writeCollection(Collection<T> collection, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        // A null collection is written as an empty list.
        writeInt(collection == null ? 0 : collection.size(), 0);
        if (collection != null) {
            for (T value : collection) {
                writeObject(value, 0);
            }
        }
    }

    /**
     * Space is reserved before each boundary head on its own, since writeTo can use any amount of
     * space in between. The type-11 head with tag 0 closes the struct.
     */
    public final void writeStruct(ServiceMarker serviceMarker, int tag) {
        ensureCapacity(2);
        writeHead((byte) 10, tag);
        serviceMarker.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    /**
     * The boxed helpers unbox and delegate, so a null argument throws when it is unboxed.
     */
    private void writeBoxedByte(Byte b, int tag) {
        writeByte(b.byteValue(), tag);
    }

    private void writeBoxedBoolean(Boolean bool, int tag) {
        writeBoolean(bool.booleanValue(), tag);
    }

    private void writeBoxedShort(Short sh, int tag) {
        writeShort(sh.shortValue(), tag);
    }

    private void writeBoxedInt(Integer num, int tag) {
        writeInt(num.intValue(), tag);
    }

    private void writeBoxedLong(Long l, int tag) {
        writeLong(l.longValue(), tag);
    }

    private void writeBoxedFloat(Float f, int tag) {
        writeFloat(f.floatValue(), tag);
    }

    private void writeBoxedDouble(Double d, int tag) {
        writeDouble(d.doubleValue(), tag);
    }

    public final void writeObject(Object obj, int tag) {
        // The specific primitive arrays are matched before the generic isArray branch, so that
        // branch only sees reference arrays and its Object[] cast holds. A null obj reaches
        // obj.getClass() and throws NullPointerException, and any other type throws
        // EncodeException.
        if (obj instanceof Byte) {
            writeByte(((Byte) obj).byteValue(), tag);
        } else if (obj instanceof Boolean) {
            writeBoolean(((Boolean) obj).booleanValue(), tag);
        } else if (obj instanceof Short) {
            writeShort(((Short) obj).shortValue(), tag);
        } else if (obj instanceof Integer) {
            writeInt(((Integer) obj).intValue(), tag);
        } else if (obj instanceof Long) {
            writeLong(((Long) obj).longValue(), tag);
        } else if (obj instanceof Float) {
            writeFloat(((Float) obj).floatValue(), tag);
        } else if (obj instanceof Double) {
            writeDouble(((Double) obj).doubleValue(), tag);
        } else if (obj instanceof String) {
            writeString((String) obj, tag);
        } else if (obj instanceof Map) {
            writeMap((Map) obj, tag);
        } else if (obj instanceof List) {
            writeCollection((List) obj, tag);
        } else if (obj instanceof ServiceMarker) {
            writeStruct((ServiceMarker) obj, tag);
        } else if (obj instanceof byte[]) {
            writeByteArray((byte[]) obj, tag);
        } else if (obj instanceof boolean[]) {
            writeBooleanArray((boolean[]) obj, tag);
        } else if (obj instanceof short[]) {
            writeShortArray((short[]) obj, tag);
        } else if (obj instanceof int[]) {
            writeIntArray((int[]) obj, tag);
        } else if (obj instanceof long[]) {
            writeLongArray((long[]) obj, tag);
        } else if (obj instanceof float[]) {
            writeFloatArray((float[]) obj, tag);
        } else if (obj instanceof double[]) {
            writeDoubleArray((double[]) obj, tag);
        } else if (obj.getClass().isArray()) {
            writeObjectArray((Object[]) obj, tag);
        } else if (obj instanceof Collection) {
            writeCollection((Collection) obj, tag);
        } else {
            throw new EncodeException("write object error: unsupport type. " + obj.getClass());
        }
    }

    /**
     * Always returns 0.
     */
    public final int setCharset(String str) {
        this.charset = str;
        return 0;
    }

    private ObjectCodec getCodec() {
        return this.codec;
    }

    private void setCodec(ObjectCodec objectCodec) {
        this.codec = objectCodec;
    }
}
