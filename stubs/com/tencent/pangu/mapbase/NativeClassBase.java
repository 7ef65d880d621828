// Stand-in for the Tencent navigation engine's (pangu) NativeClassBase: the base of classes backed by a native object; subclasses make and free it. Written from its subclasses.
package com.tencent.pangu.mapbase;

public abstract class NativeClassBase {
    /** The native object's address; 0 when none is made (no native engine behind the stand-in). */
    protected long nativePtr;

    protected void nativeNew() {
    }

    protected void nativeDelete() {
    }
}
