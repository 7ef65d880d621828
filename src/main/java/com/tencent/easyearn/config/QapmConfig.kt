/*
 * Configures QAPM performance monitoring by setting numbered properties in sequence: device ID,
 * phone model, application context, app key, fixed version and UUID strings, user open ID and the
 * error log level. It then begins a stable-mode scene.
 */
package com.tencent.easyearn.config

import android.content.Context
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.qapmsdk.QAPM

class QapmConfig {
    companion object {
        const val KEY = "YOUR_QAPM_APP_KEY"

        @JvmStatic
        fun init(ctx: Context){
            QAPM.setProperty(108, DeviceUtils.getDeviceIdNew(ctx));
            QAPM.setProperty(304, DeviceUtils.getPhoneModel());
            QAPM.setProperty(109, ctx.applicationContext);
            QAPM.setProperty(101, KEY);
            QAPM.setProperty(103, "3.27.4");
            QAPM.setProperty(104, "YOUR_QAPM_APP_UUID");
            QAPM.setProperty(102, AccountInfo.getUserOpenId());
            QAPM.setProperty(105, QAPM.LevelError);

            // Failure to start comes back as false rather than an exception, so a failed start
            // only writes an error log.
            val result = QAPM.beginScene("SCENE_ALL",QAPM.ModeStable)
            if(result){
                LogUtils.d("QapmConfig", "start qapm success")
            }else{
                LogUtils.e("QapmConfig", "start qapm error")
            }
        }
    }
}
