/*
 * Shows the package's links near the current position as coloured lines with clickable markers,
 * and turns a marker click into the error-report selection held in ErrorLinks. init clears the old
 * selection and calls refreshPkgShow, which asks the LinkSelector for nearby links, clears the old
 * lines and markers and redraws them through MapDrawer, leaving the selected link's line and
 * marker in place. A click runs through onMarkerClick to refreshLinkShow, which toggles the old
 * selection off and the clicked link and its reverse on, redrawing each line found in mLineMap.
 * mLineMap, mMarkerMap and the ErrorLinks singleton are shared state, and MapDrawer reads
 * ErrorLinks to choose each line's colour.
 */
package com.tencent.easyearn.newlyroute.ui.record.errorreport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.logic.record.PolylineCache;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorLinkItemRepo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.BackgroundHandler;
import com.tencent.routebase.linkselect.LinkSelector;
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

public class LinkManager implements TencentMap.OnMarkerClickListener {
    // 用于计算link级别的选中
    private LinkSelector<IReadableLink> mLinkSelector;
    TencentMap mTencentMap;
    private ConfirmSelectErrorLinkActivity.OnRefreshListener mListener;
    private IReadablePackage mPackage;
    /**
     * Link ID to the polylines drawn for it; refreshOneLinkShow can only redraw links that have an
     * entry here.
     */
    private Map<String, PolylineCache> mLineMap = new HashMap<>();
    /**
     * Link ID to its marker; a two-way pair has one entry, under whichever link of the pair
     * addMarker reached first.
     */
    private Map<String, Marker> mMarkerMap = new HashMap<>();
    /**
     * Marker last accepted by onMarkerClick; its tag is the selected link ID that refreshPkgShow
     * keeps drawn.
     */
    private Marker mSelectedMarker;
    private Context mContext;
    private String mOrderId;
    // 正在更新标识，防止多次刷新图层
    boolean mIsRefreshing = false;

    /**
     * The selector is built here from the package's links, but init must still run, since it
     * registers the click listener and clears the previous selection.
     */
    public LinkManager(Context context, TencentMap tencentMap, IReadablePackage pkg, String orderId) {
        this.mContext = context;
        this.mTencentMap = tencentMap;
        this.mPackage = pkg;
        // 初始化linkSelector
        List<IReadableLink> readableLinks = mPackage.getReadableLinks(9);
        this.mLinkSelector = new LinkSelector<>(80);
        this.mLinkSelector.init(readableLinks);
        this.mOrderId = orderId;
    }

    public void init() {
        // 注册点击回调
        mTencentMap.setOnMarkerClickListener(this);
        // 清除上一次的结果
        ErrorLinks.instance().reset();
        refreshPkgShow();
        // The selector is built on the compute thread (select gives nothing until then): draw again once it is.
        new BackgroundHandler().post(() -> new Handler(Looper.getMainLooper()).post(this::refreshPkgShow));
    }

    /**
     * 更新图层
     */
    public void refreshPkgShow() {
        // Blocks a nested call from redrawing while a refresh is running; the flag is cleared on
        // both exit paths so later calls are not locked out.
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        // 获取当前位置，地图小绿点位置
        TencentLocation currentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Without a fix there is nothing to search around, so the current layers stay as they are.
        if (currentLocation == null) {
            mIsRefreshing = false;
            return;
        }
        List<String> twiceErrorLinks = getTwiceErrorLinks();
        LatLng gpsPoint = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        // 先选中相关的link，再更新图层
        List<IReadableLink> readableLinks = this.mLinkSelector.select(gpsPoint, 100f);
        List<IReadableLink> newReadlinks = new ArrayList<IReadableLink>();
        for (IReadableLink tmplink : readableLinks) {
            newReadlinks.add(tmplink);
        }
        if (readableLinks.size() != newReadlinks.size()) {
            ToastUtil.toastStr("检测到是断头路，此处无需报错 " + (readableLinks.size() - newReadlinks.size()));
        }
        Marker selectedMarker = mSelectedMarker; // 保存当前选中marker的快照
        String selectedTag = selectedMarker == null ? "" : (String) selectedMarker.getTag();
        // hasSelect is true only when the selected marker's link is still among the nearby links;
        // then the helpers below leave its line and marker alone, otherwise they are removed with
        // the rest.
        boolean hasSelect = false;
        for (IReadableLink newReadableLink : newReadlinks) {
            if (newReadableLink.getId().equals(selectedTag)) {
                hasSelect = true;
            }
        }

        // 更新link
        clearMapLine(hasSelect, selectedTag);
        showNewPolyline(newReadlinks, twiceErrorLinks, hasSelect, selectedTag);
        // Markers must be cleared before addMarker runs, since its reverse-link check reads
        // mMarkerMap and stale entries would suppress new markers.
        clearMarker(hasSelect, selectedTag);
        addMarker(newReadlinks, twiceErrorLinks, hasSelect, selectedTag);

        mIsRefreshing = false;
    }


