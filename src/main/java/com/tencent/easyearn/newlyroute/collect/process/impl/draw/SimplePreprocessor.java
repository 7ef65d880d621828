/*
 * Sorts a list of readable links into drawing buckets and turns each bucket into a styled
 * DrawGroup for a detail map view. detailPreprocess clears the seven instance lists, then routes
 * each link through processAddLink, processOneWayLink or processTwoWayLink by its type and by
 * whether it has a reverse link. generateResult then wraps every list with its own PaintOptions.
 * The buckets are instance state shared across these calls, so two runs on one instance at the
 * same time would mix their results. The lists handed to DrawGroup are the same objects that the
 * next detailPreprocess clears.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.draw;

import android.text.TextUtils;

import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.LinkThreshold;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 预处理器
 */
public class SimplePreprocessor {

    //双向已录制
    private List<LineUnit> mTwoWayRecorded = new ArrayList<>();
    //双向未录制
    private List<LineUnit> mTwoWayUnRecord = new ArrayList<>();
    //单向已录制
    private List<LineUnit> mOneWayRecorded = new ArrayList<>();
    //单向未录制
    private List<LineUnit> mOneWayUnRecord = new ArrayList<>();
    //正在录制
    private List<LineUnit> mRecording = new ArrayList<>();
    //新增道路
    private List<LineUnit> mAdded = new ArrayList<>();
    //引导路径
    private List<LineUnit> mGuide = new ArrayList<>();

    /**
     * 详情页预处理
     */
    public List<DrawGroup> detailPreprocess(List<IReadableLink> links) {
        //每次预处理前需要清除已有数据
        preClear();

        // Ids already placed in a bucket. A repeated id in the input is drawn once, and a two-way
        // pair is skipped if either of its ids is already here.
        Set<String> hasAddLink = new HashSet<>();
        for (IReadableLink readableLink : links) {
            // Type 4 is checked first, so such a link goes to the added bucket even when it has a
            // reverse link.
            if (readableLink.getType() == 4) {
                String linkId = readableLink.getId();
                if (!TextUtils.isEmpty(linkId) && !hasAddLink.contains(linkId)) {
                    processAddLink(readableLink);
                    hasAddLink.add(linkId);
                }
            } else if (readableLink.getReverse() == null) {
                String linkId = readableLink.getId();
                // A link with a null or empty id is never drawn, in this branch or the others.
                if (!TextUtils.isEmpty(linkId) && !hasAddLink.contains(linkId)) {
                    processOneWayLink(readableLink);
                    hasAddLink.add(linkId);
                }
            } else {
                // The link and its reverse are resolved together. Nothing is drawn unless both ids
                // are non-empty and neither was already placed by the type-4 or one-way branches.
                IReadableLink reverseLink = readableLink.getReverse();
                String linkId = readableLink.getId();
                String reverseLinkId = reverseLink.getId();
                if (!TextUtils.isEmpty(linkId) && !hasAddLink.contains(linkId)
                        && !TextUtils.isEmpty(reverseLinkId) && !hasAddLink.contains(reverseLinkId)) {
                    processTwoWayLink(readableLink, reverseLink);
                }
            }
        }

        // Built only after every link is sorted, so each group gets its complete bucket.
        return generateResult();
    }

    /**
     * 每次处理前前清除数据
     */
    private void preClear() {
        // Each run starts from empty buckets; without this, lines from an earlier run would pile
        // up in the new groups.
        mTwoWayRecorded.clear();
        mTwoWayUnRecord.clear();
        mOneWayRecorded.clear();
        mOneWayUnRecord.clear();
        mRecording.clear();
        mAdded.clear();
        mGuide.clear();
    }

    /**
     * 处理Add新增of道路
     */
    private void processAddLink(IReadableLink link) {
        // States -1, 0 and 2 all go to the added bucket, so an added road looks the same whether
        // recorded or not. Only state 1 is drawn as recording, and any other state is not drawn at
        // all.
        int linkThreshold = LinkThreshold.linkThreshold(link.getLinkLevel());
        switch (link.getState()) {
            case -1:
            case 0:
                mAdded.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;

            case 1:
                mRecording.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;

            case 2:
                mAdded.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;
            default:
        }
    }

