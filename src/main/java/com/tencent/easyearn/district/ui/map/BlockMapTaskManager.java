/*
 * Shows block tasks as clustered markers on a Tencent map and manages which block is selected.
 * init builds the shared detail view and the cluster manager, then hands the map's camera and
 * marker events to that manager and keeps map clicks for itself. When the camera stops moving,
 * requestBlocks calls queryBlocks, which fetches regions for the visible box, and showRegions
 * feeds them into blockInfo and the cluster manager. Tapping a cluster item selects its block,
 * loads and draws its edge, places a separate selected marker and opens a brief or full detail
 * panel. A map click or a task state change clears that selection. The handlers share blockInfo,
 * edge, selectedMarker and lastUpdatedItems, and init must run before anything that uses
 * clusterManager or detailView.
 */
package com.tencent.easyearn.district.ui.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.repository.MapTaskParamHolder;
import com.tencent.easyearn.district.ui.detail.BlockDetailItem;
import com.tencent.easyearn.district.ui.detail.view.OnTaskOperateListener;
import com.tencent.easyearn.district.ui.map.cluster.BlockClusterItem;
import com.tencent.easyearn.district.ui.map.cluster.BlockClusterRenderer;
import com.tencent.easyearn.district.ui.map.filter.BlockFilterBean;
import com.tencent.easyearn.district.util.cache.BlockManager;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.routebase.marker.ClusterItemMarkerOptionHolder;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import iShare.MapRegionInfo;
import iShare.getMapRegions_rsp;
import iShare.getRegionDetail_rsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 地图上区块任务页的管理类, 处理被点中的区块和筛选逻辑
 */
public class BlockMapTaskManager {
    public static String TAG = BlockMapTaskManager.class.getSimpleName();

    /**
     * Created once in init and reused by both panel methods, each of which empties the panel
     * before adding this view again.
     */
    MapBlockDetailView detailView;
    /**
     * 是否显示Toast提示
     */
    private boolean showToast = true;

