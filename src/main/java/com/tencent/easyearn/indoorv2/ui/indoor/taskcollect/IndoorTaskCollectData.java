/*
 * Holds the mutable state shared by the indoor task collection screens: ids copied from the
 * launching intent, the selected POI and floor, the task detail response, the collected POIs and
 * the item being edited. The activity creates one instance through initUIData, and its pages read
 * and write the public fields directly. The integer constants label task kinds, venue kinds and
 * exception kinds. getTaskType chooses between the detail response's sub type and mTaskType, and
 * setCurrentCollectPoi picks an entry of mCollectedPois by id.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect;

import com.tencent.easyearn.indoorbase.entity.cropper.CropInfo;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorbase.upload.IndoorUploadItem;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;

import iShare.IndoorPoiDetail;

import java.util.ArrayList;

/**
 * 室内任务提交UIData
 */
@SuppressWarnings("ALL")
public class IndoorTaskCollectData implements UIData {

    //兼容现有室内任务列表接口 BEGIN
    public static final int INDOOR_TASK_TYPE_DIFF_SHOP = 1;//修改商铺名称
    public static final int INDOOR_TASK_TYPE_NONE_SHOP = 2;//新建商铺
    public static final int INDOOR_TASK_TYPE_ADD_SHOP = 3;//新增未采集POI
    public static final int INDOOR_TASK_TYPE_STRUCTURE = 4;//空间结构变更
    public static final int INDOOR_TASK_TYPE_MARKET_RENAME = 5;//提交新楼层名称
    public static final int INDOOR_TASK_TYPE_MARKET_FLOOR_UNABLE = 6;//市场任务楼层显示
    public static final int INDOOR_TASK_TYPE_MARKET_TOTAL_UNABLE = 7;//市场任务异常点上报
    public static final int INDOOR_TASK_TYPE_VIDEO = 8;//视频更新
    public static final int INDOOR_TASK_TYPE_SAME_PARKING = 9;//修改停车
    public static final int INDOOR_TASK_TYPE_DIFF_PARKING = 10;//修改车位
    public static final int INDOOR_TASK_TYPE_NONE_PARKING = 11;//新建车位
    public static final int INDOOR_TASK_TYPE_ADD_PARKING = 12;//新建停车场

    /**
     * Lies outside the 0 to 12 range used by the task type constants above and by
     * INDOOR_TASK_TYPE_SAME_SHOP.
     */
    public static final int INDOOR_TASK_TYPE_UNKNOWN = -1;

    /**
     * Venue kinds stored in mTaskType; the activity maps intent types 1, 4 and 5 to 24, 25 and 26
     * and sets only these three.
     */
    public static final int INDOOR_MARKET = 24;//市场中任务
    public static final int INDOOR_SCENIC = 25;//景点中任务
    public static final int INDOOR_BUILDING = 26;//楼宇中任务
    public static final int INDOOR_PARKING_LOT = 36;//停车场中任务

    /**
     * These three values are numbered from 1, while the two EXCEPTIONTYPE values below start at 0.
     */
    public static final int MARKETTOTALUNABLETYPE_CLOSE = 1;

    public static final int MARKETTOTALUNABLETYPE_CHANGE = 2;

    public static final int MARKETTOTALUNABLETYPE_OTHER = 3;

    public static final int EXCEPTIONTYPE_MARKET_FLOOR = 0;

    public static final int EXCEPTIONTYPE_MARKET_TOTAL = 1;
    //兼容现有室内任务列表接口 END

    /**
     * 当前任务ID
     * 说明：室内任务中，历史任务可能存在的唯一标识,同现有任务model中的id字段,目前新接口中迭代表示新含义.
     */
    public String mTaskId;


    /**
     * 新增室内任务0是市场,1是停车场
     */
    public static final int PARKING_MARKET = 0;
    /**
     * Same value as INDOOR_TASK_TYPE_SAME_SHOP; addMark in IndoorTaskMap compares a marker's
     * poiType to PARKING_MARKET to choose the shop icon over the parking one.
     */
    public static final int PARKING_LOT = 1;

    public static final int INDOOR_TASK_TYPE_SAME_SHOP = 0;//店铺信息补充完善

    /**
     * 当前点击图片的UUID
     */
    public String mCurrentClickPicUUID;

    /**
     * 请稍后弹框状态
     */
    public boolean mProgressDialogShowing;

