/*
 * Counts failed location fixes and passes every fix, null or not, to the BlockTrackDataSource.
 * flush re-sends the last good fix marked true, then flushes the source.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import com.tencent.easyearn.districtsdkV2.framework.process.BlockTrackDataSource;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.IProcessModule;

public class BlockTrackModule extends IBlockTrackModule {

    private BlockTrackDataSource mTrackDataSource;
    private TencentLocation mLast;

    public BlockTrackModule(BlockTrackDataSource mTrackDataSource,
                            IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
        this.mTrackDataSource = mTrackDataSource;
    }

    @Override
    public void initial() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean finish() {
        return false;
    }

    @Override
    public void addTrack(TencentLocation tencentLocation) {
        // Nulls raise errCount and valid fixes lower it, never below 0. Eleven nulls in a row
        // report the error on the eleventh, and each further null reports it again.
        if (tencentLocation == null) {
            errCount++;
        } else {
            errCount = errCount - 1 > 0 ? errCount - 1 : 0;
        }
        if (errCount > 10) {
            notifyError(32773, "定位异常，请尝试重新进入采集页");
        }
        // Keeps the last non-null fix for flush; it stays null if no fix ever arrived.
        mLast = tencentLocation == null ? mLast : tencentLocation;
        mTrackDataSource.addLocation(tencentLocation, false);
    }

    @Override
    public void flush() {
        mTrackDataSource.addLocation(mLast, true);
        mTrackDataSource.flushAll();
    }

    private int errCount = 0;
}
