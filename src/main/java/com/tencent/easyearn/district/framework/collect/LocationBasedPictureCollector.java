/*
 * Holds the state shared by the location and picture callbacks: task and group ids, the track
 * point cache, the picture processor and an optional camera view.
 */
package com.tencent.easyearn.district.framework.collect;

import com.tencent.easyearn.district.framework.PictureProcessor;
import com.tencent.easyearn.district.framework.TrackItemMemoryCache;
import com.tencent.easyearn.district.ui.collect.ICameraView;
import com.tencent.routebase.persistence.data.TrackItem;

import rx.Subscriber;

/**
 * 位置点与图片采集：图片处理完成后将返回的URL写回对应的轨迹点
 */
public class LocationBasedPictureCollector {
    String taskId;
    String groupId;
    PictureProcessor pictureProcessor;
    TrackItemMemoryCache trackCache;
    ICameraView cameraView;

    /**
     * Bound to one track point: each value emitted by picture processing is taken as a URL, stored
     * on that point, and the point is then updated in the cache.
     */
    class ProcessSubscriber extends Subscriber {
        private TrackItem trackItem;

        public ProcessSubscriber(TrackItem trackItem) {
            this.trackItem = trackItem;
        }

        public void saveWithUrl(String url) {
            trackItem.setUrl(url);
            trackCache.updateItem(trackItem);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            String url = (String) o;
            saveWithUrl(url);
        }
    }
}