    /**
     * 获取二次报错的link的ID，二次报错无法被选中
     */
    private List<String> getTwiceErrorLinks() {
        // An ID goes into the result each time it reappears after its first entry in this order's
        // log: for A, B, A, A the result is [A, A] and B is absent. Such links get no line or
        // marker.
        List<String> twiceErrorLinks = new ArrayList<>();
        List<ErrorLinkItem> errorLog = ErrorLinkItemRepo.instance().queryByOrderId(mOrderId);
        Set<String> tmpCheck = new HashSet<>();
        for (ErrorLinkItem item : errorLog) {
            if (tmpCheck.contains(item.linkID)) {
                twiceErrorLinks.add(item.linkID);
            } else {
                tmpCheck.add(item.linkID);
            }
        }
        return twiceErrorLinks;
    }

    /**
     * 点击了Marker的回调
     * <p>
     * 如果点击的是一个未被选中的Marker，则将其作为当前选定的点击点，进行选中状态的切换
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 如果点击的是一个已经选中的marker,什么都不用做
        if (marker.equals(mSelectedMarker)) {
            // Clicking the marker that is already selected changes nothing, so the selection can't
            // be toggled off this way.
            return false;
        }

        // 找不到对应需要处理的link
        if (StringUtil.isEmpty((String) marker.getTag())) {
            // Markers without a link-ID tag are ignored.
            return false;
        }
        final String linkID = (String) marker.getTag();
        // Lane counts 1 to 3 each have their own dialog, shown only while that lane count's
        // ConfigDao hint flag is on; other lane counts show none.
        IReadableLink readableLink = mPackage.getReadableLink(linkID);
        // 不同的车道数，提示是否需要拍摄视频，各有一个文案
        if (readableLink.getLaneNum() == 1 && ConfigDao.getInstance().showConfirmLame1Hint()) {
            // 1车道
            showDialog(1);
        } else if (readableLink.getLaneNum() == 2 && ConfigDao.getInstance().showConfirmLame2Hint()) {
            // 2车道
            showDialog(2);
        } else if (readableLink.getLaneNum() == 3 && ConfigDao.getInstance().showConfirmLame3Hint()) {
            // 3车道
            showDialog(3);
        }

        // 移除上一个marker的高亮
        MapDrawer.minizeMarker(mSelectedMarker);
        // 添加高亮
        MapDrawer.zoomMarker(marker);
        mSelectedMarker = marker;
        // mSelectedMarker is set before the refresh so later refreshPkgShow calls keep this link
        // drawn. setListener must have run before the first accepted click, as mListener is called
        // below without a check.
        refreshLinkShow((String) mSelectedMarker.getTag());
        // 通知点下了选择
        mListener.onRefresh(ErrorLinks.instance().selected.size() != 0);

        return true;
    }

    /**
     * 根据传入的连接线ID去更新它以及它反向的选中状态
     *
     * @param linkID 被选中的link的ID
     */
    private void refreshLinkShow(String linkID) {
        // An empty ID leaves the current selection untouched.
        if (TextUtils.isEmpty(linkID)) {
            ToastUtil.toastStr("link id 为空，报错失败");
            return;
        }

        // The IDs are copied first because refreshOneLinkShow removes from the set during the
        // loop; each call toggles one old ID off and redraws its line in its unselected colour.
        List<String> keys = new ArrayList<>(ErrorLinks.instance().selected);
        for (String tmpID : keys) {
            refreshOneLinkShow(tmpID);
        }

        // 更新ErrorLinks
        ErrorLinks.instance().selected.clear();

        // The selection was already cleared above, so a link missing from the package leaves
        // nothing selected.
        IReadableLink changedLink = mPackage.getReadableLink(linkID);
        if (changedLink == null) {// 被选中link在本次包裹中不存在，不做选中动作
            ToastUtil.toastStr("被选中的 link 为空，报错失败");
            return;
        }
        // The clicked link and its reverse are both toggled on: clicking B whose reverse is B'
        // leaves selected = {B, B'} if both pass the type filter.
        if (changedLink.getReverse() == null) {// 被选中link在本次包裹中没有反向link
            // 更新该link选中
            refreshOneLinkShow(changedLink);
        } else {// 被选中link在本次包裹中有反向link
            refreshOneLinkShow(changedLink);
            refreshOneLinkShow(changedLink.getReverse());
        }
    }

