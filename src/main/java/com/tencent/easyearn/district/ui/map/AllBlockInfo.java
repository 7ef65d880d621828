/*
 * Keeps the block map's state: one BlockBean per block id seen so far, a cluster item for each
 * block in the latest update, and the selected block. updateBlocks only ever adds blocks but
 * rebuilds the cluster items on every call, so blocks can outlive their cluster items until
 * clearBlocks removes their polygons and empties both lists. Taps are matched to blocks or cluster
 * items by position through MapUtil.isSamePosition, and the first match wins.
 */
package com.tencent.easyearn.district.ui.map;

import com.tencent.easyearn.district.ui.map.cluster.BlockClusterItem;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllBlockInfo {
    // 当前选中的block
    private BlockBean selectedBlock = null;
    private ArrayList<BlockBean> blocks = new ArrayList<>();//保存多边形数据
    private ArrayList<BlockClusterItem> clusterItems = new ArrayList<>();

    public BlockBean findBlockByPoint(LatLng latLng) {
        for(BlockBean block : blocks) {
            if(MapUtil.isSamePosition(latLng,
                    block.getBriefInfo().getPosition())) {
                return block;
            }
        }
        return null;
    }

    public void clearBlocks() {
        if(blocks != null || clusterItems != null) {
            // The selection is dropped and every polygon is taken off the map before the lists are
            // emptied, so no overlay is left behind without its bean.
            selectedBlock = null;

            for(BlockBean block : blocks) {
                removeBlock(block);
            }

            blocks.clear();
            clusterItems.clear();
        }
    }

    // 手动移除Polygon
    public void removeBlock(BlockBean block) {
        if(block != null && block.getPolygon() != null) {
            // 移除Polygon
            block.getPolygon().remove();
            // Setting the reference to null makes a second removal of the same block do nothing.
            block.setPolygon(null);
        }
    }

    // 重复的不能添加到集合中
    public void updateBlocks(List<BlockMapBriefInfo> newDatas, TencentMap mMap) {
        // With no map, nothing changes. A null list counts as empty, which keeps the blocks but
        // clears every cluster item.
        if(mMap == null) {
            return;
        }
        if(newDatas == null) {
            newDatas = new ArrayList<>();
        }
        Set<String> collection = new HashSet<>();

        for(BlockMapBriefInfo brief : newDatas) {
            collection.add(brief.getBlockId());
        }

        // 先存一下之前的数据，然后把新的数据进行比较，不一样的添加进去
        Set<String> prevCollections = new HashSet<>();
        for(BlockBean block : blocks) {
            prevCollections.add(block.getBriefInfo().getBlockId());
        }
        // New ids are checked only against blocks held before this call, and existing blocks keep
        // their old brief info. For example, blocks A,B and new data B,C give blocks A,B,C, but
        // cluster items only for B and C.
        for(BlockMapBriefInfo brief : newDatas) {
            if(!prevCollections.contains(brief.getBlockId())) {
                BlockBean block = new BlockBean();
                block.setBriefInfo(brief);
                block.setPolygon(null);
                blocks.add(block);
            }
        }

        this.clusterItems.clear();

        for(BlockMapBriefInfo brief : newDatas) {
            boolean isSelected = false;
            if(selectedBlock != null) {
                isSelected = brief.getBlockId().equals(selectedBlock.getBriefInfo().getBlockId());
            }

            // Each item counts as one block, both prices are cut to int (12.9 becomes 12), and it
            // is marked accepted only when accept is 1.
            BlockClusterItem item = new BlockClusterItem(1,
                    (int) brief.getPrice(), (int) brief.getUnitPrice(), brief.getPosition(),
                    isSelected, brief.isRoadTask(), brief.getAccept() == 1);
            this.clusterItems.add(item);
        }
    }

    public BlockBean getSelectedBlock() {
        return selectedBlock;
    }

    // 当前点中的蜂格场景里面的Item
    public BlockClusterItem findClusterItemByPoint(LatLng latLng) {
        for(BlockClusterItem item : clusterItems) {
            if(MapUtil.isSamePosition(latLng, item.getLocation())) {
                return item;
            }
        }
        return null;
    }

    public void setSelectedBlock(BlockBean selectedBlock) {
        this.selectedBlock = selectedBlock;
    }

    public ArrayList<BlockBean> getBlocks() {
        return blocks;
    }

    public ArrayList<BlockClusterItem> getClusterItems() {
        return clusterItems;
    }

    // 去除被选中的类型所对应的BlockClusterItem
    public ArrayList<BlockClusterItem> getVisibleClusterItems() {
        // Works on a copy, so the stored cluster items still include the selected one.
        ArrayList<BlockClusterItem> result = new ArrayList<>(clusterItems);
        for(BlockClusterItem item : clusterItems) {
            if(item.isSelected()) {
                result.remove(item);
            }
        }
        return result;
    }
}
