/*
 * Holds a map task's summary, filled from a MapPkg in the constructor. Primitive and String fields
 * are copied, while pos keeps a reference to the MapPkg's Point object. Afterwards only orderId,
 * accept and lock can change, through their setters. pkg_cycle is read twice, into cycle and
 * cycleDesc, and only cycleDesc has a getter.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import iShare.LinkInfo;
import iShare.MapPkg;
import iShare.Point;

import java.util.ArrayList;
import java.util.List;

public class MapTaskBriefInfo {
    private String pkgId;
    private String pkgName;
    private double price;
    private int lock;
    private double distance;
    private String cycle;
    private int accept;
    private int state;
    private Point pos;
    private double length;

    /**
     * The constructor always replaces the -1 default with the package's own order id.
     */
    private long orderId = -1;
    private List<LinkInfo> links = new ArrayList<LinkInfo>();

    private String cycleDesc;
    private String deadTime;
    private int type;

    public MapTaskBriefInfo(MapPkg mapPkg) {
        this.pkgId = mapPkg.pkg_id;
        this.pkgName = mapPkg.pkg_name;
        this.price = mapPkg.pkg_price;
        this.lock = mapPkg.pkg_lock;
        this.accept = mapPkg.pkg_accept;
        this.cycle = mapPkg.pkg_cycle;
        this.pos = mapPkg.pkg_pos;
        this.distance = mapPkg.pkg_distance;
        this.accept = mapPkg.pkg_accept;
        this.state = mapPkg.pkg_state;
        this.length = mapPkg.pkg_len;
        this.orderId = mapPkg.getPkg_orderid();
        this.cycleDesc = mapPkg.getPkg_cycle();
        this.deadTime = mapPkg.getPkg_deadtime();
        this.type = mapPkg.getPkg_type();
    }

    public void setOrderId(long orderId){
        this.orderId = orderId;
    }

    public void setAccept(int accept){
        this.accept = accept;
    }

    public void setLock(int mLock){
        this.lock = mLock;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgId() {
        return pkgId;
    }

    public double getPrice() {
        return price;
    }

    public int getLock() {
        return lock;
    }

    public Point getPos() {
        return pos;
    }

    public double getDistance() {
        return distance;
    }

    public int getAccept() {
        return accept;
    }

    public double getLength() {
        return length;
    }

    public long getOrderId(){return orderId;}

    public String getCycleDesc(){return cycleDesc;}

    public String getDeadTime(){return deadTime;}

    public int getType(){return type;}
}
