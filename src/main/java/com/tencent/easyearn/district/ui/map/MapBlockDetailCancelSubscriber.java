/*
 * Updates a MapBlockDetailView from the Boolean result of a cancel request. The detailView field
 * must be set before subscribing, since every callback reads it; completion or error re-enables
 * the cancel button.
 */
package com.tencent.easyearn.district.ui.map;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;

import rx.Subscriber;

class MapBlockDetailCancelSubscriber extends Subscriber<Boolean> {
    MapBlockDetailView detailView;

    @Override
    public void onCompleted() {
        detailView.cancelButton.setClickable(true);
    }

    @Override
    public void onError(Throwable e) {
        detailView.cancelButton.setClickable(true);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        handleCancelResult(aBoolean);
    }

    /**
     * On false, shows a toast and logs. On true, resets lock and accept to 0 and redraws the
     * panel. The listener callback and the upload-manager cancel for the order id run only when a
     * listener is set.
     */
    public void handleCancelResult(Boolean success) {
        if (!success) {
            ToastUtil.show("网络繁忙，请稍后再试");
            LogUtils.log(MapBlockDetailView.logTag, "取消失败");
        } else {
            detailView.setLockAndAccept(0, 0);
            detailView.showItem(detailView.blockDetailItem);
            if (detailView.taskOperateListener != null) {
                detailView.taskOperateListener.onTaskCancelled();
                BlockUploadProgressHolder.getInstance().cancelManager(Long.valueOf(detailView.blockDetailItem.getOrderID()));
            }
        }
    }
}
