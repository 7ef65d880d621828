/*
 * Holds one subway task row as shown in task lists, mostly filled once from a server
 * regions_by_state_info record. Besides the server fields, it keeps local UI state (the selection
 * and waiting-to-upload flags) that only setters change. It also keeps upload sizes that feed the
 * progress percentage and the size texts. SubwayDetailItem.copyData reads this row's id, name,
 * price, state, type and tag fields to build the detail model.
 */
package com.tencent.easyearn.subway.model;

import com.tencent.easyearn.subway.persistence.data.StationItem;

import iShare.RegionPhotoOption;
import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class SubwayTaskListItem implements Serializable {

    public String blockId = "";   // 基建ID
    public long orderid = 0;    // 订单id
    public String blockName = "";       // 基建名称
    public double blockPrice = 0;       // 任务价格
    public double bonusPrice = 0;       // 奖金定价
    public int exclusive = 0;  // 是否独家
    public int attributeType = 0;           // 任务属性类型
    public int sizeType = 0; // 采集类型
    public RegionPhotoOption photoOption = null;           // 任务拍照类型
    public double blockLen = 0;           // 基建尺寸
    public double distance = 0;    // 距离(单位：米)
    public String blockDeadtime = "";   // 基建过期时间
    public String cycle = "";      // 任务周期
    public double uploadRate = 0;   // 上传比例
    public String rejectReason = "";   // 基建拒绝原因
    public String checkDescription = "";   // 基建审核说明
    public int blockExpired = 0;   // 是否过期
    public String uploadTime = "";   // 基建上报时间
    public String finishTime = "";   // 任务完成时间
    public String acceptedTime = "";   // 任务接收时间
    public StationItem stationItem;   // 站点信息
    //附加信息
    private boolean isSelect = false;// 是否选中
    private int state;
    private String edge;
    private boolean isWaitingUpload = false;   //是否为待提交任务
    private int errType;

    /**
     * Starts at 1 and is overwritten by building_flag in the record constructor.
     */
    private int buildingType = 1;// 楼栋标记
    double unitPrice = 0;//单栋单元价
    double lowPrice = 0;   // 最低单元价
    int buildingNum = 0;   // 基建楼栋数量
    double checkPrice = 0;   // 审核单价
    int blockExpireType = 0;   // 基建过期类型
    int version = -1;
    public int type = 0;
    public int subType = 0;
    public long zid;
    public List<TaskTag> tags;

    public int getExpire() {
        return blockExpired;
    }

    /**
     * Sets only the expiry flag. Every other field keeps its declared default, for example version
     * -1 and buildingType 1.
     */
    public SubwayTaskListItem(int expire) {
        blockExpired = expire;
    }

    /**
     * Copies each server field into its row field, with renames: region_* becomes block*,
     * get_price becomes checkPrice, data_version becomes version and p_id becomes zid. distance is
     * read from the record's public field rather than a getter. blockExpireType is not set here
     * and stays 0.
     */
    public SubwayTaskListItem(regions_by_state_info info) {
        blockId = info.getRegion_id();
        orderid = info.getOrderid();
        blockName = info.getRegion_name();
        blockPrice = info.getRegion_price();
        bonusPrice = info.getBonus_price();
        exclusive = info.getExclusive();
        attributeType = info.getAttribute_type();
        sizeType = info.getSize_type();
        photoOption = info.getPhoto_option();
        blockLen = info.getRegion_len();
        blockDeadtime = info.getRegion_deadtime();
        cycle = info.getCycle();
        uploadRate = info.getUpload_rate();
        rejectReason = info.getReject_reason();
        checkDescription = info.getCheck_description();
        blockExpired = info.getRegion_expired();
        uploadTime = info.getUpload_time();
        finishTime = info.getFinish_time();
        acceptedTime = info.getAccepted_time();
        state = info.getState();

        distance = info.distance;
        buildingType = info.getBuilding_flag();
        unitPrice = info.getUnit_price();
        lowPrice = info.getLow_price();
        buildingNum = info.getBuilding_num();
        checkPrice = info.getGet_price();
        version = info.getData_version();
        type = info.getMain_type();
        subType = info.getSub_type();
        zid = info.getP_id();
        errType = info.getErr_type();
        tags = info.getTags();
    }

    public String getBlockId() {
        return blockId;
    }

    public long getOrderid() {
        return orderid;
    }

    public String getBlockName() {
        return blockName;
    }

    public double getBlockPrice() {
        return blockPrice;
    }

    public double getBonusPrice() {
        return bonusPrice;
    }

    public int getExclusive() {
        return exclusive;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public RegionPhotoOption getPhotoOption() {
        return photoOption;
    }

    public double getDistance() {
        return distance;
    }

    public String getBlockDeadtime() {
        return blockDeadtime;
    }

    public String getCycle() {
        return cycle;
    }

    public String getCheckDescription() {
        return checkDescription;
    }

    public int getBlockExpired() {
        return blockExpired;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getState() {
        return state;
    }

    /**
     * Stored as double even though the setters take long, so getProgress and the size texts divide
     * without integer truncation.
     */
    private double totalSize;
    private double uploadedSize;

    public boolean isSelect() {
        return isSelect;
    }

    public String getEdge() {
        return edge;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double price) {
        lowPrice = price;
    }

    public int getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(int num) {
        buildingNum = num;
    }

    public double getCheckPrice() {
        return checkPrice;
    }

    public void setCheckPrice(double price) {
        checkPrice = price;
    }

    public int getBlockExpireType() {
        return blockExpireType;
    }

    public void setBlockExpireType(int type) {
        blockExpireType = type;
    }
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public long getZid() {
        return zid;
    }

    public void setTotalSize(long size) {
        totalSize = size;
    }

    public void setUploadedSize(long size) {
        uploadedSize = size;
    }

    /**
     * Returns a percentage truncated toward zero. For example, 512 of 2048 gives 25 and 2047 of
     * 2048 gives 99. Returns 0 while no total is set, which avoids dividing by zero.
     */
    public int getProgress() {
        if (totalSize == 0) {
            return 0;
        }
        return (int) (uploadedSize * 100.0 / totalSize);
    }

    public int getErrType() {
        return errType;
    }

    /**
     * Divides both sizes by 1024, formats each with two decimals and drops a ".00" ending, so 1536
     * of 2048 gives "1.50M/2M".
     */
    public String getProgressShow() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String uploaded = decimalFormat.format(uploadedSize / 1024.0).replace(".00", "");
        String total = decimalFormat.format((float) totalSize / 1024.0).replace(".00", "");
        return uploaded + "M" + "/" + total + "M";
    }

    /**
     * Uses the same formatting as the total half of getProgressShow, so 3072 gives "3M" and 1100
     * gives "1.07M".
     */
    public String getTotalSizeShow() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format((float) totalSize / 1024.0).replace(".00", "") + "M";
    }
}
