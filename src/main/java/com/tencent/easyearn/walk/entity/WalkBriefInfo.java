/*
 * Holds one walk task's summary for the map and exposes it through the IWalkTaskInfo getters. It
 * is built by one of two static copyData factories, from either a MapInfo or a MapRegionInfoNew
 * record. Both factories return null instead of a partly filled object if any read throws. The
 * MapInfo path also copies the cluster fields and rebuilds each tag as a new object. The
 * MapRegionInfoNew path keeps the source's tag list and leaves the cluster fields at their
 * defaults. Award status is not stored; isAward works it out from the tags on each call.
 */
package com.tencent.easyearn.walk.entity;

import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.MapRegionInfoNew;
import iShare.TagDetail;

import java.util.ArrayList;
import java.util.List;

public class WalkBriefInfo implements IWalkTaskInfo {
    double awardPrice = 0;          //奖励价格
    private String blockID = "";    //任务点id
    /**
     * Stays -1 unless a factory or setOrderID assigns it.
     */
    private long orderID = -1;      //订单id
    private String blockName = "";  //任务点名称
    private double price = 0;       //任务价格
    private boolean exclusive = false;   //是否I专属任务 1- 是，0-否
    private String cycle = "";      //任务截止时间
    private double distance = 0;    //距离
    private int accept = 0;         //是否正在执行
    private int state = 0;          //状态  任务点状态 0 无需采集 1 待收集 2 待验证 3 已验证 4 验证失败 5 任务结束 6 任务过期
    /**
     * Null until a factory sets it from the record's center coordinates.
     */
    private LatLng pos = null;
    private int canAccept = -1;     // 是否可接 0 正常 1 多次接单后冷却中  2 未登录  3 未登录个人信息 4 当前具有越级任务
    private int level = -1;         // 任务等级
    private int userLevel = -1;     // 用户等级

    /**
     * Only the MapInfo factory fills these three fields. Objects built from MapRegionInfoNew keep
     * -1, 0 and 1.
     */
    private int clusterNum = -1;         //聚合真实数量
    private double clusterPrice = 0;     //一定范围内各价格总和
    private int showClusterNum = 1;      //聚合是否展示数量

    private boolean isAward = false;
    /**
     * Starts as an empty list. The MapRegionInfoNew factory replaces it with the source's own
     * list, which may be null; isAward checks for that.
     */
    private List<iShare.TaskTag> tags = new ArrayList<>();

    /**
     * Filled from the record's main type, and subType from its subtype.
     */
    int type;
    int subType;
    /**
     * Filled from the record's p_id.
     */
    private long zid;

    /**
     * Any exception while reading, such as a tag whose tips or detail is null, discards the whole
     * copy and returns null, so callers must handle a null result.
     */
    public static WalkBriefInfo copyData(MapInfo info) {
        WalkBriefInfo briefInfo = new WalkBriefInfo();
        try {
            briefInfo.blockID = info.getRegion_id();
            briefInfo.orderID = info.getOrder_id();
            briefInfo.blockName = info.getRegion_name();
            briefInfo.price = info.getBase_price();
            briefInfo.accept = info.is_accept();
            // Only the value 1 gives true; 0 or any other value gives false.
            briefInfo.exclusive = info.getExclusive() == 1;
            briefInfo.cycle = info.getDeadline();
            briefInfo.distance = info.getDistance();
            briefInfo.state = info.getState();
            // LatLng's constructor takes latitude first, so center_x becomes the latitude and
            // center_y the longitude.
            briefInfo.pos = new LatLng(info.getCenter_x(), info.getCenter_y());
            briefInfo.awardPrice = info.getAward_price();
            briefInfo.type = info.getMain_type();
            briefInfo.subType = info.getSubtype();
            briefInfo.zid = info.getP_id();
            briefInfo.canAccept = info.getCan_accept();
            briefInfo.level = info.getLevel();
            briefInfo.userLevel = info.getUser_level();

            briefInfo.clusterNum = info.getCluster_num();
            briefInfo.clusterPrice = info.getCluster_price();
            briefInfo.showClusterNum = info.is_show_num();

            iShare.TaskTag tag;

            // 是否有抢单任务的标志
            if (info.getTags() != null) {
                for (TaskTag t:info.getTags()) {

                    // Each tag is copied field by field into new TagDetail, TagTip and TaskTag
                    // objects, so this list shares no tag objects with the source.
                    TagDetail detail= new TagDetail(t.getTips().getDetail().getTitle(),
                            t.getTips().getDetail().getUrl());
                    iShare.TagTip tips = new iShare.TagTip(t.getTips().getDesc(), detail);
                    tag = new iShare.TaskTag(t.getTag(),t.getTag_name(),tips);

                    briefInfo.tags.add(tag);
                }
            }

            return briefInfo;
        } catch (Exception e) {
            return null;
        }
    }

