/*
 * Read-only view of one road link. It exposes the link's geometry, its road attributes (name, lane
 * count, level, u-flag, external id), its reverse link and its lines. Listeners registered here
 * are told when the recording state changes, with the old and new state as LinkState values.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.easyearn.maputils.retriever.IBaseReadableLink;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadableLink extends IBaseReadableLink, LinkState {

    /**
     * Each type is a distinct single bit (1, 2, 4, 8), so a mask such as TYPE_TASK | TYPE_GUIDE =
     * 9 can test several types at once.
     */
    int TYPE_TASK = 1;
    int TYPE_NON_TASK = 1 << 1;
    int TYPE_ADDED = 1 << 2;
    int TYPE_GUIDE = 1 << 3;

    double length();

    boolean isAuxiliary();

    boolean isNeedMatch();

    boolean isStartOfARoad();

    boolean isEndOfARoad();

    boolean isAroundEndOfRoad();

    LatLng getStartPoint();

    LatLng getEndPoint();

    int getState();

    /**
     * Returns the link for the opposite direction. IWritableLink narrows the return type to
     * IWritableLink.
     */
    IReadableLink getReverse();

    int getType();

    List<? extends IReadableLine> getReadableLines();

    int getUFlag();

    String getLinkLevel();

    void addOnLinkStateChangedListener(OnLinkStateChangedListener listener);

    void removeOnLinkStateChangedListener(OnLinkStateChangedListener listener);

    String getExtId();

    String getRoadName();

    int getLaneNum();

    interface OnLinkStateChangedListener {

        void onLinkStateChanged(IReadableLink link, int oldState, int newState);
    }
}
