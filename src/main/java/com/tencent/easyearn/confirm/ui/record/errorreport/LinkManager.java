/*
 * Shows the package's nearby links on a map as polylines plus tappable error markers, and tracks
 * which link the user picks for an error report. refreshMap queries links near the last known
 * location and redraws polylines and markers, keeping the selected marker's link and skipping
 * kind-2 links and links recorded more than once for the package. A marker tap may show a price
 * dialog, moves the highlight, and calls selectLink, which empties the shared ErrorLinks set and
 * toggles in the tapped link and its reverse. Drawing reads ErrorLinks membership, so the set must
 * change before a link is redrawn, as toggleErrorLink does.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.LinkImpl;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.logic.LinkSelector;
import com.tencent.easyearn.confirm.logic.record.PolylineCache;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.ErrorLinkManager;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * link管理类 负责搜索 负责绘制
 */
public class LinkManager implements TencentMap.OnMarkerClickListener{

    private Context context;
    private IReadablePackage readablePackage;

    TencentMap map;
    /**
     * Keyed by link id; each entry holds the polylines currently on the map for that link, so they
     * can be removed before a redraw.
     */
    private Map<String, PolylineCache> polylineCaches = new HashMap<String, PolylineCache>(); // polyline以及它的元数据
    /**
     * Keyed by the id of the link that received the marker; for a two-way pair only one of the two
     * ids is a key.
     */
    private Map<String, Marker> linkMarkers = new HashMap<>();
    /**
     * Its tag holds the link id; the marker is kept across refreshMap calls while its link stays
     * in range.
     */
    private Marker selectedMarker; // 选中标志，选中的marker

    private LinkSelector<IReadableLink> linkSelector;
    /**
     * Set while refreshMap runs so that a call arriving during a refresh returns at once; it is
     * reset on every exit path that set it.
     */
    boolean updating = false; // 正在刷新标志

    private String packageId;

    /**
     * Called from onMarkerClick with whether any error link is selected; it is only assigned
     * through setOnRefreshListener.
     */
    private ConfirmSelectErrorLinkActivity.OnRefreshListener refreshListener;

    public LinkManager(Context context, TencentMap map, IReadablePackage data, String packageId) {
        this.context = context;
        this.map = map;
        this.readablePackage = data;
        // The package's links are loaded once here, so the nearness searches in refreshMap only
        // ever see this set.
        List links = readablePackage.queryLinks(5);
        linkSelector = new LinkSelector<IReadableLink>(80);
        linkSelector.setLinks(links);
        this.packageId = packageId;
    }


