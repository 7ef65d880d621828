/*
 * Shared state and session bookkeeping for the manual collect collectors. Subclasses fill in the
 * district, area, type, listener and tracks controller in start or startForEdit, and register each
 * track they take through addTrack. cancel rolls those tracks back by deleting their image files
 * and blanking their stored urls.
 */
package com.tencent.easyearn.district.ui.manualcollect.base;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.easyearn.district.framework.TracksController;
import com.tencent.easyearn.district.ui.collect.ManualCollectActivity;
import com.tencent.easyearn.district.ui.manualcollect.CollectSetting;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.persistence.data.TrackItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base collector for Manual Collect Activity.
 */

public abstract class BaseCollector implements CameraApi.OnPictureTakenListener{
    private static final Logger LOG = LoggerFactory.getLogger(BaseCollector.class);
    /**
     * Compared against mode in subclasses; mode stays 0 until setMode, and BuildingCollector.save
     * sends that unset value down its batch path.
     */
    public static int MODE_SINGLE = 1;
    public static int MODE_BATCH = 2;

    protected Activity activity;
    protected ManualCollectActivity.OnRefreshListener refreshListener;
    protected TracksController tracksController;
    protected int mode;
    /**
     * Stays -1 until a subclass start method stores the real type.
     */
    protected int pictureType = -1;
    protected String districtId;
    protected String areaId;
    /**
     * Tracks taken during this session; only deleteTracks empties it.
     */
    private List<TrackItem> tracks = new ArrayList<>();

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void deleteTracks() {
        for (TrackItem track : tracks) {
            final String url = track.getUrl();
            // Tracks without a url are skipped, with no file delete and no save, but they still
            // leave the list when it is cleared at the end.
            if (!TextUtils.isEmpty(url)) {
                try {
                    LOG.debug("clearWhenOnCancel() called with delete: " + url);
                    new File(url).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                track.setUrl("");
                if (tracksController != null) {
                    tracksController.saveItem(track);
                }
            }
        }
        tracks.clear();
    }

    public void addTrack(TrackItem track) {
        if (track != null) {
            tracks.add(track);
        }
    }

    public abstract void start(String districtId, String areaId, int pictureType, CollectSetting setting, ManualCollectActivity.OnRefreshListener listener);
    public abstract void startForEdit(String districtId, String areaId, int pictureType, String setId, CollectSetting setting, ManualCollectActivity.OnRefreshListener listener);
    public abstract void notifyRefresh();
    public abstract void stopTracking();
    public abstract void save();
    /**
     * set picture's description
     * @param description
     */
    public abstract void setDescription2(String description);
    public void cancel() {
        deleteTracks();
    }
}
