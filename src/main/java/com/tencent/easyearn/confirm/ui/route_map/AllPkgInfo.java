/*
 * Keeps the package beans for tasks shown on the map, the currently selected bean, and the cluster
 * items for the latest task list. updateData adds a bare bean for each task id not yet held, then
 * rebuilds every cluster item from the given tasks and flags the one whose id matches the
 * selection. findPkg and findClusterItem map a tapped position back to a bean or an item. clear
 * removes each bean's drawn overlays before emptying both lists.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import com.tencent.easyearn.confirm.ui.route_map.cluster.ConfirmClusterItem;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封装当前地图上所有的任务的对象
 */
public class AllPkgInfo {
    private PkgBean selectedPkg = null;                                 // 多次点击过程中记录当前已经选中的运单对象

    private ArrayList<PkgBean> pkgs = new ArrayList<>();                // 当前在地图上区域内所有的运单的对象集合
    private ArrayList<ConfirmClusterItem> clusterItems = new ArrayList<>();     // 当前地图上所有运单对应的点标记的ClusterItem

    /**
     * Task positions are read as latitude y and longitude x; returns the first bean that
     * MapUtil.isSamePosition matches, or null when none does.
     */
    public PkgBean findPkg(LatLng latLng) {
        for (PkgBean pkg : pkgs) {
            if (MapUtil.isSamePosition(latLng, new LatLng(pkg.getTaskInfo().getPos().y, pkg.getTaskInfo().getPos().x))) {
                return pkg;
            }
        }
        return null;
    }


    public void clear() {
        if (pkgs == null || clusterItems == null) {
            return;
        }

        // Overlays are removed while the beans are still listed; once the list is cleared their
        // polygons and polylines could no longer be reached to take them off the map.
        selectedPkg = null;
        for (PkgBean pkg : pkgs) {
            removePkgFromMap(pkg);
        }
        pkgs.clear();
        clusterItems.clear();
    }

    /**
     * 清除地图上被选中运单的多边形和线的覆盖层
     */
    public void removePkgFromMap(PkgBean cur_selectedPkg) {
        // Beans added by updateData have a null polygon and null polylines, so both checks let
        // them pass without error; the bean keeps its overlay references after removal.
        if (cur_selectedPkg == null) {
            return;
        }

        // 删除多边形
        if (cur_selectedPkg.getPolygon() != null) {
            cur_selectedPkg.getPolygon().remove();
        }

        // 删除多边形外面的虚线
        if (cur_selectedPkg.getPolylines() != null) {
            for (Polyline polyline : cur_selectedPkg.getPolylines()) {
                polyline.remove();
            }
        }
    }

    /**
     * 基于批量计算返回的最新任务列表信息，对本地数据进行更新
     * <p>
     * 所有新增的运单，都只具备基础信息，不需要绘制
     */
    public void updateData(List<MapTaskBriefInfo> tasks, TencentMap tencentMap) {

        // Without a map nothing changes, not even the cluster items.
        if (tencentMap == null) {
            return;
        }

        // Null is treated as an empty list, so no beans are added and every cluster item is
        // cleared.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }


        // 将最新返回的运单的id，存入到set对象中
        Set<String> latestPkgIds = new HashSet<>();
        for (MapTaskBriefInfo task : tasks) {
            latestPkgIds.add(task.getPkgId());
        }

        // 构建本地已有运单的Id的列表
        Set<String> localPkgIds = new HashSet<>();
        for (PkgBean pkg : pkgs) {
            localPkgIds.add(pkg.getTaskInfo().getPkgId());
        }

        // 基于接口最新返回的运单Id数据列表， 查找在本地pkgs中不存在的项，并添加到pkgs中
        for (MapTaskBriefInfo task : tasks) {
            // Only ids missing locally get a new bean, so a bean that is already held keeps its
            // drawn overlays.
            if (!localPkgIds.contains(task.getPkgId())) {
                // 当前从接口返回的数据，在本地PKG列表中还不存在，添加
                PkgBean pkg = new PkgBean();
                pkg.setTaskInfo(task);
                pkg.setPolygon(null);
                pkg.setPolylines(null);
                pkgs.add(pkg);
            }
        }


        // 基于最新任务列表构建ClusterItem列表
        clusterItems.clear();
        for (MapTaskBriefInfo taskBriefInfo : tasks) {
            LatLng latLng = new LatLng(taskBriefInfo.getPos().y, taskBriefInfo.getPos().x);
            boolean isSelected = false;
            if (selectedPkg != null) {
                // At most the items whose id equals the selected bean's id are flagged, so the
                // selection carries across updates.
                isSelected = taskBriefInfo.getPkgId().equals(selectedPkg.getTaskInfo().getPkgId());
            }
            clusterItems.add(new ConfirmClusterItem(1,
                    (int) taskBriefInfo.getPrice(),
                    latLng,
                    null,
                    isSelected,
                    taskBriefInfo.getAccept() == 1
            ));
        }
    }


    public PkgBean getSelectedPkg() {
        return selectedPkg;
    }

    public ConfirmClusterItem findClusterItem(LatLng latLng) {
        for (ConfirmClusterItem item : clusterItems) {
            if (MapUtil.isSamePosition(latLng, item.getLatLng())) {
                return item;
            }
        }
        return null;
    }

    public void setSelectedPkg(PkgBean cur_selectedPkg) {
        this.selectedPkg = cur_selectedPkg;
    }

    public ArrayList<PkgBean> getPkgs() {
        return pkgs;
    }

    public ArrayList<ConfirmClusterItem> getClusterItems() {
        return clusterItems;
    }

    /**
     * Works on a copy, so the returned list can be changed without touching clusterItems; each
     * remove drops the first equal entry.
     */
    public ArrayList<ConfirmClusterItem> getUnselectedItems () {
        ArrayList<ConfirmClusterItem> clusters = new ArrayList<>(clusterItems);

        for (ConfirmClusterItem item : clusterItems) {
            if (item.isSelected()) {
                clusters.remove(item);
            }
        }

        return clusters;
    }

}
