/*
 * Classifies road links into six lists of line units by direction, kind and reverse link. The
 * lists are packaged as DrawGroups, each with its own paint options, for drawing on the map. The
 * lists are instance fields that are cleared at the start of every buildDrawGroups call, so the
 * object holds state between calls. A set of visited ids ensures each link and its reverse are
 * classified once.
 */
package com.tencent.easyearn.confirm.collect.process.impl.draw;

import android.text.TextUtils;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;
import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.LinkThreshold;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimplePreprocessor {
    private List<LineUnit> bothTwoUnits = new ArrayList<>();
    private List<LineUnit> bothLowUnits = new ArrayList<>();

    private List<LineUnit> lowerTwoUnits = new ArrayList<>();
    private List<LineUnit> lowerUnits = new ArrayList<>();

    private List<LineUnit> highUnits = new ArrayList<>();
    private List<LineUnit> twoUnits = new ArrayList<>();

    /**
     * Always returns six groups in a fixed order (high, bothTwo, bothLow, lowerTwo, lower, two),
     * including groups whose lists are empty.
     */
    public List<DrawGroup> buildDrawGroups(List<IReadableLink> links) {
        bothTwoUnits.clear();
        bothLowUnits.clear();

        lowerTwoUnits.clear();
        lowerUnits.clear();

        highUnits.clear();
        twoUnits.clear();

        // ids of links already handled, so a link and its reverse are drawn once
        Set<String> visitedSet = new HashSet<>();

        for (IReadableLink link : links) {
            // Direction 4 links: kinds -1, 0 and 2 go to twoUnits and kind 1 to highUnits; other
            // kinds are marked visited but not drawn.
            if (link.getDirection() == 4) {
                String linkId = link.getLinkId();
                if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId)) {
                    int width = LinkThreshold.linkThreshold(link.getTag());
                    switch (link.getKind()) {
                        case -1:
                        case 0:
                        case 2:
                            twoUnits.add(new LineUnit(link.getShape(), width));
                            break;
                        case 1:
                            highUnits.add(new LineUnit(link.getShape(), width));
                            break;
                    }
                    visitedSet.add(linkId);
                }
            } else {
                // Without a reverse link, kinds -1 and 0 go to lowerUnits, 2 to lowerTwoUnits and
                // 1 to highUnits.
                if (link.getReverseLink() == null) {
                    String linkId = link.getLinkId();
                    if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId)) {
                        int width = LinkThreshold.linkThreshold(link.getTag());
                        switch (link.getKind()) {
                            case -1:
                            case 0:
                                lowerUnits.add(new LineUnit(link.getShape(), width));
                                break;
                            case 2:
                                lowerTwoUnits.add(new LineUnit(link.getShape(), width));
                                break;
                            case 1:
                                highUnits.add(new LineUnit(link.getShape(), width));
                                break;
                        }
                        visitedSet.add(linkId);
                    }
                } else {
                    IReadableLink reverseLink = link.getReverseLink();
                    String linkId = link.getLinkId();
                    String reverseLinkId = reverseLink.getLinkId();
                    // Both ids must be non-empty and unseen; otherwise the pair adds nothing.
                    if (!TextUtils.isEmpty(linkId) && !visitedSet.contains(linkId) &&
                            !TextUtils.isEmpty(reverseLinkId) && !visitedSet.contains(reverseLinkId)) {
                        int width = LinkThreshold.linkThreshold(link.getTag());
                        int reverseWidth = LinkThreshold.linkThreshold(reverseLink.getTag());
                        // Kind 1 on either side puts the pair in highUnits, using the shape of the
                        // side that has kind 1. Otherwise, both -1 or 0 goes to bothLowUnits and
                        // both 2 goes to bothTwoUnits, each with the forward shape. A mixed pair
                        // goes to lowerUnits with the shape of the side whose kind is -1 or 0. For
                        // example, forward 2 with reverse 0 adds the reverse shape and width.
                        switch (link.getKind()) {
                            case -1:
                            case 0:
                                switch (reverseLink.getKind()) {
                                    case -1:
                                    case 0:
                                        bothLowUnits.add(new LineUnit(link.getShape(), width));
                                        break;
                                    case 2:
                                        lowerUnits.add(new LineUnit(link.getShape(), width));
                                        break;
                                    case 1:
                                        highUnits.add(new LineUnit(reverseLink.getShape(), reverseWidth));
                                        break;
                                }
                                break;
                            // The reverse link's kind is not checked when the forward kind is 1.
                            case 1:
                                highUnits.add(new LineUnit(link.getShape(), width));
                                break;
                            case 2:
                                switch (reverseLink.getKind()) {
                                    case -1:
                                    case 0:
                                        lowerUnits.add(new LineUnit(reverseLink.getShape(), reverseWidth));
                                        break;
                                    case 2:
                                        bothTwoUnits.add(new LineUnit(link.getShape(), width));
                                        break;
                                    case 1:
                                        highUnits.add(new LineUnit(reverseLink.getShape(), reverseWidth));
                                        break;
                                }
                                break;
                        }
                        // Both ids are marked, so the reverse link is skipped when it comes up in
                        // the list.
                        visitedSet.add(linkId);
                        visitedSet.add(reverseLinkId);
                    }
                }
            }
        }
        // All six groups from one call share this single timestamp.
        long postTime = System.currentTimeMillis();
        List<DrawGroup> drawGroups = new ArrayList<>();
        // The two-way pair lists, bothTwoUnits and bothLowUnits, are painted without arrows; the
        // other four lists use the arrow texture, all at z-index 1.
        drawGroups.add(new DrawGroup(postTime, highUnits,
                new PaintOptions().zIndex(1).arrow(true).arrowTextureName("ic_arrow_texture.png").color(-524288)));
        drawGroups.add(new DrawGroup(postTime, bothTwoUnits,
                new PaintOptions().zIndex(1).arrow(false).color(-3618616)));
        drawGroups.add(new DrawGroup(postTime, bothLowUnits,
                new PaintOptions().zIndex(1).arrow(false).color(-22528)));
        drawGroups.add(new DrawGroup(postTime, lowerTwoUnits,
                new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-3618616)));
        drawGroups.add(new DrawGroup(postTime, lowerUnits,
                new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-16735925)));
        drawGroups.add(new DrawGroup(postTime, twoUnits,
                new PaintOptions().zIndex(1).arrowTextureName("ic_arrow_texture.png").arrow(true).color(-5429281)));
        return drawGroups;
    }
}
