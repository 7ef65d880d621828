/*
 * Returns the absolute path of files/speed_model/model.bin only when it exists as a regular file,
 * and "" when there is no AppContext or no such file, so callers test for an empty result.
 */
package app.beacon;

import android.content.Context;

import java.io.File;

/**
 * Location of the vehicle speed-estimate model file; empty when no model is installed.
 */
public final class SpeedModelUpdater {
    private SpeedModelUpdater() {
    }

    public static String getModelPath() {
        Context context = AppContext.get();
        if (context == null) {
            return "";
        }
        File model = new File(context.getFilesDir(), "speed_model/model.bin");
        return model.isFile() ? model.getAbsolutePath() : "";
    }
}