    /**
     * 提供地图实例和详情面板
     */
    private ImoduleProxy moduleProxy;
    /**
     * 簇管理者, 管理所有簇和单项的渲染, 更新
     */
    private BlockClusterManager<BlockClusterItem> clusterManager;
    /**
     * 筛选条件
     */
    private BlockFilterBean filter = new BlockFilterBean();
    /**
     * 本页面中所有区块的汇总信息, 包括所有区块, 单项和边集
     */
    private AllBlockInfo blockInfo = new AllBlockInfo();
    /**
     * 地图点击监听, 当点击地图上非Marker位置时, 区块的点中效果被取消
     */
    private TencentMap.OnMapClickListener mapClickListener = new TencentMap.OnMapClickListener() {
        // Drops the selection and restores a plain cluster layout. The panel is hidden, the
        // selected marker and polygon are removed, and the cluster manager is refilled from the
        // full getClusterItems list with every selected flag cleared. That list holds the item
        // addSelectedMarker swapped in, so that item comes back as an ordinary cluster item.
        @Override
        public void onMapClick(LatLng latLng) {
            // 隐藏详情面板, 相当于丢弃选中的点
            if (moduleProxy.getDetailPanel() != null) {
                moduleProxy.getDetailPanel().setVisibility(View.GONE);
            }

            // Runs even when there is no panel, so the shown flag is reset either way.
            moduleProxy.setDetailPanelShown(false);
            // 在重置簇之前, 清除上一个点中的区块信息
            BlockMapTaskManager.this.clearSelection(blockInfo);
            // 重设簇
            clusterManager.clearItems();
            // Walks the list from its end, clears each selected flag and adds every item, not just
            // the visible ones.
            for (int i = blockInfo.getClusterItems().size() - 1; i >= 0; i--) {
                BlockClusterItem item = blockInfo.getClusterItems().get(i);

                if (item.isSelected()) {
                    item.setSelected(false);
                }

                clusterManager.addItem(item);
            }

            // Re-renders the markers from the items just added.
            cluster();
        }
    };
    /**
     * 地图移动缩放监听
     */
    private TencentMap.OnCameraChangeListener cameraChangeListener = new TencentMap.OnCameraChangeListener() {
        // Nothing is done while the camera is still moving; queries run only once it has stopped.
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        // This listener is passed to the BlockClusterManager constructor in init. The map itself
        // reports camera changes to the cluster manager.
        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {
            // Uses the current filter with toasts off, so panning does not bring up the "no tasks"
            // or "already latest" messages.
            requestBlocks(false);
        }
    };
    /**
     * 选中后Marker的标识
     */
    private Marker selectedMarker = null;
    /**
     * 本页面中当前选中区块的边的位置集合, 初始化为空集合
     */
    private List<LatLng> edge = Collections.emptyList();
    /**
     * 簇项点击事件监听, 用来控制点选Cluster item后的回调,一般包括为: 清除原有选点, 记录新选点, 获得新的边集, 显示详情
     */
    private ClusterManager.OnClusterItemClickListener clusterItemClickListener = new ClusterManager.OnClusterItemClickListener() {
        // Selects the block under the tapped item. The block is looked up by position, the
        // previous selection is dropped, the visible items are reloaded and the block's edge is
        // fetched. When the edge stream ends or fails, the full detail (road task) or the brief
        // panel is shown. The selected marker is added and the camera is centred on the item right
        // away, without waiting for the edge.
        @Override
        public boolean onClusterItemClick(ClusterItem clusterItem) {
            LogUtils.debug(TAG, "original marker click");
            // 寻址区块信息
            final BlockBean block = blockInfo.findBlockByPoint(clusterItem.getPosition());
            // The block is not in blockInfo, so a toast is shown and true is returned without
            // changing anything.
            if (block == null) {
                ToastUtil.show("未找到该Marker的信息，请刷新后再试");
                return true;
            }

            // 如果已经有被选中的点, 去掉其选中状态
            if (blockInfo.getSelectedBlock() != null) {
                // The previous selection's block and cluster item are both cleared before the new
                // block is stored as selected.
                blockInfo.removeBlock(blockInfo.getSelectedBlock());
                BlockClusterItem cluster = blockInfo.findClusterItemByPoint(blockInfo.getSelectedBlock().getBriefInfo().getPosition());
                if (cluster != null) {
                    cluster.setSelected(false);
                }
            }

            // 标记当前选择点
            blockInfo.setSelectedBlock(block);

            // 重新载入除选中点之外的簇项
            clusterManager.clearItems();
            // Replaces all cluster items with what getVisibleClusterItems returns for the new
            // selection.
            clusterManager.addItems(blockInfo.getVisibleClusterItems());
            // 显示状态
            cluster();
            // 开启簇合并
            clusterManager.setClusterEnabled(true);
            // 获取任务的详情信息, 以及边集
            final boolean roadTask = block.getBriefInfo().getLock() == 1 && block.getBriefInfo().getAccept() == 1;
            // roadTask is true only when lock and accept are both 1; for example lock=1 with
            // accept=0 gives the brief panel. Each emitted array becomes the edge through onNext.
            // On error the edge is reset to an empty list, and the same panel choice still runs,
            // so a panel always appears.
            loadBlockEdge(block, roadTask)
                    .subscribe(new Subscriber<LatLng[]>() {
                        // Arrays.asList wraps the array as a fixed-size list view that is backed
                        // by it.
                        private void applyEdge(LatLng[] points) {
                            BlockMapTaskManager.this.setEdge(Arrays.asList(points));
                        }

                        @Override
                        public void onCompleted() {
                            // Road tasks trigger a network detail request; other blocks show a
                            // panel built from the brief info only.
                            if (roadTask) {
                                loadDetail(block.getBriefInfo());
                            } else {
                                showBriefDetail(block.getBriefInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // null is stored as an empty list, so the panels never get a null edge
                            // from here.
                            BlockMapTaskManager.this.setEdge(null);
                            // 即使加载失败, 也需要显示面板
                            if (roadTask) {
                                loadDetail(block.getBriefInfo());
                            } else {
                                showBriefDetail(block.getBriefInfo());
                            }
                        }

                        @Override
                        public void onNext(LatLng[] points) {
                            applyEdge(points);
                        }
                    });

            // 添加标记覆盖物
            addSelectedMarker();
            // 调整中心点
            moduleProxy.getMap().animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(clusterItem.getPosition().latitude, clusterItem.getPosition().longitude)));

            // false is returned so the click is not reported as consumed.
            return false;
        }
    };
    /**
     * 簇点击事件监听
     */
    private ClusterManager.OnClusterClickListener clusterClickListener = new ClusterManager.OnClusterClickListener() {
        // Zooms in one level so the tapped cluster can break into smaller clusters or single
        // items.
        @Override
        public boolean onClusterClick(Cluster cluster) {
            LogUtils.debug(TAG, "cluster marker click");
            // 放大地图
            moduleProxy.getMap().animateCamera(CameraUpdateFactory.zoomIn());
            // 不终止其他监听
            return false;
        }
    };
    /**
     * 用于简单判断是否要改变簇的位置坐标的容器, 如果两次数据完全一样, 则不更新簇
     */
    private ArrayList<BlockClusterItem> lastUpdatedItems = null;
    /**
     * 任务操作的监听器: 取消任务, 接受任务, 状态变化
     */
    OnTaskOperateListener taskOperateListener = new OnTaskOperateListener() {
        // Updates the selected block in memory without a server round trip. orderId -1, lock 0 and
        // accept 0 make the next marker build non-accepted and the next tap open the brief panel.
        @Override
        public void onTaskCancelled() {
            // 直接修改内存中的数据并更新选中标记
            if (blockInfo.getSelectedBlock() != null) {
                blockInfo.getSelectedBlock().getBriefInfo().setOrderId(-1L);
                blockInfo.getSelectedBlock().getBriefInfo().setLock(0);
                blockInfo.getSelectedBlock().getBriefInfo().setAccept(0);

                addSelectedMarker();
            }
        }

        // Fits the camera to the points stored by loadBlockEdge, records the new orderId, then
        // reloads the detail; on success loadDetail sets lock and accept to 1.
        @Override
        public void onTaskAccepted(long orderId) {
            if (blockInfo.getSelectedBlock() != null) {
                MapUtil.fitBounds(moduleProxy.getMap(), Arrays.asList(blockInfo.getSelectedBlock().getPoints()), 1, 2, 2, 8);
                blockInfo.getSelectedBlock().getBriefInfo().setOrderId(orderId);
                // 重新获取最新数据
                loadDetail(blockInfo.getSelectedBlock().getBriefInfo());
            }
        }

        // Unlike the map click path, the shown flag is reset only when a panel exists. The
        // selection is cleared in both cases.
        @Override
        public void onTaskStateChanged() {
            if (moduleProxy.getDetailPanel() != null) {
                //隐藏框内子View
                moduleProxy.getDetailPanel().removeAllViews();
                // 隐藏详情面板, 相当于丢弃选中的点
                moduleProxy.getDetailPanel().setVisibility(View.GONE);

                moduleProxy.setDetailPanelShown(false);
            }
            // 清除上一个点选中的区块信息
            BlockMapTaskManager.this.clearSelection(blockInfo);
        }
    };
    /**
     * 地图范围无效时, 延迟后重新查询
     */
    private Handler handler = new Handler() {
        // Any message triggers a retry, whatever its what value. queryBlocks posts these with a
        // 100 ms delay while the map box is invalid.
        @Override
        public void handleMessage(Message msg) {
            // Retries always pass true, so toasts are on for the retried query whatever the first
            // call asked for.
            requestBlocks(true);
        }
    };

