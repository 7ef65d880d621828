/*
 * Keeps a running sum over a fixed-size circular buffer for each of three axes, so adding a sample
 * costs constant time and getAverages only divides each sum by the number of samples held. Every
 * method that touches the buffers or the timestamp is synchronized on the instance, so a reader
 * sees either all three axes of a sample or none of them.
 */
package app.beacon;

/**
 * 简易的一维三点坐标滑动窗口均值采集器
 */
public final class SensorAverager {

    private long timestamp = 0L;
    private float[] averages = new float[3];
    private CacheHelper[] windows = new CacheHelper[averages.length];

    public SensorAverager() {
        for (int i = 0; i < windows.length; ++i) {
            windows[i] = new CacheHelper();
        }
    }

    public synchronized void reset() {
        for (int i = 0; i < windows.length; ++i) {
            windows[i].reset();
        }
        this.timestamp = 0;
    }

    public synchronized float[] getAverages() {
        for (int i = 0; i < averages.length; ++i) {
            CacheHelper window = windows[i];
            // 窗口未填满时按已有样本数求均值
            int count = window.filled < window.windowSize ? window.filled : window.windowSize;
            // Until the buffer wraps, the divisor is the sample count: with a window of 5 holding
            // 2 samples, the average is the sum divided by 2, and zero samples give 0.
            averages[i] = count == 0 ? 0.0F : window.averageAccuracy / count;
        }

        // The same array instance is returned on every call and is overwritten by the next call.
        return averages;
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }

    /**
     * @param values    float[windows.length] as 3d point
     * @param timestamp 当前数据到达的时间
     */
    public synchronized void addSample(float[] values, long timestamp) {
        // Null or wrong-length input is dropped without changing the stored timestamp.
        if (values == null || values.length != windows.length) {
            return;
        }

        this.timestamp = timestamp;
        for (int i = 0; i < windows.length; ++i) {
            CacheHelper window = windows[i];
            float value = values[i];
            // 移出最旧的值并写入新值
            window.averageAccuracy -= window.accuracyWindow[window.cursor];
            // The slot's old value is subtracted before it is overwritten, so the sum always
            // matches what the buffer holds.
            window.averageAccuracy += value;
            window.accuracyWindow[window.cursor] = value;
            window.cursor++;
            if (window.cursor == window.windowSize) {
                window.cursor = 0;
            }
            // The cap stops the counter from overflowing on long runs; getAverages only cares
            // whether it has reached the window size.
            if (window.filled < Integer.MAX_VALUE) {
                window.filled++;
            }
        }
    }

}
