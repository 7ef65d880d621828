// Stand-in for the Tencent map SDK's internal GlTaskQueue (a renderer's): the queue of tasks run on the GL thread. Written from its callers.
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public class GlTaskQueue {
    public interface GlTask {
        void draw(GL10 gl);
    }
}