    private void showPriceDialog(final int type) {
        // Types 1 to 3 each have their own price hint text; the same text is shown in the dialog
        // and then spoken.
        String tip = null;
        switch (type) {
            case 1:
                tip = "该路段报错价格为1元\n只需拍摄一张清晰照片即可";
                break;
            case 2:
                tip = "该路段报错价格为5元\n需要拍摄10s视频哦~";
                break;
            case 3:
                tip = "该路段报错价格为10元\n需要拍摄10s视频哦~";
                break;
        }
        final CommonDialog dialog = new CommonDialog(context, tip);
        // The confirm button only dismisses the dialog; nothing else happens on confirm.
        dialog.setConfirmButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the hint flag for the type shown: 1 when the box is unchecked, 0 when it
                // is checked.
                switch (type) {
                    case 1:
                        ConfigDao.getInstance().setConfirmLame1Hint(!isChecked ? 1 : 0);
                        break;
                    case 2:
                        ConfigDao.getInstance().setConfirmLame2Hint(!isChecked ? 1 : 0);
                        break;
                    case 3:
                        ConfigDao.getInstance().setConfirmLame3Hint(!isChecked ? 1 : 0);
                        break;
                }
            }
        });

        // After the dialog opens, the same hint text is spoken through the TTS player.
        dialog.show();
        // 语音报价
        TNTtsPlayer.getInstance().play(tip, true);

    }


    private void selectLink(String linkId) {

        // The ids are copied first because toggleErrorLink adds and removes ids on this same
        // ErrorLinks collection. Toggling each previously selected id removes it and redraws that
        // link in its unselected style.
        List<String> currentErrorIds = new ArrayList<>();
        // 先取消之前选中的link
        for (String id : ErrorLinks.getInstance().links) {
            currentErrorIds.add(id);
        }
        for (String id : currentErrorIds) {
            toggleErrorLink(id);
        }
        // 清空选中列表
        ErrorLinks.getInstance().links.clear();

        // The tapped link and, if it has one, its reverse are toggled in, so both directions of a
        // road show as selected. An id not found in the package leaves the selection empty.
        IReadableLink selectingLink = readablePackage.findLink(linkId);
        if (null != selectingLink) {
            if (null == selectingLink.getReverseLink()){
                toggleErrorLink(linkId);

            }else {
                toggleErrorLink(linkId);
                toggleErrorLink(selectingLink.getReverseLink().getLinkId());

            }
        }
    }



    /**
     * Flips one link id in or out of ErrorLinks and redraws that link if it is on the map.
     */
    private synchronized void toggleErrorLink(String linkId) {

        if (StringUtil.isEmpty(linkId)) {
            return;
        }

        // Membership must change before drawing, because MapDrawer picks the selected or normal
        // style from ErrorLinks.
        if (ErrorLinks.getInstance().links.contains(linkId)) {
            // 从选中里面删除
            ErrorLinks.getInstance().links.remove(linkId);
        } else {
            // 从选中里面添加
            ErrorLinks.getInstance().links.add(linkId);
        }

        PolylineCache cache = polylineCaches.get(linkId);

        // A link with no cached polylines, for example one that is out of range or was filtered in
        // refreshMap, only has its membership changed.
        if (null == cache || null == cache.getLink()) {
            return;
        }

        // The old polylines come off the map first; otherwise the redraw would stack a second set
        // on top of them.
        if (null != cache.getPolylines()) {
            for (Polyline line : cache.getPolylines()) {
                line.remove();
            }
            cache.getPolylines().clear();
            polylineCaches.remove(linkId);
        }
        // 按新的选中状态重新绘制这条道路
        List<Polyline> plist = MapDrawer.drawLinkPolylines(map, cache.getLink());
        // The link from the old cache is reused, so the redraw needs no package lookup.
        PolylineCache newCache = new PolylineCache(plist, cache.getLink());



        // put进caches这里面是覆盖
        polylineCaches.put(linkId, newCache);
    }


    /**
     * 从数据库里面找到所有重复的link id，这部分数据不再展示
     */
    private List<String> findDuplicateLinkIds() {
        // Returns one entry for each extra occurrence of an id: stored ids A, B, A, A give [A, A].
        // An id stored only once never appears.
        List<String> returnList = new ArrayList<>();
        List<ErrorLinkItem> errorLinkItems = ErrorLinkManager.getInstance().getLinksByOrderId(packageId);
        Set<String> tempSet = new HashSet<>();
        for (ErrorLinkItem item : errorLinkItems) {
            if (!tempSet.contains(item.linkId)) {
                tempSet.add(item.linkId);
            } else {
                returnList.add(item.linkId);
            }
        }
        return returnList;
    }

    public void init() {
        // The listener is registered and ErrorLinks is cleared before the first refresh, so the
        // first drawing shows every link unselected.
        map.setOnMarkerClickListener(this);
        // 重置报错link状态
        ErrorLinks.getInstance().clear();
        refreshMap();
    }

    public void setOnRefreshListener(ConfirmSelectErrorLinkActivity.OnRefreshListener listener){
        this.refreshListener = listener;
    }

    /**
     * 更新地图Link展示，同一时间只有一次更新在进行
     */
    public void refreshMap() {
        // 先绘制link，再绘制marker

        if (!updating) {
            // A second call made while a refresh is in progress returns without drawing anything.
            updating = true;
        } else {
            return;
        }
        // Without a location fix nothing is drawn, and the flag is reset so that a later call can
        // run.
        if (EasyEarnLocationManager.getInstance().getLastLocation() == null) {
            updating = false;
            return;
        }

        // Ids recorded more than once for this package are hidden from both the polylines and the
        // markers below.
        List<String> sameLinkIds = findDuplicateLinkIds();
        LatLng myPosition = new LatLng(EasyEarnLocationManager.getInstance().getLastLocation().getLatitude(), EasyEarnLocationManager.getInstance()
                .getLastLocation().getLongitude());
        // 选择范围内的Link
        List<IReadableLink> links = linkSelector.findLinksNear(myPosition, 50);

        // 当前选中marker对应的link是否仍在范围内
        String selectedId = (null == selectedMarker) ? "" : (String) selectedMarker.getTag();
        // True only when a marker is selected and its link is still among the nearby links; in
        // that case its polylines and marker survive both clean-up passes.
        boolean hasSelectedId = false;
        for (IReadableLink link : links) {
            if (link.getLinkId().equals(selectedId)) {
                hasSelectedId = true;
            }
        }

        // 1 PolyLine 清理无效的，添加有效的
        Iterator<Map.Entry<String, PolylineCache>> lineIterator = polylineCaches.entrySet().iterator();
        // Every cached link except the kept selected one loses its polylines, from the map and
        // from the cache.
        while (lineIterator.hasNext()) {
            Map.Entry<String, PolylineCache> entry = lineIterator.next();
            if (hasSelectedId && entry.getKey().equals(selectedId)) {
                continue;
            }
            for (Polyline line : entry.getValue().getPolylines()) {
                line.remove();
            }
            lineIterator.remove();
        }

        // Polylines排除重复的Link
        for (IReadableLink link : links) {
            // Kind-2 and duplicated links are not drawn. Each drawn link takes its selected or
            // normal style from ErrorLinks, so the reverse of a selected link stays highlighted.
            if ((hasSelectedId && (link.getLinkId() == selectedId)) || link.getKind() == 2 || sameLinkIds.contains(link.getLinkId())) {
                continue;
            }
            List<Polyline> polylines = MapDrawer.drawLinkPolylines(map, link);
            PolylineCache newCache = new PolylineCache(polylines, link);

            // put进caches这里面是覆盖
            polylineCaches.put(link.getLinkId(), newCache);
        }

        // 2 Marker,清理无效的，添加有效的
        Iterator<Map.Entry<String, Marker>> iterator = linkMarkers.entrySet().iterator();
        // Every marker except the selected one is removed, from the map and from linkMarkers.
        while (iterator.hasNext()) {
            Map.Entry<String, Marker> entry = iterator.next();
            if (hasSelectedId && entry.getKey().equals(selectedId)) {
                continue;
            }
            entry.getValue().remove();
            iterator.remove();
        }

        for (IReadableLink link : links) {
            // A link gets no marker if it or its reverse is the selected link, if it is kind 2, or
            // if it is duplicated.
            if (!(hasSelectedId && (link.getLinkId().equals(selectedId)
                    || link.getReverseLink() != null && selectedId.equals(link.getReverseLink().getLinkId())))
                    && link.getKind()!=2 && !sameLinkIds.contains(link.getLinkId())) {
                if (link.getReverseLink() == null) {
                    // A one-way link gets a marker at the midpoint of its shape, with its icon
                    // chosen by ErrorType.fromLaneCount from its lane count.
                    LatLng markerPosition = MapUtil.getMidPos(link.getShape());
                    Marker marker = MapDrawer.createErrorMarker(map, markerPosition,
                            ErrorType.fromLaneCount(laneNum(link)));
                    if (null != marker) {
                        // The tag carries the link id that onMarkerClick reads back.
                        marker.setTag(link.getLinkId());
                        linkMarkers.put(link.getLinkId(), marker);
                    }

                } else {
                    // 有反向link时，只在反向link还没有marker时绘制
                    String anotherLinkId = link.getReverseLink().getLinkId();
                    // Of a two-way pair, the link that comes first in the nearby list gets the
                    // marker, and its partner finds that id already in linkMarkers and is skipped.
                    // Nearby [L1, L2], with L2 the reverse of L1, yields one marker tagged L1.
                    if (!linkMarkers.containsKey(anotherLinkId)) {
                        LatLng markerPosition = MapUtil.getMidPos(link.getShape());
                        Marker marker = MapDrawer.createErrorMarker(map, markerPosition,
                                ErrorType.fromLaneCount(laneNum(link)));
                        if (null != marker) {
                            marker.setTag(link.getLinkId());
                            linkMarkers.put(link.getLinkId(), marker);
                        }
                    }
                }
            }
        }




        updating = false;
    }


    /**
     * 处理Marker点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Tapping the already selected marker changes nothing. Every path returns false, so the
        // tap is left unconsumed.
        if (marker.equals(selectedMarker)) {
            return false;
        }

        // Markers without a link id tag are ignored.
        if (StringUtil.isEmpty((String) marker.getTag())) {
            return false;
        }



        String linkId = (String) marker.getTag();

        // 按报错类型弹出价格提示
        IReadableLink clickedLink = readablePackage.findLink(linkId);
        // The lane count picks the dialog type, and each dialog appears only while ConfigDao
        // reports that hint as enabled. A lane count outside 1 to 3 shows no dialog.
        if (laneNum(clickedLink) == 1 && ConfigDao.getInstance().showConfirmLame1Hint()) {
            showPriceDialog(1);

        } else if (laneNum(clickedLink) == 2 && ConfigDao.getInstance().showConfirmLame2Hint()) {
            showPriceDialog(2);

        } else if (laneNum(clickedLink) == 3 && ConfigDao.getInstance().showConfirmLame3Hint()) {
            showPriceDialog(3);
        }




        // The previous marker shrinks back and the tapped one grows; restoreMarker accepts the
        // null left by the first tap.
        MapDrawer.restoreMarker(selectedMarker); // 清理上一个选中的marker
        MapDrawer.highlightMarker(marker); // 高亮下一个选中的marker
        // selectedMarker is updated before selectLink reads the link id from its tag; the listener
        // then learns whether any link is selected.
        selectedMarker = marker;

        // 将选中状态绘制出来
        selectLink((String) selectedMarker.getTag());

        // 通知是否有选中的报错link

        refreshListener.onRefresh(ErrorLinks.getInstance().links.size() !=0);

        return false;
    }

    /**
     * The error (price) type of a link follows its lane count, which only the package's own links
     * carry; added links count as 0.
     */
    private static int laneNum(IReadableLink link) {
        // A null link, or any IReadableLink that is not a LinkImpl, yields 0 because instanceof is
        // false, so an id that findLink cannot resolve shows no dialog.
        return link instanceof LinkImpl ? ((LinkImpl) link).getLaneNum() : 0;
    }
}
