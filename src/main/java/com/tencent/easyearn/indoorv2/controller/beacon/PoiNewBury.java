/*
 * Declares analytics event constants for the POI map card and the challenge (contest) task flow.
 * Each is built once by ReportBean.getInstance from an event id and a description when its nested
 * class is first used.
 */
package com.tencent.easyearn.indoorv2.controller.beacon;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

public class PoiNewBury {

    /**
     * The single card event stands apart from the contest ids and shares only the poi_0_ prefix
     * with them.
     */
    public static class PoiSelect {
        /**
         * 地点页卡被唤起
         * poi_0_pagecard， 一次
         */
        public static final ReportBean POI_BOTTOMCARD_SHOW = ReportBean.getInstance("poi_0_pagecard",
                "地点页卡被唤起");
    }

    /**
     * Challenge events chain from the contest page id poi_0_contest, and _start marks choosing to
     * challenge. The list's map icon and its available-point, building, score and floor filters
     * each add one more segment to poi_0_contest_start, for example poi_0_contest_start_floor.
     */
    public static class ChallengeTask {
        /**
         * 擂台赛页面请求次数
         * poi_0_contest， 一次
         */
        public static final ReportBean ENTER_CHALLENGE_FROM_TASKMAP = ReportBean.getInstance("poi_0_contest",
                "擂台赛页面请求次数");

        /**
         * 擂台赛页面点击去攻擂次数
         * poi_0_contest_start， 一次
         */
        public static final ReportBean CLICK_TO_CHALLENGE = ReportBean.getInstance("poi_0_contest_start",
                "擂台赛页面点击去攻擂次数");

        /**
         * 攻擂页面点击地图icon的次数
         * poi_0_contest_start_map， 一次
         */
        public static final ReportBean CLICK_MAP_IN_CHALLENGE_LIST = ReportBean.getInstance("poi_0_contest_start_map",
                "攻擂页面点击地图icon的次数");

        /**
         * 攻擂页面筛选“可拍点”的次数
         * poi_0_contest_start_noshoot， 一次
         */
        public static final ReportBean SELECT_AVAILABLE_IN_CHALLENGE_LIST = ReportBean.getInstance("poi_0_contest_start_noshoot",
                "攻擂页面筛选“可拍点”的次数");

        /**
         * 攻擂页面筛选大厦的次数
         * poi_0_contest_start_mall， 一次
         */
        public static final ReportBean SELECT_BUILDING_IN_CHALLENGE_LIST = ReportBean.getInstance("poi_0_contest_start_mall",
                "攻擂页面筛选大厦的次数");

        /**
         * 攻擂页面筛选积分的次数
         * poi_0_contest_start_score， 一次
         */
        public static final ReportBean SELECT_POINT_IN_CHALLENGE_LIST = ReportBean.getInstance("poi_0_contest_start_score",
                "攻擂页面筛选积分的次数");

        /**
         * 攻擂页面筛选楼层的次数
         * poi_0_contest_start_floor， 一次
         */
        public static final ReportBean SELECT_FLOOR_IN_CHALLENGE_LIST = ReportBean.getInstance("poi_0_contest_start_floor",
                "攻擂页面筛选楼层的次数");
    }

}
