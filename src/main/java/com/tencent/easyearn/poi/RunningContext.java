/*
 * Checks the device first for a flagged installed app and then for root. On the first match it
 * shows a toast, reports the user as cheating through OtherService and returns true. It returns
 * false when neither check matches.
 */
package com.tencent.easyearn.poi;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.service.OtherService;
import com.tencent.easyearn.poi.utils.RootUtils;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

import com.tencent.easyearn.common.logic.ContextHolder;
public class RunningContext {

    /**
     * At most one report is sent per call, because the root check is skipped once the app check
     * has matched.
     */
    public static boolean a(Context activity) {

        if (TencentExtraKeys.isInsIllegalApp(ContextHolder.getAppContext()) == 1) {
            ToastUtil.show(ContextHolder.getAppContext().getString(R.string.install_illegal_app));
            //插入非法应用，上报作弊
            new OtherService(activity).submitCheatUser();
            return true;
        }
        //root
        if (RootUtils.isDeviceRooted()) {
            ToastUtil.show(ContextHolder.getAppContext().getString(R.string.device_root));
            //设备已root，上报作弊
            new OtherService(activity).submitCheatUser();
            return true;
        }

        return false;
    }
}
