// Stand-in for the Tencent fusion location SDK's GsvSignalSatelliteInfo (a device's data): one satellite in view. Written from its implementers.
package com.tencent.map.fusionlocation;

public interface GsvSignalSatelliteInfo {
    int getPrn();

    int getElevation();

    int getAzimuth();

    int getSnrL1();
}
