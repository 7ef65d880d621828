/*
 * Defines the indoor feature's analytics events as constants, with one nested class per screen or
 * flow: task cards, POI verification, adding shops and guide maps, video recording, error reports
 * and the collected-POI list. Each constant is built once, when its nested class is first
 * initialized, by passing ReportBean.getInstance an event id and a Chinese description. Callers
 * only read these fields. Within a flow the ids grow step by step, each extending the one before
 * it, for example indoor_video, then indoor_video_newadd, then indoor_video_newadd_startpoint.
 */
package com.tencent.easyearn.indoorv2.controller.beacon;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

/**
 * Holds no state or methods of its own and only namespaces the nested groups. Reading a constant
 * in one group initializes that group alone, leaving the other groups untouched.
 */
public class IndoorBury {
    /**
     * Task-card ids split on whether the task has been accepted. indoor_0_pagecardnoget is the
     * card for an unaccepted task, and _gettask appended to it is the accept action.
     * indoor_0_pagecardget with _dotast covers the accepted case. The task-page and list ids do
     * not extend the card ids but use their own indoor_n_, indoor_getlist_ and indoor_forsubmit_
     * prefixes.
     */
    public static class IndoorTask {
        /**
         * 未领取室内任务页卡唤起
         * indoor_0_pagecardnoget， 一次
         */
        public static final ReportBean UNACCEPT_INDOOR_BOTTOMCARD_SHOW = ReportBean.getInstance("indoor_0_pagecardnoget",
                "未领取室内任务页卡唤起");

        /**
         * 底部页卡中有未领取的室内任务，用户领取任务时调用
         * indoor_0_pagecardnoget_gettask， 一次
         */
        public static final ReportBean INDOOR_BOTTOMCARD_ACCEPT = ReportBean.getInstance("indoor_0_pagecardnoget_gettask",
                "领取室内任务");

        /**
         * 已领取室内任务页卡唤起
         * indoor_0_pagecardget， 一次
         */
        public static final ReportBean ACCEPTED_INDOOR_BOTTOMCARD_SHOW = ReportBean.getInstance("indoor_0_pagecardget",
                "已领取室内任务页卡唤起");

        /**
         * 从底部页卡中进入室内任务，用户点击“去采集”按钮时调用
         * indoor_0_pagecardget_dotast， 一次
         */
        public static final ReportBean TO_COLLECT_FROM_INDOOR_BOTTOMCARD_SHOW = ReportBean.getInstance("indoor_0_pagecardget_dotast",
                "去采集室内任务");

        /**
         * 进入室内采集列表
         * indoor_n_taskpage， 一次
         */
        public static final ReportBean TO_INDOOR_COLLECT = ReportBean.getInstance("indoor_n_taskpage",
                "进入室内任务页次数");

        /**
         * 从已领取点击室内任务
         * indoor_getlist_task， 一次
         */
        public static final ReportBean CLICK_ACCEPT_INDOOR_TASK = ReportBean.getInstance("indoor_getlist_task",
                "从已领取点击室内任务次数");

        /**
         * 从待提交点击室内任务
         * indoor_forsubmit_task， 一次
         */
        public static final ReportBean CLICK_WAITUPLOAD_INDOOR_TASK = ReportBean.getInstance("indoor_forsubmit_task",
                "从待提交点击室内任务次数");
    }


    /**
     * POI verification events form a show, open, save chain. indoor_POIpagecard is the card, and
     * _click and _save are appended to it for entering the input page and saving successfully. All
     * three ids share one prefix and differ only in their last segment.
     */
    public static class IndoorPoi {
        /**
         * 室内验证POI页卡唤起
         * indoor_POIpagecard， 一次
         */
        public static final ReportBean INDOOR_POI_BOTTOMCARD_SHOW = ReportBean.getInstance("indoor_POIpagecard",
                "室内验证POI页卡唤起");

        /**
         * 室内进入验证POI页
         * indoor_POIpagecard_click， 一次
         */
        public static final ReportBean ENTER_INDOOR_POI_INPUT = ReportBean.getInstance("indoor_POIpagecard_click",
                "室内进入验证POI页次数");

        /**
         * 室内成功验证POI
         * indoor_POIpagecard_save， 一次
         */
        public static final ReportBean INDOOR_POI_INPUT_SAVE = ReportBean.getInstance("indoor_POIpagecard_save",
                "室内成功验证POI的次数");
    }

    /**
     * Add-icon events form a two-level tree under indoor_add: the icon click, then one branch per
     * item type. indoor_add_point is the shop branch and indoor_add_guidmap the guide-map branch,
     * and each ends in its own save id, such as indoor_add_point_savepoint. Only the shop branch
     * has an extra start-point step between choosing the type and saving.
     */
    public static class IndoorAdd {
        /**
         * 室内新增icon点击
         * indoor_add， 一次
         */
        public static final ReportBean CLICK_INDOOR_ADD = ReportBean.getInstance("indoor_add",
                "室内新增icon点击次数");

