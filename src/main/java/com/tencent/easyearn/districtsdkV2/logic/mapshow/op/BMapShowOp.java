/*
 * Draws one block task onto a Tencent map and removes it again. update() stores the map and task,
 * merges the task's link geometries, and indexes each merged line under the same string index in
 * both a LinkSelector and allShowLink. show() then draws or hides each part according to
 * ShowSetting: the boundary, building and door markers, the merged links, and the collected
 * points, errors and tracks. Each part keeps its overlays in a field, so repeated calls skip or
 * diff work, and clear() removes them all. update() must run before show(), which returns at once
 * while no task is set.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op;

import android.util.Log;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BLinkInfo;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.setting.ShowSetting;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.maputils.merge.UndirectedMergeAlgorithm;
import com.tencent.easyearn.maputils.retriever.IBaseReadableLink;
import com.tencent.easyearn.maputils.util.Douglas;
import com.tencent.routebase.linkselect.LinkSelector;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BMapShowOp {

    /**
     * 单次选取link最大个数
     */
    private int MAX_SIZE = 150;

    /**
     * Set by update(); show() does nothing while it is null.
     */
    BlockDetailItem mTask;
    TencentMap mMap;
    /**
     * Boundary polygons on the map; null means not drawn, which showEdge uses as its draw-once
     * guard and clearEdge restores.
     */
    List<Polygon> edge;
    /**
     * Building and door markers. clearPoi empties these lists but keeps them non-null, so showPoi
     * tests their size rather than null.
     */
    List<Marker> pois;
    List<Marker> doors;
    /**
     * Built only in update() when the task has links; showLink() draws nothing while it is null.
     */
    private LinkSelector<IBaseReadableLink> mLinkSelector;

    /**
     * 存储所有的合并link,以及长度信息
     * key: 合并后link的序号
     */
    Map<String, ShowLink> allShowLink = new HashMap<>();

    /**
     * 显示采集信息
     **/
    List<Marker> mCollectMarkers = new ArrayList<>();
    /**
     * Each collected-info list is filled asynchronously; while a list is non-empty, its draw
     * method skips the query.
     */
    List<Marker> mCollectErrors = new ArrayList<>();
    /**
     * Replaced wholesale by the list BMapShowUtil.drawTracks returns, not filled in place.
     */
    List<Polyline> mTracks = new ArrayList<>();

    public void update(TencentMap map, BlockDetailItem blockDetailItem) {
        mMap = map;
        mTask = blockDetailItem;

        if (mTask.getLinks() != null) {
            Log.d("MapShowOp", "合并前" + mTask.getLinks().size() + "");
            List<List<LatLng>> origins = new ArrayList<>();
            for (BLinkInfo info : mTask.getLinks()) {
                origins.add(info.getPoints());
            }
            // The merged lists, not the task's BLinkInfo entries, are what gets indexed and drawn.
            // Their ids are positions in this result, so the original linkIDs are not carried
            // over.
            List<List<LatLng>> mergeList = new UndirectedMergeAlgorithm().merge(origins);
            Log.d("MapShowOp", "合并后" + mergeList.size() + "");
            //构建Linkselector
            List<IBaseReadableLink> links = new ArrayList<>();
            for (int i = 0; i < mergeList.size(); i++) {
                // The same string index keys the BaseLink in the selector and the ShowLink in
                // allShowLink; showLink() relies on this to map selected links back to their
                // drawable state. For three merged lines the ids are "0", "1" and "2".
                links.add(new BaseLink(String.valueOf(i), mergeList.get(i)));
                allShowLink.put(String.valueOf(i), new ShowLink(String.valueOf(i), mergeList.get(i)));
            }
            mLinkSelector = new LinkSelector<>(80);
            mLinkSelector.init(links);
        }
    }

    /**
     * Runs the four parts in a fixed order. Each part checks its own ShowSetting flag and hides
     * its overlays when the flag is off, so one call both shows and hides.
     */
    public void show(ShowSetting setting) {
        if (mTask == null) {
            return;
        }
        showEdge(setting);
        showPoi(setting);
        showLink(setting);
        showCollectInfo(setting);
    }

    /* ----- 边框 ----- */

    private void showEdge(ShowSetting setting) {
        if (!setting.isShowEdge()) {
            clearEdge();
            return;
        }
        if (edge != null) {
            return;
        }
        //计算限定框
        if (mTask.getEdge() != null && mTask.getEdge().size() > 0) {
            // A single boundary takes precedence over the edge list; the camera fits that polygon,
            // using the paddings from the setting.
            edge = new ArrayList<>();
            edge.add(BMapShowUtil.showEdge(mMap, mTask.getEdge()));
            if (setting.isMoveCamera()) {
                MapUtil.moveCameraWithEdge(mMap, mTask.getEdge(),
                        setting.getLeftPadding(), setting.getRightPadding(),
                        setting.getTopPadding(), setting.getBottomPadding());
            }
        } else if (mTask.getEdgeList() != null && mTask.getEdgeList().size() > 0) {
            // With several polygons, the camera fits their common bounding rectangle from
            // calculateRange instead.
            edge = BMapShowUtil.showEdges(mMap, mTask.getEdgeList());
            //计算上下左右边界 移动至中间
            List<LatLng> range = BMapShowUtil.calculateRange(mTask.getEdgeList());
            if (setting.isMoveCamera() && range != null) {
                MapUtil.moveCameraWithEdge(mMap, range,
                        setting.getLeftPadding(), setting.getRightPadding(),
                        setting.getTopPadding(), setting.getBottomPadding());
            }
        } else {
            // With no boundary data, edge stays null, so the next show() tries again and shows
            // this toast again.
            ToastUtil.toastStr("无法获取边框信息");
        }
    }

    /* ----- poi 楼栋 门址 ----- */

    private void showPoi(ShowSetting setting) {
        if (!setting.isShowPoi()) {
            clearPoi();
            return;
        }
        // When buildings are already on the map this returns here, which also skips the door step
        // below.
        if (pois != null && pois.size() > 0) {
            return;
        }
        if (mTask.getPoi() == null) {
            return;
        }
        pois = BMapShowUtil.showMarkers(mMap, mTask.getPoi(), BMapShowUtil.TYPE_BUILDING);
        if (doors != null && doors.size() > 0) {
            return;
        }
        if (mTask.getDoors() == null) {
            return;
        }
        // Doors get their own icon via TYPE_DOOR; buildings above use TYPE_BUILDING.
        doors = BMapShowUtil.showMarkers(mMap, mTask.getDoors(), BMapShowUtil.TYPE_DOOR);
    }

    /* ----- 小区link ----- */

    private void showLink(ShowSetting setting) {
        if (!setting.isShowLink()) {
            clearLink();
            return;
        }
        if (mTask.getLinks() == null) {
            return;
        }
        if (mLinkSelector == null) {
            return;
        }
        List<IBaseReadableLink> filteredLinks;
        // Select-all ignores position. Otherwise links are selected only when the setting supplies
        // a position; if it does not, the call returns and leaves what is drawn unchanged.
        if (setting.isSelectAllLink()) {
            filteredLinks = mLinkSelector.selectAll();
        } else {
            if (!setting.isSelectWithPos()) {
                return;
            }
            //根据pos 和 选择距离 选取link
            final LatLng nowPos = setting.getNowPos();
            filteredLinks = mLinkSelector.select(nowPos, (float) setting.getDistance());
        }

        // When more than MAX_SIZE links qualify, the longest are kept. For example, 200 selected
        // links are sorted by their ShowLink length, longest first, and the list is cut down.
        if (filteredLinks.size() > MAX_SIZE) {
            //限制link个数 根据长度排序
            Collections.sort(filteredLinks, new Comparator<IBaseReadableLink>() {
                @Override
                public int compare(IBaseReadableLink l1, IBaseReadableLink l2) {
                    // An id with no ShowLink counts as length 0 and sorts last.
                    Double len1 = allShowLink.get(l1.getId()) == null ? 0 : allShowLink.get(l1.getId()).getLen();
                    Double len2 = allShowLink.get(l2.getId()) == null ? 0 : allShowLink.get(l2.getId()).getLen();
                    //降序排序
                    return len2.compareTo(len1);
                }
            });
            //只选择前max-1 个
            filteredLinks = filteredLinks.subList(0, MAX_SIZE - 1);
        }

        // Checked after selection: without an update type, nothing is drawn or removed on this
        // call.
        if (mTask.getUpdateType() == null) {
            ToastUtil.toastStr("无法获取到更新类型");
            return;
        }

        // Ids of the selected links, diffed against every entry in allShowLink below.
        Set<String> idSet = new HashSet<>();
        for (IBaseReadableLink readableLink : filteredLinks) {
            idSet.add(readableLink.getId());
        }

        for (String id : allShowLink.keySet()) {
            ShowLink showLink = allShowLink.get(id);
            // A link that is no longer selected loses its polyline, but its ShowLink entry stays
            // for later calls.
            if (!idSet.contains(id)) {
                if (showLink != null && showLink.getPolyline() != null) {
                    showLink.getPolyline().remove();
                    showLink.setPolyline(null);
                }
                continue;
            }
            // Only links without a polyline are drawn, so a link selected on two calls in a row
            // keeps its existing polyline instead of being drawn twice.
            if (showLink.getPolyline() == null) {
                showLink.setPolyline(BMapShowUtil.drawLink(mMap, showLink.getLatLngs()
                        , 0xFFFF8400));
            }
        }

    }

    /* ----- 采集信息显示 ----- */

    private void showCollectInfo(ShowSetting setting) {
        // When hidden, all three overlay lists are cleared. When shown, three independent
        // asynchronous draws start, each skipping itself if its list already holds overlays.
        if (!setting.isShowCollectInfo()) {
            clearCollectInfo();
            return;
        }
        //绘制 Marker 及轨迹
        drawCollectError();
        drawCollectMarker();
        drawTracks();
    }

    /**
     * 绘制采集标记点
     */
    private void drawCollectMarker() {
        // The emptiness test runs when the query starts, but the list is filled later on the main
        // thread, so two calls close together can both query. onNext clears first, so the markers
        // are not doubled.
        if (mCollectMarkers != null && !mCollectMarkers.isEmpty()) {
            return;
        }
        // The query and the PointItem-to-LatLng mapping run on an io thread; results arrive on the
        // Android main thread, where the markers are added to the map.
        PointItemRepository.instance().queryPointsByOrderId(String.valueOf(mTask.getOrderId()))
                .map(new Func1<List<PointItem>, List<LatLng>>() {
                    @Override
                    public List<LatLng> call(List<PointItem> pointItems) {
                        List<LatLng> coordinates = new ArrayList<>();
                        for (PointItem pointItem : pointItems) {
                            coordinates.add(new LatLng(pointItem.getmLat(), pointItem.getmLng()));
                        }
                        return coordinates;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LatLng>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("显示标记Marker异常");
                    }

                    @Override
                    public void onNext(List<LatLng> collectData) {
                        //清除之前点
                        clearCollectMarker();
                        mCollectMarkers.addAll(BMapShowUtil
                                .drawPictureMarker(mMap, collectData, R.drawable.district_ic_marker_collect));
                    }
                });
    }

    /**
     * 绘制报错标记点
     */
    private void drawCollectError() {
        // Same pattern as drawCollectMarker, over the order's error points, drawn with the error
        // icon.
        if (mCollectErrors != null && !mCollectErrors.isEmpty()) {
            return;
        }
        ErrorPointRespository.instance().queryErrorsByOrderID(String.valueOf(mTask.getOrderId()))
                .map(new Func1<List<ErrorPoint>, List<LatLng>>() {
                    @Override
                    public List<LatLng> call(List<ErrorPoint> errorPoints) {
                        List<LatLng> coordinates = new ArrayList<>();
                        for (ErrorPoint point : errorPoints) {
                            coordinates.add(new LatLng(point.getLat(), point.getLng()));
                        }
                        return coordinates;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LatLng>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("显示报错Marker异常");
                    }

                    @Override
                    public void onNext(List<LatLng> errorData) {
                        //清除之前的点
                        clearCollectError();
                        mCollectErrors.addAll(BMapShowUtil
                                .drawPictureMarker(mMap, errorData, R.drawable.district_ic_marker_error));
                    }
                });

    }

    /**
     * 绘制采集轨迹信息
     */
    private void drawTracks() {
        if (mTracks != null && !mTracks.isEmpty()) {
            return;
        }
        //输出是  分段点集合
        Observable.just(String.valueOf(mTask.getOrderId()))
                .map(new Func1<String, List<List<LatLng>>>() {
                    @Override
                    public List<List<LatLng>> call(String s) {
                        // Holds one point list per track segment; within each group, segments are
                        // cut at pause points.
                        List<List<LatLng>> trackPoints = new ArrayList<>();
                        //查询所有Group
                        List<GroupItem> groups = GroupItemRepository.instance().AsynQueryByOrderId(s);

                        // The group and track lookups are plain synchronous calls here, run on the
                        // io thread chosen by subscribeOn below.
                        for (GroupItem group : groups) {
                            //查询所有轨迹
                            List<TrackItem> trackItems = TrackItemRepository.instance()
                                    .queryByGroupIdSync(group.getGroupIndexId());
                            List<LatLng> coordinates = new ArrayList<>();
                            for (TrackItem trackItem : trackItems) {
                                coordinates.add(new LatLng(trackItem.getLat(), trackItem.getLng()));
                                // A point with pause flag 1 ends the current segment and is
                                // included in it. That closed segment is simplified with
                                // Douglas.simplefy and a new one starts. For flags 0,0,1,0,0 the
                                // result is a simplified list of the first three points and a raw
                                // list of the last two.
                                if (trackItem.getmPauseFlag() == 1) {
                                    //暂停 剔除一些点
                                    trackPoints.add(Douglas.simplefy(coordinates));
                                    coordinates = new ArrayList<>();
                                }
                            }
                            // The last segment of each group is added without simplification, even
                            // when empty, for example when the group's last point was a pause or
                            // the group has no tracks.
                            trackPoints.add(coordinates);
                        }
                        return trackPoints;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<LatLng>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastStr("绘制已采集轨迹异常");
                    }

                    @Override
                    public void onNext(List<List<LatLng>> trackPoints) {
                        // Old polylines are removed before mTracks is replaced, so none stay on
                        // the map without a reference.
                        clearTracks();
                        mTracks = BMapShowUtil.drawTracks(mMap, trackPoints);
                    }
                });
    }

    /**
     * Removes every overlay this object drew. The task, selector and allShowLink stay, so a later
     * show() can draw them again.
     */
    public void clear() {
        clearEdge();
        clearPoi();
        clearLink();
        clearCollectInfo();
    }

    private void clearEdge() {
        if (edge == null) {
            return;
        }
        for (Polygon polygon : edge) {
            if (polygon != null) {
                polygon.remove();
            }
        }
        edge = null;
    }

    private void clearPoi() {
        if (pois != null) {
            for (Marker marker : pois) {
                marker.remove();
            }
            pois.clear();
        }
        if (doors != null) {
            for (Marker marker : doors) {
                marker.remove();
            }
            doors.clear();
        }
    }

    /**
     * Removes the drawn polylines but keeps allShowLink, so showLink() can draw them again.
     */
    public void clearLink() {
        if (allShowLink == null) {
            return;
        }
        for (ShowLink link : allShowLink.values()) {
            if (link.getPolyline() != null) {
                link.getPolyline().remove();
                link.setPolyline(null);
            }
        }
    }

    private void clearCollectInfo() {
        clearCollectMarker();
        clearCollectError();
        clearTracks();
    }

    private void clearCollectMarker() {
        if (mCollectMarkers == null) {
            return;
        }
        for (Marker marker : mCollectMarkers) {
            marker.remove();
        }
        mCollectMarkers.clear();
    }

    private void clearCollectError() {
        if (mCollectErrors == null) {
            return;
        }
        for (Marker marker : mCollectErrors) {
            marker.remove();
        }
        mCollectErrors.clear();
    }

    private void clearTracks() {
        if (mTracks == null) {
            return;
        }
        for (Polyline polyline : mTracks) {
            polyline.remove();
        }
        // Lists are emptied in place, so the emptiness checks in the draw methods treat them as
        // not drawn.
        mTracks.clear();
    }

}
