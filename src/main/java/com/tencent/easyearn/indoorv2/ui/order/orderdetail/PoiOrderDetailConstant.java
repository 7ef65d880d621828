/*
 * Shared constants for the POI order detail screen: intent extra keys, task type codes compared
 * with the order's taskType, review result codes, and detail and appeal state codes. The activity
 * implements this interface to use them unqualified.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

public interface PoiOrderDetailConstant {
    String POI_ORDER_DETAIL_DATA = "poi_order_detail_data";
    String POI_ORDER_ID_KEY = "poi_order_id";
    String POI_ORDER_NAME_KEY = "poi_order_name";
    String POI_ORDER_TYPE_KEY = "poi_order_type";
    String POI_ORDER_APPEAL_STATUS = "poi_order_appeal_status";
    int TASK_TYPE_NORMAL = 0;//普通拍照 检测门脸
    int TASK_TYPE_OTHER = 2;//拍主体
    int ORDER_STATUS_PASS = 3;//审核结果，通过
    int ORDER_STATUS_NOTPASS = 4;//审核结果，不通过
    int POI_ORDER_DETAIL_PASS_TYPE = 1;//任务通过类型
    int POI_ORDER_DETAIL_NOTPASS_TYPE = 2;//任务不通过类型
    int POI_ORDER_DETAIL_WAIRCHECK_TYPE = 3;//任务等待审核类型
    int POI_ORDER_DETAIL_APPEAL_NO_VALID_TYPE = 4;//申述状态：不可申诉类型
    int POI_ORDER_DETAIL_APPEAL_CAN_VALID_TYPE = 5;//申述状态：可申诉类型
    int POI_ORDER_DETAIL_APPEAL_UNDER_APPEAL_TYPE = 6;//申述状态：已申诉类型
}
