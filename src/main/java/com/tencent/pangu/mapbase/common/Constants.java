/*
 * Defines the integer codes this package uses for navigation data, grouped by category. Each
 * category is a pair: a nested holder class of public static final int values, and an @IntDef
 * annotation that lists which of those values count as members. The annotations use SOURCE
 * retention, so they only guide Android lint checks on annotated ints and leave nothing behind at
 * run time, where every code is a plain int. The values are compile-time constants, so the
 * compiler copies them into each class that uses them, and changing a number means rebuilding
 * those callers. Codes from different categories overlap freely, so a value only has meaning
 * together with the category it came from.
 */
package com.tencent.pangu.mapbase.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  常量的定义
 */
public class Constants {

    /** SDK业务线 */
    @IntDef({
            // Lint accepts only 0 and 1 where @UrlKey is applied. Passing 2 draws a warning but
            // still compiles and runs, because the check exists only in source.
            UrlKeyConstants.SDK_URL_KEY,
            UrlKeyConstants.OTHER_URL_KEY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UrlKey {

    }

    /**
     * Holds the two URL key codes as a contiguous 0/1 pair. 0 is also what an unassigned int field
     * holds, so an unset key reads as SDK_URL_KEY.
     */
    public static class UrlKeyConstants {

        /* SDK业务线 */

        public static final int SDK_URL_KEY = 0;

        /* 其他业务线（webview 等）*/

        public static final int OTHER_URL_KEY = 1;
    }


    /** 交通方式 */
    @IntDef({
            // The five vehicle codes in @VehicleModeType are contiguous from 0 to 4, so any value
            // outside that range is not a member.
            VehicleModeConstants.Car,
            VehicleModeConstants.Walk,
            VehicleModeConstants.Bicycle,
            VehicleModeConstants.Electric,
            VehicleModeConstants.Bus})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VehicleModeType {

    }

    /**
     * Members keep capitalised names such as Car and Walk. They are public constants, so renaming
     * one breaks every caller that refers to it by name.
     */
    public static class VehicleModeConstants {

        /*	驾驶	 */
        public static final int Car = 0;

        /*	步行	 */
        public static final int Walk = 1;

        /*	自行车	 */
        public static final int Bicycle = 2;

        /*	电动车	 */
        public static final int Electric = 3;

        /*	公交	 */
        public static final int Bus = 4;

    }

    /** 引导TIP类型(暂时预留好枚举) */
    @IntDef({
            // All fourteen codes of GuidanceTipTypeConstants are listed here. Lint flags 3 and 14
            // to 19, which fall in the gaps of the numbering.
            GuidanceTipTypeConstants.None,          /* 无效 */
            GuidanceTipTypeConstants.GasStation,    /* 加油站 */
            GuidanceTipTypeConstants.SeatingArea,   /* 服务区 */
            GuidanceTipTypeConstants.Camera,        /* 摄像头 */
            GuidanceTipTypeConstants.TollStation,   /* 收费站 */
            GuidanceTipTypeConstants.JunctionPoint, /* 路口点 */
            GuidanceTipTypeConstants.TunnelEntrance,/* 隧道入口 */
            GuidanceTipTypeConstants.ForceGuidance, /* 强引导 */
            GuidanceTipTypeConstants.RoundaboutExit,/* 环岛出口 */
            GuidanceTipTypeConstants.WarningSigns,  /* 警告标志 */
            GuidanceTipTypeConstants.Straight,      /* 直行路口 */
            GuidanceTipTypeConstants.ICJCT,         /* 立交 */
            GuidanceTipTypeConstants.InnerRoad,     /* 收费站内道路 */
            GuidanceTipTypeConstants.SpecialGuidance
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuidanceTipType {

    }

    public static class GuidanceTipTypeConstants {

        /*	无效	*/
        public static final int None = 0;

        /*	加油站	*/
        public static final int GasStation = 1;

        /*	服务区	*/
        public static final int SeatingArea = 2;

        /*	摄像头	*/
        public static final int Camera = 4;

        /*	收费站/路口提示	*/
        public static final int TollStation = 5;

        /*	路口点提示	*/
        public static final int JunctionPoint = 6;

        /*	隧道入口	*/
        public static final int TunnelEntrance = 7;

        /*	强引导	*/
        public static final int ForceGuidance = 8;

        /*	环岛出口播报	*/
        public static final int RoundaboutExit = 9;

        /*	警告标志	*/
        public static final int WarningSigns = 10;

        /*	直行点	*/
        public static final int Straight = 11;

        /*	立交点	*/
        public static final int ICJCT = 12;

        /*	收费站内道路	*/
        public static final int InnerRoad = 13;

        public static final int SpecialGuidance = 20;
    }


    /** 巡航事件类型（EnNaviCruiseEventType） */
    @IntDef({
            // Cruise events use the sparse codes 0, 7, 8, 12 and 16. WARNING_SIGN is 7 and CAMERA
            // is 8 here, while GuidanceTipTypeConstants uses 10 for WarningSigns and 4 for Camera.
            // A cruise code passed as a tip type, or the reverse, therefore names a different
            // thing.
            CruiseEventConstants.NONE,
            CruiseEventConstants.WARNING_SIGN,
            CruiseEventConstants.CAMERA,
            CruiseEventConstants.EVENT,
            CruiseEventConstants.TRAFFIC_BUBBLE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CruiseEventType {

    }

    /**
     * NONE is 0, so an int field of this type that was never assigned already reads as the
     * clearing value described below.
     */
    public static class CruiseEventConstants {

        /* 无，用于清空 */
        public static final int NONE = 0;
        /* 警告标志 */
        public static final int WARNING_SIGN = 7;
        /* 摄像头 */
        public static final int CAMERA = 8;
        /* 广场舞，拥堵，顺风车, 事故, 救援，封路，道路积水，摇旗手 */
        public static final int EVENT = 12;
        /* 拥堵气泡 */
        public static final int TRAFFIC_BUBBLE = 16;

    }



    /** 道路事件数据类型（EnNaviTrafficEventType） */
    @IntDef({
            // The list covers every code from 1 to 11. There is no member for 0, so a zero event
            // type is outside @TrafficEventType.
            TrafficEventConstants.ACCIDENT,          // 事故
            TrafficEventConstants.RESTRICTION,       // 封路
            TrafficEventConstants.CONSTRUCTING,      // 施工
            TrafficEventConstants.BARRIER,           // 路障
            TrafficEventConstants.GATHERING,         // 广场舞
            TrafficEventConstants.BAD_WEATHER,       // 恶劣天气
            TrafficEventConstants.DISASTER,
            TrafficEventConstants.JAM,               // 拥堵
            TrafficEventConstants.POLICE,            // 交通检查
            TrafficEventConstants.MINOR_ACCIDENT,    // 小事故
            TrafficEventConstants.DEEP_WATER         // 深水
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrafficEventType {

    }

    /**
     * Traffic event codes are contiguous from 1 to 11 in declaration order. For example, JAM is
     * the eighth constant and has the value 8.
     */
    public static class TrafficEventConstants {

        /* 事故 */
        public static final int ACCIDENT = 1;
        /* 限行 */
        public static final int RESTRICTION = 2;
        /* 施工 */
        public static final int CONSTRUCTING = 3;
        /* 路障 */
        public static final int BARRIER = 4;
        /* 广场舞 */
        public static final int GATHERING = 5;
        /* 恶劣天气 */
        public static final int BAD_WEATHER = 6;
        /* 交通设施故障 */
        public static final int DISASTER = 7;
        /* 拥堵 */
        public static final int JAM = 8;
        /* 交警设卡 */
        public static final int POLICE = 9;
        /* 小事故 */
        public static final int MINOR_ACCIDENT = 10;
        /* 积水 */
        public static final int DEEP_WATER = 11;
    }



    /** 导航过程事件响应类型（EnNaviRouteExplainBubbleType） */
    @IntDef({
            // Only 1 and 2 are members. 0, the default of an unassigned int, is not one of the
            // bubble types.
            RouteExplainBubbleConstants.HasText,
            RouteExplainBubbleConstants.OnlyIcon
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteExplainBubbleType {

    }

    /**
     * HasText and OnlyIcon make up the whole range of the bubble type, so code that branches on it
     * needs only these two cases.
     */
    public static class RouteExplainBubbleConstants {

        /* 有气泡有文字 */
        public static final int HasText = 1;

        /* 只有图标 */
        public static final int OnlyIcon = 2;

    }


    /** 道路警告标志类型 */
    @IntDef({
            // Accepted codes are 0x01 through 0x35 (decimal 1–53) plus 0x62 and 0x63 (98 and 99).
            // 0 and everything from 54 to 97 fall outside @WarningSignType.
            WarningSignConstants.SharpLeftRoad,              // 急左弯
            WarningSignConstants.SharpRightRoad,             // 急右弯
            WarningSignConstants.ReverseRoadLeft,            // 左反向弯路
            WarningSignConstants.ContinuousDetour,           // 连续弯
            WarningSignConstants.UpSteepSlope,               // 上陡坡
            WarningSignConstants.DownSteepSlope,             // 下陡坡
            WarningSignConstants.BothNarrow,                 // 两侧变窄
            WarningSignConstants.RightNarrow,                // 右侧变窄
            WarningSignConstants.LeftNarrow,                 // 左侧变窄
            WarningSignConstants.NarrowBridge,               // 窄桥
            WarningSignConstants.OppositeRoad,               // 对面来车
            WarningSignConstants.MindChildren,               // 注意儿童
            WarningSignConstants.MindLivestock,              // 注意牲畜
            WarningSignConstants.MindRock,                   // 注意落石
            WarningSignConstants.MindRockEx,                 // 注意落石(扩展)
            WarningSignConstants.MindCrosswind,              // 注意横风
            WarningSignConstants.SlipperyRoad,               // 易滑
            WarningSignConstants.AlongMountain,              // 靠山
            WarningSignConstants.AlongMountainEx,            // 靠山(扩展)
            WarningSignConstants.DamRoad,                    // 傍山险路
            WarningSignConstants.DamRoadEx,                  // 傍山险路(扩展)
            WarningSignConstants.Village,                    // 村庄
            WarningSignConstants.CamelBackBridge,            // 驼峰桥
            WarningSignConstants.UnevenRoad,                 // 路面不平
            WarningSignConstants.WaterRoad,                  // 过水路面
            WarningSignConstants.RailwayCrossingManaged,     // 有人看守铁路道口
            WarningSignConstants.RailwayCrossingWild,        // 无人看守铁路道口
            WarningSignConstants.AccidentProneSection,       // 事故易发路段
            WarningSignConstants.Detour,                     // 绕行
            WarningSignConstants.DetourLeft,                 // 左绕行
            WarningSignConstants.DetourRight,                // 右绕行
            WarningSignConstants.Caution,                    // 注意(文字)
            WarningSignConstants.NoOvertake,                 // 禁止超车
            WarningSignConstants.AllowOvertake,              // 开始允许超车
            WarningSignConstants.Honking,                    // 鸣喇叭
            WarningSignConstants.ContinuousDownSlope,        // 连续下坡
            WarningSignConstants.TextWarning,                // 文字警告
            WarningSignConstants.MindLeftMerge,              // 注意左侧合流
            WarningSignConstants.MindRightMerge,             // 注意右侧合流
            WarningSignConstants.StopGiveway,                // 停车让行
            WarningSignConstants.EncounterGiveway,           // 会车让行
            WarningSignConstants.SlowdownGiveway,            // 减速让行
            WarningSignConstants.TurnOnLightInTunnel,        // 开车灯
            WarningSignConstants.TidalLane,                  // 潮汐车道
            WarningSignConstants.ProtrudingRoad,             // 突动路面
            WarningSignConstants.SinkingRoad,                // 易陷路面
            WarningSignConstants.ReverseRoadRight,           // 右反向弯路
            WarningSignConstants.TrafficAccidentBlackSpots,  // 事故多发
            WarningSignConstants.NoOvertaking,               // 禁止超车
            WarningSignConstants.EndNoOvertaking,            // 结束禁止超车
            WarningSignConstants.OnComingToGiveWay,          // 连续会车让行
            WarningSignConstants.SlowToGiveWay,              // 多车道合流
            WarningSignConstants.Zebra,                      // 斑马线
            WarningSignConstants.QuarantineStation,          // 检疫站
            WarningSignConstants.StopToGiveWay,              // 多车道合流（禁止超车）
            WarningSignConstants.Honk                        // 鸣喇叭（禁止超车）
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WarningSignType {

    }

    /**
     * Values are written in hexadecimal, so logs that print decimals show them differently. For
     * example, TidalLane is 0x2C and prints as 44, and Zebra is 0x63 and prints as 99. Near the
     * end, declaration order is not numeric: Zebra (0x63) comes before QuarantineStation (0x62).
     */
    public static class WarningSignConstants {

        /* 急左弯 */
        public static final int SharpLeftRoad = 0x01;
        /* 急右弯 */
        public static final int SharpRightRoad = 0x02;
        /* 左反向弯路 */
        public static final int ReverseRoadLeft = 0x03;
        /* 连续弯 */
        public static final int ContinuousDetour = 0x04;
        /* 上陡坡 */
        public static final int UpSteepSlope = 0x05;
        /* 下陡坡 */
        public static final int DownSteepSlope = 0x06;
        /* 两侧变窄 */
        public static final int BothNarrow = 0x07;
        /* 右侧变窄 */
        public static final int RightNarrow = 0x08;
        /* 左侧变窄 */
        public static final int LeftNarrow = 0x09;
        /* 窄桥 */
        public static final int NarrowBridge = 0x0A;
        /* 对面来车*/
        public static final int OppositeRoad = 0x0B;
        /* 注意儿童 */
        public static final int MindChildren = 0x0C;
        /* 注意牲畜 */
        public static final int MindLivestock = 0x0D;
        /* 注意落石 */
        public static final int MindRock = 0x0E;
        /* 注意落石(扩展) */
        public static final int MindRockEx = 0x0F;
        /* 注意横风 */
        public static final int MindCrosswind = 0x10;
        /* 易滑 */
        public static final int SlipperyRoad = 0x11;
        /* 靠山 */
        public static final int AlongMountain = 0x12;
        /* 靠山(扩展) */
        public static final int AlongMountainEx = 0x13;
        /* 傍山险路 */
        public static final int DamRoad = 0x14;
        /* 傍山险路(扩展) */
        public static final int DamRoadEx  = 0x15;
        /* 村庄 */
        public static final int Village = 0x16;
        /* 驼峰桥 */
        public static final int CamelBackBridge = 0x17;
        /* 路面不平 */
        public static final int UnevenRoad = 0x18;
        /* 过水路面 */
        public static final int WaterRoad = 0x19;
        /* 有人看守铁路道口 */
        public static final int RailwayCrossingManaged = 0x1A;
        /* 无人看守铁路道口 */
        public static final int RailwayCrossingWild = 0x1B;
        /* 事故易发路段 */
        public static final int AccidentProneSection = 0x1C;
        /* 绕行 */
        public static final int Detour = 0x1D;
        /* 左绕行 */
        public static final int DetourLeft = 0x1E;
        /* 右绕行 */
        public static final int DetourRight = 0x1F;
        /* 注意(文字) */
        public static final int Caution = 0x20;
        /* 禁止超车 */
        public static final int NoOvertake = 0x21;
        /* 开始允许超车 */
        public static final int AllowOvertake = 0x22;
        /* 鸣喇叭 */
        public static final int Honking = 0x23;
        /* 连续下坡 */
        public static final int ContinuousDownSlope = 0x24;
        /* 文字警告 */
        public static final int TextWarning = 0x25;
        /* 注意左侧合流 */
        public static final int MindLeftMerge = 0x26;
        /* 注意右侧合流 */
        public static final int MindRightMerge = 0x27;
        /* 停车让行 */
        public static final int StopGiveway = 0x28;
        /* 会车让行 */
        public static final int EncounterGiveway = 0x29;
        /* 减速让行 */
        public static final int SlowdownGiveway = 0x2A;
        /* 开车灯 */
        public static final int TurnOnLightInTunnel = 0x2B;
        /* 潮汐车道 */
        public static final int TidalLane = 0x2C;
        /* 突动路面 */
        public static final int ProtrudingRoad = 0x2D;
        /* 易陷路面 */
        public static final int SinkingRoad = 0x2E;
        /* 右反向弯路 */
        public static final int ReverseRoadRight = 0x2F;
        /* 事故多发 */
        public static final int TrafficAccidentBlackSpots = 0x30;
        /* 禁止超车 */
        public static final int NoOvertaking = 0x31;
        /* 结束禁止超车 */
        public static final int EndNoOvertaking = 0x32;
        /* 鸣喇叭 */
        public static final int Honk = 0x33;
        /* 连续会车让行 */
        public static final int OnComingToGiveWay = 0x34;
        /* 多车道合流 */
        public static final int SlowToGiveWay = 0x35;
        /* 斑马线 */
        public static final int Zebra = 0x63;
        /* 检疫站 */
        public static final int QuarantineStation = 0x62;
        /* 多车道合流（禁止超车） */
        public static final int StopToGiveWay = 0x33;
    }


    /** 限行状态 */
    @IntDef({
            // The five limit states are contiguous from 0 to 4. LimitStatusNoLimit is 0, which is
            // also what an unassigned int field reads as.
            RoutePlanLimitConstants.LimitStatusNoLimit,                 // 主路线和备选路线都没有限行
            RoutePlanLimitConstants.LimitStatusThroughLimitArea,        // 主路线有限行，备选路线没限行
            RoutePlanLimitConstants.LimitStatusMayAvoidLimit,           //可通过重新选择出发地绕过限行
            RoutePlanLimitConstants.LimitStatusLimitAreaAvoided,        // 备选路线可以通过重新选择出发地绕过限行
            RoutePlanLimitConstants.LimitStatusLimitAreaCannotAvoided   // 备选路线也有限行，导航起点在限行区域内，无法绕过限行，备选路线可以设置中途点(途经点)
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoutePlanLimitStatus {

    }

    public static class RoutePlanLimitConstants  {

        /* 主路线和备选路线都没有限行 */

        public static final int LimitStatusNoLimit = 0;

        /* 主路线有限行，备选路线没限行 */

        public static final int LimitStatusThroughLimitArea = 1;

        /*	可通过重新选择出发地绕过限行	*/
        public static final int LimitStatusMayAvoidLimit = 2;

        /*	主路线没限行，备选路线可以通过重新选择出发地绕过限行	*/
        public static final int LimitStatusLimitAreaAvoided = 3;

        /*	导航起点在限行区域内，无法绕过限行	*/
        public static final int LimitStatusLimitAreaCannotAvoided = 4;
    }

    /** 计算路线的普通类型 */
    @IntDef({
            // Members are 0, 1, 2 and 4 through 14. 3 has no constant, so lint flags it where
            // @RouteForWhat is required.
            RouteForWhatContants.Unknown,
            RouteForWhatContants.Navigation,
            RouteForWhatContants.Deviation,
            RouteForWhatContants.Parking,
            RouteForWhatContants.Add,
            RouteForWhatContants.Parallel,
            RouteForWhatContants.PassDivergenceWithCur,
            RouteForWhatContants.PassDivergenceWithComponent,
            RouteForWhatContants.Refresh,
            RouteForWhatContants.AddViaPoint,
            RouteForWhatContants.DelViaPoint,
            RouteForWhatContants.PreferenceChanged,
            RouteForWhatContants.SilentAdd,
            RouteForWhatContants.RecommendParking
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteForWhat {

    }

    /**
     * The holder is spelled RouteForWhatContants, and the annotation above lists its members under
     * that name. Renaming it means updating the annotation and every caller together.
     */
    public static class RouteForWhatContants {

        /**
         * 未指定
         */
        public static final int Unknown = 0;
        /**
         * 导航
         */
        public static final int Navigation = 1;
        /**
         * 偏航
         */
        public static final int Deviation = 2;
        /**
         * 路线预览
         */
        public static final int Parking = 4;
        /**
         * 多路线
         */
        public static final int Add = 5;
        /**
         * 端雷达
         */
        public static final int Parallel = 6;
        /**
         * 过分歧点重算
         */
        public static final int PassDivergenceWithCur = 7;
        /**
         * 过分歧点重算
         */
        public static final int PassDivergenceWithComponent = 8;
        /**
         * 路线刷新
         */
        public static final int Refresh = 9;
        /**
         * 计算主路带途经点计算
         */
        public static final int AddViaPoint = 10;
        /**
         * 计算主路删除途经点计算
         */
        public static final int DelViaPoint = 11;
        /**
         * 算路类偏好修改
         */
        public static final int PreferenceChanged = 12;
        /**
         * 静默算备选路(不在地图URL详情回显)
         */
        public static final int SilentAdd = 13;
        /**
         * 推荐停车
         */
        public static final int RecommendParking = 14;
    }

    /** 智能导航平滑(虚拟LOC)状态定义(NaviSmartState) */
    @IntDef({
            // Members are the non-contiguous codes -1, 10001 and 10002. Range checks do not work
            // here, so each value has to be compared by name.
            SmartLocConstants.SmartNone,
            SmartLocConstants.SmartStart,
            SmartLocConstants.SmartStop
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SmartLocStatus {

    }

    /**
     * SmartNone is -1 rather than 0, so the "none" state has to be assigned explicitly. SmartStart
     * and SmartStop are adjacent, with SmartStart the lower.
     */
    public static class SmartLocConstants {

        /**
         * none
         */
        public static final int SmartNone = -1;
        /**
         * 开始
         */
        public static final int SmartStart = 10001;
        /**
         * 结束
         */
        public static final int SmartStop = 10002;
    }

    /** 导航各个场景(NaviMatchSceneState) */
    @IntDef({
            // Lint accepts -1 and 1 through 7 here. The holder's ArrivalDestination (0) is not in
            // this list.
            RouteMatchSceneConstants.Null,
            RouteMatchSceneConstants.Start,
            RouteMatchSceneConstants.SA,
            RouteMatchSceneConstants.OilStation,
            RouteMatchSceneConstants.Toll,
            RouteMatchSceneConstants.Tunnel,
            RouteMatchSceneConstants.Parking,
            RouteMatchSceneConstants.Boundary
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteMatchSceneStatus {

    }

    /**
     * Null is -1, the value the MatchResult constructor gives its sceneStatus, so a fresh
     * MatchResult reports no scene. Codes 1–7 follow in declaration order, and ArrivalDestination
     * takes 0.
     */
    public static class RouteMatchSceneConstants {

        /*	默认	*/
        public static final int Null = -1;
        /*	开始	*/
        public static final int Start = 1;
        /*	SA/PA	*/
        public static final int SA = 2;
        /*	加油站	*/
        public static final int OilStation = 3;
        /*	收费站	*/
        public static final int Toll = 4;
        /*	隧道	*/
        public static final int Tunnel = 5;
        /*	停车场	*/
        public static final int Parking = 6;
        /*	收费站内道路	*/
        public static final int Boundary = 7;
        /*	到达	*/
        public static final int ArrivalDestination = 0;
    }


    /** 多路线状态（NaviMultiRouteMatchState）*/
    @IntDef({
            // Members run contiguously from -1 to 4, with -1 as the invalid state.
            MultiRouteMatchConstants.Null,
            MultiRouteMatchConstants.AllOnRoute,
            MultiRouteMatchConstants.AllYaw,
            MultiRouteMatchConstants.MainYaw,
            MultiRouteMatchConstants.CompanionYaw,
            MultiRouteMatchConstants.MainSlightlyYaw
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MultiRouteMatchStatus {

    }

    /**
     * MatchLocationInfo's field comment ties its matchStatus to these codes. That field starts at
     * 0, which here means AllOnRoute rather than Null.
     */
    public static class MultiRouteMatchConstants {

        /*	无效	*/
        public static final int Null = -1;
        /*	都在路线上	*/
        public static final int AllOnRoute = 0;
        /*	都不在路线上	*/
        public static final int AllYaw = 1;
        /*	主路线不在路线上，备选在路线上	*/
        public static final int MainYaw = 2;
        /*	主路线在路线上，备选不在路线上	*/
        public static final int CompanionYaw = 3;
        /*	主路线不重，备选重合*/
        public static final int MainSlightlyYaw = 4;
    }


    /** 日志等级定义 */
    @IntDef({
            // The four levels 0–3 rise with severity in the order info, warning, error, fatal.
            LogLevelConstants.Info,
            LogLevelConstants.Warning,
            LogLevelConstants.Error,
            LogLevelConstants.Fatal
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevelType {

    }

    /**
     * Severity grows with the number, so a test such as level >= Error selects exactly Error (2)
     * and Fatal (3).
     */
    public static class LogLevelConstants {

        /*	信息	*/
        public static final int Info = 0;
        /*	警告	*/
        public static final int Warning = 1;
        /*	错误	*/
        public static final int Error = 2;
        /*	致命	*/
        public static final int Fatal = 3;

    }


    /** 道路种别定义 */
    @IntDef({
            // The order of this list does not matter to lint. The members are 0–15 and 17–27, so
            // 16 is the only gap below 28.
            RoadKindConstants.Roundabout,
            RoadKindConstants.None,
            RoadKindConstants.OneWay,
            RoadKindConstants.JCT,
            RoadKindConstants.CrossInnerLink,
            RoadKindConstants.IC,
            RoadKindConstants.Parking,
            RoadKindConstants.ServiceArea,
            RoadKindConstants.SecondRoad,
            RoadKindConstants.Ramp,
            RoadKindConstants.Bridge,
            RoadKindConstants.WalkStreet,
            RoadKindConstants.GuidrailRoad,
            RoadKindConstants.UnknownArea,
            RoadKindConstants.POIConnection,
            RoadKindConstants.Tunnel,
            RoadKindConstants.TurnBackRoad,
            RoadKindConstants.InnerRoad,
            RoadKindConstants.LeftTurnRoad,
            RoadKindConstants.RightTurnRoad,
            RoadKindConstants.ViewRoad,
            RoadKindConstants.BusWay,
            RoadKindConstants.MainSecondConnection,
            RoadKindConstants.VirtualConnection,
            RoadKindConstants.ParkingConnection,
            RoadKindConstants.ParkingEntrance,
            RoadKindConstants.MobileBridge
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoadKindType {

    }

    /**
     * Declaration order is not numeric. Bridge (8) and WalkStreet (9) follow Ramp (11), and
     * TurnBackRoad (22) comes before InnerRoad (20), so look values up by name, never by position.
     */
    public static class RoadKindConstants {

        /*	环形路	*/
        public static final int Roundabout = 0;
        /**
         **	非特定link
         **/
        public static final int None = 1;
        /**
         **	双向分隔
         **/
        public static final int OneWay = 2;
        /**
         **	交叉路口
         **/
        public static final int JCT = 3;
        /**
         **	路口内link
         **/
        public static final int CrossInnerLink = 4;
        /**
         **	互通路（立交）
         **/
        public static final int IC = 5;
        /**
         **	停车场内
         **/
        public static final int Parking = 6;
        /**
         **	服务区
         **/
        public static final int ServiceArea = 7;
        /**
         **	主路与辅路连接link
         **/
        public static final int SecondRoad = 10;
        /**
         **	坡道
         **/
        public static final int Ramp = 11;
        /**
         **	桥
         **/
        public static final int Bridge = 8;
        /**
         **	步行街
         **/
        public static final int WalkStreet = 9;
        /**
         **	导向道路（一般指复杂立交区域的link）
         **/
        public static final int GuidrailRoad = 12;
        /**
         **	位置区域
         **/
        public static final int UnknownArea = 13;
        /**
         **	poi连接线
         **/
        public static final int POIConnection = 14;
        /**
         **	隧道
         **/
        public static final int Tunnel = 15;
        /**
         **	掉头路
         **/
        public static final int TurnBackRoad = 22;
        /**
         **	内部道路
         **/
        public static final int InnerRoad = 20;
        /**
         **	左转弯
         **/
        public static final int LeftTurnRoad = 21;
        /**
         **	右转弯
         **/
        public static final int RightTurnRoad = 18;
        /**
         **	观光路
         **/
        public static final int ViewRoad = 19;
        /**
         **	公交道路
         **/
        public static final int BusWay = 17;
        /**
         **	主路与辅路之间的分隔带
         **/
        public static final int MainSecondConnection = 23;
        /**
         **	虚拟连接
         **/
        public static final int VirtualConnection = 24;
        /**
         **	停车场连接线
         **/
        public static final int ParkingConnection = 25;
        /**
         **	停车场入口
         **/
        public static final int ParkingEntrance = 26;
        /**
         **	移动桥
         **/
        public static final int MobileBridge = 27;

    }


    /** 道路功能定义 */
    @IntDef({
            // Members are 0–4, 6, 8–11 and 13. 5, 7 and 12 have no constant and are outside
            // @RoadFuncType.
            RoadFuncConstants.HighWay,
            RoadFuncConstants.FastWay,
            RoadFuncConstants.NationWay,
            RoadFuncConstants.ProvinceWay,
            RoadFuncConstants.CountryWay,
            RoadFuncConstants.TownWay,
            RoadFuncConstants.NineWay,
            RoadFuncConstants.OtherWay,
            RoadFuncConstants.FerryWay,
            RoadFuncConstants.FootWay,
            RoadFuncConstants.Bicycle
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoadFuncType {

    }

    /**
     * The numbering has gaps and does not follow declaration order. TownWay jumps from 4 to 6, and
     * NineWay (9) is declared before OtherWay (8), so compare these codes by name only.
     */
    public static class RoadFuncConstants {

        /**
         **	高速
         **/
        public static final int HighWay = 0;
        /**
         **	快速路
         **/
        public static final int FastWay = 1;
        /**
         **	国道
         **/
        public static final int NationWay = 2;
        /**
         **	省道
         **/
        public static final int ProvinceWay = 3;
        /**
         **	县道
         **/
        public static final int CountryWay = 4;
        /**
         **	乡镇村道
         **/
        public static final int TownWay = 6;
        /**
         **	外省道
         **/
        public static final int NineWay = 9;
        /**
         **	其它道路
         **/
        public static final int OtherWay = 8;
        /**
         **	渡轮
         **/
        public static final int FerryWay = 10;
        /**
         **	步行道
         **/
        public static final int FootWay = 11;

        /**
         * Bicycle here is 13, while VehicleModeConstants.Bicycle is 2. The two share a simple
         * name, so always qualify it with its holder class.
         */
        public static final int Bicycle = 13;

    }


    @IntDef({
            // All six NetworkTypeConstants values, 0 through 5, are members.
            NetworkTypeConstants.Unknown,
            NetworkTypeConstants.Mobile2g,
            NetworkTypeConstants.Mobile3g,
            NetworkTypeConstants.Mobile4g,
            NetworkTypeConstants.Mobile5g,
            NetworkTypeConstants.Wifi
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {

    }

    /**
     * Codes 1–4 rise with the mobile generation described in their comments, and Wifi takes the
     * highest code, 5.
     */
    public static class NetworkTypeConstants {

        /**
         * Unknown is 0, so an int field never assigned a network type reads as Unknown.
         */
        public static final int Unknown = 0;
        /**
         **<2g
         **/
        public static final int Mobile2g = 1;
        /**
         **2g-3g
         **/
        public static final int Mobile3g = 2;
        /**
         **4g
         **/
        public static final int Mobile4g = 3;
        /**
         **5g
         **/
        public static final int Mobile5g = 4;
        /**
         **wifi
         **/
        public static final int Wifi = 5;
    }


    /** 道路提示定义 RoadHints */
    @IntDef({
            // Road hints are contiguous from 0 (None) to 7.
            RoadHintConstants.None,
            RoadHintConstants.Elevator,
            RoadHintConstants.UnderElevator,
            RoadHintConstants.MainRoad,
            RoadHintConstants.SecondRoad,
            RoadHintConstants.ReverseDirection,
            RoadHintConstants.UnderElevatorMainRoad,
            RoadHintConstants.UnderElevatorSecondRoad
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoadHintType {

    }

    /**
     * None is 0, so an unassigned hint field means no hint. UnderElevatorMainRoad (6) and
     * UnderElevatorSecondRoad (7) are codes of their own, separate from UnderElevator (2).
     */
    public static class RoadHintConstants {

        /**
         **	无提示
         **/
        public static final int None = 0;
        /**
         **	高架路
         **/
        public static final int Elevator = 1;
        /**
         **	高架桥下
         **/
        public static final int UnderElevator = 2;

        /**
         **	初级路
         **/
        public static final int MainRoad = 3;
        /**
         **	次级路
         **/
        public static final int SecondRoad = 4;
        /**
         **	调头路
         **/
        public static final int ReverseDirection = 5;
        /**
         **	高架桥下主路'
         **/
        public static final int UnderElevatorMainRoad = 6;
        /**
         **	高架桥下辅路'
         **/
        public static final int UnderElevatorSecondRoad = 7;

    }

    /** 路况状态定义 RoadConds */
    @IntDef({
            // Road condition codes run from 0 to 4 and rise with congestion, from None (unknown)
            // through HeavyJam.
            RouteCondConstants.None,
            RouteCondConstants.Clear,
            RouteCondConstants.Slow,
            RouteCondConstants.Jam,
            RouteCondConstants.HeavyJam
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteCondType {

    }

    /**
     * Apart from None (0, unknown), larger codes describe heavier traffic. A check such as cond >=
     * Jam selects Jam (3) and HeavyJam (4) and excludes the unknown state.
     */
    public static class RouteCondConstants {

        /**
         **	未知
         **/
        public static final int None = 0;
        /**
         **	畅通
         **/
        public static final int Clear = 1;
        /**
         **	缓行
         **/
        public static final int Slow = 2;
        /**
         **	拥堵
         **/
        public static final int Jam = 3;
        /**
         **	严重拥堵
         **/
        public static final int HeavyJam = 4;

    }

    /** 放大图类型定义EnNaviLargeMapType */
    @IntDef({
            // Members are 0, 11–15, 20, 20000 and 130100. 130100 exceeds the short maximum of
            // 32767, so these codes must be held in an int.
            GuidanceEnlargeMapConstants.None,
            GuidanceEnlargeMapConstants.HighwayOutScene,
            GuidanceEnlargeMapConstants.HighwayInScene,
            GuidanceEnlargeMapConstants.IntersectionScene,
            GuidanceEnlargeMapConstants.HighwayConfusedPattern,
            GuidanceEnlargeMapConstants.NormalConfusedPattern,
            GuidanceEnlargeMapConstants.FourK,
            GuidanceEnlargeMapConstants.DM,
            GuidanceEnlargeMapConstants.Vector
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuidanceEnlargeMapType {

    }

    /**
     * FourK is declared before DM even though its code is larger, and Vector (20000) comes after
     * both. None of these codes can be found by position.
     */
    public static class GuidanceEnlargeMapConstants {

        /*引导放大图-无放大图*/
        public static final int None = 0;
        /*引导放大图-高速出口放大图*/
        public static final int HighwayOutScene = 11;
        /*引导放大图-高速场景放大图*/
        public static final int HighwayInScene = 12;
        /*引导放大图-路口放大图*/
        public static final int IntersectionScene = 13;
        /*引导放大图-高速复杂样式放大图*/
        public static final int HighwayConfusedPattern = 14;
        /*引导放大图-普通复杂样式放大图*/
        public static final int NormalConfusedPattern = 15;
        /**4K全览放大图-位图*/
        public static final int FourK = 130100;
        /**位图*/
        public static final int DM = 20;
        /**4K全览放大图-矢量图*/
        public static final int Vector = 20000;
    }

    /** 摄像装点类型定义 EnNaviNewCameraType */
    @IntDef({
            // Lint accepts 0–10, 21–24 and 37–52 here. The holder also defines HOV, LaLian and the
            // codes 30–36, which are not in this list.
            GuidanceCameraConstants.None,
            GuidanceCameraConstants.RedLight,
            GuidanceCameraConstants.ElectronicMonitoring,
            GuidanceCameraConstants.FixedSpeedTraps,
            GuidanceCameraConstants.MobileSpeedZone,
            GuidanceCameraConstants.BusOnlyWay,
            GuidanceCameraConstants.OneWay,
            GuidanceCameraConstants.EmergencyWay,
            GuidanceCameraConstants.NoneMotorWay,
            GuidanceCameraConstants.QujianEnter,
            GuidanceCameraConstants.QujianExit,
            GuidanceCameraConstants.TailNumber,
            GuidanceCameraConstants.GoToBeijing,
            GuidanceCameraConstants.BusStation,
            GuidanceCameraConstants.IllegalBlow,
            GuidanceCameraConstants.LaneOccupy,
            GuidanceCameraConstants.Crossing,
            GuidanceCameraConstants.ForbiddenSign,
            GuidanceCameraConstants.ForbiddenLight,
            GuidanceCameraConstants.LifeBelt,
            GuidanceCameraConstants.ForbiddenCall,
            GuidanceCameraConstants.LimitLine,
            GuidanceCameraConstants.PedestrainFirst,
            GuidanceCameraConstants.AnnualInpection,
            GuidanceCameraConstants.VehicleExhaust,
            GuidanceCameraConstants.Traffic,
            GuidanceCameraConstants.Entrance,
            GuidanceCameraConstants.ForbiddenUTurn,
            GuidanceCameraConstants.EtcToll,
            GuidanceCameraConstants.NotFollowGuideLane,
            GuidanceCameraConstants.TrafficFlowMonitor
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuidanceCameraType {

    }

    /**
     * Camera codes have no per-value descriptions. Only their names in the annotation list and in
     * this holder tie them together.
     */
    public static class GuidanceCameraConstants {

        /**
         * None is 0, so an unassigned camera type field equals None.
         */
        public static final int None = 0;
        public static final int RedLight = 1;
        public static final int ElectronicMonitoring = 2;
        public static final int FixedSpeedTraps = 3;
        public static final int MobileSpeedZone = 4;
        public static final int BusOnlyWay = 5;
        public static final int OneWay = 6;
        public static final int EmergencyWay = 7;
        public static final int NoneMotorWay = 8;
        public static final int QujianEnter = 9;
        public static final int QujianExit = 10;
        /**
         * The 21–24 block is declared out of order: BusStation (24) comes before IllegalBlow (23).
         */
        public static final int TailNumber = 21;
        public static final int GoToBeijing = 22;
        public static final int BusStation = 24;
        public static final int IllegalBlow = 23;
        /**
         * From LaneOccupy on, the codes run without gaps from 37 to 52.
         */
        public static final int LaneOccupy = 37;
        public static final int Crossing = 38;
        public static final int ForbiddenSign = 39;
        public static final int ForbiddenLight = 40;
        public static final int LifeBelt = 41;
        public static final int ForbiddenCall = 42;
        public static final int LimitLine = 43;
        public static final int PedestrainFirst = 44;
        public static final int AnnualInpection = 45;
        public static final int VehicleExhaust = 46;
        public static final int Traffic = 47;
        public static final int Entrance = 48;
        public static final int ForbiddenUTurn = 49;
        public static final int EtcToll = 50;
        public static final int NotFollowGuideLane = 51;
        public static final int TrafficFlowMonitor = 52;
        public static final int HOV = 16;
        public static final int LaLian = 17;
        public static final int ForbiddenTure = 30;
        public static final int ForbiddenLine = 31;
        public static final int ForbiddenParking = 32;
        public static final int LowestSpeed = 33;
        public static final int AlterableSpeed = 34;
        public static final int LaneSpeed = 35;
        public static final int VehicleTypeSpeed = 36;

    }


    /**#NetworkPolicy网络引擎策略配置*/
    @IntDef(value = {
            NetworkPolicyConstants.OnlinePriority,
            NetworkPolicyConstants.OnlineOnly,
            NetworkPolicyConstants.OfflineOnly,
            NetworkPolicyConstants.OfflinePriority
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkPolicy {

    }

    public static class NetworkPolicyConstants {

        /**默认在线优先(断网/超时 自动切到离线)*/
        public static final int OnlinePriority = 0;
        /**仅在线*/
        public static final int OnlineOnly = 2;
        /**仅离线*/
        public static final int OfflineOnly = 3;
        /**离线优先(断网/超时 自动切到在线)*/
        public static final int OfflinePriority = 1;


    }

    /**#NetworkMode网络引擎模式*/
    @IntDef(value = {
            NetworkModeConstants.Online,
            NetworkModeConstants.Offline,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkMode {

    }

    /**
     * The two modes are 0 and 1, so an unassigned mode field reads as Online.
     */
    public static class NetworkModeConstants {

        /**在线*/
        public static final int Online = 0;
        /**离线*/
        public static final int Offline = 1;

    }

}
