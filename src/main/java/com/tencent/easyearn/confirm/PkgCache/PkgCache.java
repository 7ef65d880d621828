/*
 * Holds a serializable snapshot of one route package, copied from a PkgDetail in the constructor:
 * its deadline as a timestamp, the edge string, the task links, the non-task links kept as tracks,
 * and the package length. Each field has a plain getter and setter.
 */
package com.tencent.easyearn.confirm.PkgCache;

import com.tencent.easyearn.common.util.DateUtils;

import iShare.LinkInfo;
import iShare.PkgDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 路线包缓存 date edge links tracks
 */
public class PkgCache implements Serializable {

    /**
     * A fixed serialVersionUID lets bytes written by one build be read by another, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2849529271474438124L;
    // 到期时间戳
    private long date;
    private String edge;
    private List<LinkInfo> links;
    private List<LinkInfo> tracks;
    // 路线包长度
    private double pkgLen;

    public PkgCache(PkgDetail pkgDetail) {
        // The deadline string from PkgDetail is converted to a timestamp by DateUtils before it is
        // stored.
        this.date = DateUtils.toTimestamp(pkgDetail.getPkg_deadtime());
        this.edge = pkgDetail.getPkg_edge();
        this.links = pkgDetail.getLinks_info();
        // Tracks are filled from the package's not-task links, not from its task links.
        this.tracks = pkgDetail.getNot_task_links();
        this.pkgLen = pkgDetail.getPkg_len();
    }

    public long getDate() {
        return date;
    }

    public String getEdge() {
        return edge;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public double getPkgLen() {
        return pkgLen;
    }

    public List<LinkInfo> getTracks() {
        return tracks;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public void setLinks(List<LinkInfo> links) {
        this.links = links;
    }

    public void setPkgLen(double pkgLen) {
        this.pkgLen = pkgLen;
    }

    public void setTracks(List<LinkInfo> tracks) {
        this.tracks = tracks;
    }

}
