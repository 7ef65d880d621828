/*
 * Runs once when the app process starts and fills static Constants fields. It sets the release
 * flag from a string resource, the application instance, the install channel and version name from
 * the package manager, and finally the device id. It also resets the stored check_whole_memory
 * flag to false on every launch.
 */
package com.tencent.easyearn.main;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.common.util.PreferenceData;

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
        Constants.sDeviceId = DeviceUtils.getDeviceIdNew(getApplicationContext());
    }

    private void initConfig() {
        Constants.isBasicRelease = getString(R.string.release).equals("true");
        Constants.APP = this;
        PreferenceData.putBoolean(getApplicationContext(), "check_whole_memory", false);
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getInt returns 0 for a missing key, so an absent InstallChannel entry becomes the
            // string "0".
            String msg = appInfo.metaData.getInt("InstallChannel") + "";
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Constants.versionName = version;
            Constants.InstallChannel = msg;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
