/*
 * Subscriber for the Boolean result of a cancel request on a BlockTaskInfoView. It re-enables the
 * view's cancel button when the stream completes or fails. On a true result it returns the shown
 * item to the unclaimed state and redraws it.
 */
package com.tencent.easyearn.district.ui.detail.view;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;

import rx.Subscriber;

class BlockTaskInfoView$7 extends Subscriber<Boolean> {
    /**
     * onCompleted and onError dereference this, so it must be assigned before the stream emits;
     * the false branch of handleCancelResult does not read it.
     */
    BlockTaskInfoView infoView;

    public void handleCancelResult(Boolean success)
    {
        if (success == false)
        {
            ToastUtil.show("网络繁忙，请稍后再试");
            LogUtils.log(BlockTaskInfoView.TAG, "取消失败");
        } else
        {
            // 恢复为未领取状态
            infoView.item.setLock(0);
            infoView.item.setAccept(0);
            infoView.showDetail(infoView.item);
            // The listener call and the removal of this order's upload progress manager both run
            // only when a listener is set.
            if (infoView.listener != null){
                infoView.listener.onTaskCancelled();
                BlockUploadProgressHolder.getInstance().cancelManager(infoView.item.getOrderID());
            }
        }
    }

    @Override
    public void onCompleted()
    {
        infoView.cancelButton.setClickable(true);
    }

    @Override
    public void onError(Throwable e)
    {
        infoView.cancelButton.setClickable(true);
    }

    @Override
    public void onNext(Boolean terminateResult)
    {
        handleCancelResult(terminateResult);
    }
}
