/*
 * Wraps the network calls for one indoor block task (accept, cancel, cancel by user, execute,
 * resume, complete and recollect) and turns each raw UniPacket reply into a value the caller can
 * subscribe to. The zid, block id and order id given at construction go into every request. Each
 * method reads an integer code from the packet under the empty key and treats zero as success.
 * Only accept and complete return more than a Boolean. accept returns a new order id but does not
 * store it, so the caller must pass it to setOrderId before the other calls can use it.
 */
package com.tencent.easyearn.indoorv2.framework;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;

import iShare.accept_region_rsp;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 室内任务操作：接收任务、取消任务、执行任务、恢复任务、完成任务、重新采集
 */
public class IndoorTaskOperator {

    /**
     * Result of accept. On failure it holds the server's code and message; on success it holds
     * code 0 plus the region id and order id the server assigned. Fields that the chosen
     * constructor does not set stay null or 0.
     */
    public static class OperateResult {
        public OperateResult(boolean success, int resultState) {
            this.success = success;
            this.resultState = resultState;
        }

        public OperateResult(boolean success, int resultState, String errorMsg) {
            this.success = success;
            this.resultState = resultState;
            this.errorMsg = errorMsg;
        }

        /**
         * The resultCode parameter is stored in resultState, the same field the other constructors
         * fill.
         */
        public OperateResult(boolean success, int resultCode, String blockId, long orderId) {
            this.success = success;
            this.resultState = resultCode;
            this.blockId = blockId;
            this.orderId = orderId;
        }

        public boolean success;
        public String errorMsg;
        public int resultState;
        public String blockId;
        public long orderId;
    }

    /**
     * mZid and mBlockId are fixed for the operator's lifetime. mOrderId can change through
     * setOrderId.
     */
    private long mZid;
    private String mBlockId;
    private long mOrderId;

    public IndoorTaskOperator(long zid, String blockId, long orderId) {
        mZid = zid;
        mBlockId = blockId;
        mOrderId = orderId;
    }

    /**
     * Sends the accept request and maps the reply in three ways. A nonzero code with a respond
     * body gives a failure carrying the server's code and message. A nonzero code without a body
     * gives a failure with code -1 and a fixed network-failure message. Code zero gives success
     * with the region id and order id from the body.
     */
    public Observable<OperateResult> accept() {
        return IndoorTaskNetwork.instance().acceptBlock(mZid, mBlockId)//accept_region_rsp
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket uniPacket) {
                        OperateResult result;

                        if ((int) (uniPacket.get("", 1)) != 0) {
                            accept_region_rsp respond = (accept_region_rsp) uniPacket.get("respond");
                            if (respond != null) {
                                result = new OperateResult(false, respond.getRspMsg().code, respond.getRspMsg().msg);
                            } else {
                                result = new OperateResult(false, -1, "网络请求失败");
                            }
                        } else {
                            accept_region_rsp acceptRegionRsp = (accept_region_rsp) uniPacket.get("respond");
                            // On the zero-code path the respond body is read without a null check,
                            // so the server must include it on success.
                            result = new OperateResult(true, 0, acceptRegionRsp.getRegion_id(), acceptRegionRsp.getOrderid());
                        }

                        return result;
                    }
                })
                .doOnNext(new Action1<OperateResult>() {
                    @Override
                    public void call(OperateResult operateResult) {
                        if (!operateResult.success) {
                            ;
                        }
                    }
                });
    }

    /**
     * Like cancel, but also sends cancelType to the server. It emits true only when the reply code
     * is 0.
     */
    public Observable<Boolean> cancelByUser(int cancelType) {
        return IndoorTaskNetwork.instance().cancelBlockByUser(mZid, mBlockId, mOrderId, cancelType)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return ((int) (uniPacket.get("", 1)) == 0);
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {

                        } else {

                        }
                    }
                });
    }

    /**
     * Cancels the block for the current mOrderId. It emits true when the reply code is 0 and false
     * for any other code.
     */
    public Observable<Boolean> cancel() {
        return IndoorTaskNetwork.instance().cancelBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return ((int) (uniPacket.get("", 1)) == 0);
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {

                        } else {

                        };
                    }
                });
    }

    /**
     * Asks the server to start the block with the ids held now. It emits true only for code 0.
     */
    public Observable<Boolean> execute() {
        final long curOrderId = mOrderId;
        return IndoorTaskNetwork.instance().executeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return ((int) (uniPacket.get("", 1)) == 0);
                    }
                });
    }

    /**
     * Resume request for the same three ids. Any nonzero code maps to false.
     */
    public Observable<Boolean> resume() {
        final long curOrderId = mOrderId;
        return IndoorTaskNetwork.instance().resumeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return ((int) (uniPacket.get("", 1)) == 0);
                    }
                });
    }

    /**
     * Emits the raw reply code instead of a Boolean, so callers can tell different failure codes
     * apart. Zero still means success. The log line records the ids sent.
     */
    public Observable<Integer> complete() {
        LogUtils.d("indoorcomplete", "complete mZid: " + mZid + " mBlockId: " + mBlockId + " mOrderId: " + mOrderId);
        return IndoorTaskNetwork.instance().completeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Integer>() {
                    @Override
                    public Integer call(UniPacket uniPacket) {
                        return (int) (uniPacket.get("", 1));
                    }
                });
    }

    /**
     * Recollect request. It emits true only when the reply code is 0.
     */
    public Observable<Boolean> recollect() {
        return IndoorTaskNetwork.instance().recollectBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        return ((int) (uniPacket.get("", 1)) == 0);
                    }
                });
    }

    /**
     * Only requests built after this call see the new id, because each method reads mOrderId when
     * it creates its request.
     */
    public void setOrderId(long orderId){
        mOrderId = orderId;
    }

}