    /**
     * 当前任务类型
     * 说明：用于标识室内任务类型，确定任务的处理方式以及前端展示方案
     */
    public int mTaskType;

    /**
     * 租户id
     * 说明：室内任务的租户id，由楼宇任务响应中获取，在提交的时候携带
     */
    public String mIndoorId;

    /**
     * 当前任务的Pid
     * 说明：userBasePointTask的中的{p_id}，用于上传的时候使用
     */
    public String mPid;

    /**
     * 当前任务的Id
     * 说明：userBasePointTask的中的{d_id}，用于上传的时候使用
     */
    public String mOrderId;

    /**
     * 当前选择POi或楼宇的Id
     * 说明：在选择了某个poi或者楼宇后用于拉取POIlist使用，前端使用信息，不用于上传
     */
    public String mCurrentPoiId;

    /**
     * 是否需要重新拉取室内任务
     */
    public boolean mNeedReloadIndoorTask = false;

    //-----------------------------------------任务开始--------------------------------------------

    /**
     * 当前选择的室内地图Poi
     * 说明：新接口地图相应结果中获取，大部分情况不能被覆盖
     */
    public IndoorPoiDetail mCurrentSelectPoi;

    /**
     * 当前要编辑的Floor
     * 说明：用户在选择新增楼层时候填入的楼层，这边在新增楼层使用，其他时候不使用
     */
    public String mCurrentCollectFloor;

    /**
     * 当前要编辑的Floor，楼层的索引
     */
    public String mCurrentCollectFloorIndex;

    /**
     * 当前任务详情
     */
    public IndoorDetailItem mTaskInfo;

    /**
     * 当前任务详情接口请求结果
     * 说明：任务接口请求中个字段存放的地方，可能用于回填页面信息，接口请求参数不使用这里的字段！！！
     */
    public IndoorDetailItem mIndoorTaskDetail;

    /**
     * 当前任务中已采集的POIList
     * 说明：新系统中的采集数据临时保存的地方，根据IndoorTaskCollectInfoDTO中的{status}字段
     * 判断采集数据的状态，采集的时候根据{mStatus}来采取不同的上传字段
     */
    public ArrayList<IndoorTaskCollectInfoDTO> mCollectedPois;

    /**
     * 当前选择的室内任务（用于新用户引导流程）
     */
    public IndoorUploadItem mTaskItem;

    /**
     * 当前选择采集信息
     * 临时存放用户新采集的数据
     * 说明：无mPg等同于mCurrentSelectPoi的时候就是编辑，mCurrentSelectPoi为null就是新增，
     */
    public IndoorTaskCollectionDTO mCollection;


    //-----------------------------------------兼容老接口--------------------------------------------

    public String mCurrentEditName;

    /**
     * 当前选择的裁剪图片
     */
    public CropInfo mCurrentCropInfo;

    /**
     * 过滤类型
     * 用的老接口IndoorPoiItem的泛型列表
     */
    public int mCurrentFilterType = -1;

    /**
     * 过滤器条件
     */
    public String mCurrentFilterValue = "";

    /**
     * 当前采集的POI（旧字段，但是还有用的地方）
     */
    public IndoorTaskCollectInfoDTO mCurrentCollectPoi;

    /**
     * 当前点击的照片
     */
    public PoiPictureDTO mCurrentPicture;

    /**
     * 当前点击的视频
     */
    public PoiPictureDTO mCurrentPlayVideo;

    /**
     * 当前采集的视频
     */
    public PoiPictureDTO mCurrentCollectVideo;

    /**
     * 当前点击的视频的名字
     */
    public String mCurrentPlayVideoName;

    /**
     * Requires mCollectedPois to be non-null and every rawId to be non-null. The match ignores
     * case and the loop does not stop early, so with duplicate ids the last match wins; with no
     * match, mCurrentCollectPoi keeps its old value.
     */
    public void setCurrentCollectPoi(String rawId) {
        for (IndoorTaskCollectInfoDTO item : mCollectedPois) {
            if (item.rawId.equalsIgnoreCase(rawId)) {
                mCurrentCollectPoi = item;
            }
        }
    }

    /**
     * Prefers the loaded detail: once mIndoorTaskDetail is set, its getSubType result is returned
     * and mTaskType from the intent is ignored. Before that, mTaskType is returned as is, which is
     * 0 if never set.
     */
    public int getTaskType() {
        if (null == mIndoorTaskDetail) {
            return mTaskType;
        }
        return mIndoorTaskDetail.getSubType();
    }

}
