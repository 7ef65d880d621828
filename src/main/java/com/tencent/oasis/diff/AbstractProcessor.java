package com.tencent.oasis.diff;

/**
 * the processor is used to calculate the diff of two apks
 * or get the result from patch
 *
 */
public abstract class AbstractProcessor {
    /**
     * Every processor call returns one of these codes; ERR_OK is zero and all failures are
     * negative, grouped by stage: general, diff and patch.
     */
    public static final int ERR_OK = 0;
    public static final int ERR_ZIP = -1001;
    public static final int ERR_UNZIP = -1002;
    public static final int ERR_COPY_FILE = -1003;
    public static final int ERR_DIFF_WRITE_DESCRIBE = -2001;
    public static final int ERR_DIFF_FILE_BINARY = -2002;
    public static final int ERR_PATCH_READ_DESCRIBE = -3001;
    public static final int ERR_PATCH_PARSE_DESCRIBE = -3002;
    public static final int ERR_PATCH_BASELINE_MISMATCH = -3003;
    public static final int ERR_PATCH_BINARY = -3004;
}
