/*
 * Draws groups of line units on a TencentMap as polylines and keeps the drawn groups so they can
 * be removed later. Each call first merges each group's units with DirectedUnitMergeAlgorithm and
 * adds one styled polyline per merged unit. It then removes earlier groups that a given condition
 * selects, and records the new groups. clear() removes everything still held.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.draw;

import com.tencent.easyearn.maputils.merge.DirectedUnitMergeAlgorithm;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;
import com.tencent.easyearn.newlyroute.logic.work.exp.IClearCondition;
import com.tencent.easyearn.util.DebugToast;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailDrawer {

    private TencentMap mTencentMap;
    private DirectedUnitMergeAlgorithm mMergeAlgorithm;
    /**
     * Groups whose polylines are on the map; drawnAndClear and clear can only remove groups that
     * are held here.
     */
    private List<DrawGroup> mHolders;

    public DetailDrawer(TencentMap tencentMap){
        mTencentMap = tencentMap;
        mMergeAlgorithm = new DirectedUnitMergeAlgorithm();
        mHolders = new ArrayList<>();
    }

    public void drawnAndClear(IClearCondition iClearCondition, List<DrawGroup> drawGroups){
        for(DrawGroup drawGroup:drawGroups){
            // The merged units replace each group's list in place, so the caller's DrawGroup
            // objects are changed too.
            List<LineUnit> merged = mMergeAlgorithm.merge(drawGroup.list);
            drawGroup.list = merged;
        }
        List<DrawGroup> added = new ArrayList<>();
        for(DrawGroup drawGroup:drawGroups){
            for(LineUnit unit:drawGroup.list){
                // One polyline per merged unit, styled from the group's paint options and stored
                // on the group so it can be removed later.
                drawGroup.polylines.add(mTencentMap.addPolyline(new PolylineOptions()
                        .zIndex(drawGroup.paintOptions.zIndex())
                        .addAll(unit.latLngs)
                        .width(drawGroup.paintOptions.width())
                        .color(drawGroup.paintOptions.color())
                        .colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB)
                        .borderColor(drawGroup.paintOptions.borderColor())
                        .borderWidth(drawGroup.paintOptions.borderWidth())
                        .arrowTexture(BitmapDescriptorFactory.fromResource(drawGroup.paintOptions.arrowTextureId()))
                        .arrow(drawGroup.paintOptions.arrow())));
            }
            added.add(drawGroup);
        }

        // A null condition keeps every earlier group. The new groups are not in mHolders yet, so
        // this call never clears what it has just drawn.
        if (iClearCondition != null){
            for(Iterator<DrawGroup> drawGroupIterator = mHolders.iterator(); drawGroupIterator.hasNext();){
                DrawGroup drawGroup = drawGroupIterator.next();
                if (iClearCondition.shouldClear(drawGroup)){
                    for(Polyline polyline:drawGroup.polylines){
                        if(polyline != null){
                            polyline.remove();
                        }
                    }
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // mHolders is being walked.
                    drawGroupIterator.remove();
                }
            }
        }
        mHolders.addAll(added);
        // Counts polylines, not points: held groups with 3 and 2 polylines show 5 in the debug
        // toast.
        int controlPointCount = 0;
        for(DrawGroup mHolder:mHolders){
            controlPointCount += mHolder.polylines.size();
        }
        DebugToast.showToast(controlPointCount+"条polyline在屏幕上");
    }

    public void clear(){
        // Every held group is removed regardless of any condition, and its polylines are taken off
        // the map.
        for(Iterator<DrawGroup> drawGroupIterator = mHolders.iterator(); drawGroupIterator.hasNext();){
            DrawGroup drawGroup = drawGroupIterator.next();
            for(Polyline polyline:drawGroup.polylines){
                if (polyline != null){
                    polyline.remove();
                }
            }
            drawGroupIterator.remove();
        }
    }
}
