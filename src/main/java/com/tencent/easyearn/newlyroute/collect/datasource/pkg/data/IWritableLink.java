/*
 * Mutable link used during matching. Match points are fed in through update and rolled back
 * through revert. applyMatchResult, applyStart and applyEnd commit the results, while reset and
 * tryComplete move the link toward or away from completion. In and out nodes and the reversed,
 * previous and next tests relate this link to its neighbours, and the match entries keep each
 * point together with the line it matched.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.LinkNode;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MatchEntry;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;

import java.util.List;

public interface IWritableLink extends IReadableLink {

    void setReverse(IWritableLink link);

    void setState(int state);

    LinkNode getInNode();

    LinkNode getOutNode();

    boolean isReversedOf(IWritableLink link);

    boolean isPreviousTo(IWritableLink link);

    boolean isNextTo(IWritableLink link);

    boolean isCompleted();

    /**
     * Both distance methods take the neighbouring writable link as their argument.
     */
    double distanceFromPrev(IWritableLink link);

    double distanceToNext(IWritableLink link);

    void update(IMatchPoint matchPoint);

    void applyMatchResult();

    void applyStart();

    void applyEnd();

    void revert(IMatchPoint matchPoint);

    void reset();

    void tryComplete();

    String getAttributes();

    List<? extends IWritableLine> getWritableLines();

    List<MatchEntry> getMatchEntries();

    /**
     * Overrides the readable getReverse with a narrower return type, so callers get a writable
     * reverse without casting.
     */
    IWritableLink getReverse();
}
