/*
 * Sorts road links into styled tiers of line units by direction, kind and reverse link, and passes
 * them to a MergeFirstPainter built on the map view. show clears the map, rebuilds the tiers
 * through paintLinks, then applies them with the caller's listener. updateCamera forwards camera
 * moves for repainting, and clear wipes the map. A set of visited ids makes each link and its
 * reverse count once.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

import android.text.TextUtils;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.painter.MergeFirstPainter;
import com.tencent.easyearn.maputils.util.LinkThreshold;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreviewDrawer {
    private MergeFirstPainter painter;

    public PreviewDrawer(TencentMap map) {
        painter = new MergeFirstPainter(map.getMapView());
    }

    private void paintLinks(List<IReadableLink> links) {
        List<LineUnit> highTier = new ArrayList<>();
        List<LineUnit> lowTier = new ArrayList<>();
        List<LineUnit> lowerTier = new ArrayList<>();
        List<LineUnit> twoUnits = new ArrayList<>();
        List<LineUnit> noArrowUnits = new ArrayList<>();
        // ids of links already handled, so a link and its reverse are drawn once
        Set<String> visitedSet = new HashSet<>();
        for (IReadableLink link : links) {
            // Direction 4 links go to noArrowUnits whatever their kind; a link with an empty or
            // already seen id is skipped.
            if (link.getDirection() == 4) {
                String linkId = link.getLinkId();
                if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId)) {
                    int width = LinkThreshold.linkThreshold(link.getTag());
                    noArrowUnits.add(new LineUnit(link.getShape(), width));
                    visitedSet.add(linkId);
                }
            } else {
                // Without a reverse link, kinds -1, 0 and 1 go to lowerTier and kind 2 to
                // twoUnits; any other kind is marked visited but not drawn.
                if (link.getReverseLink() == null) {
                    String linkId = link.getLinkId();
                    if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId)) {
                        int width = LinkThreshold.linkThreshold(link.getTag());
                        switch (link.getKind()) {
                        case -1:
                        case 0:
                        case 1:
                            lowerTier.add(new LineUnit(link.getShape(), width));
                            break;
                        case 2:
                            twoUnits.add(new LineUnit(link.getShape(), width));
                            break;
                        }
                        visitedSet.add(linkId);
                    }
                } else {
                    IReadableLink reverseLink = link.getReverseLink();
                    String linkId = link.getLinkId();
                    String reverseLinkId = reverseLink.getLinkId();
                    // Both ids must be non-empty and unseen; if either one was already handled,
                    // the whole pair is skipped.
                    if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId) &&
                            !TextUtils.isEmpty(reverseLinkId) && !visitedSet.contains(reverseLinkId)) {
                        int width = LinkThreshold.linkThreshold(link.getTag());
                        int reverseWidth = LinkThreshold.linkThreshold(reverseLink.getTag());
                        // One unit per pair: both sides -1 to 1 goes to lowTier with the forward
                        // shape, and both 2 goes to highTier. A mixed pair goes to lowerTier with
                        // the shape and width of the side whose kind is -1 to 1. For example,
                        // forward 2 with reverse 0 draws the reverse shape.
                        switch (link.getKind()) {
                        case -1:
                        case 0:
                        case 1:
                            switch (reverseLink.getKind()) {
                            case -1:
                            case 0:
                            case 1:
                                lowTier.add(new LineUnit(link.getShape(), width));
                                break;
                            case 2:
                                lowerTier.add(new LineUnit(link.getShape(), width));
                                break;
                            }
                            break;
                        case 2:
                            switch (reverseLink.getKind()) {
                            case -1:
                            case 0:
                            case 1:
                                lowerTier.add(new LineUnit(reverseLink.getShape(), reverseWidth));
                                break;
                            case 2:
                                highTier.add(new LineUnit(link.getShape(), width));
                                break;
                            }
                            break;
                        }
                        // Marking both ids means that when the reverse link comes up later in the
                        // list, its own id check fails and it is not drawn again.
                        visitedSet.add(linkId);
                        visitedSet.add(reverseLinkId);
                    }
                }
            }
        }
        // reset drops previously added groups before the five tiers are added, each with its own
        // paint options, all at z-index 1.
        painter.reset()
                .autoRepaint(true)
                .add(lowTier, new PaintOptions().zIndex(1).arrow(false).color(-22528))
                .add(highTier, new PaintOptions().zIndex(1).arrow(false).color(-3618616))
                .add(lowerTier, new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-16735925))
                .add(twoUnits, new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-3618616))
                .add(noArrowUnits, new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-5429281));
    }

    public void clear() {
        if (painter != null) {
            painter.clearMap();
        }
    }

    public void updateCamera(CameraPosition position) {
        if (painter != null) {
            // Passes the new camera position so the painter can repaint for it.
            painter.triggerRepaint(position);
        }
    }

    /**
     * Order matters here: the map is cleared, the groups are added, and only then does apply run
     * with the listener.
     */
    public void show(List<IReadableLink> links, MergeFirstPainter.Listener listener) {
        painter.clearMap();
        paintLinks(links);
        painter.apply(listener);
    }
}
