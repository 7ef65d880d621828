/*
 * Turns a capture-verification code into pass or fail and tells the user why a shot failed.
 * Failures for street, location, device and pitch show a text toast from a message table built
 * once at class load. The two turn-direction failures show an image toast with an arrow picture
 * instead.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.collectverifyer;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.streetbasev2.widget.CommonToast;

import java.util.HashMap;

public class VerifyResultHandler {
    public static final int NORMAL = 0;
    public static final int STREET_INFO_ERROR = 1;
    public static final int TAKE_PICTURE_LAT_LNG_INFO_ERROR = 2;
    public static final int DEVICE_INFO_ERROR = 3;
    public static final int DIRECTION_ERROR_AZIMUTH_NEED_RIGHT = 4;
    public static final int DIRECTION_ERROR_AZIMUTH_NEED_LEFT = 5;
    public static final int DIRECTION_ERROR_PITCH = 6;

    /**
     * Keyed by failure code. NORMAL has no entry because a passing result shows no toast.
     */
    private static HashMap<Integer, String> mShowToastResult;
    static {
        mShowToastResult = new HashMap<>();
        mShowToastResult.put(STREET_INFO_ERROR, "拍摄失败，无法获取街道坐标");
        mShowToastResult.put(TAKE_PICTURE_LAT_LNG_INFO_ERROR, "拍摄失败，无法获取经纬度坐标，请开启定位或重启APP重试");
        mShowToastResult.put(DEVICE_INFO_ERROR, "拍摄失败，无法获取拍摄方向，请校准传感器");
        mShowToastResult.put(DIRECTION_ERROR_PITCH, "拍摄失败，手机角度异常，请尽量保持手机与地面垂直，不俯拍不仰拍");
        mShowToastResult.put(DIRECTION_ERROR_AZIMUTH_NEED_LEFT, "请向左转动手机拍摄");
        mShowToastResult.put(DIRECTION_ERROR_AZIMUTH_NEED_RIGHT, "请向右转动转动拍摄");
    }

    /**
     * Returns true for NORMAL and also for any code outside 1 to 6. For example, 6 shows the pitch
     * message and returns false, while 9 shows nothing and returns true.
     */
    public static boolean isSuccess(int checkResult) {
        switch (checkResult) {
            case NORMAL:
                return true;
            case STREET_INFO_ERROR:
            case TAKE_PICTURE_LAT_LNG_INFO_ERROR:
            case DEVICE_INFO_ERROR:
            case DIRECTION_ERROR_PITCH:
                ToastUtil.toastStr(mShowToastResult.get(checkResult));
                return false;
            case DIRECTION_ERROR_AZIMUTH_NEED_LEFT:
                CommonToast.showImageToast("请向左转动手机拍摄", R.drawable.street_angle_tip_left);
                return false;
            case DIRECTION_ERROR_AZIMUTH_NEED_RIGHT:
                CommonToast.showImageToast("请向右转动手机拍摄", R.drawable.street_angle_tip_right);
                return false;
            default:
                return true;
        }
    }
}
