/*
 * Wraps one model object placed on a layer, along with the index the layer assigns in addOverlay.
 * setItem and remove pass changes back to that layer, which queues them for its next flush.
 */
package com.tencent.mapsdk.internal;

/**
 * 代表一个图层上的覆盖物对象。
 */

public abstract class OverlayItem<T extends OverlayModelSource> {

    protected BaseOverlayLayer<T> manager;
    public T item;
    protected int index;
    protected long uid;

    protected OverlayItem(BaseOverlayLayer<T> baseOverlayLayer, T t) {
        this.manager = baseOverlayLayer;
        this.item = t;
    }

    /**
     * A null model, or an item with no layer, is ignored. Otherwise the model is replaced and an
     * update is queued.
     */
    public final void setItem(T t) {
        if (manager == null) {
            return;
        }
        if (t == null) {
            return;
        }
        item = t;
        manager.updateOverlay(this);
    }

    public void remove() {
        if (manager == null) {
            return;
        }
        manager.removeOverlay(this);
    }

    private T getItem() {
        return item;
    }

    public void setUid(long j) {
        uid = j;
    }

    public final long getUid() {
        return uid;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * The index as decimal text: index 7 gives "7".
     */
    public String getId() {
        return index + "";
    }
}
