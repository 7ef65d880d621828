/*
 * Finds the road links whose shapes lie within a given distance of a location, using a line
 * retriever that indexes shapes by their list position. The link list and the retriever must grow
 * in step. New links are therefore queued to a worker handler and appended to both under the lock
 * that findNear also holds.
 */
package com.tencent.easyearn.confirm.match.processors.impl.selector;

import android.os.Message;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.maputils.retriever.LineRetriever;
import com.tencent.routebase.framework.WorkerHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LinkSelector<T extends IReadableLink> {
    /**
     * The caller's list, kept as is, so later additions also show up there; position i matches
     * shape i in the retriever.
     */
    private List<T> links;

    private LineRetriever retriever;
    private WorkerHandler handler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // add a link on the worker thread
                case 4098:
                    addLink((T) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    public LinkSelector(List<T> _links) {
        links = _links;
        List<List<LatLng>> shapes = new ArrayList<>();
        for (T link : links) {
            shapes.add(link.getShape());
        }

        retriever = new LineRetriever();
        retriever.set(shapes);
    }

    private synchronized void addLink(T _link) {
        if (retriever != null) {
            links.add(_link);
            retriever.add(_link.getShape());
        }
    }

    public synchronized List<T> findNear(LatLng _location, float _distance) {
        List<Integer> indexs = retriever.retrieve(_location, _distance);
        List<T> resultLinks = new ArrayList<T>();
        for (int i : indexs) {
            // Indexes outside the list are dropped rather than risking an
            // IndexOutOfBoundsException.
            if (i >= 0 && i < links.size()) {
                resultLinks.add(links.get(i));
            }
        }
        return resultLinks;
    }

    /**
     * Returns at once; the link is added later, when the handler processes message 4098.
     */
    public void enqueueLink(T _link) {
        handler.obtainMessage(4098, _link).sendToTarget();
    }
}