    /**
     * 处理单向道路
     */
    private void processOneWayLink(IReadableLink link) {
        // Same state mapping as for added roads, but into the one-way buckets: -1 and 0 go to
        // unrecorded, 1 to recording and 2 to recorded. Other states are dropped.
        int linkThreshold = LinkThreshold.linkThreshold(link.getLinkLevel());
        switch (link.getState()) {
            case -1:
            case 0:
                mOneWayUnRecord.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;

            case 1:
                mRecording.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;

            case 2:
                mOneWayRecorded.add(new LineUnit(link.getLatLngs(), linkThreshold));
                break;
            default:
        }
    }

    /**
     * 处理双向道路
     */
    private void processTwoWayLink(IReadableLink linkA, IReadableLink linkB) {
        // Each direction gets its own threshold, because the line drawn may use either linkA's or
        // linkB's points and must carry the matching value.
        int linkALevel = LinkThreshold.linkThreshold(linkA.getLinkLevel());
        int linkBLevel = LinkThreshold.linkThreshold(linkB.getLinkLevel());
        // When the reverse link has type 2, the pair is drawn as a one-way road from linkA's state
        // and points alone.
        if (linkB.getType() == 2) {
            switch (linkA.getState()) {
                case -1:
                case 0:
                    mOneWayUnRecord.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                    break;

                case 1:
                    mRecording.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                    break;

                case 2:
                    mOneWayRecorded.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                default:
            }
        } else {
            // Otherwise both states decide, and a pair yields at most one line. For example, A=0
            // and B=0 give one two-way unrecorded line from A's points, while A=0 and B=2 put A's
            // points in the one-way unrecorded bucket.
            switch (linkA.getState()) {
                case -1:
                case 0:
                    switch (linkB.getState()) {
                        case -1:
                        case 0:
                            mTwoWayUnRecord.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                            break;

                        // A recording linkB is drawn alone, with its own points, in the recording
                        // bucket.
                        case 1:
                            mRecording.add(new LineUnit(linkB.getLatLngs(), linkBLevel));
                            break;

                        case 2:
                            mOneWayUnRecord.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                        default:
                    }
                    break;
                // A recording linkA is drawn as recording whatever linkB's state is.
                case 1:
                    mRecording.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                    break;

                // With linkA recorded, linkB is drawn as one-way unrecorded or as recording. If
                // both are recorded, one two-way recorded line is drawn from linkA's points.
                case 2:
                    switch (linkB.getState()) {
                        case -1:
                        case 0:
                            mOneWayUnRecord.add(new LineUnit(linkB.getLatLngs(), linkBLevel));
                            break;
                        case 1:
                            mRecording.add(new LineUnit(linkB.getLatLngs(), linkBLevel));
                            break;
                        case 2:
                            mTwoWayRecorded.add(new LineUnit(linkA.getLatLngs(), linkALevel));
                        default:
                    }
                default:
                }
            }
    }

    /**
     * 生成最终的结果
     */
    private List<DrawGroup> generateResult() {
        // All seven groups of one run share this one timestamp as their seed.
        long seed = System.currentTimeMillis();
        // Groups are always added in the same fixed order, all seven even when a bucket is empty,
        // and all at zIndex 2. The recorded buckets share one color, the unrecorded buckets and
        // the guide group share another, and the two-way and guide groups use the two-way arrow
        // texture.
        List<DrawGroup> result = new ArrayList<>();

        // 正在录制的道路
        result.add(new DrawGroup(seed, mRecording, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).arrow(true).color(-524288)));

        //双向已录制道路
        result.add(new DrawGroup(seed, mTwoWayRecorded, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.TWOWAY_ARROW_TEXTURE).arrow(true).color(-4605510)));

        //双向未录制道路
        result.add(new DrawGroup(seed, mTwoWayUnRecord, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.TWOWAY_ARROW_TEXTURE).arrow(true).color(-31744)));

        //单向已录制道路
        result.add(new DrawGroup(seed, mOneWayRecorded, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).arrow(true).color(-4605510)));

        //单向未录制道路
        result.add(new DrawGroup(seed, mOneWayUnRecord, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).arrow(true).color(-31744)));

        //新增道路
        result.add(new DrawGroup(seed, mAdded, new PaintOptions().zIndex(2)
                .arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).arrow(true).color(-8338433)));

        //引导道路
        result.add(new DrawGroup(seed, mGuide, new PaintOptions().zIndex(2)
                .arrow(true).arrowTextureId(TextureConstants.TWOWAY_ARROW_TEXTURE).color(-31744)));
        return result;
    }
}
