package com.tencent.easyearn.submit;

/**
 * Receives a BaseSubmitter result code; -7 to -9 are also produced though not listed below.
 */
public interface OnSubmitListener {

    /**
     *
     * @param result:
     *                -1 --no data collected
     *                 1 --check success, has data collected
     *                -2 --local data not upload
     *                -3 --cloud data not upload
     *                -4 --check fail
     *                -5 -- task finish request fail
     *                -6 --task not over completerate;
     *
     * @param taskId alert need submit taskID
     */
    void onSubmit(int result, String taskId);
}
