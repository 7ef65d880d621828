/*
 * Manages one native mosaic handle. initModel first syncs the model files from assets to writable
 * storage, then creates the handle and runs native init. Mosaic calls run only after that
 * succeeds, and releaseModel frees the handle and resets the state. mInitCode and mPointer
 * together decide the initialized state through isInit. Init and release are synchronized on the
 * instance, model preparation on the class, and an atomic flag keeps mosaic calls from
 * overlapping.
 */
package com.tencent.haina.libmosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.haina.common.util.AssetsUtil;
import com.tencent.haina.common.util.DirUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class MosaicJniWrapper {
    private static final String MODEL_DIR_PATH = "model"; // assets 路径
    private static final long NULL_PTR = 0;

    private long mPointer = NULL_PTR;

    /**
     * Holds the last init result: -501 means not initialized, -1051 and -1052 mark local
     * preparation failures, and any other value is the native init code.
     */
    private int mInitCode = -501; // default fail

    private String mModelPath = null;

    private static final String MODEL_VERSION_FILE_PATH = MODEL_DIR_PATH + File.separator +"version.txt";
    /**
     * Cached asset version text, read once per instance.
     */
    private String assetsVersion = null;

    private final AtomicBoolean mWorking = new AtomicBoolean(false);
    private final MosaicJni mJni = new MosaicJni();

    private boolean prepareModelFile(Context context) {
        // Locks on the class because all instances share the same model directory on storage.
        synchronized (MosaicJniWrapper.class) {
            File writableFilesDir = context.getExternalFilesDir(null);
            if (writableFilesDir == null) {
                writableFilesDir = context.getDir("mosaic_sdk", Context.MODE_PRIVATE);
            }
            if (writableFilesDir == null) {
                Log.e("j-mosaic-sdk", "Fail to get writable path");
                mInitCode = -1051;
                return false;
            }

            String version;
            String writableFilesDirPath = writableFilesDir.getAbsolutePath();
            String modelDirPath = writableFilesDirPath + File.separator + MODEL_DIR_PATH;
            // 先判断已有模型的版本是否与assets一致
            boolean update = false;
            String assetsVersion = getAssetsVersion(context);
            // Only the first line of the copied version file is compared, while the asset version
            // is the whole file joined without line breaks; a missing file gives null and forces a
            // copy.
            String existingVersion = getVersionFromFile(new File(writableFilesDirPath + File.separator + MODEL_VERSION_FILE_PATH));
            // A missing asset version file aborts init with an unchecked exception rather than an
            // error code.
            if (assetsVersion == null) {
                throw new RuntimeException("no model version info.");
            }
            // For example, assets "v2" against an existing "v1" or null sets update, so the old
            // model directory is deleted and recopied; equal versions reuse the files.
            if (!assetsVersion.equals(existingVersion)) {
                update = true;
                version = assetsVersion;
            } else {
                version = existingVersion;
            }

            if (update) {
                Log.i("j-mosaic-sdk", "update model from <" + existingVersion + "> to <" + version + ">");
                File modelFile = new File(modelDirPath);
                if (modelFile.exists() && !DirUtils.deleteDir(modelFile)) {
                    Log.w("j-mosaic-sdk", "fail to delete model dir");
                }

                // Copying the "model" asset folder into the writable dir recreates it at
                // modelDirPath, including version.txt for the next comparison.
                if (!AssetsUtil.copyDirFromAssets(context, MODEL_DIR_PATH, writableFilesDirPath)) {
                    Log.e("j-mosaic-sdk", "fail to copy model dir from assets");
                    if (!DirUtils.deleteDir(modelDirPath)) {
                        Log.w("j-mosaic-sdk", "fail to delete model dir(rollback) ");
                    }

                    mInitCode = -1052;
                    return false;
                }
            }

            mModelPath = modelDirPath;
        }
        return true;
    }

    private String getAssetsVersion(Context context) {
        if (assetsVersion == null) {
            assetsVersion = AssetsUtil.getContentFromAssetsFile(context, MODEL_VERSION_FILE_PATH);
        }
        return assetsVersion;
    }

    private String getVersionFromFile(File file) {
        if (!file.exists()) {
            Log.w("j-mosaic-sdk", file.getAbsolutePath() + " dose not exit!");
            return null;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(file))){
            return reader.readLine();
        }  catch (IOException e) {
            e.printStackTrace();
            Log.e("j-mosaic-sdk", "Get Version From <" + file.getAbsolutePath() + "> Error: " + e.getMessage());
            return null;
        }
    }

    private boolean isInit(){
        // A native init that returned -1001 counts as initialized only when a handle exists.
        return mInitCode == 0 || (mInitCode == -1001 && mPointer != NULL_PTR);
    }

    protected synchronized int initModel(Context context, int modelType) {
        // A second init returns -1001 without touching the existing handle or mInitCode.
        if (isInit()) {
            return -1001; // 初始化过
        }

        boolean prepared = prepareModelFile(context);
        if (!prepared) {
            Log.w("j-mosaic-sdk", "Fail to prepare model file");
            return mInitCode;
        }

        mPointer = mJni.getHandlePtr();
        if (mPointer == NULL_PTR) {
            Log.d("j-mosaic-sdk", "get null handle ptr");
            // This -1000 is returned but not stored, so mInitCode keeps its earlier value.
            return -1000;
        }

        // Any native result other than 0 or -1001 leaves isInit false, so a later call repeats the
        // whole sequence.
        mInitCode = mJni.init(mPointer, mModelPath, modelType);

        Log.d("j-mosaic-sdk", "model init rc: " + mInitCode);

        return mInitCode;
    }

    protected synchronized int releaseModel() {
        if (isInit()) {
            // The native release code is only logged; the method returns 0 and clears the handle
            // whatever that code is.
            int rc = mJni.release(mPointer);
            Log.d("j-mosaic-sdk", "model destroy rc: " + rc);
            mPointer = NULL_PTR;
            mInitCode = -501;
            return 0;
        } else {
            return -501;
        }
    }

    protected int mosaicPicFile(String inputImagePath, String outputImagePath) {
        return checkAndMosaic(() -> mJni.mosaicPicFile(mPointer, inputImagePath, outputImagePath));
    }

    protected int mosaicBitmap(Bitmap image){
        return checkAndMosaic(() -> mJni.mosaicPicData(mPointer, image));
    }

    private int checkAndMosaic(MosaicProcess mosaicProcess) {

        if (!isInit()) {
            Log.w("j-mosaic-sdk", "model did not init successfully. code: " + mInitCode);
            return -501;
        }

        // The atomic flag rejects a second mosaic call on the same instance while one is running,
        // throwing instead of waiting.
        boolean isWorking = mWorking.compareAndSet(false, true);
        if (!isWorking) {
            throw new RuntimeException("Concurrent calls on same ModelApi!");
        }

        int rc = mosaicProcess.mosaic();

        mWorking.set(false);
        return rc;
    }


    /**
     * Silently ignored before a successful init.
     */
    protected void setDrawBoxEnabled(boolean drawBox) {
        if(isInit()) {
            mJni.setDrawBoxEnabled(mPointer, drawBox);
        }
    }

    protected String getAndroidSdkVersionName() {
        return BuildConfig.VERSION_NAME + BuildConfig.VERSION_NAME_SUFFIX;
    }

    private interface MosaicProcess {
        int mosaic();
    }
}