    /**
     * The type filter applies only to the clicked link and its reverse; IDs from the old selection
     * go straight to the String overload.
     */
    private synchronized void refreshOneLinkShow(IReadableLink readableLink) {
        // 报错只支持类型为1或8的道路，其他类型直接返回
        if (readableLink.getType() != 1 && readableLink.getType() != 8) {
            return;
        }

        refreshOneLinkShow(readableLink.getId());
    }

    private synchronized void refreshOneLinkShow(String linkID) {
        if (StringUtil.isEmpty(linkID)) {
            return;
        }
        // This toggles rather than sets. The set must change before drawLink below, which chooses
        // the selected style by checking it.
        boolean is_contain = ErrorLinks.instance().selected.contains(linkID);

        if (is_contain) {// 是选中状态
            ErrorLinks.instance().selected.remove(linkID);
        } else {// 是未选择状态
            ErrorLinks.instance().selected.add(linkID);
        }

        // 更新图层
        PolylineCache cache = mLineMap.get(linkID);
        // Links with no drawn line (out of range, state 2 or reported twice) only change selection
        // state here and stay undrawn.
        if (cache == null || cache.getReadableLink() == null) {
            return;
        }
        // Old polylines leave the map before the redraw so the link is not drawn twice.
        if (cache.getPolylines() != null) {
            // 先移除
            for (Polyline polyline : cache.getPolylines()) {
                polyline.remove();
            }
            cache.getPolylines().clear();
            mLineMap.remove(linkID);
        }

        // 绘制并加入mLineMap
        List<Polyline> polylines = MapDrawer.drawLink(mTencentMap, cache.getReadableLink());
        PolylineCache newCache = new PolylineCache(polylines, cache.getReadableLink());
        mLineMap.put(linkID, newCache);
    }

    /**
     * 设置选择点下去的回调
     *
     * @param listener 回调
     */
    public void setListener(ConfirmSelectErrorLinkActivity.OnRefreshListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns false as soon as any vertex is within 50 of the fix by Utils.gps2m, otherwise true,
     * including for an empty list.
     */
    private boolean lenTooFar(TencentLocation location, List<LatLng> latLngs) {
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        for (LatLng tmp : latLngs) {
            if (Utils.gps2m(point, tmp) < 50) {
                return false;
            }
        }

        return true;
    }


    // 点击时弹窗提示
    private void showDialog(final int type) {
        // message stays null for a type outside 1 to 3; onMarkerClick only passes 1, 2 or 3.
        String message = null;
        switch (type) {
            case 1:
                // 1车道
                message = "该路段报错价格为1元\n只需拍摄一张清晰照片即可";
                break;
            case 2:
                // 2车道
                message = "该路段报错价格为5元\n需要拍摄10s视频哦~";
                break;
            case 3:
                // 3车道
                message = "该路段报错价格为10元\n需要拍摄10s视频哦~";
                break;
        }

        final CommonDialog dialog = new CommonDialog(mContext, message);
        dialog.setBtnString("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The checkbox is stored inverted: checked writes 0 and unchecked writes 1 to that lane
        // count's hint setting, which onMarkerClick reads back through the matching
        // showConfirmLame hint check.
        dialog.setSelectBtnListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (type) {
                    case 1:
                        // 1车道
                        ConfigDao.getInstance().setConfirmLame1Hint(isChecked ? 0 : 1);
                        break;
                    case 2:
                        // 2车道
                        ConfigDao.getInstance().setConfirmLame2Hint(isChecked ? 0 : 1);
                        break;
                    case 3:
                        // 3车道
                        ConfigDao.getInstance().setConfirmLame3Hint(isChecked ? 0 : 1);
                        break;
                }
            }
        });
        dialog.show();

