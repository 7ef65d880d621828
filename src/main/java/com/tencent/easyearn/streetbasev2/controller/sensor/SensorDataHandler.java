/*
 * Keeps a bounded buffer of the latest sensor readings and reduces it to one averaged reading on
 * demand. add appends readings and drops the oldest once 100 are held. getOptimizeValue averages
 * up to the 10 newest readings, using a circular mean for azimuth and a plain mean for the other
 * two values, then empties the buffer.
 */
package com.tencent.easyearn.streetbasev2.controller.sensor;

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
    public boolean mIsCalculating = false;

    public SensorDataHandler(Context context){
        mContext = context;
    }

    /**
     * Readings that arrive while getOptimizeValue is running are discarded.
     */
    public void add (float[] infos){
        if (mIsCalculating)
            return;
        // At 100 entries the oldest is removed before the append, so the buffer never exceeds
        // LINK_SIZE.
        if (mSensorInfos.size() >= LINK_SIZE)
            mSensorInfos.pollFirst();
        mSensorInfos.add(infos);
    }


    private ArrayList<Float> mSaveSensor = new ArrayList<>();
    SimpleDateFormat df = new SimpleDateFormat("mm:ss");
    private void saveSensor(float[] infos){
        mSaveSensor.add(infos[0]);
        if(mSaveSensor.size() > 500) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mSaveSensor.size(); i++) {
                sb.append(mSaveSensor.get(i).intValue() + "|");
            }
            LogWriter.saveStringInfo( sb.toString() + df.format(new Date()));
            mSaveSensor.clear();
        }
    }

    public void clear (){
        mSensorInfos.clear();
    }

    public float[] getOptimizeValue (){
        // Raising the flag makes add ignore readings while averageStrategy drains the buffer.
        mIsCalculating = true;
        float[] finalResult = averageStrategy();
        mIsCalculating = false;
        return finalResult;
    }

    /**
     * Azimuth wraps at 360, so it is averaged as unit vectors: readings of 350 and 10 give sin
     * sums near 0 and cos sums near 1.97, so atan2 yields 0 rather than the plain mean of 180.
     */
    private float[] averageStrategy(){
        int size = 10;
        float[] finalResult = new float[3];
        double sinSum = 0;
        double cosSum = 0;
        int index = 0;
        for (int i = 0 ; i < size ; i++){
            float[] item = mSensorInfos.pollLast();
            if (item == null)
                break;
            // Math.round returns an int, so the value is kept to two decimals, e.g. 123.456
            // becomes 12346 and then 123.46.
            double azimuth = Math.toRadians((float)Math.round(item[0] * 100) / 100);
            sinSum += Math.sin(azimuth);
            cosSum += Math.cos(azimuth);
            finalResult[1] += (float)Math.round(item[1] * 100) / 100;
            finalResult[2] += (float)Math.round(item[2] * 100) / 100;
            index ++;
        }
        if (index > 0){
            // Adding 360 and taking the remainder maps atan2's range of -180 to 180 onto 0 to 360,
            // e.g. -90 becomes 270; with no readings, all three results stay 0.
            finalResult[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
            finalResult[1] = finalResult[1] / index;
            finalResult[2] = finalResult[2] / index;
        }
        // Readings older than the 10 averaged ones are dropped too, so the next average uses only
        // new data.
        mSensorInfos.clear();
        return finalResult;
    }

}
