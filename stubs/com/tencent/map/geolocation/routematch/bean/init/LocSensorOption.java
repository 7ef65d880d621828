// Stand-in for the Tencent location SDK's LocSensorOption (a device's settings): the sensor sampling options, twelve numbers in the
// order the callers give them (the callers only construct it).
package com.tencent.map.geolocation.routematch.bean.init;

public class LocSensorOption {
    private final int[] options;

    public LocSensorOption(int o0, int o1, int o2, int o3, int o4, int o5, int o6, int o7, int o8, int o9,
                           int o10, int o11) {
        this.options = new int[]{o0, o1, o2, o3, o4, o5, o6, o7, o8, o9, o10, o11};
    }
}
