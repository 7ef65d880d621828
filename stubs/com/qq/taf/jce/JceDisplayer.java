// Stand-in for the JCE runtime's JceDisplayer. Written from its callers: the generated structs
// build it with (StringBuilder, level) and call display(value, fieldName) and
// displaySimple(value, hasSeparator) for every field kind they hold.
//
// display writes one labelled line per field, indented by one tab per level; lists, maps and
// nested structs open a bracket and list their contents one level deeper. displaySimple writes a
// compact single line: values separated by '|', lists as [a,b], maps as {k:v,...}, structs as
// {...}.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void label(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    // ---- labelled form ----

    public JceDisplayer display(boolean b, String fieldName) {
        label(fieldName);
        sb.append(b ? 'T' : 'F').append('\n');
        return this;
    }

    public JceDisplayer display(byte n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(short n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(int n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(long n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(float n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(double n, String fieldName) {
        label(fieldName);
        sb.append(n).append('\n');
        return this;
    }

    public JceDisplayer display(String s, String fieldName) {
        label(fieldName);
        sb.append(s == null ? "null" : s).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] bytes, String fieldName) {
        label(fieldName);
        if (bytes == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(bytes.length).append(", ");
        appendHex(bytes);
        sb.append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct o, String fieldName) {
        label(fieldName);
        if (o == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        o.display(sb, level + 1);
        label(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> list, String fieldName) {
        label(fieldName);
        if (list == null) {
            sb.append("null\n");
            return this;
        }
        if (list.isEmpty()) {
            sb.append("0, []\n");
            return this;
        }
        sb.append(list.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T element : list) {
            inner.display(element, null);
        }
        label(null);
        sb.append("]\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> map, String fieldName) {
        label(fieldName);
        if (map == null) {
            sb.append("null\n");
            return this;
        }
        if (map.isEmpty()) {
            sb.append("0, {}\n");
            return this;
        }
        sb.append(map.size()).append(", {\n");
        JceDisplayer entryLine = new JceDisplayer(sb, level + 1);
        JceDisplayer inner = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> e : map.entrySet()) {
            entryLine.label(null);
            sb.append("(\n");
            inner.display(e.getKey(), null);
            inner.display(e.getValue(), null);
            entryLine.label(null);
            sb.append(")\n");
        }
        label(null);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer display(Object o, String fieldName) {
        if (o == null) {
            label(fieldName);
            sb.append("null\n");
        } else if (o instanceof Boolean) {
            display(((Boolean) o).booleanValue(), fieldName);
        } else if (o instanceof Byte) {
            display(((Byte) o).byteValue(), fieldName);
        } else if (o instanceof Number && !(o instanceof Float) && !(o instanceof Double)) {
            display(((Number) o).longValue(), fieldName);
        } else if (o instanceof Float) {
            display(((Float) o).floatValue(), fieldName);
        } else if (o instanceof Double) {
            display(((Double) o).doubleValue(), fieldName);
        } else if (o instanceof String) {
            display((String) o, fieldName);
        } else if (o instanceof byte[]) {
            display((byte[]) o, fieldName);
        } else if (o instanceof JceStruct) {
            display((JceStruct) o, fieldName);
        } else if (o instanceof Collection) {
            display((Collection<?>) o, fieldName);
        } else if (o instanceof Map) {
            display((Map<?, ?>) o, fieldName);
        } else {
            display(String.valueOf(o), fieldName);
        }
        return this;
    }

    // ---- compact form ----

    private JceDisplayer sep(boolean bSep) {
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean bSep) {
        sb.append(b ? 'T' : 'F');
        return sep(bSep);
    }

    public JceDisplayer displaySimple(byte n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(short n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(int n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(long n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(float n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(double n, boolean bSep) {
        sb.append(n);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(String s, boolean bSep) {
        sb.append(s == null ? "null" : s);
        return sep(bSep);
    }

    public JceDisplayer displaySimple(byte[] bytes, boolean bSep) {
        if (bytes == null) {
            sb.append("null");
        } else {
            appendHex(bytes);
        }
        return sep(bSep);
    }

    public JceDisplayer displaySimple(JceStruct o, boolean bSep) {
        if (o == null) {
            sb.append("null");
        } else {
            sb.append('{');
            o.displaySimple(sb, level + 1);
            sb.append('}');
        }
        return sep(bSep);
    }

    public <T> JceDisplayer displaySimple(Collection<T> list, boolean bSep) {
        if (list == null) {
            sb.append("null");
            return sep(bSep);
        }
        sb.append('[');
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            displaySimple(it.next(), false);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(']');
        return sep(bSep);
    }

    public <K, V> JceDisplayer displaySimple(Map<K, V> map, boolean bSep) {
        if (map == null) {
            sb.append("null");
            return sep(bSep);
        }
        sb.append('{');
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> e = it.next();
            displaySimple(e.getKey(), false);
            sb.append(':');
            displaySimple(e.getValue(), false);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append('}');
        return sep(bSep);
    }

    public JceDisplayer displaySimple(Object o, boolean bSep) {
        if (o == null) {
            sb.append("null");
            return sep(bSep);
        } else if (o instanceof Boolean) {
            return displaySimple(((Boolean) o).booleanValue(), bSep);
        } else if (o instanceof byte[]) {
            return displaySimple((byte[]) o, bSep);
        } else if (o instanceof JceStruct) {
            return displaySimple((JceStruct) o, bSep);
        } else if (o instanceof Collection) {
            return displaySimple((Collection<?>) o, bSep);
        } else if (o instanceof Map) {
            return displaySimple((Map<?, ?>) o, bSep);
        }
        sb.append(o);
        return sep(bSep);
    }

    private void appendHex(byte[] bytes) {
        final char[] digits = "0123456789ABCDEF".toCharArray();
        for (byte b : bytes) {
            sb.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
        }
    }
}
