// Stand-in for the JCE runtime's JceStruct (the base of every generated wire struct in iShare/,
// ralsaRix/ and com.tencent.map.fusionlocation.model.jce). Written from its callers: the structs
// override writeTo/readFrom/display/displaySimple and (with @Override) className/fullClassName,
// the app keeps them in Intents and Bundles (Serializable), logs them and hands them to Gson, so
// the base class holds no state of its own.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    /** Writes every field with its tag, in ascending tag order. */
    public abstract void writeTo(JceOutputStream out);

    /** Reads every field by its tag; required tags that are absent make the stream throw. */
    public abstract void readFrom(JceInputStream in);

    /** Appends a labelled, indented text form of the fields. */
    public void display(StringBuilder sb, int level) {
    }

    /** Appends a compact one-line text form of the fields. */
    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The struct's name (package.Name); the generated structs override it with a literal. */
    public String className() {
        return getClass().getName();
    }

    /** Same as className(). */
    public String fullClassName() {
        return getClass().getName();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