        // The same message is also spoken by the TTS player.
        TNTtsPlayer.getInstance().play(message, true);
    }

    /**
     * 删除不需要的绘制图层，已选中的link保留
     */
    private void clearMapLine(boolean hasSelected, String selectedID) {
        // Entries are removed through the iterator so the map can change while it is walked. The
        // selected link's reverse is not kept here; showNewPolyline redraws it if it is still
        // nearby and drawable, and drawLink gives it the selected style.
        Iterator<Map.Entry<String, PolylineCache>> itor = mLineMap.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry<String, PolylineCache> it = itor.next();
            // 参数中已经选中的link，这里不要清掉了
            if (hasSelected && it.getKey().equals(selectedID)) {
                continue;
            }
            for (Polyline polyline : it.getValue().getPolylines()) {
                polyline.remove();
            }
            itor.remove();
        }
    }

    /**
     * 给地图添加多段线
     */
    private void showNewPolyline(List<IReadableLink> readableLinks, List<String> twiceErrorLinks, boolean hasSelected,
            String selectedID) {
        // 把新的link的map填上去
        for (IReadableLink tmplink : readableLinks) {
            // 被选中的link、状态为2的link或二次报错的link不需要再绘制图层
            if ((hasSelected && tmplink.getId().equals(selectedID)) || tmplink.getState() == 2 || twiceErrorLinks.contains(tmplink.getId())) {
                continue;
            }

            // An existing entry for this ID is replaced; after clearMapLine only the selected
            // link's entry is left, and that link is skipped above, so no replaced line stays on
            // the map.
            List<Polyline> polylines = MapDrawer.drawLink(mTencentMap, tmplink);
            PolylineCache cache = new PolylineCache(polylines, tmplink);
            mLineMap.put(tmplink.getId(), cache);
        }
    }

    /**
     * 清空不需要显示的marker
     *
     * @param hasSelected 选中的link是否在当前范围内
     * @param selectedID  选中的link的ID
     */
    private void clearMarker(boolean hasSelected, String selectedID) {
        // Same pattern as clearMapLine: the selected link's marker survives only while that link
        // is still nearby.
        Iterator<Map.Entry<String, Marker>> itor = mMarkerMap.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry<String, Marker> it = itor.next();
            if (hasSelected && it.getKey().equals(selectedID)) {
                continue;
            }
            it.getValue().remove();
            itor.remove();
        }
    }

    /**
     * 给地图添加标记点
     */
    private void addMarker(List<IReadableLink> readableLinks, List<String> twiceErrorLinks, boolean hasSelected,
            String selectedID) {
        for (IReadableLink tmplink : readableLinks) {
            if ((hasSelected && tmplink.getId().equals(selectedID))) {// 选中的不要显示marker
                continue;
            }

            // Skipping the reverse as well means a selected two-way pair shows no marker at all.
            if ((hasSelected && tmplink.getReverse() != null && selectedID.equals(tmplink.getReverse().getId()))) {// 被选中link的反向不要显示marker
                continue;
            }

            // 状态为2的link或二次报错的link不添加marker
            if (tmplink.getState() == 2 || twiceErrorLinks.contains(tmplink.getId())) {
                continue;
            }

            // A one-way link gets a marker at the midpoint of its geometry, tagged with its ID so
            // onMarkerClick can find the link again.
            if (tmplink.getReverse() == null) {
                LatLng markerPoint = MapUtil.getMidPos(tmplink.getLatLngs());
                Marker marker = MapDrawer.drawMarker(
                        mContext,
                        mTencentMap,
                        markerPoint,
                        ErrorType.getErrorType(tmplink.getLaneNum()));
                // A null marker is simply not tracked.
                if (marker != null) {
                    marker.setTag(tmplink.getId());
                    mMarkerMap.put(tmplink.getId(), marker);
                }
            } else {
                // Only the first link of a two-way pair in the list gets a marker: with [B, B'], B
                // is drawn and stored, then B' finds B in mMarkerMap and is skipped. Clicking it
                // still selects both through refreshLinkShow.
                String reversedId = tmplink.getReverse().getId();
                // 已经有反向link的Marker了，不要再画了
                if (!mMarkerMap.containsKey(reversedId)) {
                    LatLng markerPoint = MapUtil.getMidPos(tmplink.getLatLngs());
                    Marker marker = MapDrawer.drawMarker(
                            mContext,
                            mTencentMap,
                            markerPoint,
                            ErrorType.getErrorType(tmplink.getLaneNum()));
                    if (marker != null) {
                        marker.setTag(tmplink.getId());
                        mMarkerMap.put(tmplink.getId(), marker);
                    }
                }
            }
        }
    }
}
