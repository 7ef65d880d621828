/*
 * Exposes the stream's internal buffer without copying; only the first size() bytes hold written
 * data.
 */
package com.tencent.jasmine.camera.core.io;

import java.io.ByteArrayOutputStream;

public class ByteArrayOutputStreamEx extends ByteArrayOutputStream {

    public byte[] getBytes() {
        return this.buf;
    }

}
