/*
 * Input stream that can be built straight from a ByteArrayOutputStreamEx and exposes its backing
 * array within the package.
 */
package com.tencent.jasmine.camera.core.io;

import java.io.ByteArrayInputStream;

public class ByteArrayInputStreamEx extends ByteArrayInputStream {

    public ByteArrayInputStreamEx(byte[] data) {
        super(data);
    }

    public ByteArrayInputStreamEx(byte[] data, int offset, int length) {
        super(data, offset, length);
    }

    public ByteArrayInputStreamEx(ByteArrayOutputStreamEx os) {
        // Shares the output stream's buffer, limited to the bytes written.
        this(os.getBytes(), 0, os.size());
    }

    /**
     * Returns the whole inherited array, which may run past the bytes this stream reads.
     */
    byte[] getBytes() {
        return this.buf;
    }

}
