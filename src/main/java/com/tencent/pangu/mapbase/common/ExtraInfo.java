/*
 * A mutable value object for three real-time GPS readings. Equality, hashing and the debug string
 * are all computed from the same three fields, so two instances with equal readings compare equal
 * and hash alike. MatchLocationInfo holds one and folds it into its own equals and hashCode.
 */
package com.tencent.pangu.mapbase.common;

/**
 * 导航实时额外信息
 */
public class ExtraInfo {

    private int mGpsStatus;

    private long mGpsWeakLastTime;

    private int mLocationAvailable;

    public int getGpsStatus() {
        return mGpsStatus;
    }
    public void setGpsStatus(int gpsStatus) {
        this.mGpsStatus = gpsStatus;
    }

    public long getGpsWeakLastTime() {
        return mGpsWeakLastTime;
    }
    public void setGpsWeakLastTime(long gpsWeakLastTime) {
        this.mGpsWeakLastTime = gpsWeakLastTime;
    }

    public int getLocationAvailable() {
        return mLocationAvailable;
    }
    public void setLocationAvailable(int locationAvailable) {
        this.mLocationAvailable = locationAvailable;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals an ExtraInfo, even
     * with the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtraInfo extraInfo = (ExtraInfo) o;

        if (mGpsStatus != extraInfo.mGpsStatus) return false;
        if (mGpsWeakLastTime != extraInfo.mGpsWeakLastTime) return false;
        return mLocationAvailable == extraInfo.mLocationAvailable;
    }

    @Override
    public int hashCode() {
        int result = mGpsStatus;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves. For 1L << 32 the
        // halves are 1 and 0, giving 1.
        result = 31 * result + (int) (mGpsWeakLastTime ^ (mGpsWeakLastTime >>> 32));
        result = 31 * result + mLocationAvailable;
        return result;
    }

    @Override
    public String toString() {
        return "ExtraInfo{" +
                "mGpsStatus=" + mGpsStatus +
                ", mGpsWeakLastTime=" + mGpsWeakLastTime +
                ", mLocationAvailable=" + mLocationAvailable +
                '}';
    }
}
