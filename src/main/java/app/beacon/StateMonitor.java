/*
 * Classifies the device as still and as stable from two three-axis sensor streams fed to
 * onSample(). Each sample goes into a 10-entry and a 30-entry circular window that keep running
 * sums. At most once per second, a linear score over the short window's variances sets still, and
 * a logistic score over the long window's normalized features sets stable. stableCount counts
 * consecutive stable evaluations. The flags and the count are written to PrefStore after each
 * evaluation, and a gap of over five seconds between samples resets everything.
 */
package app.beacon;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class StateMonitor
{
	/**
	 * One weight per still feature, applied with a fixed bias in computeStillScore.
	 */
	private static final double[] STILL_WEIGHTS = { 128.25942393D, 134.77741269D, -21.55478117D, 241.48205545D, 0.52307293D, 0.34320546D, 0.75314693D, 1.61942532D, 3.11837627D, 39.81258537D, 4.54218312D, 47.47314475D };

	private static final double[] STABLE_WEIGHTS = { 2.304613D, -16.653759D, -1.096354D, -6.240498D, -12.163938D, -27.173078D, -27.19915D, 1.174531D, -0.802031D, 2.395518D, -9.540529D, -21.041634D, 0.964554D };

	/**
	 * Upper and lower clamp bounds for the 13 stable features; each feature is mapped to 0..1
	 * between them.
	 */
	private static final double[] FEATURE_MAX = { 1.0D, 12.686369D, 10.599328D, 9.358655D, 3.739806D, 2.515989D, 2.194263D, 47.269241D, 31.744462D, 21.306826D, 29.485673D, 8.247526D, 84.080218D };

	private static final double[] FEATURE_MIN = { 0.15141D, 0.001796D, 0.001503D, 0.001034D, 0.000133D, 9.8E-005D, 6.7E-005D, 4.9E-005D, 7.0E-006D, 0.0D, 0.004814D, 0.000348D, 9.2E-005D };

	/**
	 * lastEvalTime throttles scoring to once per second; lastSampleTime throttles sampling to one
	 * per 100 ms.
	 */
	private long lastEvalTime;

	private long lastSampleTime;

	private Window2 shortWindow = new Window2(10);

	private Window2 longWindow = new Window2(30);

	History history;

	private double[] stillFeatures;

	private double[] stableFeatures;

	private double[] sortBuffer;

	private double stillScore;

	private boolean still;

	private int stableCount;

	boolean inCar;

	boolean stable;

	public StateMonitor() {
		history = new History();
		stillFeatures = new double[12];
		stableFeatures = new double[13];
		sortBuffer = new double[3];
	}

	public final void reset()
	{
		if (Logger2.isEnabled())
			Logger2.log(3, "StateMonitor", "reset()", null);
		shortWindow.clear();
		longWindow.clear();
		history.clear();
		lastEvalTime = 0L;
		lastSampleTime = 0L;
		stable = false;
		still = false;
		stableCount = 0;
		inCar = false;
		// Reset to the largest double, the same value onSample stores for each accepted sample.
		stillScore = 1.7976931348623157E+308D;
	}

	public final boolean isStill()
	{
		if (TrackConfig.vdrOptions.isStrictStillMode()) {
			// Strict mode also requires stillScore to be exactly zero.
			return (stillScore == 0.0D) && (still);
		}
		return still;
	}

	public final void onSample(long timestamp, double[] geomagneticVector, double[] angularSpeed)
	{
		// A gap of over five seconds makes the window contents unrelated, so all state is cleared
		// before the sample is added.
		if ((lastSampleTime != 0L) && (timestamp - lastSampleTime > 5000L)) {
			if (Logger2.isEnabled())
				Logger2.log(3, "StateMonitor", "sensor deltaT is " + (timestamp - lastSampleTime) + ".", null);
			reset();
		}
		if ((lastSampleTime != 0L) && (timestamp - lastSampleTime < 100L))
			return;
		shortWindow.add(geomagneticVector, angularSpeed);
		longWindow.add(geomagneticVector, angularSpeed);
		stillScore = 1.7976931348623157E+308D;
		lastSampleTime = timestamp;
		if (timestamp - lastEvalTime < 1000L)
			return;
		lastEvalTime = timestamp;
		double vrdScore = 0.0D;

		if (shortWindow.isFull()) vrdScore = computeStillScore(shortWindow);
		double stableScore = 0.0D;

		if (longWindow.isFull()) stableScore = computeStableScore(longWindow);
		// A window that is not yet full scores 0.0, which yields neither still nor stable.
		still = (vrdScore < 0.0D);

		stable = (stableScore > 0.5D);

		if (stable) {
			// The count saturates at 10000 instead of growing without bound.
			if (stableCount < 10000)
				stableCount += 1;
		}
		else {
			stableCount = 0;
		}

		// Losing stability also drops inCar and the stored history.
		if (!stable) {
			inCar = false;
			history.clear();
		}

		PrefStore.put("vdr_stable_count", Integer.valueOf(stableCount));
		PrefStore.put("vdr_is_still", Boolean.valueOf(still));
		if (Logger2.isEnabled()) Logger2.log(3, "StateMonitor", String.format(Locale.ENGLISH, "stable:[%d,%.3f,%d],\tinCar:[%d],\tVdr:[%d],\tstill:[%d,%.3f]", new Object[] { Integer.valueOf(stable ? 1 : 0), Double.valueOf(stableScore), Integer.valueOf(stableCount), Integer.valueOf(inCar ? 1 : 0), Integer.valueOf((!inCar) || (!stable) ? 0 : 1), Integer.valueOf(still ? 1 : 0), Double.valueOf(vrdScore) }), null);
	}

	// Linear score over the short window; a negative result means still.
	private double computeStillScore(Window2 slidingWindow)
	{
		// Slots 0-2, 4-6 and 8-10 hold the variances of rows 0-2, 3-5 and 6-8 about their window
		// means.
		Arrays.fill(stillFeatures, 0.0D);
		for (int i1 = 0; i1 < 3; i1++) {
			stillFeatures[i1] = FileUtil2.variance(slidingWindow.samples[i1], slidingWindow.sums[i1] / slidingWindow.size);
			stillFeatures[(i1 + 4)] = FileUtil2.variance(slidingWindow.samples[(i1 + 3)], slidingWindow.sums[(i1 + 3)] / slidingWindow.size);
			stillFeatures[(i1 + 8)] = FileUtil2.variance(slidingWindow.samples[(i1 + 6)], slidingWindow.sums[(i1 + 6)] / slidingWindow.size);
		}

		// Every fourth slot holds the sum of the three values before it.
		for (int i3 = 0; i3 < 3; i3++) {
			int start = i3 << 2;
			stillFeatures[(start + 3)] = FileUtil2.sum(stillFeatures, start, start + 3);
		}
		return FileUtil2.dot(STILL_WEIGHTS, stillFeatures) + -1.15591241D;
	}

	// Logistic score over the long window's normalized features.
	private double computeStableScore(Window2 slidingWindow)
	{
		// Returns 0.0 unless the full-window mean and the older-half mean of the first input point
		// in nearly the same direction, with a cosine of at least 0.95.
		Arrays.fill(stableFeatures, 0.0D);

		double energyScale = 1.0D;
		if (slidingWindow.isFull()) {
			double meanNorm = FileUtil2.norm(slidingWindow.mean);
			double halfNorm = FileUtil2.norm(slidingWindow.absDiffSum);
			if ((meanNorm != 0.0D) && (halfNorm != 0.0D)) {
				energyScale = FileUtil2.dot(slidingWindow.mean, slidingWindow.absDiffSum) / meanNorm / halfNorm;
			}
		}
		if (energyScale < 0.95D) {
			return 0.0D;
		}
		// Feature layout: 0 cosine, 1-3 and 4-6 deviations of the two inputs, 7-9 absolute window
		// sums of the second input, and 10-12 group sums.
		stableFeatures[0] = energyScale;
		int axis = 0;

		while (axis < 3)
		{
			stableFeatures[(axis + 1)] = FileUtil2.deviation(slidingWindow.samples[axis], slidingWindow.sums[axis] / slidingWindow.size);

			stableFeatures[(axis + 1 + 3)] = FileUtil2.deviation(slidingWindow.samples[(axis + 3)], slidingWindow.sums[(axis + 3)] / slidingWindow.size);

			stableFeatures[(axis + 1 + 6)] = Math.abs(slidingWindow.sums[(axis + 3)]);

			axis++;
		}

		// Sort each group of three in descending order and store the group sum.
		for (axis = 0; axis < 3; axis++) {
			int start = axis * 3 + 1;
			System.arraycopy(stableFeatures, start, sortBuffer, 0, 3);
			stableFeatures[(axis + 10)] = FileUtil2.sum(sortBuffer, 0, sortBuffer.length);
			double first = sortBuffer[0];
			double second = sortBuffer[1];
			double third = sortBuffer[2];
			double max = first > second ? first : second;
			if (!(max > third)) {
				max = third;
			}
			double min = first < second ? first : second;
			if (!(min < third)) {
				min = third;
			}
			sortBuffer[0] = max;

			// Middle value is the total minus the extremes: 3, 1, 2 gives max 3, min 1, middle 2.
			sortBuffer[1] = first + second + third - max - min;

			sortBuffer[2] = min;

			System.arraycopy(sortBuffer, 0, stableFeatures, start, 3);
		}

		for (axis = 0; axis < stableFeatures.length; axis++) {
			stableFeatures[axis] = (stableFeatures[axis] > FEATURE_MAX[axis] ? FEATURE_MAX[axis] : stableFeatures[axis]);
			stableFeatures[axis] = (stableFeatures[axis] < FEATURE_MIN[axis] ? FEATURE_MIN[axis] : stableFeatures[axis]);
			// Example: a cosine of 0.97 maps to (0.97 - 0.15141) / (1 - 0.15141), about 0.965.
			stableFeatures[axis] = ((stableFeatures[axis] - FEATURE_MIN[axis]) / (FEATURE_MAX[axis] - FEATURE_MIN[axis]));
		}

		double s = FileUtil2.dot(STABLE_WEIGHTS, stableFeatures) + 4.12197986D;
		// Logistic output, so stable (above 0.5) holds exactly when s is positive.
		return 1.0D / (Math.exp(-s) + 1.0D);
	}

	static final class Sample
	{
		long timestamp;
		double x;
		double y;
		double z;

		public Sample(long timestamp, double x, double y, double z)
		{
			this.timestamp = timestamp;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * Circular buffer with 9 rows: rows 0-2 for the first input, 3-5 for the second, and 6-8 for a
	 * running window sum of the second. sums holds each row's total, kept current by adding the
	 * new value and subtracting the one it overwrites.
	 */
	final class Window2
	{
		double[][] samples;
		double[] sums;
		double[] mean;
		double[] absDiffSum;
		int size;
		private int offset;

		public Window2(int size)
		{
			offset = 0;
			this.size = size;
			samples = ((double[][])Array.newInstance(Double.TYPE, new int[] { 9, size }));
			sums = new double[9];
			mean = new double[3];
			absDiffSum = new double[3];
		}

		public final void add(double[] geomagneticVector, double[] angularSpeed)
		{
			// cursor is the oldest slot, which is overwritten below; previous is the newest slot
			// written so far.
			int cursor = offset % size;
			int previous = (offset - 1 + size) % size;
			int halfWindowSize = size / 2;
			for (int i = 0; i < 3; i++) {
				if (isFull()) {
					// Half a window back; the running means drop the oldest value and add this
					// one.
					int oldSampleCursor = (offset - halfWindowSize + size) % size;

					mean[i] = ((mean[i] * size - samples[i][cursor] + geomagneticVector[i]) / size);

					absDiffSum[i] = ((absDiffSum[i] * halfWindowSize - samples[i][cursor] + samples[i][oldSampleCursor]) / halfWindowSize);

				}
				else if (offset == size)
				{
					// Filled for the first time: mean over the whole buffer, and absDiffSum over
					// its older half, both taken with the new sample replacing the oldest one.
					mean[i] = ((FileUtil2.mean(samples[i], samples[i].length) * size - samples[i][cursor] + geomagneticVector[i]) / size);

					absDiffSum[i] = ((FileUtil2.mean(samples[i], samples[i].length / 2) * halfWindowSize - samples[i][cursor] + samples[i][(offset - halfWindowSize + size) % size]) / halfWindowSize);
				}

				sums[i] += geomagneticVector[i] - samples[i][cursor];

				// Running sum of the second input across the window.
				double runningSum = samples[(i + 6)][previous] - samples[(i + 3)][cursor] + angularSpeed[i];

				sums[(i + 6)] += runningSum - samples[(i + 6)][cursor];

				sums[(i + 3)] += angularSpeed[i] - samples[(i + 3)][cursor];

				samples[i][cursor] = geomagneticVector[i];

				samples[(i + 3)][cursor] = angularSpeed[i];

				samples[(i + 6)][cursor] = runningSum;
			}

			offset += 1;
			// The offset is reduced past 2^24 - 1 while keeping both the slot and fullness. Size
			// 10 with offset 16777216 becomes 6 + 20 = 26, which is the same slot 6 and still
			// above size.
			if (offset > 16777215)
				offset = (offset % size + size * 2);
		}

		public final boolean isFull()
		{
			// True only after size + 1 adds, when the mean and half-window mean have been
			// initialized.
			return offset > size;
		}

		public final void clear()
		{
			offset = 0;

			ArrayFormat.clear(samples);
			Arrays.fill(sums, 0.0D);

			Arrays.fill(mean, 0.0D);

			Arrays.fill(absDiffSum, 0.0D);
		}
	}

	/**
	 * Holds two sample lists and a running total; StateMonitor clears it on reset and whenever
	 * stability is lost.
	 */
	static final class History
	{
		ArrayList<StateMonitor.Sample> recentSamples;
		ArrayList<StateMonitor.Sample> olderSamples;
		double accumulated;

		private History()
		{
			recentSamples = new ArrayList<>(10);
			olderSamples = new ArrayList<>();

			accumulated = 0.0D;
		}

		public final void clear()
		{
			recentSamples.clear();
			olderSamples.clear();

			accumulated = 0.0D;
		}
	}
}