    /**
     * 获得任务区块的边集
     * @param block
     * @param roadTask
     * @return
     */
    private Observable<LatLng[]> loadBlockEdge(final BlockBean block, final boolean roadTask) {
        // Builds the edge stream for the block from the BlockManager singleton, keyed by blockId.
        // The chain passes the io scheduler to b and the main-thread scheduler to a. It then
        // passes to a an Action1 that draws the polygon on the map and stores the points on the
        // block. The caller's subscriber then records the same points as the edge.
        return BlockManager.getInstance().getBlockEdge(block.getBriefInfo().getBlockId())
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<LatLng[]>() {
                    private void applyEdge(LatLng[] points) {
                        // Both branches add the polygon; only road tasks also move the camera to
                        // fit the block.
                        if (roadTask) {
                            block.setPolygon(MapUtil.addPolygon(moduleProxy.getMap(), points));
                            MapUtil.fitBounds(moduleProxy.getMap(), Arrays.asList(points), 1, 2, 2, 8);
                        } else {
                            block.setPolygon(MapUtil.addPolygon(moduleProxy.getMap(), points));
                        }

                        // The points are kept on the block so onTaskAccepted can fit the camera to
                        // them later.
                        block.setPoints(points);
                    }

                    @Override
                    public void call(LatLng[] latLngs) {
                        applyEdge(latLngs);
                    }
                });
    }

    /**
     * 显示详情面板
     * @param item
     */
    private void showDetailPanel(BlockDetailItem item) {
        // Shows the full detail after a successful detail request. The panel is hidden and emptied
        // before the shared detailView is added, then made visible only after the item is bound.
        RelativeLayout mDetailPanel = moduleProxy.getDetailPanel();
        if (mDetailPanel != null) {
            // 先隐藏, 刷新后再显示
            mDetailPanel.setVisibility(View.GONE);
            mDetailPanel.removeAllViews();

            mDetailPanel.addView(detailView);
            // 没有边时, 使用本地的边
            if (item.getEdge() == null || item.getEdge().isEmpty()) {
                item.setEdge(edge);
            }
            // The item is bound first, then shown, then its details are displayed.
            detailView.bindItem(item);
            detailView.showItem(item);
            detailView.showDetails();

            mDetailPanel.setVisibility(View.VISIBLE);
            moduleProxy.setDetailPanelShown(true);
        }
    }

    /**
     * Only stores the proxy; init must still be called, and it replaces the proxy with its own
     * argument.
     */
    public BlockMapTaskManager(ImoduleProxy moduleProxy) {
        this.moduleProxy = moduleProxy;
    }

    /**
     * 点击任意处时, 取消点中效果
     */
    private void clearSelection(AllBlockInfo blockInfo) {
        // Removes the selected marker, and the polygon of the selected block if it has one. The
        // edge is reset only when a polygon was removed. The selection is then cleared on the
        // field, which is the same object every caller passes in.
        removeSelectedMarker();
        if (blockInfo != null && blockInfo.getSelectedBlock() != null) {
            if (blockInfo.getSelectedBlock().getPolygon() != null) {
                blockInfo.getSelectedBlock().getPolygon().remove();
                blockInfo.getSelectedBlock().setPolygon(null);
                setEdge(null);
            }

            this.blockInfo.setSelectedBlock(null);
        }
    }

    /**
     * 加载详情
     *
     */
    private void loadDetail(final BlockMapBriefInfo blockMapBriefInfo) {

        // Requests the server detail for the block by blockId and orderId while a loading dialog
        // is up. The item comes from copyData on the brief info and is updated from the response.
        // On a zero result code the selected block is marked locked and accepted, its marker is
        // rebuilt and the full panel is shown. A non-zero code shows a toast, and no panel is
        // shown.
        final BlockDetailItem detailItem = BlockDetailItem.copyData(blockMapBriefInfo);

        // The dialog opens before the request and is dismissed in both onCompleted and onError, so
        // it closes whichever way the stream ends.
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(moduleProxy.getContext(), R.style.transparentDialog);
        dialog.show();
        BlockTaskNetwork.getInstance().getRegionDetail(blockMapBriefInfo.getBlockId(), blockMapBriefInfo.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handlePacket(UniPacket packet) {
                        // A non-zero result code is a failure, and the response body is not read.
                        int resultCode = (int) packet.get("", 1);
                        if (resultCode != 0) {
                            ToastUtil.show("获取详情失败");
                        } else {
                            getRegionDetail_rsp detailRsp = (getRegionDetail_rsp) packet.get("respond");
                            detailItem.updateInfo(detailRsp);

                            // 改变内存的点, 更新选中标记覆盖物
                            blockInfo.getSelectedBlock().getBriefInfo().setLock(1);
                            blockInfo.getSelectedBlock().getBriefInfo().setAccept(1);
                            // Rebuilds the marker so it reflects the lock and accept values just
                            // set.
                            addSelectedMarker();

                            showDetailPanel(detailItem);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePacket((UniPacket) o);
                    }
                });
    }

    /**
     * 显示查询到的区块
     */
    private void showRegions(getMapRegions_rsp rsp) {
        // Returns at once when init has not created clusterManager. Every region becomes a brief
        // info, and blockInfo is updated with the map. The visible items are then compared with
        // the last list that was loaded. If they are equal and the response held at least one
        // region, only cluster() runs; otherwise the items are replaced. For example, two queries
        // that each give the same three items add them only once. An empty response always takes
        // the reload branch.
        if (clusterManager == null) {
            return;
        }
        if (rsp != null && rsp.getRegion_map() != null) {
            ArrayList<BlockMapBriefInfo> nearPkgItems = new ArrayList<>();
            for (MapRegionInfo mapRegionInfo : rsp.getRegion_map()) {
                nearPkgItems.add(BlockMapBriefInfo.fromRegionInfo(mapRegionInfo));
            }

            // The list was created just above, so only its size decides the "no tasks" toast.
            if (nearPkgItems == null || nearPkgItems.size() == 0) {
                if (showToast) {
                    ToastUtil.show("刷新成功，当前范围无任务");
                }
            }

            // 更新区块信息
            blockInfo.updateBlocks(nearPkgItems, moduleProxy.getMap());

            // 获取要显示的簇项列表
            ArrayList<BlockClusterItem> clusterListWithoutSelected = blockInfo.getVisibleClusterItems();

            //判断如果里面的簇数据没有变化，直接不更新地图数据
            if (lastUpdatedItems != null
                    && clusterListWithoutSelected != null
                    && lastUpdatedItems.equals(clusterListWithoutSelected)
                    && nearPkgItems.size() != 0) {//如果返回的是0,那么还是要进行数据更新的
                // The items are unchanged, so the loaded items stay and are only re-clustered.
                LogUtils.info(TAG, "showPkgs() called with: lastUpdatedItems.equals(clusterListWithoutSelected");
                if (showToast) {
                    ToastUtil.show("已为您刷新至最新数据");
                }
                cluster();
            } else {
                // ArrayList.equals compares element by element, so the next comparison relies on
                // BlockClusterItem.equals.
                lastUpdatedItems = clusterListWithoutSelected;
                clusterManager.clearItems();

                // 重新载入新的簇
                clusterManager.addItems(clusterListWithoutSelected);
                LogUtils.info(TAG, "showPkgs() called with: clustermCluster.addItems(mBlockInfo.getClusterListWithoutSelected())");
                cluster();
            }

        } else {
            // A null response or a null region map shows the failure toast even when showToast is
            // false.
            ToastUtil.show("刷新失败");
            return;
        }

    }

    /**
     * 显示简要详情面板
     */
    private void showBriefDetail(BlockMapBriefInfo briefDetailItem) {
        // Same panel steps as showDetailPanel, but the item comes only from the brief info. Its
        // edge is always set to the current edge, which may be empty after a failed load.
        RelativeLayout mDetailPanel = moduleProxy.getDetailPanel();
        if (mDetailPanel != null) {
            // 先隐藏, 刷新后再显示
            mDetailPanel.setVisibility(View.GONE);
            mDetailPanel.removeAllViews();

            mDetailPanel.addView(detailView);

            BlockDetailItem detailItem = BlockDetailItem.copyData(briefDetailItem);

            detailItem.setEdge(getEdge());

            detailView.bindItem(detailItem);
            detailView.showItem(detailItem);
            detailView.showDetails();

            mDetailPanel.setVisibility(View.VISIBLE);
            moduleProxy.setDetailPanelShown(true);
        }
    }

    /**
     * Requires a selected block. Any old marker is removed, and a new item is built from the
     * block's price, unit price, position, road-task flag and accept state (accepted when it is
     * 1). A marker is added from that item's options. The new item then takes the place in
     * blockInfo's cluster items of the item found at the same position, so a later map click
     * re-adds it as an ordinary item.
     */
    private void addSelectedMarker() {
        // 销毁原有的标记
        removeSelectedMarker();
        BlockClusterItem item = new BlockClusterItem(1, (int) (blockInfo.getSelectedBlock().getBriefInfo().getPrice()),
                (int) (blockInfo.getSelectedBlock().getBriefInfo().getUnitPrice()),
                blockInfo.getSelectedBlock().getBriefInfo().getPosition(), true,
                blockInfo.getSelectedBlock().getBriefInfo().isRoadTask(), blockInfo.getSelectedBlock().getBriefInfo().getAccept() == 1);
        selectedMarker = moduleProxy.getMap()
                .addMarker(ClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(item));

        BlockClusterItem goodPkg1 = blockInfo.findClusterItemByPoint(blockInfo.getSelectedBlock().getBriefInfo()
                .getPosition());
        blockInfo.getClusterItems().remove(goodPkg1);
        blockInfo.getClusterItems().add(item);
    }

    /**
     * Clears the reference after removal, so a second call does nothing.
     */
    private void removeSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * 清理所有的缓存和覆盖物
     */
    public void clear2() {
        // Returns early before init. Otherwise it removes every cluster item, the selected marker
        // and every block polygon, empties the block list and clears the selection.
        // lastUpdatedItems is reset so the next response always reloads. The edge field is left as
        // it is.
        if (clusterManager == null) {
            return;
        }
        // 卸载簇
        lastUpdatedItems = null;
        clusterManager.clearItems();
        cluster();
        // 清理所有的选中标记
        BlockMapTaskManager.this.removeSelectedMarker();
        // 清理所有多边形
        if (blockInfo.getBlocks() != null) {
            for (BlockBean bean : blockInfo.getBlocks()) {
                if (bean.getPolygon() != null) {
                    bean.getPolygon().remove();
                    bean.setPolygon(null);
                }
            }
            blockInfo.getBlocks().clear();
        }
        // 清理选中状态
        blockInfo.setSelectedBlock(null);

        if (moduleProxy != null && moduleProxy.getDetailPanel() != null) {
            //隐藏框内子View
            moduleProxy.getDetailPanel().removeAllViews();
            // 隐藏详情面板, 相当于丢弃选中的点
            moduleProxy.getDetailPanel().setVisibility(View.GONE);

            moduleProxy.setDetailPanelShown(false);
        }
    }

    /**
     * 请求即时数据
     */
    public void refresh(BlockFilterBean filter) {
        // Clears blocks and cluster items, then queries with the given filter and toasts off. Any
        // exception, including one thrown before init, is printed and swallowed.
        try {
            blockInfo.clearBlocks();
            clusterManager.clearItems();
            cluster();
            queryBlocks(filter, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询地图上的数据
     */
    public void queryBlocks(BlockFilterBean filterBean, boolean showToast) {
        // Both values are kept so that requestBlocks, from camera moves and retries, reuses this
        // filter.
        this.showToast = showToast;
        this.filter = filterBean;

        if (moduleProxy != null && moduleProxy.getMap() != null) {
            // Gets two corners of a box inside the visible map, with 0.2f passed as given; the
            // first is used as top-left and the second as bottom-right.
            List<LatLng> inscribedDiagonal = ProjectionUtil.getInscribedDiagonal(moduleProxy.getMap(), 0.2f);
            LatLng topLeft = inscribedDiagonal.get(0);
            LatLng bottomRight = inscribedDiagonal.get(1);
            // 地图范围无效时, 稍后重试
            if (topLeft.latitude <= 0 || topLeft.longitude <= 0 || bottomRight.latitude <= 0 || bottomRight.longitude <= 0) {
                handler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            MapTaskParamHolder query = new MapTaskParamHolder(topLeft, bottomRight, filter);

            // A non-zero ret shows a busy toast. Otherwise the regions are shown only while
            // moduleProxy reports ready. Network errors show the same busy toast.
            BlockTaskNetwork.getInstance().getMapRegions(query)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .b(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                            ToastUtil.show("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onNext(Object o) {
                            handlePacket((UniPacket) o);
                        }

                        private void handlePacket(UniPacket packet) {
                            int ret = (int) packet.get("", 1);
                            if (ret != 0) {
                                ToastUtil.show("网络繁忙，请稍后再试");
                            } else {
                                getMapRegions_rsp blockRsp = (getMapRegions_rsp) packet.get("respond");
                                if (moduleProxy.isReady()) {
                                    showRegions(blockRsp);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Order matters here. The detail view gets the task listener, and the cluster manager gets its
     * click listeners, the distance algorithm and the bucketed renderer. Only then is the map
     * wired to this class for map clicks and to the cluster manager for camera changes and marker
     * clicks. Last, the camera zooms to 14 and both proxy modes are set to 0.
     */
    public void init(ImoduleProxy moduleProxy1) {
        LogUtils.debug(TAG, "init blockMapTaskManager");

        this.moduleProxy = moduleProxy1;

        // 初始化详情面板
        detailView = new MapBlockDetailView(moduleProxy.getContext());
        // 设置任务操作监听器
        detailView.setOnTaskOperateListener(taskOperateListener);

        //初始化簇集
        clusterManager = new BlockClusterManager<>(ContextHolder.getAppContext(), moduleProxy.getMap(), cameraChangeListener);
        clusterManager.setOnClusterItemClickListener(clusterItemClickListener);// itemclick
        clusterManager.setOnClusterClickListener(clusterClickListener);// cluster click

        NonHierarchicalDistanceBasedAlgorithm<BlockClusterItem> algorithm =
                new NonHierarchicalDistanceBasedAlgorithm<>(ContextHolder.getAppContext());
        // The value 20 is passed to the algorithm as is.
        algorithm.setMaxDistanceAtZoom(20);
        clusterManager.setAlgorithm(algorithm);

        clusterManager.setClusterEnabled(true);

        BlockClusterRenderer renderer = new BlockClusterRenderer(ContextHolder.getAppContext(), moduleProxy.getMap(), clusterManager);
        // Gives the renderer these four thresholds for grouping cluster sizes.
        renderer.setBuckets(new int[]{5, 10, 20, 50});
        clusterManager.setRenderer(renderer);

        if (moduleProxy != null && moduleProxy.getMap() != null) {
            // 相机变化和Marker点击交由簇管理者处理
            moduleProxy.getMap().setOnMapClickListener(mapClickListener);
            moduleProxy.getMap().setOnCameraChangeListener(clusterManager);
            // Marker taps go to the cluster manager, which calls the item and cluster click
            // listeners set above.
            moduleProxy.getMap().setOnMarkerClickListener(clusterManager);

            moduleProxy.getMap().moveCamera(CameraUpdateFactory.zoomTo(14));
        }

        moduleProxy.setPrimaryMode(0);
        moduleProxy.setSecondaryMode(0);
    }

    /**
     * null is stored as an immutable empty list, so getEdge never returns null.
     */
    public void setEdge(List<LatLng> edge) {
        if (edge == null) {
            this.edge = Collections.emptyList();
        } else {
            this.edge = edge;
        }
    }

    /**
     * 请求所有数据，同时清理掉已有的数据
     *
     * @param showToast
     */
    public void refreshAll(boolean showToast) {
        // Also resets lastUpdatedItems, so the next response always replaces the items; it queries
        // with the current filter.
        try {
            lastUpdatedItems = null;
            blockInfo.clearBlocks();
            clusterManager.clearItems();
            cluster();
            requestBlocks(showToast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from clustering, including before init when clusterManager is null, are printed
     * and ignored.
     */
    public void cluster() {
        try {
            clusterManager.cluster();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用当前的筛选条件请求区块数据
     */
    public void requestBlocks(boolean showToast) {
        // Reuses the filter stored by the last queryBlocks call; the first call uses the default
        // BlockFilterBean.
        queryBlocks(filter, showToast);
    }

    public BlockFilterBean getFilter() {
        return filter;
    }

    public List<LatLng> getEdge() {
        return edge;
    }

}