        /**
         * 室内新增“店铺”点击
         * indoor_add_point， 一次
         */
        public static final ReportBean CLICK_INDOOR_ADD_SHOP = ReportBean.getInstance("indoor_add_point",
                "室内新增“店铺”点击次数");

        /**
         * 室内新增店铺选起点
         * indoor_add_point_startpoint， 一次
         */
        public static final ReportBean CLICK_INDOOR_ADD_SHOP_LOCATION = ReportBean.getInstance("indoor_add_point_startpoint",
                "室内新增店铺点选起点的次数");

        /**
         * 室内新增店铺点保存
         * indoor_add_point_savepoint， 一次
         */
        public static final ReportBean CLICK_ADD_SHOP_SAVE = ReportBean.getInstance("indoor_add_point_savepoint",
                "室内新增店铺点击保存的次数");

        /**
         * 室内新增“内部结构图”点击
         * indoor_add_guidmap， 一次
         */
        public static final ReportBean CLICK_INDOOR_ADD_GUIDE = ReportBean.getInstance("indoor_add_guidmap",
                "室内新增“内部结构图”点击次数");

        /**
         * 室内新增内部结构图点保存
         * indoor_add_guidmap_savemap， 一次
         */
        public static final ReportBean CLICK_INDOOR_ADD_GUIDE_SAVE = ReportBean.getInstance("indoor_add_guidmap_savemap",
                "室内新增内部结构图点击保存次数");
    }

    /**
     * Video events follow one recording in order. Entering the page is indoor_video and pressing
     * add is _newadd. Picking the start point, starting, finishing and picking the end point all
     * extend indoor_video_newadd. Leaving mid-flow has two ids, _back for the press and _backok
     * for the confirmation, so a back press and a confirmed exit are told apart.
     */
    public static class IndoorVideo {
        /**
         * 室内进入视频页面的次数
         * indoor_video， 一次
         */
        public static final ReportBean ENTER_INDOOR_VIDEO = ReportBean.getInstance("indoor_video",
                "室内进入视频页面的次数");

        /**
         * 室内新增视频按钮的次数
         * indoor_video_newadd， 一次
         */
        public static final ReportBean CLICK_INDOOR_VIDEO_ADD = ReportBean.getInstance("indoor_video_newadd",
                "室内新增视频按钮的次数");

        /**
         * 室内新增视频点选起点的次数
         * indoor_video_newadd_startpoint， 一次
         */
        public static final ReportBean CLICK_INDOOR_VIDEO_START = ReportBean.getInstance("indoor_video_newadd_startpoint",
                "室内新增视频点选起点的次数");

        /**
         * 室内新增视频开始录制的次数
         * indoor_video_newadd_startrecord， 一次
         */
        public static final ReportBean INDOOR_VIDEO_START_SHOOT = ReportBean.getInstance("indoor_video_newadd_startrecord",
                "室内新增视频开始录制的次数");

        /**
         * 室内新增视频结束录制的次数
         * indoor_video_newadd_finishrecord， 一次
         */
        public static final ReportBean INDOOR_VIDEO_END_SHOOT = ReportBean.getInstance("indoor_video_newadd_finishrecord",
                "室内新增视频结束录制的次数");

        /**
         * 室内新增视频点选终点的次数
         * indoor_video_newadd_endpoint， 一次
         */
        public static final ReportBean CLICK_INDOOR_VIDEO_END = ReportBean.getInstance("indoor_video_newadd_endpoint",
                "室内新增视频点选终点的次数");

        /**
         * 室内新增视频返回的次数
         * indoor_video_newadd_back， 一次
         */
        public static final ReportBean INDOOR_VIDEO_SHOOT_BACK = ReportBean.getInstance("indoor_video_newadd_back",
                "室内新增视频返回的次数");

        /**
         * 室内新增视频确认返回的次数
         * indoor_video_newadd_backok， 一次
         */
        public static final ReportBean INDOOR_VIDEO_SHOOT_BACK_CONFIRM = ReportBean.getInstance("indoor_video_newadd_backok",
                "室内新增视频确认返回次数");
    }

    /**
     * Error-report events pair each report type with its save. After the icon id indoor_error,
     * each of mall rename (rivesename), whole mall cannot be shot (shoppingmall) and this floor
     * cannot be shot (floor) has a click id and the same id with _save appended, for example
     * indoor_error_floor and indoor_error_floor_save.
     */
    public static class IndoorException {
        /**
         * 室内报错icon点击
         * indoor_error， 一次
         */
        public static final ReportBean CLICK_INDOOR_EXCEPTION = ReportBean.getInstance("indoor_error",
                "室内报错icon点击次数");

        /**
         * 室内报错“商场更名”点击
         * indoor_error_rivesename， 一次
         */
        public static final ReportBean CLICK_INDOOR_RENAME = ReportBean.getInstance("indoor_error_rivesename",
                "室内报错“商场更名”的次数");

        /**
         * 室内报错“商场更名”点保存
         * indoor_error_rivesename_save， 一次
         */
        public static final ReportBean SAVE_INDOOR_RENAME = ReportBean.getInstance("indoor_error_rivesename_save",
                "室内成功报错商场更名的次数");

