/*
 * Base iterator for mock location data. Subclasses supply hasNextInner and doNext, and this class
 * remembers the last returned point in current. With useCurrentWhenNoNext set, the stream never
 * ends and keeps repeating copies of the last point. seek clamps a position into range before
 * handing it to doSeek.
 */
package com.tencent.easyearn.common.logic.location.mock;

import com.tencent.easyearn.common.logic.location.utils.TencentLocationImpl;
import com.tencent.map.geolocation.TencentLocation;

import java.util.Iterator;

/**
 * 所有定位数据迭代器都要extends此类来实现
 */
public abstract class GeneratorIterator implements Iterator<TencentLocation> {

    private TencentLocation current;
    private boolean useCurrentWhenNoNext = false;

    public TencentLocation current() {
        return current;
    }

    public GeneratorIterator current(TencentLocation locationData) {
        current = locationData;
        return this;
    }

    @Override
    public final boolean hasNext() {

        // True while the subclass still has data, or always once useCurrentWhenNoNext is set.
        return useCurrentWhenNoNext || hasNextInner();
    }

    protected abstract boolean hasNextInner();

    @Override
    public final TencentLocation next() {

        if (hasNextInner()) {
            current = doNext();
        } else {

            // When the data has run out, rebuild the last point with its coordinates, accuracy and
            // time. A NaN bearing becomes 0 and the fourth argument is set to 0.
            current = new TencentLocationImpl(current.getLatitude(),
                    current.getLongitude(),
                    Double.isNaN(current.getBearing()) ? 0 : current.getBearing(),
                    0,
                    current.getAccuracy(), current.getTime());
        }
        return current;
    }

    protected abstract TencentLocation doNext();

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public boolean isUseCurrentWhenNoNext() {
        return useCurrentWhenNoNext;
    }

    public GeneratorIterator useCurrentWhenNoNext(boolean useCurrentWhenNoNext) {
        this.useCurrentWhenNoNext = useCurrentWhenNoNext;
        return this;
    }

    public TencentLocation getCurrent() {
        return current;
    }

    /**
     * Example: with length 10, pos 15 becomes 9 and pos -3 becomes 0.
     */
    public final void seek(int pos) {
        if (pos > length() - 1) {
            pos = length() - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        doSeek(pos);
    }

    protected void doSeek(int pos) {
    }

    public int currentPosition() {
        return 0;
    }

    public int length() {
        return 0;
    }
}
