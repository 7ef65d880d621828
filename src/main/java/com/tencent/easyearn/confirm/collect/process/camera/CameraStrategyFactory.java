package com.tencent.easyearn.confirm.collect.process.camera;

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;

public class CameraStrategyFactory {

    /**
     * use TimeBasedPreviewStrategy to fetch tracks picture
     *
     * @param context 上下文关联的东西
     * @param dirTag  图片存储的目录
     * @param tracksDataSource 采集的数据的存储
     * @return the configured strategy
     */
    public static TimeBasedPreviewStrategy create(ICameraBase.CameraContext context, String dirTag, ITracksDataSource tracksDataSource) {
        TimeBasedPreviewStrategy strategy = new TimeBasedPreviewStrategy(context);
        // Aims for about one picture per second.
        strategy.setInterval(1000);
        strategy.setPictureProcessor(new PictureProcessor(dirTag, tracksDataSource, context.errorHandle));
        return strategy;
    }

}