        /**
         * 室内报错“商场无法拍摄”点击
         * indoor_error_shoppingmall， 一次
         */
        public static final ReportBean CLICK_INDOOR_SHOP_EXCEPTION = ReportBean.getInstance("indoor_error_shoppingmall",
                "室内报错“商场无法拍摄”的次数");

        /**
         * 室内报错“商场无法拍摄”点保存
         * indoor_error_shoppingmall_save， 一次
         */
        public static final ReportBean SAVE_INDOOR_SHOP_EXCEPTION = ReportBean.getInstance("indoor_error_shoppingmall_save",
                "室内成功报错商场无法拍摄的次数");

        /**
         * 室内报错“此层无法拍摄”点击
         * indoor_error_floor， 一次
         */
        public static final ReportBean CLICK_INDOOR_FLOOR_EXCEPTION = ReportBean.getInstance("indoor_error_floor",
                "室内报错“此层无法拍摄”的次数");

        /**
         * 室内报错“此层无法拍摄”点保存
         * indoor_error_floor_save， 一次
         */
        public static final ReportBean SAVE_INDOOR_FLOOR_EXCEPTION = ReportBean.getInstance("indoor_error_floor_save",
                "室内成功报错此层无法拍摄的次数");
    }

    /**
     * Collected-POI list events. Apart from indoor_help and the list entry id indoor_poilist, each
     * id has the form indoor_poilist _search... and comes in a pair: a button id plus the same id
     * ending in ok for a completed action. An example is indoor_poilist _searchtype and
     * indoor_poilist _searchtypeok. POI search and the floor, type and edit-state filters all
     * follow this pattern.
     */
    public static class IndoorCollectList {
        /**
         * 室内点击帮助icon的次数
         * indoor_help， 一次
         */
        public static final ReportBean CLICK_INDOOR_HELP = ReportBean.getInstance("indoor_help",
                "室内点击帮助icon的次数");

        /**
         * 室内已拍摄POI列表进入次数
         * indoor_poilist， 一次
         */
        public static final ReportBean ENTER_INDOOR_COLLECTED_LIST = ReportBean.getInstance("indoor_poilist",
                "室内已拍摄POI列表进入次数");

        /**
         * 室内已拍摄POI列表页搜索按钮次数
         * indoor_poilist _searchpoi， 一次
         */
        public static final ReportBean ENTER_INDOOR_COLLECTED_SEARCH = ReportBean.getInstance("indoor_poilist _searchpoi",
                "室内已拍摄POI列表页搜索按钮次数");

        /**
         * 室内已拍摄POI列表页成功搜索次数
         * indoor_poilist _searchpoiok， 一次
         */
        public static final ReportBean SEARCH_INDOOR_COLLECTED = ReportBean.getInstance("indoor_poilist _searchpoiok",
                "室内已拍摄POI列表页成功搜索次数");

        /**
         * 室内已拍摄POI列表页楼层筛选按钮次数
         * indoor_poilist _searchfloor， 一次
         */
        public static final ReportBean CLICK_INDOOR_COLLECTED_FLOOR = ReportBean.getInstance("indoor_poilist _searchfloor",
                "室内已拍摄POI列表页楼层筛选次数");

        /**
         * 室内已拍摄POI列表页成功筛选楼层次数
         * indoor_poilist _searchfloorok， 一次
         */
        public static final ReportBean SEARCH_INDOOR_COLLECTED_FLOOR = ReportBean.getInstance("indoor_poilist _searchfloorok",
                "室内已拍摄POI列表页成功筛选楼层次数");

        /**
         * 室内已拍摄POI列表页类型筛选按钮次数
         * indoor_poilist _searchtype， 一次
         */
        public static final ReportBean CLICK_INDOOR_COLLECTED_TYPE = ReportBean.getInstance("indoor_poilist _searchtype",
                "室内已拍摄POI列表页类型筛选次数");

        /**
         * 室内已拍摄POI列表页成功筛选类型次数
         * indoor_poilist _searchtypeok， 一次
         */
        public static final ReportBean SEARCH_INDOOR_COLLECTED_TYPE = ReportBean.getInstance("indoor_poilist _searchtypeok",
                "室内已拍摄POI列表页成功筛选类型次数");

        /**
         * 室内已拍摄POI列表页状态筛选按钮次数
         * indoor_poilist _searcheditstate， 一次
         */
        public static final ReportBean CLICK_INDOOR_COLLECTED_STATUS = ReportBean.getInstance("indoor_poilist _searcheditstate",
                "室内已拍摄POI列表页状态筛选次数");
        /**
         * 室内已拍摄POI列表页成功筛选状态次数
         * indoor_poilist _searcheditstateok， 一次
         */
        public static final ReportBean SEARCH_INDOOR_COLLECTED_STATUS = ReportBean.getInstance("indoor_poilist _searcheditstateok",
                "室内已拍摄POI列表页成功筛选状态次数");
    }
}
