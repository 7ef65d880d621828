/*
 * Holds one road link of a task package, filled either from a Pkg.LinkInfo in the constructor or
 * through its getters and setters. The track points come from one of two sources: the constructor
 * converts the message's point list into PointBean objects, while generateTrackList rebuilds the
 * list by parsing the track string and replaces whatever list was there. The collect flag passed
 * to the constructor goes into is_collect, not link_state. Two fields turn off both directions in
 * their Gson @Expose flags, and Gson applies those flags only when it is built to honour @Expose.
 */
package com.tencent.easyearn.newlyroute.PkgCache.bean;

import com.google.gson.annotations.Expose;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

/**
 * 路段JavaBean
 */
@SuppressWarnings("unused")
public class LinkBean {
    //路段标志
    private String link_id;
    //路段状态
    @Expose(serialize = false, deserialize = false)
    private int link_state;
    //路段类型
    private int link_type;
    //道路等级
    private String link_level;
    //路段属性
    private String link_attributes;
    //路段轨迹字符串
    private String track;
    //路段轨迹经纬度点集合
    @Expose(serialize = false, deserialize = false)
    private List<PointBean> trackList;
    //外部id
    private String ext_id;
    //路名id
    private String road_id;
    //路名
    private String road_name;
    //路段长度
    private double link_len;
    //入点id
    private String innode_id;
    //入点纬度
    private double innode_lat;
    //入点经度
    private double innode_lng;
    /**
     * Copied as-is from the message's innode lids value; this class never splits or parses it.
     */
    private String innode_lids;
    //出点id
    private String outnode_id;
    //出点纬度
    private double outnode_lat;
    //出点经度
    private double outnode_lng;
    /**
     * Same as innode_lids, for the out node.
     */
    private String outnode_lids;
    //车道数
    private int lane_num;
    //上下线标识
    private int uflag;
    //是否已进行单点采集
    private int is_collect;

    /**
     * Every scalar field except link_state and track comes from linkInfo, so link_state keeps its
     * default 0 and track stays null; an instance built here needs setTrack before
     * generateTrackList.
     */
    public LinkBean(Pkg.LinkInfo linkInfo, int linkState) {
        link_id = linkInfo.getLinkId();
        link_type = linkInfo.getLinkType();
        link_level = linkInfo.getLinkLevel();
        link_attributes = linkInfo.getLinkAttributes();
        ext_id = linkInfo.getExtId();
        road_id = linkInfo.getRoadId();
        road_name = linkInfo.getRoadName();
        link_len = linkInfo.getLinkLen();
        innode_id = linkInfo.getInnodeId();
        innode_lat = linkInfo.getInnodeLat();
        innode_lng = linkInfo.getInnodeLng();
        innode_lids = linkInfo.getInnodeLids();
        outnode_id = linkInfo.getOutnodeId();
        outnode_lat = linkInfo.getOutnodeLat();
        outnode_lng = linkInfo.getOutnodeLng();
        outnode_lids = linkInfo.getOutnodeLids();
        lane_num = linkInfo.getLaneNum();
        uflag = linkInfo.getUflag();
        // The linkState argument is stored as is_collect; PackageBean passes 1 here for every
        // link.
        is_collect = linkState;

        trackList = new ArrayList<>();
        // Adds one PointBean per message point, in message order; an empty point list gives an
        // empty, non-null trackList.
        for (Pkg.Point point : linkInfo.getLinkTrackList()) {
            PointBean pointBean = new PointBean(point);
            trackList.add(pointBean);
        }
    }

    /**
     * 生成轨迹坐标list
     */
    public void generateTrackList() {
        // Replaces trackList entirely, so points set by the constructor or by setTrackList are
        // discarded; track must be non-null.
        trackList = new ArrayList<>();
        // Pieces are separated by ';' and each holds two comma-separated numbers. String.split
        // drops trailing empty pieces, so a final ';' adds no point, but an empty track yields one
        // empty piece with no second value and throws ArrayIndexOutOfBoundsException.
        String[] strings = track.split(";");
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            String[] s = str.split(",");
            // The second number is passed first: the piece "116.3,39.9" becomes new
            // PointBean(39.9, 116.3). A non-numeric value throws NumberFormatException and leaves
            // trackList partly filled.
            trackList.add(new PointBean(Double.parseDouble(s[1]), Double.parseDouble(s[0])));
        }
    }

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    /**
     * link_state changes only through its setter; nothing in this class derives it from
     * is_collect.
     */
    public int getLink_state() {
        return link_state;
    }

    public void setLink_state(int link_state) {
        this.link_state = link_state;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_level() {
        return link_level;
    }

    public void setLink_level(String link_level) {
        this.link_level = link_level;
    }

    public String getLink_attributes() {
        return link_attributes;
    }

    public void setLink_attributes(String link_attributes) {
        this.link_attributes = link_attributes;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it modifies this bean.
     */
    public List<PointBean> getTrackList() {
        return trackList;
    }

    /**
     * Stores the list by reference; a later generateTrackList call replaces it.
     */
    public void setTrackList(List<PointBean> trackList) {
        this.trackList = trackList;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getExt_id() {
        return ext_id;
    }

    public void setExt_id(String ext_id) {
        this.ext_id = ext_id;
    }

    public String getRoad_id() {
        return road_id;
    }

    public void setRoad_id(String road_id) {
        this.road_id = road_id;
    }

    public String getRoad_name() {
        return road_name;
    }

    public void setRoad_name(String road_name) {
        this.road_name = road_name;
    }

    public double getLink_len() {
        return link_len;
    }

    public void setLink_len(double link_len) {
        this.link_len = link_len;
    }

    public String getInnode_id() {
        return innode_id;
    }

    public void setInnode_id(String innode_id) {
        this.innode_id = innode_id;
    }

    public double getInnode_lat() {
        return innode_lat;
    }

    public void setInnode_lat(double innode_lat) {
        this.innode_lat = innode_lat;
    }

    public double getInnode_lng() {
        return innode_lng;
    }

    public void setInnode_lng(double innode_lng) {
        this.innode_lng = innode_lng;
    }

    public String getInnode_lids() {
        return innode_lids;
    }

    public void setInnode_lids(String innode_lids) {
        this.innode_lids = innode_lids;
    }

    public String getOutnode_id() {
        return outnode_id;
    }

    public void setOutnode_id(String outnode_id) {
        this.outnode_id = outnode_id;
    }

    public double getOutnode_lat() {
        return outnode_lat;
    }

    public void setOutnode_lat(double outnode_lat) {
        this.outnode_lat = outnode_lat;
    }

    public double getOutnode_lng() {
        return outnode_lng;
    }

    public void setOutnode_lng(double outnode_lng) {
        this.outnode_lng = outnode_lng;
    }

    public String getOutnode_lids() {
        return outnode_lids;
    }

    public void setOutnode_lids(String outnode_lids) {
        this.outnode_lids = outnode_lids;
    }

    public int getLane_num() {
        return lane_num;
    }

    public void setLane_num(int lane_num) {
        this.lane_num = lane_num;
    }

    public int getUflag() {
        return uflag;
    }

    public void setUflag(int uflag) {
        this.uflag = uflag;
    }

    /**
     * Holds the constructor's linkState argument unless the setter overwrites it.
     */
    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
