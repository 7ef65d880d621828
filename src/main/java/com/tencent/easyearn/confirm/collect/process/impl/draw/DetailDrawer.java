/*
 * Keeps the polylines it has placed on a Tencent map, grouped as DrawGroups, so that later calls
 * can remove them. drawPolylines replaces each incoming group's unit list with the merge
 * algorithm's result and adds one polyline per unit. It then removes earlier groups that match the
 * clear condition and stores the new groups. clearPolylines removes every stored polyline and
 * empties the list that both methods share.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;
import com.tencent.easyearn.confirm.logic.work.exp.IClearCondition;
import com.tencent.easyearn.maputils.merge.DirectedUnitMergeAlgorithm;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.util.DebugToast;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailDrawer {
    private TencentMap map;
    private DirectedUnitMergeAlgorithm mergeAlgorithm;
    /**
     * Groups whose polylines are currently on the map; each group's polylines stay here until one
     * of the two methods removes them.
     */
    private List<DrawGroup> drawGroups;

    public DetailDrawer(TencentMap map) {
        this.map = map;
        mergeAlgorithm = new DirectedUnitMergeAlgorithm();
        drawGroups = new ArrayList<>();
    }

    public void clearPolylines() {
        Iterator<DrawGroup> iterator = drawGroups.iterator();
        while (iterator.hasNext()) {
            DrawGroup drawGroup = iterator.next();
            List<Polyline> polylines = drawGroup.polylines;
            for (Polyline polyline : polylines) {
                // Null entries are skipped instead of failing the loop.
                if (polyline != null) {
                    polyline.remove();
                }
            }
            // Removing through the iterator avoids a concurrent modification error; the list is
            // empty when the loop ends.
            iterator.remove();
        }
    }

    /**
     * New polylines are added before old matching groups are removed, and the new groups are
     * appended only afterwards, so the clear condition is never tested against them; the parameter
     * shadows the field.
     */
    public void drawPolylines(IClearCondition clearCondition, List<DrawGroup> drawGroups) {
        for (DrawGroup drawGroup : drawGroups) {
            // Overwrites the list on the caller's own group objects.
            drawGroup.list = mergeAlgorithm.merge(drawGroup.list);
        }
        List<DrawGroup> accepted = new ArrayList<>();
        for (DrawGroup drawGroup : drawGroups) {
            List<LineUnit> units = drawGroup.list;
            for (LineUnit unit : units) {
                // Appends to the group's existing polylines list, one polyline per merged unit.
                drawGroup.polylines.add(map.addPolyline(new PolylineOptions()
                        .zIndex(drawGroup.paintOptions.zIndex()).addAll(unit.latLngs)
                        .width(drawGroup.paintOptions.width()).color(drawGroup.paintOptions.color())
                        .colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(drawGroup.paintOptions.arrowTextureId()))
                        .arrow(drawGroup.paintOptions.arrow())));
            }
            accepted.add(drawGroup);
        }
        // With a null condition every earlier group is kept.
        if (clearCondition != null) {
            Iterator<DrawGroup> iterator = this.drawGroups.iterator();
            while (iterator.hasNext()) {
                DrawGroup drawGroup = iterator.next();
                if (clearCondition.matches(drawGroup)) {
                    for (Polyline polyline : drawGroup.polylines) {
                        if (polyline != null) {
                            polyline.remove();
                        }
                    }
                    iterator.remove();
                }
            }
        }
        this.drawGroups.addAll(accepted);
        // Counts polylines across all kept groups, for example 3 and 4 in two groups gives 7 in
        // the debug toast.
        int count = 0;
        for (DrawGroup drawGroup : this.drawGroups) {
            count += drawGroup.polylines.size();
        }
        DebugToast.showToast(count + "条polyline在屏幕上");
    }
}
