// Stand-in for the Tencent location SDK's HmmModuleManager (a device's helper): makes ready the folder of the route matcher's HMM model. Written from its callers.
package com.tencent.map.geolocation.routematch;

import android.content.Context;

import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

import java.io.File;

public class HmmModuleManager {
    /** Creates the model folder named in the config's resources; false when it cannot be made. */
    public boolean handleHmmModule(Context context, LocationConfig config) {
        if (config == null || config.getResConfig() == null) {
            return false;
        }
        String path = config.getResConfig().getHmmModelPath();
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
