// Part of the JCE runtime stand-in (not a maker's class): the wire types shared by
// JceOutputStream and JceInputStream.
//
// Every field starts with a head: one byte whose high 4 bits are the tag and low 4 bits the type;
// tags of 15 and above put 15 in the high bits and the tag in the next byte. Integers are written
// in the narrowest width that holds them (0 has its own type and no body), all big-endian.
// A struct is its fields between STRUCT_BEGIN and a STRUCT_END head; a list is its size (an
// integer at tag 0) followed by its elements at tag 0; a map is its size followed by key (tag 0)
// and value (tag 1) pairs; a byte array is its size followed by the raw bytes.
package com.qq.taf.jce;

final class JceWire {
    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    /**
     * The JCE runtime names type 13 SIMPLE_LIST and puts a BYTE head of tag 0 between it and the
     * size, a head this stub neither writes nor expects.
     */
    static final int BYTES = 13;

    static final int MAX_TAG = 255;

    private JceWire() {
    }

    static String typeName(int type) {
        switch (type) {
            case BYTE: return "byte";
            case SHORT: return "short";
            case INT: return "int";
            case LONG: return "long";
            case FLOAT: return "float";
            case DOUBLE: return "double";
            case STRING1: case STRING4: return "string";
            case MAP: return "map";
            case LIST: return "list";
            case STRUCT_BEGIN: return "struct";
            case STRUCT_END: return "struct end";
            case ZERO: return "zero";
            case BYTES: return "bytes";
            default: return "unknown type " + type;
        }
    }
}
