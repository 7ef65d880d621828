// Stand-in for the WUP runtime's UniPacket: a request or reply carrying named JCE values. Written
// from its callers: setServantName/setFuncName/setRequestId/setEncodeName (and their getters),
// put(name, value), get(name), get(name, default), get(name, true, classLoader), containsKey,
// getKeySet, encode() and decode(bytes). Callers wrap decode() in catch (Exception), so a damaged
// or truncated packet throws com.qq.taf.jce.JceDecodeException (unchecked).
//
// Bytes: a 4-byte big-endian length (of the whole packet, these 4 bytes included), then JCE
// fields: 0 encode name, 1 request id, 2 servant name, 3 function name, 4 map name -> type name,
// 5 map name -> value bytes (each value written at tag 0). The encode name is ASCII; the other
// strings use it. A type name is a struct's class name, "bool", "byte", "short", "int32",
// "int64", "float", "double", "string", "bytes", "list<T>" or "map<K,V>" ("?" for the element of
// an empty container), which lets get(name) rebuild the value without a template.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UniPacket {
    private String servantName;
    private String funcName;
    private int requestId;
    private String encodeName = "GBK";

    /** Values put or already decoded, by name. */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    /** Type names of every entry, by name. */
    private final Map<String, String> types = new LinkedHashMap<String, String>();
    /** Encoded bytes of entries read by decode() and not yet decoded, by name. */
    private final Map<String, byte[]> raw = new HashMap<String, byte[]>();

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getEncodeName() {
        return encodeName;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /** Stores a value (a struct, boxed number, Boolean, String, byte[], List or Map) by name. */
    public <T> void put(String name, T value) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("put value can not be null: " + name);
        }
        String type = typeOf(value);
        values.put(name, value);
        types.put(name, type);
        raw.remove(name);
    }

    public boolean containsKey(String name) {
        return types.containsKey(name);
    }

    /** The names of the values held, in the order they were put or decoded. */
    public Set<String> getKeySet() {
        return Collections.unmodifiableSet(types.keySet());
    }

    /** The value stored under name, rebuilt from its type name; null when there is none. */
    public <T> T get(String name) {
        return get(name, true, null);
    }

    /**
     * The value stored under name, decoded in the shape of defaultValue; defaultValue when there
     * is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, T defaultValue) {
        if (!types.containsKey(name)) {
            return defaultValue;
        }
        if (values.containsKey(name)) {
            return (T) values.get(name);
        }
        if (defaultValue == null) {
            return get(name);
        }
        Object v = decodeValue(name, defaultValue);
        values.put(name, v);
        raw.remove(name);
        return (T) v;
    }

    /**
     * The value stored under name; null when there is none. With byTypeName set, the value is
     * rebuilt from its stored type name, its struct classes loaded through loader (this class's
     * loader when null).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, boolean byTypeName, ClassLoader loader) {
        if (!types.containsKey(name)) {
            return null;
        }
        if (values.containsKey(name)) {
            return (T) values.get(name);
        }
        if (!byTypeName) {
            return null;
        }
        ClassLoader cl = loader != null ? loader : UniPacket.class.getClassLoader();
        Object template = templateOf(types.get(name), cl);
        Object v = decodeValue(name, template);
        values.put(name, v);
        raw.remove(name);
        return (T) v;
    }

    private Object decodeValue(String name, Object template) {
        byte[] bytes = raw.get(name);
        if (bytes == null) {
            throw new JceDecodeException("no data for " + name);
        }
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding(charsetName());
        return in.read(template, 0, true);
    }

    private String charsetName() {
        return encodeName == null || encodeName.isEmpty() ? "UTF-8" : encodeName;
    }

    public byte[] encode() {
        // The bytes follow this stub's own layout. The WUP runtime's UniPacket wraps its data in a
        // RequestPacket struct, so neither side can decode packets built by the other.
        String charset = charsetName();
        Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();
        for (String name : types.keySet()) {
            if (values.containsKey(name)) {
                JceOutputStream out = new JceOutputStream(64);
                out.setServerEncoding(charset);
                out.write(values.get(name), 0);
                data.put(name, out.toByteArray());
            } else {
                data.put(name, raw.get(name));
            }
        }
        JceOutputStream out = new JceOutputStream(256);
        out.setServerEncoding(charset);
        out.write(charset, 0);
        out.write(requestId, 1);
        out.write(servantName, 2);
        out.write(funcName, 3);
        out.write(types, 4);
        out.write(data, 5);
        byte[] body = out.toByteArray();
        byte[] packet = new byte[body.length + 4];
        int len = packet.length;
        packet[0] = (byte) (len >>> 24);
        packet[1] = (byte) (len >>> 16);
        packet[2] = (byte) (len >>> 8);
        packet[3] = (byte) len;
        System.arraycopy(body, 0, packet, 4, body.length);
        return packet;
    }

    /** Replaces this packet's names and values with those in buffer. */
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new JceDecodeException("packet too short: " + (buffer == null ? 0 : buffer.length));
        }
        int len = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
                | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
        if (len != buffer.length) {
            throw new JceDecodeException("packet length " + len + " but " + buffer.length + " bytes");
        }
        JceInputStream in = new JceInputStream(buffer, 4);
        in.setServerEncoding("ISO-8859-1");
        String charset = in.readString(0, true);
        if (charset.isEmpty() || !Charset.isSupported(charset)) {
            charset = charsetName();
        }
        in.setServerEncoding(charset);
        int id = in.read(0, 1, true);
        String servant = in.readString(2, true);
        String func = in.readString(3, true);
        Map<String, String> typeTemplate = new HashMap<String, String>();
        typeTemplate.put("", "");
        Map<String, byte[]> dataTemplate = new HashMap<String, byte[]>();
        dataTemplate.put("", new byte[0]);
        Map<String, String> newTypes = in.read(typeTemplate, 4, true);
        Map<String, byte[]> newData = in.read(dataTemplate, 5, true);
        for (String name : newTypes.keySet()) {
            if (!newData.containsKey(name)) {
                throw new JceDecodeException("no data for " + name);
            }
        }
        encodeName = charset;
        requestId = id;
        servantName = servant;
        funcName = func;
        values.clear();
        types.clear();
        raw.clear();
        types.putAll(newTypes);
        raw.putAll(newData);
    }

    // ---- type names ----

    static String typeOf(Object v) {
        if (v instanceof Boolean) return "bool";
        if (v instanceof Byte) return "byte";
        if (v instanceof Short) return "short";
        if (v instanceof Integer) return "int32";
        if (v instanceof Long) return "int64";
        if (v instanceof Float) return "float";
        if (v instanceof Double) return "double";
        if (v instanceof String) return "string";
        if (v instanceof byte[]) return "bytes";
        if (v instanceof JceStruct) return v.getClass().getName();
        if (v instanceof Collection) {
            Collection<?> c = (Collection<?>) v;
            Object first = c.isEmpty() ? null : c.iterator().next();
            return "list<" + (first == null ? "?" : typeOf(first)) + ">";
        }
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> e = m.entrySet().iterator().next();
            return "map<" + (e.getKey() == null ? "?" : typeOf(e.getKey())) + ","
                    + (e.getValue() == null ? "?" : typeOf(e.getValue())) + ">";
        }
        throw new IllegalArgumentException("UniPacket cannot hold " + v.getClass().getName());
    }

    /** A value of the named type, used as the decoding template. */
    static Object templateOf(String type, ClassLoader loader) {
        switch (type) {
            case "bool": return Boolean.FALSE;
            case "byte": return (byte) 0;
            case "short": return (short) 0;
            case "int32": return 0;
            case "int64": return 0L;
            case "float": return 0f;
            case "double": return 0d;
            case "string": return "";
            case "bytes": return new byte[0];
            default: break;
        }
        if (type.startsWith("list<") && type.endsWith(">")) {
            String inner = type.substring(5, type.length() - 1);
            List<Object> list = new ArrayList<Object>();
            if (!inner.equals("?")) {
                list.add(templateOf(inner, loader));
            }
            return list;
        }
        if (type.startsWith("map<") && type.endsWith(">")) {
            String inner = type.substring(4, type.length() - 1);
            int depth = 0;
            int comma = -1;
            for (int i = 0; i < inner.length() && comma < 0; i++) {
                char c = inner.charAt(i);
                if (c == '<') depth++;
                else if (c == '>') depth--;
                else if (c == ',' && depth == 0) comma = i;
            }
            if (comma < 0) {
                throw new JceDecodeException("bad type name " + type);
            }
            String k = inner.substring(0, comma);
            String v = inner.substring(comma + 1);
            Map<Object, Object> map = new HashMap<Object, Object>();
            if (!k.equals("?") && !v.equals("?")) {
                map.put(templateOf(k, loader), templateOf(v, loader));
            }
            return map;
        }
        try {
            Class<?> c = Class.forName(type, false, loader);
            java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new JceDecodeException("cannot create " + type, e);
        }
    }
}
