/*
 * Holds the event names that are reported for tunnel matching, in-app navigation and fast-error
 * triggers. They are grouped into nested classes, so callers write names such as
 * RouteTracker.Navi.NAVI_START.
 */
package com.tencent.easyearn.newlyroute;

/**
 * Declares no members of its own; all values sit in its three nested classes.
 */
public class RouteTracker {

    /**
     * 隧道相关上报
     */
    public static class Channel{
        /**
         * 进入隧道: 匹配到导航线上
         */
        public static String CHANNEL_MATCH_SUCCESS = "tunnel_link_collect_success";

        /**
         * 离开隧道: 隧道结束 退出隧道
         */
        public static String CHANNEL_END = "tunnel_link_switch_match_end";
    }

    /**
     * 应用内导航相关上报（独立于驾车）
     */
    public static class Navi{

        /**
         * 成功启动导航
         */
        public static String NAVI_START = "navi_start";

        /**
         * 离开导航
         */
        public static String NAVI_END = "navi_end";

        /**
         * 导航失败
         */
        public static String NAVI_FAIL = "navi_fail";
    }

    /**
     * 应用内快速开单等异常上报（独立于驾车）
     */
    public static class FastError{

        /**
         * 触发快速开单
         */
        public static String ERROR_TRIGGER = "fast_error_trigger";

        /**
         * 触发快速开单
         */
        public static String ERROR_TRIGGER_TASK = "fast_error_trigger_task";
    }
}
