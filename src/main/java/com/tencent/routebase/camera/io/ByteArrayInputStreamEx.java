package com.tencent.routebase.camera.io;

import java.io.ByteArrayInputStream;

public class ByteArrayInputStreamEx extends ByteArrayInputStream {
    /**
     * Starts with no backing buffer.
     */
    protected ByteArrayInputStreamEx() {
        super(null);
    }
}
