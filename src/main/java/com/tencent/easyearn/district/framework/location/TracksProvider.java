/*
 * Builds the user's walked path as TrackGroup segments from two sources: stored TrackItems loaded
 * at construction and live locations from EasyEarnLocationManager. History is queried for each
 * non-empty id, collected on the main thread and split into closed groups at pause flags. Live
 * points are appended only between start and stop. stop closes the current group with the last
 * known location, and callbacks hear about each live point and that closing point. Both writers to
 * the groups are synchronized on this instance.
 */
package com.tencent.easyearn.district.framework.location;

import android.util.Log;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.TrackItemRepository;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TracksProvider {
  private String userId;
  private String key;
  String suffix;
  private boolean tracking = false;
  private int pauseCount = 0;

  private List<List<LatLng>> pathPoints;
  private TencentLocation lastLocation;

  public static class TrackGroup {
    public boolean closed = false;
    public List<LatLng> points = new ArrayList<>();
    public long lastTime;
  }

  private int groupIndex = 0;
  private List<TrackGroup> trackGroups;

  private List<Callback> callbacks;

  public interface Callback {
    void onLocationUpdate(TencentLocation tencentLocation, boolean hideLastOne);
  }

  /**
   * group needs at least one element; without a second one, suffix is empty.
   */
  public TracksProvider(String userId, String... group) {
    this.userId = userId;
    this.key = group[0];
    this.suffix = group.length > 1 ? group[1] : "";
    pathPoints = new ArrayList<>();
    trackGroups = new ArrayList<>();
    callbacks = new ArrayList<>();
    loadHistory();
  }

  private void onTrackGroupFinished(TrackGroup group) {

  }

  /**
   * groupIndex can run ahead of the list, so empty groups are added until it is valid. Closing a
   * group of two or more points seals it and moves on. Closing a group that holds only the new
   * point empties it, so a lone point never forms a segment. A point that does not close the group
   * reopens it.
   */
  private synchronized void appendLocation(TencentLocation location, boolean isClose) {
    if (location != null) {
      while (groupIndex >= trackGroups.size()) {
        trackGroups.add(new TrackGroup());
      }

      LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
      TrackGroup group = trackGroups.get(groupIndex);
      group.points.add(point);
      group.lastTime = System.currentTimeMillis();

      if (isClose) {
        if (group.points.size() > 1) {
          groupIndex++;
          group.closed = true;
          onTrackGroupFinished(group);
        } else {
          group.points.clear();
        }
      } else {
        group.closed = false;
      }
    }
  }

  /**
   * Each pause flag ends a segment that includes the flagged item, and segments of two or more
   * points become closed groups. With flags 0,0,1,0,1,0, the first three points form one group and
   * the next two another. The last point has no pause flag after it and is dropped. Live points
   * already in the group at groupIndex come before the history points added to it.
   */
  private synchronized void rebuildTrack(List<TrackItem> items) {
    long t = System.currentTimeMillis();

    List<LatLng> curPoints = new ArrayList<>();
    for (TrackItem item : items) {
      curPoints.add(new LatLng(item.getLat(), item.getLng()));
      if (item.getPauseFlag() != 0) {
        if (curPoints.size() > 1) {
          while (groupIndex >= trackGroups.size()) {
            trackGroups.add(new TrackGroup());
          }

          TrackGroup group = trackGroups.get(groupIndex);
          group.points.addAll(curPoints);
          group.lastTime = System.currentTimeMillis();
          group.closed = true;
          groupIndex++;
          onTrackGroupFinished(group);
        }
        curPoints.clear();
      }
    }
    Log.d("A", "rebuildTrack " + items.size() + "|" + (System.currentTimeMillis() - t));
  }

  private void loadHistory() {
    final List<TrackItem> historyTracks = new ArrayList<>();
    // Only non-null, non-empty ids pass, so with an empty suffix only the key is queried.
    Observable.just(key, suffix).filter(new Func1<String, Boolean>() {
      @Override public Boolean call(String task) {
        return task != null && !task.isEmpty();
      }
    }).flatMap(new Func1<String, Observable<List<TrackItem>>>() {
      @Override public Observable<List<TrackItem>> call(String groupTask) {
        return TrackItemRepository.getInstance().getItemsByTaskAndGroup(TracksProvider.this.userId, groupTask);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {

          public void collect(List<TrackItem> trackItems) {
            if (trackItems != null && trackItems.size() > 0) {
              historyTracks.addAll(trackItems);
            }
          }

          @Override public void onNext(Object o) {
            collect((List<TrackItem>) o);
          }

          @Override public void onCompleted() {
            // Groups are rebuilt once, after every query has emitted, from the combined list.
            rebuildTrack(historyTracks);
          }

          @Override public void onError(Throwable e) {

          }
        });

    // The listener is registered right away, but points are ignored until start sets tracking.
    EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
  }

  private LocationListener locationListener = new LocationListener() {
    @Override public void onLocationChange(TencentLocation tencentLocation) {
      if (tracking && tencentLocation != null) {
        lastLocation = tencentLocation;
        appendLocation(tencentLocation, false);
        for (Callback c : callbacks) {
          c.onLocationUpdate(tencentLocation, false);
        }
      }
    }

    @Override public void onLocationStateChange(int status) {

    }

    @Override public void onLocationGetError(int status) {

    }
  };

  private void notifyLastLocation() {
    // lastLocation may still be null: appendLocation ignores it, but callbacks still receive the
    // null with hideLastOne set.
    appendLocation(lastLocation, true);
    for (Callback c : callbacks) {
      c.onLocationUpdate(lastLocation, true);
    }
  }

  public void start() {
    tracking = true;
  }

  public void addCallback(Callback callback) {
    callbacks.add(callback);
  }

  public void stop() {
    tracking = false;
    notifyLastLocation();
  }

  public void removeCallback(Callback callback) {
    callbacks.remove(callback);
  }

  public void unregisterLocation() {
    EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
  }

  public boolean isTracking() {
    return tracking;
  }

  public List<TrackGroup> getTrackGroups() {
    // Returns the internal list itself, so callers see later changes.
    return trackGroups;
  }
}
