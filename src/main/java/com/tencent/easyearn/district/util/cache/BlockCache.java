/*
 * Serializable holder of one block's edge string, which has no setter and so is fixed after
 * construction.
 */
package com.tencent.easyearn.district.util.cache;

import java.io.Serializable;

/**
 * A block's edge as the server sent it, kept in one cache file per block code (read back by
 * BlockCacheManager.loadCache).
 */
public class BlockCache implements Serializable {
    /**
     * Stored files are read back only when this number matches the one they were written with.
     */
    private static final long serialVersionUID = 1L;

    private String edge;

    public BlockCache(String edge) {
        this.edge = edge;
    }

    public String getEdge() {
        return edge;
    }
}
