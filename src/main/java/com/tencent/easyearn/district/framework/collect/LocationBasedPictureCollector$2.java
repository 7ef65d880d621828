/*
 * For each picture taken, re-arms the camera view if one is set and takes the next cached track
 * point. If there is a point, it processes the image on a new thread and hands the result, on the
 * computation scheduler, to a subscriber bound to that point.
 */
package com.tencent.easyearn.district.framework.collect;

import com.tencent.routebase.camerasupport.TimedCamera;
import com.tencent.routebase.persistence.data.TrackItem;

import rx.schedulers.Schedulers;

class LocationBasedPictureCollector$2 implements TimedCamera.Callback {
   LocationBasedPictureCollector collector;

   @Override
   public void onPictureTaken(byte[] data, boolean flag) {
      if(collector.cameraView != null) {
         collector.cameraView.prepareCapture();
      }

      TrackItem item = collector.trackCache.takeItem();
      if(item != null) {
         collector.pictureProcessor.processPicture(data, item, flag).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.computation()).subscribe(collector.new ProcessSubscriber(item));
      }

   }
}
