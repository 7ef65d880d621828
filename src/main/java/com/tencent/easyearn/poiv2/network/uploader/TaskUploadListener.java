/*
 * Callbacks for batch uploads: batch start, per-item progress against a total, and per-order
 * results.
 */
package com.tencent.easyearn.poiv2.network.uploader;

public interface TaskUploadListener {
    void onBatchStart();

    void updateUIItem(long id, long progress, long total);

    void onSubmitDataSuccess(long orderId);

    void onSubmitFailed(long orderId, String error);
}
