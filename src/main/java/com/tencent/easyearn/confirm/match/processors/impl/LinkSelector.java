/*
 * Keeps a list of links alongside a line retriever built from their shapes, so a spatial query
 * returns retriever indices that map straight back to links. Shapes go to the retriever in list
 * order, and each later addition appends to both, keeping retriever position i aligned with
 * links.get(i). Additions arrive through enqueueLink, which posts a message that the handler turns
 * into an addLink call. addLink and selectLinks are synchronized on the selector, so a query never
 * sees one list grown without the other.
 */
package com.tencent.easyearn.confirm.match.processors.impl;

import android.os.Message;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.logic.work.WorkerHandler;
import com.tencent.easyearn.maputils.retriever.LineRetriever;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LinkSelector<T extends IReadableLink> {
    LineRetriever retriever;
    List<T> links;


    public LinkSelector(List<T> links) {
        this.links = links;
        List<List<LatLng>> linearPoints = new ArrayList<>();
        for(T link : this.links) linearPoints.add(link.getShape());
        retriever = new LineRetriever();
        retriever.set(linearPoints);
    }

    private synchronized void addLink(T link) {
        if (retriever != null) {
            links.add(link);
            retriever.add(link.getShape());
        }
    }

    public synchronized List<T> selectLinks(LatLng center, float radius) {
        List<Integer> indexs = retriever.retrieve(center, radius);
        List<T> results = new ArrayList<>();
        for(Integer i:indexs) {
            if (i >= 0 && i < links.size()) {
                results.add(links.get(i));
            }
        }
        return results;
    }

    public void enqueueLink(T link) {
        messageHandler.obtainMessage(4098, link).sendToTarget();
    }

    private WorkerHandler messageHandler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // add a link to the selector on the worker thread
                case 4098:
                    IReadableLink link = (IReadableLink) msg.obj;
                    addLink((T)link);
                    break;
            }
        }
    };
}
