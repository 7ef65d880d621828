/*
 * Turns each non-null location fix into a track point tagged with the collector's task and group
 * ids and adds it to the collector's track cache, from which the picture callback later takes
 * points to pair with photos.
 */
package com.tencent.easyearn.district.framework.collect;

import android.util.Log;

import com.tencent.easyearn.district.framework.location.TracksProvider;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.persistence.data.TrackItem;

class LocationBasedPictureCollector$1 implements TracksProvider.Callback {
   LocationBasedPictureCollector collector;

   @Override
   public void onLocationUpdate(TencentLocation location, boolean paused) {
      if (location == null) {
         return;
      }
      // The paused argument is stored as pause flag 1, otherwise 0.
      TrackItem item = (new TrackItem.Builder()).setLat(location.getLatitude()).setLng(location.getLongitude()).setAlt(location.getAltitude()).setAccuracy(location.getAccuracy()).setDirection(location.getDirection()).setSpeed(location.getSpeed()).setPauseFlag(paused ? 1 : 0).setTaskId(collector.taskId).setGroupId(collector.groupId).build();
      Log.d("", "PictureCollector " + item.toString());
      collector.trackCache.addItem(item);
   }
}
