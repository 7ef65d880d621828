/*
 * Drives timed camera capture for one track and attaches each photo to a track item. The
 * constructor wires a TracksController, a PreviewTimedCamera and a PictureProcessor. start
 * registers the controller with TracksControllerHolder and starts the preview, and stop undoes
 * both in reverse order. For each frame taken, the callback pulls the next item from the
 * controller and tells the listeners. It then compresses and watermarks the picture off the main
 * thread and saves the item with the resulting path. pause and resume gate the camera timer and
 * the controller together, while pauseCamera and resumeCamera touch only the camera.
 */
package com.tencent.easyearn.district.framework.collect;

import android.app.Activity;

import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.PictureProcessor;
import com.tencent.easyearn.district.framework.TracksController;
import com.tencent.easyearn.district.framework.TracksControllerHolder;
import com.tencent.easyearn.district.framework.location.TracksProvider;
import com.tencent.routebase.camerasupport.PreviewTimedCamera;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.persistence.data.TrackItem;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AutoPictureCollector {

  private static final Logger log = LoggerFactory.getLogger(AutoPictureCollector.class);

  private String trackId;
  private String subTrackId;
  private TracksController tracksController;

  private ICameraView cameraView;
  private PreviewTimedCamera camera;
  private PictureProcessor pictureProcessor;

  /**
   * 拍照事件监听
   */
  public interface OnPicBackListener {
    void onPictureBack(TrackItem trackItem);
  }

  private List<OnPicBackListener> listeners = new ArrayList<>();

  /**
   * group must hold at least one element: its first element becomes the sub-track id, and the
   * whole array goes to the TracksController.
   */
  public AutoPictureCollector(String task, String... group) {
    this.trackId = task;
    this.subTrackId = group[0];
    tracksController = new TracksController(trackId, group);
    // pictureCallback is a field initializer, so it is already set when the constructor body
    // passes it here.
    camera = new PreviewTimedCamera(pictureCallback);
    pictureProcessor = new PictureProcessor(new PathGenerator().getPath(trackId, subTrackId));
  }

  private PreviewTimedCamera.Callback pictureCallback = new PreviewTimedCamera.Callback() {

    @Override public void onPictureTaken(byte[] data, boolean watermarkOn) {
      // cameraView is set only by start; this check covers a callback arriving while it is still
      // null.
      if (cameraView != null) {
        cameraView.onShutter();
      }
      //拍照时立刻获取作为除事件以外的一个数据源
      TrackItem trackItemToUpdate = tracksController.takeItem();

      // Without an item there is nothing to attach the picture to, so the frame is dropped.
      if (trackItemToUpdate == null) {
        log.error("onPictureTaken: trackItemToUpdate==null do not save image");
        return;
      }

      if (listeners.size() > 0) {
        // Walking from the end notifies the newest listener first. It also lets a listener remove
        // itself during its callback without the next one being skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
          listeners.get(i).onPictureBack(trackItemToUpdate);
        }
      }

      //处理图片
      pictureProcessor.processPicture(data, trackItemToUpdate, watermarkOn)
          .subscribeOn(Schedulers.newThread())
          .observeOn(Schedulers.computation())
          .subscribe(new ProcessSubscriber(trackItemToUpdate));
    }
  };

  public void stop() {
    //反向停止
    camera.stop();
    tracksController.stop();
    TracksControllerHolder.getInstance().remove(trackId, subTrackId);
  }

  public void start(Activity activity, ICameraView cameraView) {
    this.cameraView = cameraView;
    camera.start(activity, cameraView.getTextureView());
    TracksControllerHolder.getInstance().put(trackId, subTrackId, tracksController);
  }

  public void addListener(OnPicBackListener listener) {
    listeners.add(listener);
  }

  /**
   * 暂停拍照
   */
  public void pause() {
    camera.pauseTimer();
    tracksController.release();
  }

  public void removeListener(OnPicBackListener listener) {
    listeners.remove(listener);
  }

  /**
   * 继续拍照
   */
  public void resume() {
    camera.requestCapture();
    tracksController.acquire();
  }

  public void pauseCamera() {
    camera.pauseTimer();
  }

  public void resumeCamera() {
    camera.requestCapture();
  }

  public int getCollectState() {
    return tracksController.getLastIndex();
  }

  /**
   * 处理压缩水印订阅器
   */
  private class ProcessSubscriber extends Subscriber {
    private TrackItem trackItem;

    public ProcessSubscriber(TrackItem trackItem) {
      this.trackItem = trackItem;
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {

    }

    /**
     * The value the processor emits is taken as the saved image path.
     */
    @Override public void onNext(Object o) {
      saveUrl((String) o);
    }

    /**
     * 保存路径
     */
    public void saveUrl(String url) {
      trackItem.setUrl(url);
      tracksController.saveItem(trackItem);

    }
  }

  public TracksProvider getTracksProvider() {
    return tracksController.getProvider();
  }
}
