/*
 * Holds shared POI constants and the mutable task rules that other classes read through static
 * fields. On class load the static block reads the app's version name, optionally loads rules
 * previously saved through StorageUtil, and fills any rule still null with built-in defaults, so
 * after loading none of the four rule fields is null until something reassigns it. PoiImpl later
 * replaces those fields with rules fetched from the server. The static helpers build per-order
 * media directories and file paths, extract an order id from a file name, and map a task subtype
 * to a help page path.
 */
package com.tencent.easyearn.poibasev2.config;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poibasev2.utils.StorageUtil;
import com.tencent.easyearn.util.PoiObject;

import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadrspRule;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineirspRule;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The static initializer runs once, when the class is first initialized; reading a compile-time
 * constant such as POI_PHOTO_SUFFIX does not trigger it because such values are inlined, but
 * touching a rule field or calling a helper does.
 */
public class PoiConstants {
    public static final String INDOOR_AREAN_INFO = "http://help-dev.example/helper/shineiHelp.html";

    //视频的后缀名
    public static final String POI_VIDEO_SUFFIX = ".mp4";
    //照片的后缀名
    public static final String POI_PHOTO_SUFFIX = ".jpg";
    //上传文件夹的文件命名格式，精确到毫秒
    public static final String POI_MEDIA_FILE_TIME_NAME_FORMAT = "yyyyMMddHHmmssSSS";


    //在"我的"页面和"当前页面列表"页面获取照片中详细的url
    public static final String TASK_REVIEW_HELP_CENTER = "/helper/poiCollectionOperation.html";
    //结构采集说明
    public static final String INDOOR_TASK_RECEIVE_CENTER = "http://help-dev.example/helper/shineiCollection.html";
    //大厦说明
    public static final String BUILDING_COLLECT_HELP = "http://help-dev.example/helper/standardXz.html";
    //拍摄规范
    public static final String INFO_SHOP_INPUT_CENTER = "http://help-dev.example/helper/shotSpecification.html";
    //切割指引说明
    public static final String DIVIDE_HELP_URL = "http://help-dev.example/helper/saojieLeave.html";
    //切割指引说明
    public static final String INDOOR_TASK_GUIDE_DEMO = "http://help-dev.example/helper/planExamples.html";
    //楼层划分示例
    public static final String INDOOR_TASK_FIRE_DEMO = "http://help-dev.example/helper/FireExamples.html";
    //采集说明
    public static final String INFO_COLLECT_HELP_CENTER = "/helper/placethetask.html";
    //拍摄下标处的View点击返回
    public static final int RESULT_CODE_BACK = 800;
    //拍摄下标处的View点击恢复
    public static final int RESULT_CODE_RESET = 801;
    //拍摄下标处的View点击保存
    public static final int RESULT_CODE_SAVE = -1;
    //拍摄下标处的View点击删除
    public static final int RESULT_CODE_DELETE = 803;


    /**
     * 距离限制
     * poi 异常距离判断
     */
    public static int CHALLENGE_COLLECT_DISTANCE_RESTRICTION = 150;

    /**
     * Unlike the final constants around it this is a mutable static, so other code can change the
     * limit at runtime; it starts at 200, the same figure passed to the default poirspRule below.
     */
    public static int SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = 200;


