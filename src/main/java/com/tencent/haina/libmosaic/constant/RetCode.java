package com.tencent.haina.libmosaic.constant;

/**
 * Return code of native calls. Each code represents one special condition.
 */
public class RetCode {

    /**
     * Return code on success.
     */
    public static final int SUCCESS = 0;

    /**
     * Native init calls error.
     */
    public static final int INIT_ERROR = -1000;

    /**
     * Init called again while one is already done or in progress.
     */
    public static final int INIT_DUPLICATED = -1001;

    /**
     * Model load failed in Init().
     */
    public static final int INIT_MODEL_LOAD_ERROR = -1003;

    /**
     * Error accessing the model files.
     */
    public static final int INIT_MODEL_FILE_ERROR = -1002;

    /**
     * Can not find writable path to write model, tmp files...
     */
    public static final int INIT_NO_WRITABLE_PATH = -1051;

    /**
     * Can not find model files.
     */
    public static final int INIT_NO_MODEL_FILE = -1052;

    /**
     * Native release calls error.
     */
    public static final int RELEASE_ERROR = -1100;

    /**
     * Native mosaic error.
     */
    public static final int MOSAIC_ERROR = -1200;

    /**
     * Nothing found to mosaic.
     */
    public static final int MOSAIC_NONE = -1201;

    /**
     * Input file error. File not found, broken files and so on...
     */
    public static final int MOSAIC_INPUT_FILE_ERROR = -1202;

    /**
     * Function in method need init before invoking.
     */
    public static final int MODEL_NOT_INIT = -501;

    /**
     * Generic native call error.
     */
    public static final int ERROR = -0xFFFF;
}
