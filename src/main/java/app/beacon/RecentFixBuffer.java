/*
 * Keeps up to 90 recent position samples in a ring and tracks the largest value among them under
 * one lock. add drops a sample within 1 s or 2 m of the last accepted one and clears everything
 * after a gap over 2 minutes. Once full, it overwrites the oldest slot, rescanning for the maximum
 * only when that slot held it.
 */
package app.beacon;

import java.util.ArrayList;

/**
 * Gps座標のバッファ Ringバッファ
 */
public final class RecentFixBuffer {
    private byte[] lock = new byte[0];
    /**
     * Next slot to write; runs from 0 to 90 and is reset to 0 on reaching 90.
     */
    private int index = 0;
    private double maxValue = 0.0;

    private ArrayList<Sample> samples = new ArrayList<>();
    private Sample last = new Sample();

    public RecentFixBuffer() {
        clear();
    }


    public final void clear() {
        synchronized (lock) {
            samples.clear();
            // A zero time on last disables the gap and spacing checks for the next sample.
            last.set(0, 0, 0, 0.0);
            index = 0;
            maxValue = 0.0;
        }
    }
    public final void add(long timeMs, double dx, double dy, double value) {
        synchronized (lock) {
            // 最終座標が存在する場合
            if (last.timeMs != 0) {
                // 最終追加より2分以上間が空いたらデータリセット
                if (timeMs - last.timeMs > 1000 * 60 * 2) clear();
                // 最終座標と時間または距離が近すぎる場合は登録なし
                if (timeMs - last.timeMs < 1000
                        || GeoMath2.distance(dx, dy, last.x, last.y) < 2.0) return;
            }

            // Until 90 entries exist samples are appended, so index tracks size.
            if (samples.size() < 90) {
                samples.add(new Sample(timeMs, dx, dy, value));
                ++index;
            }
            else {
                // Checked before overwriting: e.g. a ring maximum of 8 sitting in the slot now
                // replaced by 3 forces a rescan.
                final boolean removed = (samples.get(index).value >= maxValue);

                samples.get(index).set(timeMs, dx, dy, value);
                ++index;

                // 最大値要素を上書きした場合は再走査
                if (removed) {
                    double max = samples.get(0).value;
                    for (int i=1; i<samples.size(); ++i) {
                        double v = samples.get(i).value;
                        if (v > max) max = v;
                    }
                    maxValue = max;
                }
            }

            // The new value can raise the maximum after any rescan.
            if (value > maxValue) maxValue = value;
            last.set(timeMs, dx, dy, value);
            if (index == 90) index = 0;
        }
    }
    public final double getMax() {
        synchronized (lock) {
            return maxValue;
        }
    }

    static final class Sample {
        long timeMs;
        double x, y, value;
        private double spare = 0.0;
        public Sample() {
            set(0, 0, 0, 0);
        }
        public Sample(long timeMs, double dx, double dy, double value) {
            set(timeMs, dx, dy, value);
        }
        public final void set(long timeMs, double x, double y, double value) {
            this.timeMs = timeMs;
            this.x = x;
            this.y = y;
            this.value = value;
        }
    }
}
