/*
 * Buffers up to 100 three-value orientation samples and, on request, averages the newest ones
 * while removing them from the buffer.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor;

import android.content.Context;

import com.tencent.easyearn.common.util.LogUtils;

import java.util.LinkedList;

public class SensorDataHandler {
	private LinkedList<float[]> samples = new LinkedList<>();
	public boolean collecting = false;
	static final int Sum_Count = 10;
	static final int Size = 100;
	private Context context;

	public SensorDataHandler(Context context) {
		this.context = context;
	}

	/**
	 * 取最近最多Sum_Count个样本，各值保留两位小数后计算平均值
	 */
	private float[] computeAverage() {
		int count = 0;
		float[] sum = new float[3];
		double sinSum = 0;
		double cosSum = 0;
		float[] sample = null;
		// Takes the newest samples first and removes them, so at most 10 are averaged, each sample
		// is used only once, and older samples stay for a later call.
		while(count < Sum_Count) {
			sample = samples.pollLast();
			if(sample == null)
				break;
			else {
				LogUtils.log("sphinx", "last:"+sample[0]);
				// Azimuth is averaged as unit vectors so the wrap at 0/360 works. For example, 359
				// and 1 give a sine sum near 0 and a cosine sum near 2, so atan2 yields 0 instead
				// of 180.
				double azimuth = Math.toRadians(Math.round(sample[0]*100)/100.0F);
				sinSum += Math.sin(azimuth);
				cosSum += Math.cos(azimuth);
				sum[1] += Math.round(sample[1]*100)/100.0F;
				sum[2] += Math.round(sample[2]*100)/100.0F;
				count++;
			}
		}
		if(count > 0) {
			// atan2 returns -180..180; adding 360 and taking the remainder maps the result into
			// 0..360. With no samples, all three values stay 0.
			sum[0] = (float) ((Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360) % 360);
			sum[1] = sum[1]/count;
			sum[2] = sum[2]/count;
		}
		LogUtils.log("sphinx", "average:"+sum[0]);
		return sum;
	}

	public void addSample(float[] sample) {
		// Discards the oldest sample once 100 are held, so the buffer never grows past Size.
		if(samples.size() >= Size)
			samples.pollFirst();
		samples.add(sample);
	}

	public float[] getAverage() {
		collecting = true;
		float[] result = computeAverage();
		collecting = false;
		return result;
	}
}
