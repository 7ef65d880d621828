/*
 * Read-only view of a package. Callers look up links by id or by LinkState state, read the package
 * id, order id, edge and marks, and register two kinds of callbacks: one for link state changes
 * and one for new links being completed.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MarkEntry;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadablePackage {

    IReadableLink getReadableLink(String linkId);

    void addLinkObserver(LinkObserver observer);

    void removeLinkObserver(LinkObserver observer);

    /**
     * The state argument is one of the LinkState constants.
     */
    List<IReadableLink> getReadableLinks(int state);

    void addOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener listener);

    void removeOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener listener);

    String getPackageId();

    long getPackageOrderId();

    boolean isValid();

    List<LatLng> getEdge();

    List<MarkEntry> getMarks();

    /**
     * Called with a newly recorded link once it is complete, separately from the state-change
     * listeners.
     */
    interface LinkObserver {

        void onNewLinkCompleted(IReadableLink link);
    }
}
