// Stand-in for the Tencent fusion location SDK's VisionSignal (a device's data): a camera lane-detection frame handed to the SDK. Written from its callers.
package com.tencent.map.fusionlocation;

public interface VisionSignal {
    /** One detected lane line: qualities, width, type, colour and its curve coefficients. */
    final class LocLine {
        public float geometryQuality;
        public float typeQuality;
        public float width;
        public int type;
        public int color;
        public double[] c = new double[0];
    }

    long getTimeStamp();

    long getUtc();

    int getLeftLaneNum();

    float getLeftLaneNumQuality();

    int getLeftLineCnt();

    int getRightLaneNum();

    float getRightLaneNumQuality();

    int getRightLineCnt();

    LocLine[] getLeftLines();

    LocLine[] getRightLines();
}
