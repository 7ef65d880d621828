/*
 * Indexes links by their coordinate lists in a LineRetriever and returns the links near a point or
 * a set of outlines. init stores the list and posts a message so the retriever is built on the
 * BackgroundHandler's thread. Until that has run, the select methods return an empty list or an
 * empty Observable. add also posts a message and appends the link only once the retriever exists.
 * The retriever returns indices into mLinks, so the list and the retriever must stay in the same
 * order.
 */
package com.tencent.routebase.linkselect;

import android.os.Message;

import com.tencent.easyearn.maputils.retriever.IBaseReadableLink;
import com.tencent.easyearn.maputils.retriever.LineRetriever;
import com.tencent.routebase.framework.BackgroundHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LinkSelector<T extends IBaseReadableLink> {

    private List<T> mLinks;
    private LineRetriever mRetriever;

    /**
     * Set on the handler's thread once the retriever is built and read by callers on other
     * threads, hence volatile.
     */
    private volatile boolean mInited;

    /**
     * Zero or less, as left by the no-argument constructor, builds the retriever with its default
     * constructor.
     */
    private int mInterval;

    private BackgroundHandler mBackgroundHandler = new BackgroundHandler () {

        @Override
        public void handleMessage (Message msg) {

            switch (msg.what) {
                case MSG_INIT:
                    initInternal();
                    // Set only after initInternal has run, so select calls that see true find
                    // mRetriever built.
                    mInited = true;
                    break;
                case MSG_ADD:
                    T link = (T) msg.obj;
                    addInternal(link);
                    break;
            }
        }
    };


    private static final int MSG_INIT = 0x1001;
    private static final int MSG_ADD = 0x1002;

    public LinkSelector () {

    }

    public LinkSelector (int interval) {
        this.mInterval = interval;
    }


    /**
     * The list is kept by reference, and addInternal appends to it, so the caller's list grows as
     * links are added. The retriever is built later, on the handler's thread.
     */
    public LinkSelector init (List<T> links) {
        mLinks = links;

        Message msg = mBackgroundHandler.obtainMessage(MSG_INIT);
        msg.sendToTarget();;
        return this;
    }

    public boolean hasInited () {
        return mInited;
    }

    /**
     * If the retriever has not been built when this message is handled, addInternal drops the
     * link.
     */
    public void add (T link) {
        Message msg = mBackgroundHandler.obtainMessage(MSG_ADD, link);
        msg.sendToTarget();
    }

    /**
     * Synchronized with addInternal so that mLinks and the retriever do not change while indices
     * are mapped; indices outside the list are skipped.
     */
    public synchronized List<T> select (LatLng outline, float tol) {
        if (!mInited) {
            return new ArrayList<>();
        }

        List<Integer> indexes = mRetriever.retrieve(outline, tol);

        List<T> links = new ArrayList<>();

        for (int index : indexes) {
            if (index >= 0 && index < mLinks.size()) {
                links.add(mLinks.get(index));
            }
        }

        return links;
    }

    /**
     * Returns a copy, so callers may change it without touching mLinks.
     */
    public List<T> selectAll() {
        List<T> links = new ArrayList<>();
        links.addAll(mLinks);
        return links;
    }

    /**
     * The copy is made when the Observable is subscribed, since map runs then, so it includes
     * links added up to that moment.
     */
    public Observable<List<T>> selectAllObservable() {
        if (mLinks == null) {
            return Observable.empty();
        }

        return Observable.just("")
                .map(new Func1<String, List<T>>() {
                    @Override
                    public List<T> call(String s) {
                        List<T> links = new ArrayList<>();
                        links.addAll(mLinks);

                        return links;
                    }
                });
    }

    /**
     * mInited is checked when this is called, but the retrieval runs only when the Observable is
     * subscribed.
     */
    public Observable<List<T>> selectObservable (LatLng outline, final float tol) {
        if (!mInited) {
            return Observable.empty();
        }


        return Observable.just(outline).map(new Func1<LatLng, List<T>>() {
            @Override
            public List<T> call(LatLng latLng) {

                List<Integer> indexes = mRetriever.retrieve(latLng, tol);

                List<T> links = new ArrayList<>();

                for (int index : indexes) {
                    if (index >= 0 && index < mLinks.size()) {
                        links.add(mLinks.get(index));
                    }
                }

                return links;
            }
        });
    }

    /**
     * Looks up links for several outlines in one retrieve call and maps the indices as select
     * does.
     */
    public Observable<List<T>> selectObservable (final List<LatLng> outlines) {
        if (!mInited) {
            return Observable.empty();
        }

        return Observable.just("").map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String s) {
                List<Integer> indexes = mRetriever.retrieve(outlines);

                List<T> links = new ArrayList<>();

                for (int index : indexes) {
                    if (index >= 0 && index < mLinks.size()) {
                        links.add(mLinks.get(index));
                    }
                }

                return links;
            }
        });
    }

    /**
     * Builds the retriever once from each link's coordinates in list order, so retriever indices
     * match positions in mLinks.
     */
    private void initInternal () {
        if (mRetriever != null) {
            return;
        }

        List<List<LatLng>> links = new ArrayList<>();

        for (T link : mLinks) {
            links.add(link.getLatLngs());
        }

        if (mInterval > 0) {
            mRetriever = new LineRetriever(mInterval);
        } else {
            mRetriever = new LineRetriever();
        }

        mRetriever.set(links);
    }

    /**
     * Appends to the list and the retriever together, which keeps their indices aligned.
     */
    private synchronized void addInternal (T link) {
        if (mRetriever == null) {
            return;
        }

        mLinks.add(link);
        mRetriever.add(link.getLatLngs());
    }

}
