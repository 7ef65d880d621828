/*
 * Finds the links whose geometry lies within a radius of a point, using a LineRetriever built from
 * each link's coordinate list in list order, so a retriever id is an index into mLinks. Links
 * added later go through the background handler to addInternal, which appends to both the list and
 * the retriever. select reads both under the same lock, so their indices stay aligned.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.selector;

import android.os.Message;

import com.tencent.easyearn.maputils.retriever.LineRetriever;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.routebase.framework.BackgroundHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LinkSelector<T extends IReadableLink> {
    private LineRetriever mRetriever;
    private List<T> mLinks;

    private BackgroundHandler mBackgroundHandler = new BackgroundHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ADD) {
                // Unchecked cast: msg.obj is whatever add() posted.
                addInternal((T) msg.obj);
            }
        }
    };

    private static final int MSG_ADD = 0x1002;

    public LinkSelector(List<T> links) {
        // The caller's list is kept, not copied, so addInternal appends to it.
        mLinks = links;
        List<List<LatLng>> linksLatLng = new ArrayList<>();
        for (T link : mLinks) {
            linksLatLng.add(link.getLatLngs());
        }
        mRetriever = new LineRetriever();
        mRetriever.set(linksLatLng);
    }

    // the link is added later on the background handler
    public void add(T link) {
        mBackgroundHandler.obtainMessage(MSG_ADD, link).sendToTarget();
    }

    public synchronized List<T> select(LatLng center, float radius) {
        List<Integer> ids = mRetriever.retrieve(center, radius);
        List<T> selectedLinks = new ArrayList<>();
        for (int id : ids) {
            // Ids that do not fall within the current list are dropped rather than throwing.
            if (id >= 0 && id < mLinks.size()) {
                selectedLinks.add(mLinks.get(id));
            }
        }
        return selectedLinks;
    }

    /**
     * Synchronized with select so that a query never sees the list and the retriever at different
     * sizes.
     */
    private synchronized void addInternal(T link) {
        if (mRetriever == null) {
            return;
        }
        mLinks.add(link);
        mRetriever.add(link.getLatLngs());
    }
}
