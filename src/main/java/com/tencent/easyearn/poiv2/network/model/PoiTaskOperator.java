/*
 * Binds one POI region task's z_id, block id and order id, and maps POITaskNetwork's raw UniPacket
 * streams into results callers can use: an OperateResult for accept, a Boolean for cancel and
 * recollect, and the raw return code for complete. Each mapping reads the return code with
 * uniPacket.get("", 1) and treats 0 as success. The order id is the only field that changes after
 * construction, through setOrderId. Calls made after that change send the new value.
 */
package com.tencent.easyearn.poiv2.network.model;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import iShare.accept_region_rsp;
import iShare.rspInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PoiTaskOperator {

    /**
     * Used only by complete, to record the server's message on failure.
     */
    private Logger logger = LoggerFactory.getLogger("PoiTaskOperator");

    private long mZid;
    private String mBlockId;
    private long mOrderId;

    public PoiTaskOperator(long zid, String blockId, long orderId) {
        this.mZid = zid;
        this.mBlockId = blockId;
        this.mOrderId = orderId;
    }

    public Observable<OperateResult> accept() {
        // Sends only z_id and block id; the stored order id plays no part here.
        return POITaskNetwork.instance().acceptBlock(mZid, mBlockId)
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket uniPacket) {
                        OperateResult uRet = null;

                        int iRet = (int) uniPacket.get("", 1);

                        // A non-zero code is returned as a failed OperateResult value, not as an
                        // Observable error.
                        if (iRet != 0) {
                            accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                            if (rsp != null) {
                                // resultState and errorMsg come from the response's rspMsg, so the
                                // caller sees the server's own code and text.
                                uRet = new OperateResult(false, rsp.getRspMsg().code, rsp.getRspMsg().msg);
                            } else {
                                // With no response body, the result falls back to code -1 and a
                                // fixed message.
                                uRet = new OperateResult(false, -1, "网络请求失败");
                            }
                        } else {
                            accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                            // Success carries the region and order ids from the response. For
                            // example, code 0 gives OperateResult(true, 0, regionId, orderId) with
                            // errorMsg left null.
                            uRet = new OperateResult(true, 0, rsp.getRegion_id(), rsp.getOrderid());
                        }
                        return uRet;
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

    public Observable<Boolean> cancelByUser(int reason) {
        // The reason is sent as cancel_s.
        return POITaskNetwork.instance().cancelBlockByUser(mZid, mBlockId, mOrderId, reason)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {

                        int iRet = (int) uniPacket.get("", 1);
                        // True only for code 0; no response detail is read on failure.
                        return iRet == 0;

                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                        }
                    }
                });
    }

    /**
     * Which fields are filled depends on the constructor used; the rest keep Java defaults (false,
     * 0, null).
     */
    public static class OperateResult {
        public boolean success;
        public int resultState;
        public String errorMsg;
        public String blockId;
        public long orderId;

        public OperateResult(boolean success, int state) {
            this.success = success;
            this.resultState = state;
        }

        public OperateResult(boolean success, int state, String msg) {
            this.success = success;
            this.resultState = state;
            this.errorMsg = msg;
        }

        public OperateResult(boolean success, int state, String blockId, long orderId) {
            this.success = success;
            this.resultState = state;
            this.blockId = blockId;
            this.orderId = orderId;
        }
    }

    /**
     * Emits the raw return code so callers can tell the different non-zero codes apart.
     */
    public Observable<Integer> complete() {
        return POITaskNetwork.instance().completeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Integer>() {
                    @Override
                    public Integer call(UniPacket uniPacket) {

                        int iRet = (int) uniPacket.get("", 1);
                        if (iRet != 0) {
                            // Logging failures, such as a missing rspMsg that leaves info null,
                            // are reported to FeedBack and swallowed, so the code is still
                            // emitted.
                            try {
                                LogUtils.d("poi", JsonUtil.objectToJson(uniPacket));
                                rspInfo info = (rspInfo) uniPacket.get("rspMsg");
                                LogUtils.d("poi", JsonUtil.objectToJson(info));
                                logger.error(info.msg);
                            } catch (Exception e) {
                                FeedBack.INSTANCE.report("complete error: " + e.getMessage(), MsgType.USER_ACTION,
                                        com.tencent.easyearn.util.feedback.Module.POI);
                                e.printStackTrace();
                            }
                        }
                        return iRet;
                    }
                });
    }

    /**
     * 重新采集该poi
     */
    public Observable<Boolean> recollect() {
        // Maps the same way as cancelByUser: true only when the return code is 0.
        return POITaskNetwork.instance().recollectBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {

                        int iRet = (int) uniPacket.get("", 1);
                        return iRet == 0;
                    }
                });
    }


    /**
     * Replaces the order id that cancelByUser, complete and recollect send on their next call.
     */
    public void setOrderId(long orderId) {
        this.mOrderId = orderId;
    }
}
