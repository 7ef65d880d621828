/*
 * Buffers the latest orientation samples, capped at 100, and on request reduces the newest ten or
 * fewer to one smoothed reading. It then empties the buffer, so each result uses only samples
 * gathered since the last request.
 */
package com.tencent.easyearn.indoorbase.controller.sensor;

import android.content.Context;

import com.tencent.easyearn.common.util.LogWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class SensorDataHandler {

    private static final int LINK_SIZE = 100;
    private LinkedList<float[]> mSensorInfos = new LinkedList<>();
    private Context mContext;
    /**
     * Set only around averageStrategy; while true, add discards incoming samples instead of
     * touching the list being drained.
     */
    public boolean mIsCalculating = false;

    public SensorDataHandler(Context context) {
        mContext = context;
    }

    public void add(float[] sensorInfo) {
        if (mIsCalculating) {
            return;
        }
        // Once LINK_SIZE samples are held, the oldest is removed before each append.
        if (mSensorInfos.size() < LINK_SIZE) {
        } else {
            mSensorInfos.pollFirst();
        }
        mSensorInfos.add(sensorInfo);
    }

    private ArrayList<Float> mSaveSensor = new ArrayList<Float>();
    SimpleDateFormat df = new SimpleDateFormat("mm:ss");

    private void saveSensor(float[] sensorInfo) {
        mSaveSensor.add(sensorInfo[0]);
        if (mSaveSensor.size() > 500) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mSaveSensor.size(); i++) {
                sb.append(mSaveSensor.get(i).intValue() + "|");
            }
            LogWriter.saveStringInfo(sb.toString() + df.format(new Date()));
            mSaveSensor.clear();
        }
    }

    public void clear() {
        mSensorInfos.clear();
    }

    public float[] getOptimizeValue() {

        mIsCalculating = true;
        float[] value = averageStrategy();
        mIsCalculating = false;
        return value;

    }

    private float[] averageStrategy() {
        float[] value = new float[3];
        double sinSum = 0;
        double cosSum = 0;
        int count = 0;
        // Drains from the newest end, so at most the ten latest samples count, and fewer if the
        // buffer is short.
        for (int i = 0; i < 10; i++) {
            float[] data = mSensorInfos.pollLast();
            if (data == null) {
                break;
            }
            double azimuth = Math.toRadians(Math.round(data[0] * 100f) / 100f);//保留两位小数
            sinSum += Math.sin(azimuth);
            cosSum += Math.cos(azimuth);
            value[1] += Math.round(data[1] * 100f) / 100f;//保留两位小数
            value[2] += Math.round(data[2] * 100f) / 100f;//保留两位小数
            count++;
        }
        // With no samples, count stays 0 and all three values return as 0.
        if (count > 0) {
            // Azimuth is averaged as a vector mean so angles on either side of north combine
            // correctly. For 350 and 10, sinSum is 0 and cosSum is positive, so atan2 gives 0
            // where a plain mean would give 180. Adding 360 before % 360 maps atan2's -180..180
            // range to 0..360, so -90 becomes 270.
            value[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
            value[1] /= count;
            value[2] /= count;
        }
        mSensorInfos.clear();
        return value;
    }
}
