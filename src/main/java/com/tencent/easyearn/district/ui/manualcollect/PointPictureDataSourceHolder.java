/*
 * A process-wide singleton that lets screens share one PointPictureDataSource. It holds null until
 * setDataSource is called, and each later call replaces the earlier source.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import android.support.annotation.Nullable;

public class PointPictureDataSourceHolder {
    private PointPictureDataSource dataSource;

    private PointPictureDataSourceHolder() {
    }

    public static PointPictureDataSourceHolder getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, when this nested class is
     * initialized.
     */
    private static final class Singleton {
        private static final PointPictureDataSourceHolder INSTANCE = new PointPictureDataSourceHolder();
    }

    public void setDataSource(PointPictureDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Nullable
    public PointPictureDataSource getDataSource() {
        return dataSource;
    }
}
