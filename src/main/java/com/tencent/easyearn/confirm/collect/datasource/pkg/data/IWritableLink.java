/*
 * Mutable link that sets its status, connects to other links and attaches match points kept as
 * MatchEntry records. It also offers duplicate, reset, detach, commit and rollback.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.MatchEntry;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;

import java.util.List;

public interface IWritableLink extends IReadableLink {

    void setStatus(int status);

    void connect(IWritableLink link);

    void attachMatchPoint(IMatchPoint matchPoint);

    boolean canConnectTo(IWritableLink link);

    boolean canMerge(IWritableLink link);

    void reset();

    void detach();

    IWritableLink duplicate();

    void commit();

    void rollback();

    List<MatchEntry> getMatchEntries();

    boolean isMatched();

    void markDirty();
}