    public static WalkBriefInfo copyData(MapRegionInfoNew info) {
        WalkBriefInfo briefInfo = new WalkBriefInfo();
        try {
            briefInfo.blockID = info.region_id;
            briefInfo.orderID = info.order_id;
            briefInfo.blockName = info.region_name;
            briefInfo.price = info.base_price;
            briefInfo.accept = info.is_accept;
            briefInfo.exclusive = info.exclusive == 1;
            briefInfo.cycle = info.deadline;
            briefInfo.distance = info.distance;
            briefInfo.state = info.state;
            briefInfo.pos = new LatLng(info.getCenter_x(), info.getCenter_y());
            briefInfo.awardPrice = info.getAward_price();
            briefInfo.type = info.getMain_type();
            briefInfo.subType = info.getSubtype();
            briefInfo.zid = info.getP_id();
            briefInfo.canAccept = info.can_accept;
            briefInfo.level = info.level;
            briefInfo.userLevel = info.user_level;
            // Assigns the source's list itself, not a copy, so changes made through either object
            // show in both.
            briefInfo.tags = info.tags;

            return briefInfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean getExclusive() {
        return exclusive;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getCycle() {
        return cycle;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public LatLng getPos() {
        return pos;
    }

    @Override
    public int canAccept() {
        return canAccept;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isAward() {
        // Scans every tag and returns true if any tag's id equals "REWARD_ACTIVITY". For example,
        // tags with ids "A" and "REWARD_ACTIVITY" give true, and a null or empty list gives false.
        boolean award = false;
        if (tags == null) {
            return false;
        }
        for (iShare.TaskTag tag : tags) {
            if (tag.getTag().equals("REWARD_ACTIVITY")) {
                award = true;
            }
        }
        return award;
    }

    @Override
    public List<iShare.TaskTag> getTags() {
        return tags;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    @Override
    public String toString() {
        // Includes only the id, name, price, timing, state and position fields; level, tags,
        // cluster and award values are left out.
        return "BlockMapBriefInfo{" +
                "blockID='" + blockID + '\'' +
                ", orderID=" + orderID +
                ", blockName='" + blockName + '\'' +
                ", isRoadTask=" + isRoadTask() +
                ", price=" + price +
                ", exclusive=" + exclusive +
                ", cycle='" + cycle + '\'' +
                ", distance=" + distance +
                ", accept=" + accept +
                ", state=" + state +
                ", pos=" + pos +
                '}';
    }

    @Override
    public double getAwardPrice() {
        return awardPrice;
    }

    @Override
    public long getZid() {
        return zid;
    }

    @Override
    public String getTaskId() {
        // The task id is the block (region) id string, kept separate from the numeric order id
        // returned by getOrderId.
        return blockID;
    }

    @Override
    public long getOrderId() {
        return orderID;
    }

    @Override
    public String getName() {
        return blockName;
    }


    public int getClusterNum() {
        return clusterNum;
    }

    public double getClusterPrice() {
        return clusterPrice;
    }

    public int getShowClusterNum() {
        return showClusterNum;
    }

    public boolean isRoadTask() {
        // Returns true for every instance, whatever the task's type.
        return true;
    }
}
