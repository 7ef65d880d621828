// Stand-in for the Tencent map SDK's internal nc (a renderer's, obfuscated name kept): the GL-thread task type of the engine wrapper. Written from its callers.
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public class nc {
    public interface a {
        void a(GL10 gl);
    }
}
