/*
 * Wraps the street-block task operations (accept, cancel, execute, resume, complete, recollect) as
 * RxJava Observables. Each one calls StreetTaskNetwork with the ids held by this instance and maps
 * the UniPacket reply to a result. In every reply, a return code of 0 means success. accept sends
 * only the zid and block id and produces a detailed OperateResult. The other calls also send the
 * order id and emit a Boolean. setOrderId replaces that order id for requests built afterwards.
 */
package com.tencent.easyearn.scanstreetv2.framework;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import iShare.accept_region_rsp;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class StreetTaskOperator {
    /**
     * Task identity sent with every request. mOrderId is the only one that can change after
     * construction.
     */
    private long mZid;
    private String mBlockId;
    private long mOrderId;

    public StreetTaskOperator(long zid, String blockId, long orderId) {
        this.mZid = zid;
        this.mBlockId = blockId;
        this.mOrderId = orderId;
    }

    /**
     * On return code 0, the result carries the response's region id and order id. On any other
     * code, it carries the code and message from the response's rspMsg. When no response object is
     * present, it carries code -1 and a fixed network-failure message, and that case is also
     * reported to FeedBack.
     */
    public Observable<OperateResult> accept() {
        return StreetTaskNetwork.instance().acceptBlock(mZid, mBlockId)
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket uniPacket) {
                        OperateResult operateResult;
                        // The second argument 1 is the fallback, so a reply without a return code
                        // is handled as a failure.
                        int ret = uniPacket.get("", 1);
                        if (ret != 0) {
                            accept_region_rsp respond = (accept_region_rsp) uniPacket.get("respond");
                            if (respond != null) {
                                operateResult = new OperateResult(false, respond.getRspMsg().code, respond.getRspMsg().msg);
                            } else {
                                operateResult = new OperateResult(false, -1, "网络请求失败");
                                //上报
                                FeedBack.INSTANCE.report("accept网络请求失败", MsgType.NETWORK, Module.STREET, "accpetRegion");
                            }
                        } else {
                            accept_region_rsp respond = (accept_region_rsp) uniPacket.get("respond");
                            // Success result: blockId takes the region id and orderId takes the
                            // order id from the reply, while errorMsg stays null.
                            operateResult = new OperateResult(true, 0, respond.getRegion_id(), respond.getOrderid());
                        }
                        return operateResult;
                    }
                })
                .doOnNext(new Action1<OperateResult>() {
                    @Override
                    public void call(OperateResult operateResult) {
                        if (!operateResult.success) {
                        }
                    }
                });
    }

    /**
     * Emits true only when the return code is 0. cancelType is passed to the network call
     * unchanged.
     */
    public Observable<Boolean> cancelByUser(int cancelType) {
        return StreetTaskNetwork.instance().cancelBlockByUser(mZid, mBlockId, mOrderId, cancelType)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret == 0) {
                            return true;
                        }
                        return false;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Same mapping as the remaining calls: a return code of 0 gives true, and anything else,
     * including a missing code, gives false.
     */
    public Observable<Boolean> execute() {
        return StreetTaskNetwork.instance().executeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    public Observable<Boolean> resume() {
        return StreetTaskNetwork.instance().resumeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    public Observable<Boolean> complete() {
        return StreetTaskNetwork.instance().completeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    public Observable<Boolean> recollect() {
        return StreetTaskNetwork.instance().recollectBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Each operation reads mOrderId when it is called, so this change affects only Observables
     * created after it.
     */
    public void setOrderId(long orderId) {
        this.mOrderId = orderId;
    }

    /**
     * Which fields are filled depends on the constructor used. Success from accept sets the block
     * and order ids, a failure sets a code and message, and the two-argument form leaves both at
     * their defaults.
     */
    public static class OperateResult {
        public boolean success;
        /**
         * 0 on success. On failure, the server's code, or -1 when the reply had no response
         * object.
         */
        public int resultState;
        public long orderId;
        public String blockId;
        public String errorMsg;

        public OperateResult(boolean success, int resultState, String blockId, long orderId) {
            this.success = success;
            this.resultState = resultState;
            this.blockId = blockId;
            this.orderId = orderId;
        }

        public OperateResult(boolean success, int resultState) {
            this.success = success;
            this.resultState = resultState;
        }

        public OperateResult(boolean success, int resultState, String errorMsg) {
            this.success = success;
            this.resultState = resultState;
            this.errorMsg = errorMsg;
        }
    }
}
