/*
 * Subclasses ByteArrayOutputStream without adding members, and is marked deprecated.
 */
package com.tencent.routebase.camera.io;

import java.io.ByteArrayOutputStream;

@Deprecated
public class ByteArrayOutputStreamEx extends ByteArrayOutputStream {
}
