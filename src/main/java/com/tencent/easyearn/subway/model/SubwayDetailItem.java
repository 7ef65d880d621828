/*
 * Holds one subway-station collection task's details and carries it between screens and data
 * sources. The static copyData overloads and copyDataFromH5 each build a fresh item from a
 * different source: a walk-task interface, a list row, a generic task list item, or an H5 JSON
 * string. Each fills a different subset of fields and leaves the rest at their declared defaults.
 * updateInfo then overwrites nearly every field from the entrances-detail server response. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * because Parcel values carry no names.
 */
package com.tencent.easyearn.subway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.common.param.H5DetailItem;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getSubwayEntrancesDetailRsp;
import iShare.subwayEntrancesDetail;
import iShare.transfersDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubwayDetailItem implements Serializable, Parcelable {

    public String sourceId = "";   // 基建ID
    public long orderId = 0;    // 订单id
    public String name = "";       // 基建名称
    public double price = 0;       // 价格
    public double awardPrice = 0;       // 奖金价格
    public boolean exclusive = false;  // 是否独家
    public String cycle = "";      // 任务周期
    public double distance = 0;    // 距离(单位：米)
    public int lock = 0;            // 是否锁定
    public int accept = 0;          // 是否接收
    public int state = 0;           // 基建状态
    public LatLng pos = null;      // 基建位置
    public String deadTime = "";   // 基建过期时间
    public long pid = 0;        // 父id
    public int type = 0;           // 基建类型
    public int subType = 0;        // 子类型
    public int entranceNum = 0;   // 入口数量
    public int collectNum = 0;   // 采集入口
    public List<transfersDetail> subwayLine = new ArrayList<>();   //换乘路线信息
    public List<subwayEntrancesDetail> entrances = new ArrayList<>();  //入口信息
    public String tips;   // 任务详情说明
    public int taskType;   // 任务类型
    public int transferType;   // 换乘类型
    /**
     * Defaults to -1. Among the builders only copyData(IWalkTaskInfo) sets it, and it also
     * survives a Parcel round trip, so items from other sources report -1.
     */
    private int canAccept = -1; // 是否抢单
    public List<TaskTag> tags;      //tag类型

    public int canAccept() {
        return canAccept;
    }

    /**
     * Like canAccept, stays -1 unless set by copyData(IWalkTaskInfo) or restored from a Parcel.
     */
    private int level = -1;

    public int getLevel() {
        return level;
    }

    public SubwayDetailItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one field read out of step
     * shifts every later value. Lists come back through readArrayList, using this class's loader
     * to resolve entry types, while tags is read with a null loader.
     */
    protected SubwayDetailItem(Parcel in) {
        sourceId = in.readString();
        orderId = in.readLong();
        name = in.readString();
        price = in.readDouble();
        awardPrice = in.readDouble();
        exclusive = in.readByte() != 0;
        cycle = in.readString();
        distance = in.readDouble();
        lock = in.readInt();
        accept = in.readInt();
        state = in.readInt();
        pos = in.readParcelable(getClass().getClassLoader());
        deadTime = in.readString();
        pid = in.readLong();
        type = in.readInt();
        subType = in.readInt();
        entranceNum = in.readInt();
        collectNum = in.readInt();
        subwayLine = in.readArrayList(getClass().getClassLoader());
        entrances = in.readArrayList(getClass().getClassLoader());
        tips = in.readString();
        taskType = in.readInt();
        transferType = in.readInt();
        canAccept = in.readInt();
        level = in.readInt();
        tags = in.readArrayList(null);
    }

    /**
     * Required by Parcelable so the framework can recreate single items and arrays of items from a
     * Parcel.
     */
    public static final Creator<SubwayDetailItem> CREATOR = new Creator<SubwayDetailItem>() {
        @Override
        public SubwayDetailItem createFromParcel(Parcel in) {
            return new SubwayDetailItem(in);
        }

        @Override
        public SubwayDetailItem[] newArray(int size) {
            return new SubwayDetailItem[size];
        }
    };

    public long getPid() {
        return pid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getAwardPrice() {
        return awardPrice;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public double getDistance() {
        return distance;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public int getLock() {
        return lock;
    }

    public int getAccept() {
        return accept;
    }

    public int getState() {
        return state;
    }

    public LatLng getPos() {
        return pos;
    }

    public int getEntranceNum() {
        return entranceNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEntranceNum(int entranceNum) {
        this.entranceNum = entranceNum;
    }

    public String getTips() {
        return tips;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public List<TaskTag> getTags() {
        return tags;
    }

    /**
     * Builds a fixed sample station with three transfer lines and four entrances. entranceNum is
     * set to 4 to match the entrances list, while collectNum stays 0.
     */
    public static SubwayDetailItem testData() {
        SubwayDetailItem item = new SubwayDetailItem();
        item.pid = 111110000;
        item.sourceId = "222220000";
        item.orderId = 33333300L;
        item.name = "西直门站";
        item.price = 16.5;
        item.awardPrice = 20;
        item.exclusive = true;
        item.cycle = "2";
        item.distance = 200;
        item.lock = 0;
        item.accept = 1;
        item.state = 3;
        item.pos = new LatLng(40.040039, 116.274284);
        item.deadTime = "1579664290000";
        item.type = 10;
        item.subType = 0;
        item.entranceNum = 4;
        item.tips = "地铁站店采集说明";
        item.taskType = 0;
        item.transferType = 1;
        item.subwayLine.add(new transfersDetail("1", "13号线"));
        item.subwayLine.add(new transfersDetail("2", "2号线"));
        item.subwayLine.add(new transfersDetail("3", "4号线"));
        item.entrances.add(new subwayEntrancesDetail("1", "A口", 116.274274, 40.040029, 1, 0, 1));
        item.entrances.add(new subwayEntrancesDetail("2", "B口", 116.274293, 40.040028, 1, 0, 1));
        item.entrances.add(new subwayEntrancesDetail("3", "c口", 116.274304, 40.040049, 1, 0, 1));
        item.entrances.add(new subwayEntrancesDetail("4", "D口", 116.274304, 40.040049, 0, 0, 1));
        return item;
    }

    /**
     * Parses only source_id, name and pid from the H5 JSON and sets lock 0 and accept -1, unlike
     * copyData(String), which sets accept to 1. Returns null when the text is not valid JSON or a
     * key is missing, since only JSONException is caught. A pid that is not numeric throws
     * NumberFormatException to the caller.
     */
    public static SubwayDetailItem copyDataFromH5(String itemDetail) {
        try {
            JSONObject j = new JSONObject(itemDetail);

            SubwayDetailItem item = new SubwayDetailItem();
            item.sourceId = j.getString("source_id");
            item.name = j.getString("name");
            item.lock = 0;
            item.accept = -1;
            item.pid = Long.parseLong(j.getString("pid"));

            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the walk-task fields one to one, except that lock and accept are both collapsed from
     * getAccept(): 0 stays 0 and any other value, such as 2, becomes 1. zid becomes pid. deadTime,
     * the entrance counts and the lists keep their defaults until updateInfo runs.
     */
    public static SubwayDetailItem copyData(
            IWalkTaskInfo iWalkTaskInfo) {
        SubwayDetailItem subwayDetailItem = new SubwayDetailItem();
        subwayDetailItem.sourceId = iWalkTaskInfo.getTaskId();
        subwayDetailItem.orderId = iWalkTaskInfo.getOrderId();
        subwayDetailItem.name = iWalkTaskInfo.getName();
        subwayDetailItem.price = iWalkTaskInfo.getPrice();
        subwayDetailItem.exclusive = iWalkTaskInfo.getExclusive();
        subwayDetailItem.type = iWalkTaskInfo.getType();
        subwayDetailItem.subType = iWalkTaskInfo.getSubType();
        subwayDetailItem.cycle = iWalkTaskInfo.getCycle();
        subwayDetailItem.distance = iWalkTaskInfo.getDistance();
        subwayDetailItem.lock = iWalkTaskInfo.getAccept() == 0 ? 0 : 1;
        subwayDetailItem.accept = iWalkTaskInfo.getAccept() == 0 ? 0 : 1;
        subwayDetailItem.state = iWalkTaskInfo.getState();
        subwayDetailItem.canAccept = iWalkTaskInfo.canAccept();
        subwayDetailItem.level = iWalkTaskInfo.getLevel();
        subwayDetailItem.pos = iWalkTaskInfo.getPos();
        subwayDetailItem.awardPrice = iWalkTaskInfo.getAwardPrice();
        subwayDetailItem.pid = iWalkTaskInfo.getZid();
        subwayDetailItem.tags = iWalkTaskInfo.getTags();
        return subwayDetailItem;
    }

    /**
     * Maps a list row as a task already taken: lock and accept are forced to 1 and pos is null, so
     * no location exists until updateInfo fills it. exclusive is true only when the row's int flag
     * is exactly 1. tags refers to the same list object as the row.
     */
    public static SubwayDetailItem copyData(SubwayTaskListItem item) {
        SubwayDetailItem subwayDetailItem = new SubwayDetailItem();
        subwayDetailItem.sourceId = item.getBlockId();
        subwayDetailItem.orderId = item.getOrderid();
        subwayDetailItem.name = item.getBlockName();
        subwayDetailItem.price = item.getBlockPrice();
        subwayDetailItem.exclusive = item.getExclusive() == 1;
        subwayDetailItem.cycle = item.getCycle();
        subwayDetailItem.distance = item.getDistance();
        subwayDetailItem.lock = 1;
        subwayDetailItem.accept = 1;
        subwayDetailItem.state = item.getState();
        subwayDetailItem.pos = null;

        subwayDetailItem.deadTime = item.getBlockDeadtime();
        subwayDetailItem.type = item.getType();
        subwayDetailItem.subType = item.getSubType();
        subwayDetailItem.pid = item.getZid();
        subwayDetailItem.tags = item.tags;
        return subwayDetailItem;
    }

    /**
     * Wraps the item's walk-task info in a SubwayTaskListItem and reuses the list-row overload, so
     * the same rules apply: lock and accept are 1 and there is no position.
     */
    public static SubwayDetailItem copyData(TaskListItem item) {
        SubwayTaskListItem taskListItem = new SubwayTaskListItem(item.getWalkTaskInfo());
        return copyData(taskListItem);
    }

    /**
     * Converts the H5 JSON into an H5DetailItem through JsonUtil. pos is parsed from the task_pos
     * text, and distance is then computed from that pos, so both depend on the position parsing.
     * pid must be numeric text, or Long.parseLong throws.
     */
    public static SubwayDetailItem copyData(String itemDetail) {
        H5DetailItem h5DetailItem = JsonUtil.jsonToObject(itemDetail, H5DetailItem.class);
        SubwayDetailItem item = new SubwayDetailItem();
        item.sourceId = h5DetailItem.getSource_id();
        item.name = h5DetailItem.getName();
        item.price = h5DetailItem.getPrice();
        item.lock = 0;
        item.accept = 1;
        item.pos = H5DetailItem.getLatLng(h5DetailItem.getTask_pos());
        item.distance = H5DetailItem.getDistance(item.pos);
        item.type = h5DetailItem.getSource_type();
        item.subType = h5DetailItem.getSub_type();
        item.pid = Long.parseLong(h5DetailItem.getPid());

        item.canAccept = item.canAccept();
        return item;
    }

    /**
     * Overwrites the item with the server's entrance detail: station fields come from the
     * subway_entrances_info block, and counts, tips and lists come from ext_info. This replaces
     * any orderId, lock or accept set earlier by a copyData call, while canAccept and level keep
     * their values. The entrances and subwayLine lists are taken by reference from the response.
     */
    public void updateInfo(getSubwayEntrancesDetailRsp rsp) {
        pid = rsp.getSubway_entrances_info().getP_id();
        sourceId = rsp.getSubway_entrances_info().getRegion_id();
        orderId = rsp.getSubway_entrances_info().getOrderid();
        name = rsp.getSubway_entrances_info().getRegion_name();
        price = rsp.getSubway_entrances_info().getRegion_price();
        awardPrice = rsp.getSubway_entrances_info().getAward_price();
        exclusive = rsp.getSubway_entrances_info().getExclusive() == 1;
        cycle = rsp.getSubway_entrances_info().getCycle();
        distance = rsp.getSubway_entrances_info().getDistance();
        lock = rsp.getSubway_entrances_info().getLock();
        accept = rsp.getSubway_entrances_info().getAccept();
        state = rsp.getSubway_entrances_info().getState();
        // LatLng takes latitude first, so center_y is used as latitude and center_x as longitude.
        pos = new LatLng(rsp.getSubway_entrances_info().getCenter_y(),
                rsp.getSubway_entrances_info().getCenter_x());
        deadTime = rsp.getExt_info().getDeadtime();
        type = rsp.getMain_type();
        subType = rsp.getSub_type();
        entranceNum = rsp.getExt_info().getEntrances_num();
        collectNum = rsp.getExt_info().getCollect_num();
        tips = rsp.getExt_info().getTips();
        taskType = rsp.getExt_info().getTask_type();
        transferType = rsp.getExt_info().getTransfer_type();
        entrances = rsp.getExt_info().entrances;
        subwayLine = rsp.getExt_info().transfers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeLong(orderId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeDouble(awardPrice);
        dest.writeByte((byte) (exclusive ? 1 : 0));
        dest.writeString(cycle);
        dest.writeDouble(distance);
        dest.writeInt(lock);
        dest.writeInt(accept);
        dest.writeInt(state);
        dest.writeParcelable(pos, 0);
        dest.writeString(deadTime);
        dest.writeLong(pid);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeInt(entranceNum);
        dest.writeInt(collectNum);
        dest.writeList(subwayLine);
        dest.writeList(entrances);
        dest.writeString(tips);
        dest.writeInt(taskType);
        dest.writeInt(transferType);
        dest.writeInt(canAccept);
        dest.writeInt(level);
        dest.writeList(tags);
    }
}
