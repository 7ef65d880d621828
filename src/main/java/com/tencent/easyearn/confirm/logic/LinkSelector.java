/*
 * Keeps a list of road links and a LineRetriever spatial index over their shapes, and answers
 * which links lie near a point or along a route. setLinks stores the list and posts message 4097
 * so the index is built on the WorkerHandler's thread. ready becomes true only after that build;
 * queries made earlier yield an empty list or an empty Observable. postLink posts 4098, which
 * appends a link to both the list and the index on the same thread.
 */
package com.tencent.easyearn.confirm.logic;

import android.os.Message;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.maputils.retriever.LineRetriever;
import com.tencent.routebase.framework.WorkerHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LinkSelector<T extends IReadableLink> {
    private int range;
    List<T> links;
    /**
     * Marked volatile because it is written on the worker thread and read by query methods on
     * callers' threads.
     */
    private volatile boolean ready;

    public LinkSelector() {

    }

    public LinkSelector(int range) {
        this.range = range;
    }

    LineRetriever retriever;

    //在worker线程初始化和维护数据
    private WorkerHandler handler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097: // 初始化检索器
                    initRetriever();
                    ready = true;
                    break;
                case 4098: // 追加link
                    appendLink((T) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void initRetriever() {
        // Only the first 4097 message builds the index; later ones keep the existing retriever
        // unchanged.
        if (retriever == null) {
            List<List<LatLng>> shapes = new ArrayList<>();
            for (T link : links) {
                shapes.add(link.getShape());
            }
            // A range of zero or less, as left by the no-argument constructor, selects
            // LineRetriever's default constructor.
            if (range > 0) {
                retriever = new LineRetriever(range);
            } else {
                retriever = new LineRetriever();
            }
            retriever.set(shapes);
        }
    }

    private synchronized void appendLink(T link) {
        // Links posted before the index exists are dropped, not queued. links.add modifies the
        // same list object that was passed to setLinks.
        if (retriever != null) {
            links.add(link);
            retriever.add(link.getShape());
        }
    }

    public LinkSelector setLinks(List<T> links) {
        this.links = links;
        handler.obtainMessage(4097).sendToTarget();
        return this;
    }

    /**
     * 同步
     */
    public synchronized List<T> findLinksNear(LatLng pt, float radius) {
        if (!ready) {
            return new ArrayList<>();
        }
        List<Integer> idxList = retriever.retrieve(pt, radius);
        List<T> links = new ArrayList<>();
        for (int idx : idxList) {
            // Retriever indices are positions in links, because shapes were added in list order;
            // indices with no matching entry are skipped.
            if (idx >= 0 && idx < this.links.size()) {
                links.add(this.links.get(idx));
            }
        }
        return links;
    }

    /**
     * 异步
     */
    public Observable<List<T>> getLinksObservable() {
        // links is checked when the Observable is built, but the copy is made when map runs on
        // subscription, so it reflects links at that moment.
        return links == null ? Observable.<List<T>>empty()
                //一个笨方法，发出空字符串来触发链路的执行
                : Observable.just("").map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String obj) {
                List<T> newList = new ArrayList<>();
                newList.addAll(links);
                return newList;
            }
        });
    }

    /**
     * 异步
     */
    public void postLink(T link) {
        handler.obtainMessage(4098, link).sendToTarget();
    }

    public Observable<List<T>> findLinksOnRoute(final List<LatLng> points) {
        // As with getLinksObservable, ready is checked at call time, while retrieval runs only on
        // subscription.
        return !ready ? Observable.<List<T>>empty()
                : Observable.just("").map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String obj) {
                List<T> newList = new ArrayList<>();
                List<Integer> matchParts = retriever.retrieve(points);
                for (Integer matchIdx : matchParts) {
                    if (matchIdx >= 0 && matchIdx < links.size()) {
                        newList.add(links.get(matchIdx));
                    }
                }
                return newList;
            }
        });
    }


}
