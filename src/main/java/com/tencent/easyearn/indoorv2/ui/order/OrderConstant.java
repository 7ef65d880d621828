package com.tencent.easyearn.indoorv2.ui.order;

/**
 * 订单处理中的常量信息
 */
public interface OrderConstant {
    //订单信息中照片类型
    int PIC_TYPE_FACE = 0;//人脸
    /**
     * These values are compared against poiTaskType.getType() in PoiDetailAdapter.
     */
    int PIC_TYPE_ADDRESS = 1;//楼层
    int PIC_TYPE_PHONE = 2;//电话
    int PIC_TYPE_WATER = 3;//公司或楼牌
    int PIC_TYPE_BSCENAVI = 4;//导航
    int PIC_TYPE_ENTRANCE = 5;//路径
    int PIC_TYPE_FEE = 6;//费用

    //照片审核状态
    int PIC_CHECK_STATUS_UNCHECK = 0;//未审核
    /**
     * Matched against poiTaskType.status; any value other than 1 or 2 renders as the unchecked
     * case.
     */
    int PIC_CHECK_STATUS_TPASS = 1;//审核通过
    int PIC_CHECK_STATUS_NOTPASS = 2;//审核不通过
}
