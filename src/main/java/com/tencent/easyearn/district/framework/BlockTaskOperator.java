/*
 * Sends the network calls that accept, cancel and change the recording state of one region task,
 * named by the task id and group id given at construction. acceptRegion turns the accept response
 * into an OperateResult and, on success, inserts a TaskItem for the returned region id and order
 * id into the local task repository. removeTask, on success, wipes the task's local data through
 * TaskCleaner. The other three calls only map the response code to a Boolean through
 * BlockTaskOperatorSuccessFunc. Nothing is sent until the caller subscribes to the returned
 * Observable.
 */
package com.tencent.easyearn.district.framework;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.district.framework.taskstate.ITaskStateTransfer;
import com.tencent.easyearn.district.framework.taskstate.LocalTaskStateTransfer;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.TaskItemRepository;

import iShare.accept_region_rsp;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BlockTaskOperator {

    /**
     * Result of acceptRegion: on failure, code and msg come from the server, or are -1 and a fixed
     * message; on success, taskId and orderId carry the accepted region and code holds the state
     * transfer result.
     */
    public static class OperateResult {
        public boolean success;
        public int code;
        public String msg;
        public String taskId;
        public long orderId;

        public OperateResult(boolean success, int code, String msg) {
            this.success = success;
            this.code = code;
            this.msg = msg;
        }

        public OperateResult(boolean success, int code, String taskId, long orderId) {
            this.success = success;
            this.code = code;
            this.taskId = taskId;
            this.orderId = orderId;
        }
    }

    private String taskId;
    private long groupId;
    /**
     * Task type written into the TaskItem stored after a successful accept; nothing in this class
     * changes it.
     */
    private int taskType = 1;
    private ITaskStateTransfer stateTransfer;

    public BlockTaskOperator(String taskId, long groupId) {
        this.taskId = taskId;
        this.groupId = groupId;
        stateTransfer = new LocalTaskStateTransfer();
    }

    public Observable<OperateResult> acceptRegion() {
        return BlockTaskNetwork.getInstance().acceptRegion(taskId)
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket packet) {
                        OperateResult result;
                        // A non-zero response code means failure; the body may still carry a
                        // server message under "respond", and without one a generic result with
                        // code -1 is built.
                        int rspCode = packet.get("", 1);
                        if (rspCode != 0) {
                            accept_region_rsp regionRsp = (accept_region_rsp) packet.get("respond");
                            if (regionRsp != null) {
                                result = new OperateResult(false, regionRsp.getRspMsg().code, regionRsp.getRspMsg().msg);
                            } else  {
                                result = new OperateResult(false, -1, "网络请求失败");
                            }
                        } else {
                                accept_region_rsp regionRsp = (accept_region_rsp) packet.get("respond");
                                // The region id from the response becomes the result's taskId, and
                                // the code is whatever transferState returns rather than a server
                                // code.
                                result = new OperateResult(true, stateTransfer.transferState(4097), regionRsp.getRegion_id(), regionRsp.getOrderid());
                        }
                        return result;
                    }
                })
                .doOnNext(new Action1<OperateResult>() {
                    @Override
                    public void call(OperateResult operateResult) {
                        // The insert is subscribed right here, so the write starts inside the
                        // accept pipeline and its outcome is not passed downstream.
                        if (operateResult.success) {
                            TaskItemRepository.getInstance().insert(
                                    new TaskItem.Builder()
                                            .setTaskId(operateResult.taskId)
                                            .setOrderId(String.valueOf(operateResult.orderId))
                                            .setTaskType(taskType)
                                            .build()
                            ).subscribe();
                        }
                    }
                });
    }

    /**
     * Changes the group id used by the later cancel and state calls; acceptRegion does not use it.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Local cleanup runs only when the cancel reply has code 0, and it uses this operator's
     * taskId, not the region id returned by an accept.
     */
    public Observable<Boolean> removeTask() {
        return BlockTaskNetwork.getInstance().cancelRegion(taskId, groupId)
                .map(new BlockTaskOperatorSuccessFunc())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (success) {
                            TaskCleaner.getInstance().clearTask(taskId);
                        }
                    }
                });
    }

    /**
     * This method and the next two each send one request and emit true only for response code 0;
     * unlike removeTask, they leave local data untouched.
     */
    public Observable<Boolean> terminateTask() {
        return BlockTaskNetwork.getInstance().startRecordRegion(taskId, groupId)
                .map(new BlockTaskOperatorSuccessFunc());
    }

    public Observable<Boolean> pauseTask() {
        return BlockTaskNetwork.getInstance().resumeRecordRegion(taskId, groupId)
                .map(new BlockTaskOperatorSuccessFunc());
    }

    public Observable<Boolean> resumeTask() {
        return BlockTaskNetwork.getInstance().completeRegion(taskId, groupId)
                .map(new BlockTaskOperatorSuccessFunc());
    }

}
