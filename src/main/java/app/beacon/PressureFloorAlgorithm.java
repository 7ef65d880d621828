/*
 * Base for barometer-driven floor detection. start2 must be called first; until then
 * onPressureEvent ignores every reading. Each accepted reading is smoothed by an ExpFilter and
 * logged, and after a warm-up it goes to the subclass's onFiltered. A gap of more than 20 seconds
 * restarts the warm-up through reset and onReset. Subclasses report results through dispatch to
 * the listener.
 */
package app.beacon;

import java.util.Locale;

public abstract class PressureFloorAlgorithm {
    
    protected long lastTimestamp;
    protected long lastNanos;
    
    public boolean started = false;
    public FloorListener listener = null;
    public int sampleCount = 0;
    private PressureFilter filter = new ExpFilter();

    public PressureFloorAlgorithm() {
    }

    /**
     * 传入的气压数据
     *
     * @param timestamp 时间戳
     * @param nanos 纳秒时间戳
     * @param pressure 气压
     */
    public void onPressureEvent(long timestamp, long nanos, float pressure) {
        try {
            if (!started) {
                return;
            }

            // On the first event after a reset both fields are zero, so they are seeded here and
            // the gap check below sees zero.
            if (lastNanos == 0 || lastTimestamp == 0) {
                lastNanos = nanos;
                lastTimestamp = timestamp;
            }

            // Integer division truncates: a gap of 20.9 s gives 20 and passes, so a reset needs at
            // least 21 whole seconds.
            if ((nanos - lastNanos) / 1000000000L > 20) {
                reset();
            }

            lastNanos = nanos;
            lastTimestamp = timestamp;
            ++sampleCount;
            this.filter.add(pressure);
            float filtered = (float)this.filter.getValue();

            if (Logger2.isLogEnabled()) {
                Logger2.log(4, "#FLOOR#AbsFloorAlgo", String.format(Locale.ENGLISH,
                        "RAW_PRESSURE,%d,%d,%d,%.5f,%.5f", new Object[] {
                        Integer.valueOf(this.sampleCount), Long.valueOf(timestamp), Long.valueOf(nanos),
                        Float.valueOf(pressure), Float.valueOf(filtered) }), null);
            }

            // Samples 1 to 24 only prime the filter; the 25th is the first one forwarded.
            if (this.sampleCount < 25) {
                return;
            }

            // Pins the count at 25 before it can overflow to a negative value, which would
            // re-enter the warm-up.
            if (this.sampleCount == Integer.MAX_VALUE) {
                this.sampleCount = 25;
            }

            this.onFiltered(filtered);
            return;
        } catch (Throwable ex) {
            Logger2.logError("#FLOOR#AbsFloorAlgo", "onPressureEvent error.", ex);
            Logger2.report("FLG", "pressure," + ErrorFormatter.format(ex));
            return;
        }
    }

    /**
     * 重置状态和滤波器
     */
    private void reset() {
        Logger2.log(4, "#FLOOR#AbsFloorAlgo", "init()", null);
        this.lastNanos = 0L;
        this.lastTimestamp = 0L;
        this.sampleCount = 0;
        this.filter.reset();
        // The subclass hook runs after the base state and the filter are cleared.
        this.onReset();
    }

    /**
     * 开启楼层算法功能
     */
    public final void start2() {
        if (this.started) {
            return;
        }

        this.started = true;
        Logger2.log(4, "#FLOOR#AbsFloorAlgo", "start()", null);
        this.reset();
    }

    /**
     * 将楼层事件转发给监听器
     */
    protected final void dispatch(FloorEvent event) {
        // The field is read once, so the null check and the call use the same reference.
        FloorListener listener = this.listener;
        if (listener != null) {
            listener.onFloorSwitch(event);
        }
    }

    protected abstract void onReset();

    protected static float average(float[] values) {
        float sum = 0.0F;

        for (int i = 0; i < values.length; ++i) {
            sum += values[i];
        }

        // An empty array gives 0/0, which is NaN.
        return sum / (float)values.length;
    }

    protected static float difference(float first, float second) {
        return FileUtil2.convert(first) - FileUtil2.convert(second);
    }

    protected abstract void onFiltered(float value);
}
