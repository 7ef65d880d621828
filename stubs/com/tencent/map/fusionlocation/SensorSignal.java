// Stand-in for the Tencent fusion location SDK's SensorSignal (a device's data): one sensor reading handed to the SDK. Written from its implementers and callers.
package com.tencent.map.fusionlocation;

public interface SensorSignal {
    int getSensorType();

    Float[] getValues();

    int getInterval();

    long getTickTime();
}
