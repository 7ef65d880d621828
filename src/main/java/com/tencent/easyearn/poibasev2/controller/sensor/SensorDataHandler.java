/*
 * Keeps a sliding buffer of the 100 newest three-component sensor samples and reduces the newest
 * of them to one averaged sample. Producers call add on every reading. getOptimizeValue averages
 * at most 10 of the newest samples and then clears the buffer, so every result reflects only
 * readings added since the previous call.
 */
package com.tencent.easyearn.poibasev2.controller.sensor;

import android.content.Context;

import com.tencent.easyearn.common.util.LogWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class SensorDataHandler {
    private LinkedList<float[]> mSensorInfos;
    private Context mContext;
    /**
     * With 100 entries stored, each further add first drops the oldest one.
     */
    private static final int LINK_SIZE = 100;

    /**
     * While true, add discards incoming samples, so averaging reads a buffer that is not growing.
     */
    public boolean mIsCalculating = false;

    private ArrayList<Float> mSaveSensor = new ArrayList<>();
    //保存传感器数据时附加的时间格式
    SimpleDateFormat df = new SimpleDateFormat("mm:ss");

    public SensorDataHandler(Context context) {
        mSensorInfos = new LinkedList<>();
        mContext = context;
    }

    public void add(float[] info) {
        if (mIsCalculating) {
            return;
        }
        if (mSensorInfos.size() >= LINK_SIZE) {
            mSensorInfos.pollFirst();
        }
        mSensorInfos.add(info);
    }

    private void saveSensor(float[] sensor) {
        //保存到一个数组里
        mSaveSensor.add(sensor[0]);
        if (mSaveSensor.size() > 500) {
            StringBuilder sensorsStr = new StringBuilder();
            for (int i = 0; i < mSaveSensor.size(); i++) {
                sensorsStr.append(mSaveSensor.get(i).intValue() + "|");
            }
            String time = df.format(new Date());
            sensorsStr.append(time);
            LogWriter.saveStringInfo(sensorsStr.toString());
            mSaveSensor.clear();
        }
    }

    public void clear() {
        mSensorInfos.clear();
    }

    public float[] getOptimizeValue() {
        mIsCalculating = true;
        float[] optimize = averageStrategy();
        mIsCalculating = false;
        return optimize;
    }

    /**
     * Averages up to the 10 newest samples, each rounded to two decimals, e.g. 3 samples sum and
     * divide by 3; the first component (azimuth in degrees) uses a circular mean in [0, 360).
     * An empty buffer yields zeros. The buffer is emptied afterwards so the next call
     * only sees new samples.
     */
    private float[] averageStrategy() {
        float[] optimize = new float[3];
        double sinSum = 0;
        double cosSum = 0;
        int index = 0;
        for (; index < 10; index++) {
            float[] r = mSensorInfos.pollLast();
            if (r == null) {
                break;
            }
            // The azimuth is rounded to two decimals before converting to radians, matching the
            // rounding applied to the other two components.
            double azimuth = Math.toRadians(Math.round(r[0] * 100) / 100f);
            sinSum += Math.sin(azimuth);
            cosSum += Math.cos(azimuth);
            // Components 1 and 2 are plain sums here and become means only after dividing by the
            // sample count below.
            optimize[1] += Math.round(r[1] * 100) / 100f;
            optimize[2] += Math.round(r[2] * 100) / 100f;
        }
        if (index > 0) {
            // A circular mean avoids the wraparound error: samples 350 and 10 give a sine sum of 0
            // and a positive cosine sum, so atan2 yields 0, whereas an arithmetic mean would give
            // 180.
            optimize[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
            optimize[1] = optimize[1] / index;
            optimize[2] = optimize[2] / index;
        }
        // Discards any older samples beyond the 10 read above.
        mSensorInfos.clear();
        return optimize;
    }
}
