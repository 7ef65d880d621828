package com.tencent.easyearn.main;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.DeviceIdLoader;
import com.tencent.easyearn.common.PrefUtils;

public class MyApplication extends Application {




    @Override
    public void onCreate() {
        super.onCreate();
    	initApp();
    }
    
    
    private void initApp() {
        initConfig();
        initService();
    }

    private void initService() {
        AppConfig.deviceId = DeviceIdLoader.getInstance(getApplicationContext()).getDeviceId();
    }

    private void initConfig() {
        // Release mode is on only when the resource string is exactly "true".
        AppConfig.isRelease = getString(R.string.release).equals("true");
        AppConfig.application = this;
        PrefUtils.put(getApplicationContext(), "check_whole_memory", false);
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Throws NullPointerException if the manifest has no meta-data at all. A missing key
            // gives "0".
            String msg = appInfo.metaData.getInt("InstallChannel") + "";
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            AppConfig.versionName = version;
            AppConfig.channel = msg;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
