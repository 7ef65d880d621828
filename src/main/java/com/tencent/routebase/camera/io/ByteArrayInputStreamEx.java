package com.tencent.routebase.camera.io;

import java.io.ByteArrayInputStream;

public class ByteArrayInputStreamEx extends ByteArrayInputStream {
    /**
     * Starts with an empty backing buffer.
     */
    protected ByteArrayInputStreamEx() {
        super(new byte[0]);
    }
}
