/*
 * Runs the server calls for one block task, named by zid, block id and order id, and turns each
 * UniPacket reply into a result. Each call reads the return code under the empty key, with 1
 * passed as the fallback, and treats only 0 as success. After success, accept also stores a local
 * TaskItem, both cancel calls wipe the task's local data through TaskCleaner, and execute and
 * resume tell DistrictSDKController the task is in state 1 when Constants.BLOCK_ANT_SDK is on.
 * These side effects live inside map and doOnNext, so they run only when a caller subscribes to
 * the returned Observable.
 */
package com.tencent.easyearn.districtsdkV2.framework;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.DistrictSDKController;
import com.tencent.easyearn.districtsdkV2.persistence.data.TaskItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TaskItemRepository;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;

import iShare.GetRegionGroupInfoListRsp;
import iShare.accept_region_rsp;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BlockTaskOperator {

    private String mBlockId;
    private long mZid;
    private long mOrderId;
    /**
     * Task type written into the TaskItem saved after a successful accept; always 1, and nothing
     * sets it.
     */
    private int mTaskType = 1;

    public BlockTaskOperator(long zId,String blockId, long orderId) {
        mZid = zId;
        this.mBlockId = blockId;
        this.mOrderId = orderId;
    }

    /**
     * 领取任务
     */
    public Observable<OperateResult> accept() {
        // A nonzero code gives a failed result carrying the server's code and message, or -1 with
        // a network-failure message when no respond body is present. Code 0 gives success with the
        // region id and order id from the body.
        return BlockTaskNetwork.instance()
                .acceptBlock(mZid,mBlockId)
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket uniPacket) {
                        // Because 1 is the fallback, a packet without this entry is treated as a
                        // failure.
                        int retCode = (int) uniPacket.get("", 1);
                        if (retCode != 0) {
                            accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                            if (rsp != null) {
                                //如果当前任务无法领取
                                if (rsp.getRspMsg().code == 70006){
                                    HashMap<String, String> mapInfo = new HashMap<>();
                                    mapInfo.put("user_level", String.valueOf(rsp.user_level));
                                    BeaconReporter.report(UserLevelTracker.getTaskNumCantAccept(),mapInfo);
                                }

                                return new OperateResult(false,
                                        rsp.getRspMsg().code,
                                        rsp.getRspMsg().msg);
                            } else {
                                return new OperateResult(false,
                                        -1,
                                        "网络请求失败");
                            }
                        }
                        // On success the body is used without a null check, so a missing body
                        // throws inside map and reaches the subscriber as an error.
                        accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                        return new OperateResult(true, 0, rsp.getRegion_id(), rsp.getOrderid());
                    }
                })
                .doOnNext(new Action1<OperateResult>() {
                    @Override
                    public void call(OperateResult result) {
                        // A failed accept leaves local storage untouched.
                        if (!result.success) {
                            return;
                        }
                        // Uses the ids from the reply, not mOrderId; this method does not update
                        // mOrderId, so a caller that needs the new order id must pass it to
                        // setOrderId.
                        TaskItem item = new TaskItem.Builder()
                                .setTaskId(result.blockId)
                                .setOrderId(String.valueOf(result.orderId))
                                .setTaskType(mTaskType)
                                .build();
                        // The insert is started with a bare subscribe() and not awaited; no error
                        // callback is supplied.
                        TaskItemRepository.instance().insert(item).subscribe();
                    }
                });
    }

    /**
     * 用户主动取消任务
     */
    public Observable<Boolean> cancelByUser(int resaon) {
        // Copied when cancelByUser is called, so a later setOrderId does not change which order's
        // data gets cleared.
        final long orderId = mOrderId;
        return BlockTaskNetwork.instance()
                .cancelBlockByUser(mZid,mBlockId, mOrderId,resaon)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        // True only for return code 0; a missing code counts as failure through
                        // the fallback 1.
                        return (int) uniPacket.get("", 1) == 0;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            // Deletes the block's database rows, check data and folders; see
                            // TaskCleaner.clearAllByTaskId.
                            TaskCleaner.instance().clearAllByTaskId(mBlockId, String.valueOf(orderId));
                        }
                    }
                });
    }

    /**
     * 取消任务
     */
    public Observable<Boolean> cancel() {
        // Same as cancelByUser but sends no reason; the order id is likewise fixed at call time.
        final long orderId = mOrderId;
        return BlockTaskNetwork.instance()
                .cancelBlock(mZid,mBlockId,mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return (int) uniPacket.get("", 1) == 0;
                    }
                })
                .doOnNext(new Action1<Boolean>() {       //取消任务，则删除所有数据
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            TaskCleaner.instance().clearAllByTaskId(mBlockId, String.valueOf(orderId));
                        }
                    }
                });
    }

    /**
     * 开始采集
     */
    public Observable<Boolean> execute()
    {
        // On code 0 with BLOCK_ANT_SDK on, the controller marks this block and order as state 1
        // before true is emitted.
        final long orderId = mOrderId;
        return BlockTaskNetwork.instance()
                .executeBlock(mZid,mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int retcode = (int) uniPacket.get("", 1);

                        if (retcode == 0){
                            if (Constants.BLOCK_ANT_SDK) {
                                DistrictSDKController.getInstance().changeTaskState(mBlockId, String.valueOf(orderId), 1);
                            }
                        }

                        return retcode == 0;
                    }
                });
    }

    /**
     * 暂停/继续采集
     */
    public Observable<Boolean> resume(){
        // Same flow as execute, but it sends the resume request; a success also sets controller
        // state 1.
        final long orderId = mOrderId;
        return BlockTaskNetwork.instance()
                .resumeBlock(mZid,mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int retcode = (int) uniPacket.get("", 1);
                        if (retcode == 0){
                            if (Constants.BLOCK_ANT_SDK) {
                                DistrictSDKController.getInstance().changeTaskState(mBlockId, String.valueOf(orderId), 1);
                            }
                        }
                        return retcode == 0;
                    }
                });
    }

    /**
     * 完成采集
     */
    public Observable<Integer> complete()
    {
        // Emits the raw code instead of a Boolean, so callers can tell failure codes apart; 0
        // means success and 1 means no code entry.
        return BlockTaskNetwork.instance()
                .completeBlock(mZid,mBlockId, mOrderId)
                .map(new Func1<UniPacket, Integer>() {
                    @Override
                    public Integer call(UniPacket uniPacket) {
                        int retcode = (int) uniPacket.get("", 1);
                        return retcode;
                    }
                });
    }

    /**
     * 重新采集
     */
    public Observable<Boolean> recollect(){
        // Reports only whether the server accepted; it clears no local data.
        return BlockTaskNetwork.instance()
                .recollectBlock(mZid,mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return (int) uniPacket.get("", 1) == 0;
                    }
                });
    }

    /**
     * Static, so it needs no operator instance. On a nonzero code it shows a toast listing the
     * requested group ids and emits null, so subscribers must handle a null item.
     */
    public static Observable<GetRegionGroupInfoListRsp> getGroupDetailFromServer(final ArrayList<Long> groups)
    {
        return BlockTaskNetwork.instance()
                .getGroupDetailFromServer(groups)
                .map(new Func1<UniPacket, GetRegionGroupInfoListRsp>() {
                    @Override
                    public GetRegionGroupInfoListRsp call(UniPacket uniPacket) {
                        int retcode = (int) uniPacket.get("", 1);
                        if (retcode == 0){
                            return (GetRegionGroupInfoListRsp) uniPacket.get("respond");
                        }
                        ToastUtil.toastStr("未能获取到多设备进度："+String.valueOf(groups));
                        return null;
                    }
                });
    }

    /**
     * Affects only calls made after it; an Observable already created keeps the order id it
     * captured.
     */
    public void setOrderId(long orderId) {
        mOrderId = orderId;
    }

    /**
     * Fields not set by the chosen constructor keep their defaults: a failed accept has a null
     * blockId and orderId 0, and a success has a null errorMsg.
     */
    public static class OperateResult {
        public boolean success;
        public int resultState;
        public String blockId;
        public long orderId;
        public String errorMsg;

        public OperateResult(boolean ret, int resultState) {
            this.success = ret;
            this.resultState = resultState;
        }

        public OperateResult(boolean ret, int resultState, String errorMsg) {
            this.success = ret;
            this.resultState = resultState;
            this.errorMsg = errorMsg;
        }

        public OperateResult(boolean ret, int resultState, String blockId, long orderId) {
            this.success = ret;
            this.resultState = resultState;
            this.blockId = blockId;
            this.orderId = orderId;
        }
    }

}
