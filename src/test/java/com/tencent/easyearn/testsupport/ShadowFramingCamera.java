/*
 * Adds preview frames to ShadowCapturingCamera. Each camera keeps the app's queued buffers in FIFO
 * order. startPreview makes its camera the only one in a shared set, and stopPreview and release
 * take it out. The test's frame() call walks that set and, for each ready camera, fills its oldest
 * buffer and hands it to the preview callback. Frames arrive only when the test calls frame(), on
 * the test's own thread.
 */
package com.tencent.easyearn.testsupport;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;
import java.util.Deque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Test-side device: ShadowCapturingCamera's camera, which also hands preview frames on as a phone's
 * camera does while it previews: each {@link #frame()} fills one of the buffers the app queued
 * (addCallbackBuffer) with an NV21 frame and gives it to the preview callback (Robolectric's camera
 * sends none by itself). Register with @Config(shadows = ShadowFramingCamera.class) in place of
 * ShadowCapturingCamera.
 */
@Implements(Camera.class)
public class ShadowFramingCamera extends ShadowCapturingCamera {
    /**
     * Real Camera objects currently previewing, shared by all instances; concurrent because the
     * app's camera thread and the test thread both touch it.
     */
    private static final Set<Camera> PREVIEWING = ConcurrentHashMap.newKeySet();
    @RealObject
    private Camera real;
    /**
     * Buffers the app queued, used oldest first; each frame consumes one, so the app must queue it
     * again to get another frame.
     */
    private final Deque<byte[]> buffers = new ConcurrentLinkedDeque<>();

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        // Clearing first leaves exactly one camera in the set, the one that started last.
        PREVIEWING.clear();   // the phone previews one camera (an earlier test's camera, never released, stops here)
        PREVIEWING.add(real);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        PREVIEWING.remove(real);
    }

    @Implementation
    @Override
    protected void release() {
        PREVIEWING.remove(real);
        super.release();
    }

    /**
     * One preview frame (mid grey) from each previewing camera that has a queued buffer and its preview size and NV21
     * format set (a phone's camera always has them; this one has none until the app's camera thread sets them).
     */
    public static void frame() {
        for (Camera c : PREVIEWING) {
            // Shadow.extract reaches this shadow's own buffer queue for the real camera.
            ShadowFramingCamera camera = Shadow.extract(c);
            if (c.getParameters().getPreviewSize() == null
                    || c.getParameters().getPreviewFormat() != ImageFormat.NV21) {
                continue;
            }
            // A camera with no queued buffer gets no frame this round.
            byte[] nv21 = camera.buffers.poll();
            if (nv21 != null) {
                // The whole buffer is filled whatever its size, then passed to the app's preview
                // callback.
                Arrays.fill(nv21, (byte) 0x80);
                camera.invokePreviewCallback(nv21);
            }
        }
    }
}
