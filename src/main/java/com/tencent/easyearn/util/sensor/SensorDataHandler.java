/*
 * Keeps a buffer of up to 100 recent angle triples and, on request, reduces the newest ten to one
 * averaged triple, emptying the buffer afterwards.
 */
package com.tencent.easyearn.util.sensor;

import android.content.Context;

import com.tencent.easyearn.common.util.LogWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class SensorDataHandler {

    private static final int LINK_SIZE = 100;
    private Context mContext;
    private LinkedList<float[]> mSensorInfos = new LinkedList<float[]>();

    /**
     * While true, add discards incoming samples, so the buffer does not grow during averaging.
     */
    public boolean mIsCalculating = false;

    public SensorDataHandler(Context context) {
        this.mContext = context;
    }

    public void add(float[] angles) {
        if (mIsCalculating) {
            return;
        }
        if (mSensorInfos.size() >= LINK_SIZE) {
            mSensorInfos.pollFirst();
        }
        mSensorInfos.add(angles);
    }

    private ArrayList<Float> mSaveSensor = new ArrayList<>();

    /**
     * Collects azimuth values and, once the count passes 500, writes them as "|"-separated
     * integers followed by the minute:second time, then starts over.
     */
    private void saveSensor(float[] angles) {
        mSaveSensor.add(angles[0]);
        if (mSaveSensor.size() > 500) {
            StringBuilder res = new StringBuilder();
            for (int j = 0; j < mSaveSensor.size(); j++) {
                res.append(mSaveSensor.get(j).intValue() + "|");
            }

            LogWriter.saveStringInfo(res.toString() + df.format(new Date()));

            mSaveSensor.clear();
        }
    }

    SimpleDateFormat df = new SimpleDateFormat("mm:ss");

    public void clear() {
        mSensorInfos.clear();
    }

    public float[] getOptimizeValue() {
        mIsCalculating = true;
        float[] ret = averageStrategy();
        mIsCalculating = false;
        return ret;
    }

    private float[] averageStrategy() {
        float[] ret = new float[3];
        double sinSum = 0;
        double cosSum = 0;
        int i = 0;
        for (; i < 10; i++) {
            // pollLast takes the newest triples first; if fewer than ten are stored, the loop ends
            // early and i counts those used.
            float[] angles = mSensorInfos.pollLast();
            if (angles == null) {
                break;
            } else {
                // 保留两位小数
                double azimuth = Math.toRadians(Math.round(angles[0] * 100) / 100F);
                // Azimuth is averaged as a circular mean of unit vectors, so 350 and 10 give 0
                // rather than 180; values are first rounded to two decimals, e.g. 12.3456 to
                // 12.35.
                sinSum += Math.sin(azimuth);
                cosSum += Math.cos(azimuth);
                ret[1] += Math.round(angles[1] * 100) / 100F;
                ret[2] += Math.round(angles[2] * 100) / 100F;
            }
        }
        // With no samples, all three values stay 0.
        if (i > 0) {
            ret[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
            ret[1] = ret[1] / i;
            ret[2] = ret[2] / i;
        }
        // Entries older than the ten used are dropped as well, so the next average uses only
        // samples added after this call.
        mSensorInfos.clear();
        return ret;
    }
}
