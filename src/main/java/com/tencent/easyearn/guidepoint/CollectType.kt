package com.tencent.easyearn.guidepoint

/**
 * <pre>
 *      desc   : 采集的资料类型
 * </pre>
 */
enum class CollectType(val value: Int) {

    //豆腐块视频
    GP_LINE_VIDEO(1),
    //门店视频
    GP_POINT_VIDEO(2),
    //门面照
    GP_FACE_PIC(3),
    //关系照
    GP_GUANXI_PIC(4),
    //周边照
    GP_SITE_PIC(5),
    //环拍视频
    GP_ROUND_VIDEO(6),
    //细节照
    GP_DETAIL_PIC(7),
    //明显招牌照
    GP_BRAND_PIC(8),
    //poi 导航照片
    GP_POI_PIC(9),


    //引导点内容小视频
    GP_FIVE_SECONDS_VIDEO(10),
    /**
     * Each entry carries a fixed integer value; other code may store or compare that number, so
     * keep existing values when reordering or adding.
     */
    ;


}
