/*
 * Creates a TracksController for one task and group and registers it in TracksControllerHolder as
 * soon as it is built; unregister only removes that entry. pause calls acquire and resume calls
 * release on the controller. The remaining methods pass through its last index and its provider.
 */
package com.tencent.easyearn.district.framework.collect;

import com.tencent.easyearn.district.framework.TracksController;
import com.tencent.easyearn.district.framework.TracksControllerHolder;
import com.tencent.easyearn.district.framework.location.TracksProvider;

/**
 * 楼栋采集的控制器
 */

public class BuildingCollectController {

  private String trackId;
  private String subTrackId;
  private TracksController tracksController;

  public BuildingCollectController(String task, String group) {
    this.trackId = task;
    this.subTrackId = group;
    tracksController = new TracksController(trackId, subTrackId);
    TracksControllerHolder.getInstance().put(trackId, subTrackId, tracksController);
  }

  public void unregister() {
    TracksControllerHolder.getInstance().remove(trackId, subTrackId);
  }

  public void pause() {
    tracksController.acquire();
  }

  public void resume() {
    tracksController.release();
  }

  public int getCollectState() {
    return tracksController.getLastIndex();
  }

  public TracksProvider getTracksProvider() {
    return tracksController.getProvider();
  }
}
