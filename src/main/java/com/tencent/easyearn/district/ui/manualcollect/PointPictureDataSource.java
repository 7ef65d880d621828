/*
 * Keeps the pictures of one point, found by set id, and loads them from PictureItemRepository as
 * soon as it is built. The first picture of each non-empty list supplies the point's type,
 * coordinates, description and related id. pictures stays null until the repository first emits.
 * Until then getPictures returns null, and hasRoom and clearRecordsIfEmpty need it to be non-null.
 * removePicture removes a picture from the list, the repository and disk. clearRecordsIfEmpty then
 * deletes the set's records once the list is empty.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import android.support.annotation.Nullable;

import com.tencent.easyearn.district.ui.manualcollect.base.PictureOperation;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.utils.RouteUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointPictureDataSource implements PictureOperation {
    private List<PictureItem> pictures;
    private String pointId;
    private int maxCount;
    /**
     * Set only when the repository stream completes, not when the first list arrives.
     */
    private boolean loaded = false;

    private int type;
    private String description;
    private String relatedId;
    private LatLng point;

    public PointPictureDataSource(String pointId, int maxCount) {
        this.pointId = pointId;
        this.maxCount = maxCount;
        loadPictures();
    }

    private void loadPictures() {
        PictureItemRepository.getInstance().observeBySetId(pointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PictureItem>>() {
                    @Override
                    public void onCompleted() {
                        loaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PictureItem> items) {
                        // Each emission replaces the list reference. The metadata is updated only
                        // for a non-empty list, so an empty emission keeps the earlier type and
                        // point.
                        pictures = items;
                        if (pictures != null && pictures.size() > 0) {
                            type = pictures.get(0).getmType();
                            point = new LatLng(pictures.get(0).getmPointLat(), pictures.get(0).getmPointLng());
                            description = pictures.get(0).getmDescription();
                            relatedId = pictures.get(0).getRelatedId();
                        }
                    }
                });
    }

    @Override
    @Nullable
    public List<PictureItem> getPictures() {
        return pictures;
    }

    @Override
    public void removePicture(int position) {
        // Does nothing if the list is not loaded yet or the position is outside 0..size-1.
        if (pictures == null || position < 0 || position > pictures.size() - 1) {
            return;
        }

        PictureItem item = pictures.get(position);
        // The database delete is started on the IO scheduler and not awaited. The in-memory
        // removal and the file deletion happen at once on the calling thread.
        PictureItemRepository.getInstance().deleteByPid(item.getPid())
                .subscribeOn(Schedulers.io())
                .subscribe();

        pictures.remove(position);
        RouteUtil.deleteFile(item.getUrl());
    }

    public void clearRecordsIfEmpty() {
        if (pictures.size() == 0) {
            PictureItemRepository.getInstance().deleteBySetId(pointId)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            // For type 1002, records whose related id equals this point id are also deleted.
            if (type == 1002) {
                PictureItemRepository.getInstance().deleteByRelatedId(pointId)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }

    @Override
    public boolean hasRoom() {
        // Example: with maxCount 10, nine pictures give true and ten give false.
        return !(pictures.size() >= maxCount);
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String getSetId() {
        return pointId;
    }


    public int getType() {
        return type;
    }

    public LatLng getPoint() {
        return point;
    }

    /**
     * Returns the first picture's related id, or null before any non-empty list has loaded.
     */
    public String getRelatedId2() {
        return relatedId;
    }
}
