/*
 * Serializable cache entry that stores a region edge reply as encoded bytes rather than as the
 * object. setEdge copies the geometry fields into a new reply with an empty rspInfo and encodes
 * it. getEdge decodes the bytes again on every call, so callers never share one object with the
 * cache. Both directions set UTF-8 as the string encoding, so text fields round-trip with the same
 * encoding.
 */
package com.tencent.easyearn.districtsdkV2.cache;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import iShare.Point;
import iShare.getRegionEdge_rsp;
import iShare.rspInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cached outline of one block: the getRegionEdge reply (single edge, multi edge, length and POI
 * count) kept as JCE wire bytes, with the block id and the time it was stored. Per-user fields of
 * the reply (lock, accept, result message) are not kept: they change and are always taken fresh.
 */
public class BlockCache implements Serializable {
    private static final long serialVersionUID = 1L;

    private String blockId;
    private byte[] edgeBytes;
    private long saveTime;

    /**
     * Leaves everything unset: with no bytes, getEdge returns null and hasEdge false, and saveTime
     * stays 0.
     */
    public BlockCache() {
    }

    public BlockCache(String blockId, getRegionEdge_rsp edge) {
        this.blockId = blockId;
        // saveTime is set only here; a later setEdge replaces the bytes without changing it.
        this.saveTime = System.currentTimeMillis();
        setEdge(edge);
    }

    public String getBlockId() {
        return blockId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * Decodes a fresh copy of the stored reply on each call; null when nothing usable is stored.
     */
    public getRegionEdge_rsp getEdge() {
        if (edgeBytes == null || edgeBytes.length == 0) {
            return null;
        }
        try {
            getRegionEdge_rsp rsp = new getRegionEdge_rsp();
            JceInputStream in = new JceInputStream(edgeBytes);
            in.setServerEncoding("UTF-8");
            rsp.readFrom(in);
            return rsp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setEdge(getRegionEdge_rsp edge) {
        if (edge == null) {
            // Clearing the bytes keeps blockId and saveTime.
            edgeBytes = null;
            return;
        }
        getRegionEdge_rsp geometry = new getRegionEdge_rsp();
        // edge and rspMsg are required tags of the struct, so they are never left null.
        geometry.setEdge(edge.getEdge() != null ? edge.getEdge() : new ArrayList<Point>());
        geometry.setRspMsg(new rspInfo());
        geometry.setMulti_edge(edge.getMulti_edge());
        geometry.setLen(edge.getLen());
        geometry.setPoi_num(edge.getPoi_num());
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        geometry.writeTo(out);
        edgeBytes = out.toByteArray();
    }

    /**
     * True when the stored reply holds at least one outline.
     */
    public boolean hasEdge() {
        // Decodes the whole reply just to test its lists, so each call costs a full decode.
        getRegionEdge_rsp rsp = getEdge();
        if (rsp == null) {
            return false;
        }
        return (rsp.getEdge() != null && rsp.getEdge().size() > 0)
                || (rsp.getMulti_edge() != null && rsp.getMulti_edge().size() > 0);
    }
}
