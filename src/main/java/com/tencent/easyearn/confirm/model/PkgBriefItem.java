/*
 * Serializable, flattened package description with public fields plus matching getters and
 * setters. It is built empty, from a MyPkgListItem with separately supplied lock and accept
 * values, or from a birefPkgInfo message. Each source fills a different subset of fields, and the
 * rest keep their declared defaults.
 */
package com.tencent.easyearn.confirm.model;

import iShare.birefPkgInfo;

import java.io.Serializable;

/**
 *
 * 简化的包裹描述
 *
 */
@SuppressWarnings("serial")
public class PkgBriefItem implements Serializable {
    /* Pkg Info*/
    public long orderId = -1;
    public String pkgId = "";
    public String pkgName = "";
    public double len = 0;
    public double price = 0;
    public String duration = "";
    public String deadTime = "";
    public int pkgType = 0;
    public int lock = 0;
    public int accept = 0;
    public int state = 0;
    /**
     * No initializer, so it is 0 unless the MyPkgListItem constructor or setExpired assigns it.
     */
    public int expired;

    /**
     * distance comes only from birefPkgInfo or setDistance; address only from setAddress.
     */
    public double distance = 0;
    public String address = "";
    public String edge = "";
    /**
     * Both filling constructors give type the same value as pkgType.
     */
    public int type = 0;

    /**
     * All fields keep their declared defaults, e.g. orderId -1 and empty strings.
     */
    public PkgBriefItem() {
    }

    /**
     * lock and accept come from the arguments rather than from pkg, so the caller decides them;
     * pkgType and type are both copied from getPkg_type. edge is copied as is and may be null,
     * since MyPkgListItem leaves edge unset unless setEdge was called.
     */
    public PkgBriefItem(MyPkgListItem pkg, int islock, int accept) {
        this.pkgId = pkg.getPkg_id();
        this.orderId = pkg.getOrder_id();
        this.pkgName = pkg.getPkg_name();
        this.len = pkg.getPkg_len();
        this.price = pkg.getPkg_price();
        this.duration = pkg.getDuration();
        this.pkgType = pkg.getPkg_type();
        this.edge = pkg.getEdge();
        this.type = pkg.getPkg_type();
        this.lock = islock;
        this.accept = accept;
        this.state = pkg.getState();
        this.expired = pkg.getExpire();
        this.deadTime = pkg.getPkg_deadtime();
    }

    /**
     * Sets no orderId, deadTime, edge, address or expired, so orderId stays -1 and the strings
     * stay empty; set these afterwards if needed.
     */
    public PkgBriefItem(birefPkgInfo pkg) {
        this.pkgId = pkg.getPkg_id();
        this.pkgName = pkg.getPkg_name();
        this.len = pkg.getPkg_len();
        this.price = pkg.getPkg_price();
        this.duration = pkg.getPkg_cycle();
        this.pkgType = pkg.getPkg_type();
        this.distance = pkg.getPkg_distance();
        this.type = pkg.getPkg_type();
        this.lock = pkg.getPkg_lock();
        this.accept = pkg.getPkg_accept();
        this.state = pkg.getPkg_state();
        this.distance = pkg.getPkg_distance();
    }

    public int getAccept() {
        return accept;
    }

    public String getAddress() {
        return address;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public double getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getEdge() {
        return edge;
    }

    public int getExpired() {
        return expired;
    }

    public double getLen() {
        return len;
    }

    public int getLock() {
        return lock;
    }

    /**
     * Returns -1 for items built empty or from birefPkgInfo.
     */
    public long getOrderId() {
        return orderId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPkgType() {
        return pkgType;
    }

    public double getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    /**
     * The parameter is named isExpire, but any int is stored unchanged.
     */
    public void setExpired(int isExpire) {
        this.expired = isExpire;
    }

    public void setLen(double len) {
        this.len = len;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
