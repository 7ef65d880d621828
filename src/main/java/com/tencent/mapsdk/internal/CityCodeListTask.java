/*
 * Callback task that asks native code for the city codes covering a Rect at a given scale level.
 * It returns them as a List of Integer, or null.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Rect;

import com.tencent.map.tools.CallbackRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：获取矩形区域的城市列表
 */

public final class CityCodeListTask implements CallbackRunnable {
    final MapNativeHost host;
    final Rect rect;
    final int scaleLevel;

    public CityCodeListTask(MapNativeHost host, Rect rect, int scaleLevel) {
        this.host = host;
        this.rect = rect;
        this.scaleLevel = scaleLevel;
    }

    @Override
    public final Object run() {
        List arraylist = queryCityCodeList();
        return arraylist;
    }

    private List<Integer> queryCityCodeList() {
        if (0L == host.nativeHandle)
            return null;
        // Native code receives a 100-slot int array along with that capacity, and it returns how
        // many codes it wrote.
        int code = 100;
        int[] ids = new int[code];
        int[] buffer = ids;
        int i = host.nativeApi.nativeQueryCityCodeList(host.nativeHandle, rect, scaleLevel, buffer, code);
        // A zero or negative count yields null rather than an empty list, just as a missing handle
        // does.
        if (i <= 0)
            return null;
        // Only the first i slots are copied. For example, a count of 3 gives [ids[0], ids[1],
        // ids[2]].
        List arraylist = new ArrayList(i);
        for (int j = 0; j < i; j++)
            arraylist.add(Integer.valueOf(ids[j]));

        return arraylist;
    }
}
