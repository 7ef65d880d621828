/*
 * Holds one task package: its identity, position, mileage, link list and supplement list. The
 * constructor fills part of it from a Pkg.GetPkgDetailRsp and turns each link message into a
 * LinkBean with collect state 1. Province, city, boundary, collect_standard and is_packing are set
 * only through setters and otherwise stay null or 0. The field initializer and the lazy check in
 * getSupplement_info keep supplement_info non-null.
 */
package com.tencent.easyearn.newlyroute.PkgCache.bean;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务包JavaBean
 */
public class PackageBean {
    //任务id
    private String pid;
    //任务分组
    private String province;
    //任务城市
    private String city;
    //任务名称
    private String name;
    //纬度
    private double lat;
    //经度
    private double lng;
    //任务包范围
    private List<PointBean> boundary;
    //路段列表
    private List<LinkBean> task_info;
    //可补充任务列表
    private List<MarkBean> supplement_info = new ArrayList<>();
    //任务里程
    private double task_mile;
    //采集标准
    private String collect_standard;
    //是否任务包内打包类型任务
    private int is_packing;

    /**
     * task_info is allocated before the loop, so a response with no links still gives an empty
     * list rather than null.
     */
    public PackageBean(Pkg.GetPkgDetailRsp pkgDetailRsp) {
        task_info = new ArrayList<>();

        pid = pkgDetailRsp.getBaseInfo().getId();
        name = pkgDetailRsp.getBaseInfo().getName();
        // The position's Y goes to lat and its X to lng, e.g. a pos of x=116.3, y=39.9 gives lat
        // 39.9 and lng 116.3.
        lat = pkgDetailRsp.getBaseInfo().getPos().getY();
        lng = pkgDetailRsp.getBaseInfo().getPos().getX();
        task_mile = pkgDetailRsp.getBaseInfo().getLen();

        for (Pkg.LinkInfo linkInfo : pkgDetailRsp.getLinksInfoList()) {
            // Every link gets linkState 1, which LinkBean stores in is_collect.
            LinkBean linkBean = new LinkBean(linkInfo, 1);
            task_info.add(linkBean);
        }
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getTask_mile() {
        return task_mile;
    }

    public void setTask_mile(double task_mile) {
        this.task_mile = task_mile;
    }

    /**
     * Null unless setBoundary has been called, since the constructor never sets it.
     */
    public List<PointBean> getBoundary() {
        return boundary;
    }

    public void setBoundary(List<PointBean> boundary) {
        this.boundary = boundary;
    }

    public List<LinkBean> getTask_info() {
        return task_info;
    }

    public void setTask_info(List<LinkBean> task_info) {
        this.task_info = task_info;
    }

    public String getCollect_standard() {
        return collect_standard;
    }

    public void setCollect_standard(String collect_standard) {
        this.collect_standard = collect_standard;
    }

    public static final int SCATTER_TASK_TYPE = 3;

    public List<MarkBean> getSupplement_info() {
        // A null passed to the setter, or a null left by deserialization, is replaced here with a
        // new empty list, so callers never receive null.
        if (supplement_info == null) {
            supplement_info = new ArrayList<>();
        }
        return supplement_info;
    }

    public void setSupplement_info(List<MarkBean> supplement_info) {
        this.supplement_info = supplement_info;
    }

    public int getIs_packing() {
        return is_packing;
    }

    public void setIs_packing(int is_packing) {
        this.is_packing = is_packing;
    }
}
