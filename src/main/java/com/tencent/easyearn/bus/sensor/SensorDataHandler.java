/*
 * Keeps a rolling buffer of up to 100 orientation triples and turns the newest of them into one
 * averaged triple on demand. getOptimizeValue consumes up to the ten newest and then empties the
 * buffer, so each call averages only samples added since the previous one.
 */
package com.tencent.easyearn.bus.sensor;

import android.content.Context;

import com.tencent.easyearn.common.util.LogWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * 缓存传感器数据并计算平滑后的值
 */
public class SensorDataHandler {

    private static final int LINK_SIZE = 100;
    private Context mContext;
    private LinkedList<float[]> mSensorInfos = new LinkedList<>();
    public boolean mIsCalculating = false;
    private ArrayList<Float> mSaveSensor = new ArrayList<>();
    SimpleDateFormat df = new SimpleDateFormat("mm:ss");

    public SensorDataHandler(Context context) {
        mContext = context;
    }

    /**
     * 添加一条数据，可以最大LINK_SIZE长的队列
     *
     * @param value 数据
     */
    public void add(float[] value) {
        // Samples arriving while an average is being taken are dropped.
        if (mIsCalculating) {
            return;
        }
        if (mSensorInfos.size() >= LINK_SIZE) {
            mSensorInfos.pollFirst();
        }
        mSensorInfos.add(value);
    }

    private void saveSensor(float[] value) {
        mSaveSensor.add(value[0]);
        // Past 500 values, they are written as truncated integers joined by "|" with an mm:ss
        // timestamp appended, and the list starts over.
        if (mSaveSensor.size() > LINK_SIZE * 5) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mSaveSensor.size(); i++) {
                stringBuilder.append(mSaveSensor.get(i).intValue() + "|");
            }
            LogWriter.saveStringInfo(stringBuilder.toString() + df.format(new Date()));
            mSaveSensor.clear();
        }
    }


    public void clear() {
        mSensorInfos.clear();
    }

    public float[] getOptimizeValue() {
        mIsCalculating = true;
        float[] optimaData = averageStrategy();
        mIsCalculating = false;
        return optimaData;
    }

    /**
     * 取距离当前时间点最近的10个传感器数据的平均值。
     */
    private float[] averageStrategy() {
        float[] result = new float[3];
        double sinSum = 0;
        double cosSum = 0;

        float[] tempRaw;
        int sampleSize = 10;
        int sampleTemp;
        // pollLast takes the newest sample first and stops early when fewer than ten are buffered,
        // leaving sampleTemp as the real count.
        for (sampleTemp = 0; sampleTemp < sampleSize && (tempRaw = mSensorInfos.pollLast()) != null; sampleTemp++) {
            // Rounded to two decimals first, e.g. 12.3456 becomes 1235 / 100 = 12.35.
            double azimuth = Math.toRadians((float) Math.round(tempRaw[0] * 100) / 100);
            // Azimuth is averaged as unit vectors: 350 and 10 degrees give a sine sum of 0, hence
            // 0 degrees rather than the plain mean 180.
            sinSum += Math.sin(azimuth);
            cosSum += Math.cos(azimuth);
            result[1] += (float) Math.round(tempRaw[1] * 100) / 100;
            result[2] += (float) Math.round(tempRaw[2] * 100) / 100;
        }

        // With an empty buffer nothing is divided and all three results stay 0.
        if (sampleTemp > 0) {
            // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps -30 to
            // 330.
            result[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
            result[1] = result[1] / sampleTemp;
            result[2] = result[2] / sampleTemp;
        }

        // 清空所有历史数据
        mSensorInfos.clear();
        return result;
    }

}
