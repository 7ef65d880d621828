/*
 * Makes MediaRecorder's stop write an output file sized by how long recording ran, at 125,000
 * bytes per second of wall-clock time. start records the time, stop writes the bytes in 8 KB
 * chunks and clears the start time, so a stop without a new start writes nothing.
 */
package com.tencent.easyearn.testsupport;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test-side device: Robolectric's MediaRecorder, except that the encoder really fills the output
 * file: from start to stop it writes at 1 Mbit/s (Robolectric's own recorder writes nothing).
 * Register with @Config(shadows = ShadowRecordingMediaRecorder.class).
 */
@Implements(MediaRecorder.class)
public class ShadowRecordingMediaRecorder extends ShadowMediaRecorder {
    /**
     * 1 Mbit/s is 125,000 bytes per second.
     */
    private static final int BYTES_PER_SECOND = 1_000_000 / 8;
    /**
     * Zero means not recording.
     */
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        // No file is written when no output path was set or start was not called.
        if (path == null || startedAt == 0L) {
            return;
        }
        // Uses System.currentTimeMillis, so idling Robolectric's looper does not lengthen the
        // file. For example, 8000 ms gives 8000 × 125000 / 1000 = 1,000,000 bytes: 122 full
        // 8192-byte chunks and a last one of 576 bytes.
        long bytes = (System.currentTimeMillis() - startedAt) * BYTES_PER_SECOND / 1000L;
        byte[] chunk = new byte[8192];
        // Opening the stream truncates any file already at the path; zero elapsed time leaves an
        // empty file.
        try (FileOutputStream out = new FileOutputStream(path)) {
            for (long written = 0; written < bytes; written += chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, bytes - written));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        startedAt = 0L;
    }
}
