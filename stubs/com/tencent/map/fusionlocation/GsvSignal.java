// Stand-in for the Tencent fusion location SDK's GsvSignal (a device's data): the satellites in view, handed to the SDK. Written from its implementers and callers.
package com.tencent.map.fusionlocation;

import java.util.List;

public interface GsvSignal {
    int getGnssType();

    int getUsedNum();

    long getTickTime();

    List<GsvSignalSatelliteInfo> getSatelliteInfos();
}