    //定义上传状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadState {
    }

    /**
     * 上传状态：等待上传
     */
    public static final int UPLOAD_STATE_WAIT_SUBMIT = 1;
    /**
     * 上传状态：暂停
     */
    public static final int UPLOAD_STATE_PAUSE = 2;
    /**
     * 上传状态：继续 （点击继续，再次请求服务端上传）
     */
    public static final int UPLOAD_STATE_CONTINUE = 3;
    /**
     * 上传状态：上传
     */
    public static final int UPLOAD_STATE_SUBMIT = 0;

    /**
     * 数据上传结束
     */
    public static final int UPLOAD_STATE_DATA_SUBMIT = 4;


    //服务器rule
    public static shineirspRule sIndoorTaskRule;
    /**
     * The four rule fields are shared state: the static block below fills them, then PoiImpl
     * reassigns them when the server's app config arrives, so readers should fetch them on each
     * use rather than keep an old reference.
     */
    public static roadrspRule sStreetTaskRule;
    public static commonConfig sCommonConfig;
    public static poirspRule sPoiTaskRule;

    public static String sDeviceId;
    //版本名称
    public static String APP_VERSION_NAME;

    /**
     * Declared before the static block, so it is already true when that block runs; while it is
     * true the block skips StorageUtil entirely and every rule comes from the defaults.
     */
    public static boolean sNoCheck = true;

    static {
        try {
            // Needs Constants.APP to be set before this class is first initialized; if the lookup
            // throws, the exception is printed and APP_VERSION_NAME stays null.
            PackageInfo packageInfo = Constants.APP.getPackageManager().getPackageInfo(Constants.APP.getPackageName(), 0);
            APP_VERSION_NAME = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!sNoCheck) {
            // Each rule is read back by the same class object PoiImpl passes when it stores the
            // server copy; a rule that comes back null is then filled by the default branches
            // below.
            StorageUtil storageUtil = new StorageUtil(Constants.APP);
            sIndoorTaskRule = storageUtil.get(shineirspRule.class);
            sStreetTaskRule = storageUtil.get(roadrspRule.class);
            sCommonConfig = storageUtil.get(commonConfig.class);
            sPoiTaskRule = storageUtil.get(poirspRule.class);
        }


        //室内任务规则 初始化
        if (sIndoorTaskRule == null) {
            //不适合室内任务原因
            ArrayList<shineiNotAvailableReason> normalErrorList = new ArrayList<>();
            // Each reason list numbers its entries from 1; all three lists are handed to the
            // shineirspRule constructor at the end of this branch.
            normalErrorList.add(new shineiNotAvailableReason(1, "此层装修/关闭，无法进入", 0d, 0, ""));
            normalErrorList.add(new shineiNotAvailableReason(2, "此层结构变化过大", 0d, 0, ""));
            normalErrorList.add(new shineiNotAvailableReason(3, "其他原因", 0d, 0, ""));
            ArrayList<shineiNotAvailableReason> subwayErrorList = new ArrayList<>();
            subwayErrorList.add(new shineiNotAvailableReason(1, "大厦装修/关闭，无法进入", 10d, 1, ""));
            subwayErrorList.add(new shineiNotAvailableReason(2, "大厦店铺变化过大", 5d, 1, ""));
            subwayErrorList.add(new shineiNotAvailableReason(3, "其他原因", 0d, 1, ""));
            ArrayList<shineiNotAvailableReason> exitsErrorList = new ArrayList<>();
            exitsErrorList.add(new shineiNotAvailableReason(1, "建筑物不存在", 1.5d, 0, ""));
            exitsErrorList.add(new shineiNotAvailableReason(2, "现场无结构图", 1.5d, 0, ""));
            exitsErrorList.add(new shineiNotAvailableReason(3, "无法进入采集", 1.5d, 0, ""));
            exitsErrorList.add(new shineiNotAvailableReason(4, "其他", 1.5d, 0, ""));
            // 推荐图片标签
            ArrayList<String> mTags = new ArrayList<>();
            mTags.add("景点");
            mTags.add("卫生间");
            mTags.add("出入口");
            mTags.add("服务点");
            mTags.add("餐饮");
            mTags.add("商场");
            //草稿图列表楼层
            ArrayList<String> floorIds = new ArrayList<>();
            floorIds.add("其他");
            floorIds.add("B4");
            floorIds.add("B3");
            floorIds.add("B2");
            floorIds.add("B1");
            // Produces F1 through F30: i runs 0 to 29 and each label uses i + 1, so after the five
            // entries above the list holds 35 floor ids in total.
            for (int i = 0; i < 30; i++) {
                floorIds.add("F" + (i + 1));
            }
            // Argument order matters here: the tag list sits between the subway and exits reason
            // lists, so swapping two list arguments would still compile but feed the wrong lists
            // into the rule.
            sIndoorTaskRule = new shineirspRule(150f, 1f, normalErrorList, subwayErrorList, mTags, exitsErrorList, floorIds);
        }

        //Poi任务规则 初始化
        if (sPoiTaskRule == null) {
            sPoiTaskRule = new poirspRule(200);
        }

        //图普点任务规则 初始化
        if (sStreetTaskRule == null) {
            //不适合街景任务原因
            ArrayList<roadNotAvailableReason> errorList = new ArrayList<>();
            // Reason ids run 1 to 3 and reach the street rule through setReasonList below.
            errorList.add(new roadNotAvailableReason(1, "整条路无法拍摄"));
            errorList.add(new roadNotAvailableReason(2, "前方施工，无法继续"));
            errorList.add(new roadNotAvailableReason(3, "路被墙截断，无法继续"));
            //街景采集规则
            sStreetTaskRule = new roadrspRule();
            sStreetTaskRule.setAzimuth_angle_interval(180);//水平旋转角度间隔
            sStreetTaskRule.setPitch_angle_interval(120);//垂直角度间隔
            sStreetTaskRule.setNearest_road_track_distance(100d);//离轨邇离值
            sStreetTaskRule.setStart_road_track_distance(100d);// start_road_track_distance
            sStreetTaskRule.setEnd_road_track_distance(100);//离轨终点离值
            sStreetTaskRule.setOrc_available(0);//  0 不开启OCR
            sStreetTaskRule.setOverstep_toad_track_distance(150d);//右侧未完成临界值
            sStreetTaskRule.setReasonList(errorList);//任务不适用原因
            sStreetTaskRule.setStitch_ratio_standard(30);
            sStreetTaskRule.setStitch_ratio_warning(40);
            sStreetTaskRule.setStitch_available(false);
            sStreetTaskRule.setPacket_shoot_error_distance(300d);//异常提交距离
            sStreetTaskRule.setCamera_interval_distance(30d);  //相机间隔距离
        }

        //通用配置规则 初始化
        if (sCommonConfig == null) {
            sCommonConfig = new commonConfig(true, false,true);
        }
    }

    /**
     * 截取OrderId
     *
     * @param filePath
     * @return
     */
    public static String getOrderIdByFilePath(String filePath) {
        // Null or empty paths return null instead of reaching substring.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Takes the text between the last slash and the last dot, so /x/poi_result/1234/5678.jpg
        // gives 5678; a path with no dot, or whose last dot comes before its last slash, makes
        // substring throw StringIndexOutOfBoundsException.
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
    }

    /**
     * 任务拍摄图像存放路径
     * <p>
     * 文件夹命名方式     /sdcard/easyearn/poi_result/orderId/
     *
     * @param orderId
     * @return
     */
    public static String getTaskPicDir(long orderId) {
        // The directory is the collect data root plus the order id, so order 42 maps to <root>/42.
        File file = new File(PoiObject.getPoiCollectDataPath() + File.separator + orderId);
        // exists() is checked first so mkdirs() runs only for a missing directory; the result ends
        // with a separator so a file name can be appended directly, and null means the directory
        // could not be created.
        return (file.exists() || file.mkdirs()) ? file.getAbsolutePath() + File.separator : null;
    }

    /**
     * Builds <root>/fileOrderId/ + prefix + imageFormat, creating the directory when needed; no
     * dot is inserted, so imageFormat must carry its own, as POI_PHOTO_SUFFIX and POI_VIDEO_SUFFIX
     * do.
     */
    public static String generateMediaFilePath(String fileOrderId, String prefix, String imageFormat) {
        //       文件夹命名方式     /sdcard/easyearn/poi_result/orderId/
        File dir = new File(PoiObject.getPoiCollectDataPath() + File.separator + fileOrderId);
        // Returns null before any name is generated when the directory is missing and cannot be
        // created.
        if (!(dir.exists() || dir.mkdirs())) {
            return null;
        }

        if (prefix == null) {
            // A null prefix becomes a 17-digit millisecond timestamp formatted in the default
            // locale, so two calls within the same millisecond produce the same path.
            String timeStamp = new SimpleDateFormat(POI_MEDIA_FILE_TIME_NAME_FORMAT, Locale.getDefault()).format(new Date());
            prefix = timeStamp;
        }
        // Unlike getTaskPicDir this uses getPath, so the result stays relative if the data root is
        // relative, and it ends with the file name rather than a separator.
        return dir.getPath() + File.separator + prefix + imageFormat;
    }


    /**
     * Evaluated on every call from AppInfoUtil's debug check; it is independent of the sNoCheck
     * field that the static block consults.
     */
    public static boolean isNoCheck() {
        if (AppInfoUtil.isDebugMode(Constants.APP)) {
            return true;
        } else {
            return false;
        }
    }


    //poi外包任务（0~200）
    public static final int SHOW_POI_NUM = 50; // 当前周边的工单点密度每平方至多显示50个,超过抽样到50个显示
    public static final int POI_SUBTYPE_TEST = 28; // Poi 测试,涵盖所有任务
    public static final int POI_SUBTYPE_COORDINATE = 40; // 坐标点WGS坐标转GCJ坐标
    public static final int POI_SUBTYPE_HIGHWAY = 34; //干道行走
    public static final int POI_SUBTYPE_OLD_BUS_STATION = 29; //废弃公交站
    public static final int POI_SUBTYPE_NORMAL = 20; // 老版本的普通任务
    public static final int POI_SUBTYPE_BUS_STATION = 18; // 公交站标注
    public static final int POI_SUBTYPE_SUBWAY_ENTRY = 33; //地铁公交方向牌
    public static final int POI_SUBTYPE_ROUTE_FACILITIES = 22; // 路况设施点标注
    public static final int POI_SUBTYPE_OTHER = 23; // 其他点标注
    public static final int POI_TRAFFIC = 54; // 交通设施补全gn部分
    public static final int SUB_TYPE_GATE = 30; //大门
    public static final int SUB_TYPE_ROUTE_NAME = 31; //标路名
    /**
     * The test codes 43 to 50 have no branch in getHelpUrl; code 50 also equals SHOW_POI_NUM, a
     * display limit with a separate meaning.
     */
    public static final int POI_SUBTYPE_TEST_43 = 43;
    public static final int POI_SUBTYPE_TEST_44 = 44;
    public static final int POI_SUBTYPE_TEST_45 = 45;
    public static final int POI_SUBTYPE_TEST_46 = 46;
    public static final int POI_SUBTYPE_TEST_47 = 47;
    public static final int POI_SUBTYPE_TEST_48 = 48;
    public static final int POI_SUBTYPE_TEST_49 = 49;
    public static final int POI_SUBTYPE_TEST_50 = 50;


    public static final int TASK_LOCK_ERROR_NOT_CORE = 101;
    public static final int TASK_LOCK_ERROR_LOW_VERSION = 102;

    public static final int TASK_LOCK_ERROR_NO_COLLECTION = 201; //不能采集


    //切割任务
    public static final int TRAFFIC_UNDEFINE = 0;
    /**
     * Values run 0 to 3, with 0 as the undefined default.
     */
    public static final int TRAFFIC_ROAD_MIDDLE_WALK = 1;
    public static final int TRAFFIC_ROAD_SIDE = 2;
    public static final int TRAFFIC_ROAD_MIDDLE_CAR = 3;


    /**
     * 根据子类型判定走哪个跳转,若新增了跳转类型,直接在此处添加即可
     *
     * @param subType
     * @return
     */
    public static String getHelpUrl(int subType) {
        // Each listed subtype has exactly one branch, so branch order does not affect the result;
        // for example 34 (POI_SUBTYPE_HIGHWAY) returns the riding-walk page, and every result is a
        // /helper/ path rather than a full URL.
        if (subType == POI_SUBTYPE_HIGHWAY) {
            return "/helper/RidingWalkTask.html";
        } else if (subType == POI_SUBTYPE_SUBWAY_ENTRY) {
            return "/helper/SubwayEntrance.html";
        } else if (subType == SUB_TYPE_ROUTE_NAME) {
            return "/helper/roadnametask.html";
        } else if (subType == SUB_TYPE_GATE) {
            return "/helper/thegatetask.html";
        } else if (subType == POI_SUBTYPE_BUS_STATION) {
            return "/helper/BusStop.html";
        } else if (subType == POI_SUBTYPE_NORMAL) {
            return "/helper/circumstances.html";
        }else {
            // Any unlisted subtype, such as 28 (POI_SUBTYPE_TEST) or 54 (POI_TRAFFIC), falls
            // through to the general collection help path.
            return INFO_COLLECT_HELP_CENTER;
        }
    }


}
