/*
 * Wraps the bus-task network calls and turns each raw packet reply into a result callers can use.
 * Every method maps the reply's return code, read under the empty key, where zero means success.
 * The instance methods act on one task, named by its zone id, block id and order id; the static
 * methods need no task. When a user cancel succeeds, the task's local data is wiped through
 * TaskCleaner. The getDetail and get chain builds on getGroupDetailFromServer, turning one server
 * response into per-device progress objects.
 */
package com.tencent.easyearn.bus.controller;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.serversync.BaseGroupPipeBetweenPhone;
import com.tencent.easyearn.serversync.ServerGroupInfo;
import com.tencent.easyearn.serversync.ServerInfo;

import iShare.GetRegionGroupInfoListRsp;
import iShare.GetRegionGroupInfoRsp;
import iShare.RegionGroupInfo;
import iShare.accept_region_rsp;
import iShare.getBusDetail_rsp;
import iShare.getBusTrack_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BusTaskOperator {
    private static final String TAG = "BusTaskOperator";
    /**
     * Block, zone and order id of the task; they are sent with every instance request, and only
     * the order id can change later, through setOrderId.
     */
    private String mBlockId;
    private long mZid;
    private long mOrderId;

    public BusTaskOperator(long mZid, String mBlockId, long mOrderId) {
        this.mZid = mZid;
        this.mBlockId = mBlockId;
        this.mOrderId = mOrderId;
    }

    /**
     * On a nonzero code the result carries the server's code and message, or -1 with a fixed
     * network-failure message if the reply has no body. On success the result carries the region
     * id from the reply as its blockId, and the reply's order id.
     */
    public Observable<OperateResult> accept() {
        return BusTaskNetwork.instance().acceptBlock(mZid, mBlockId).map(new Func1<UniPacket, OperateResult>() {
            @Override
            public OperateResult call(UniPacket uniPacket) {
                int ret = (int) uniPacket.get("", 1);
                OperateResult result;
                if (ret != 0) {
                    accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                    if (rsp != null) {
                        result = new OperateResult(false, rsp.getRspMsg().code, rsp.getRspMsg().msg);
                    } else {
                        result = new OperateResult(false, -1, "网络请求失败");
                    }
                } else {
                    accept_region_rsp rsp = (accept_region_rsp) uniPacket.get("respond");
                    result = new OperateResult(true, 0, rsp.getRegion_id(), rsp.getOrderid());
                }
                return result;
            }
        }).doOnNext(new Action1<OperateResult>() {
            @Override
            public void call(OperateResult operateResult) {
                if (operateResult.success) {
                }
            }
        });
    }

    /**
     * Emits true only for return code 0. Only a true value starts the local cleanup for the order.
     */
    public Observable<Boolean> cancelByUser(int cancelType) {
        final long localOrderid = mOrderId;
        return BusTaskNetwork.instance().cancelBlockByUser(mZid, mBlockId, localOrderid, cancelType).map
                (new Func1<UniPacket, Boolean>() {
            @Override
            public Boolean call(UniPacket uniPacket) {
                int ret = (int) uniPacket.get("", 1);
                return ret == 0;// 取消成功
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuc) {
                if (isSuc) {
                    // Cleanup uses the order id captured when cancelByUser was called, so a later
                    // setOrderId does not change which order is cleared.
                    TaskCleaner.instance().clearAllByOrderkId(localOrderid);
                }

            }
        });
    }

    /**
     * The order id is read when execute() is called, so a setOrderId made afterwards does not
     * change the request already built. No local data is touched.
     */
    public Observable<Boolean> execute() {
        final long localOrderid = mOrderId;
        return BusTaskNetwork.instance().executeBlock(mZid, mBlockId, mOrderId).map(new Func1<UniPacket, Boolean>() {
            @Override
            public Boolean call(UniPacket uniPacket) {
                int ret = (int) uniPacket.get("", 1);
                return ret == 0; //执行成功
            }
        });
    }

    /**
     * Same mapping as execute: true for return code 0, false otherwise, with no local side
     * effects.
     */
    public Observable<Boolean> resume() {
        final long localOrderid = mOrderId;
        return BusTaskNetwork.instance().resumeBlock(mZid, mBlockId, mOrderId).map(new Func1<UniPacket, Boolean>() {
            @Override
            public Boolean call(UniPacket uniPacket) {
                int ret = (int) uniPacket.get("", 1);
                return ret == 0; //执行成功
            }
        });
    }

    /**
     * Returns the raw return code instead of a boolean, so callers can tell the failure codes
     * apart; 0 means the block was completed.
     */
    public Observable<Integer> complete() {
        return BusTaskNetwork.instance().completeBlock(mZid, mBlockId, mOrderId).map(new Func1<UniPacket, Integer>() {
            @Override
            public Integer call(UniPacket uniPacket) {
                return (int) uniPacket.get("", 1);
            }
        });
    }

    /**
     * Static, so it takes its ids as arguments. On a nonzero code it logs and emits null rather
     * than an error, so subscribers must check for null.
     */
    public static Observable<getBusTrack_rsp> getBusTrack(String mBlockId, long mOrderId) {
        return BusTaskNetwork.instance().getBusTrack(mBlockId, mOrderId).map(new Func1<UniPacket, getBusTrack_rsp>() {
            @Override
            public getBusTrack_rsp call(UniPacket uniPacket) {
                int ret = (int) uniPacket.get("", 1);
                if (ret != 0) {
                    LogUtils.v(TAG, "请求失败-获取track失败");
                    return null;
                }
                LogUtils.v("请求成功-获取track成功");
                return (getBusTrack_rsp) uniPacket.get("respond", true, getBusTrack_rsp.class.getClassLoader());
            }
        });
    }

    /**
     * Top of the chain getGroupDetailFromServer, then getDetail, then this method. Each non-empty
     * group list becomes one ServerInfo keyed by the order id of its first entry. A null detail
     * list gives an empty list, not null.
     */
    public static Observable<List<ServerInfo>> get(ArrayList<Long> orderID) {
        return getDetail(orderID).map(new Func1<List<List<ServerGroupInfo>>, List<ServerInfo>>() {
            @Override
            public List<ServerInfo> call(List<List<ServerGroupInfo>> listList) {
                List<ServerInfo> list = new ArrayList<ServerInfo>();
                if (listList == null) {
                    return list;
                }
                for (List<ServerGroupInfo> taskList : listList) {
                    // An empty group list has no first entry to take the order id from, so it is
                    // skipped.
                    if (taskList.size() == 0)
                        continue;
                    ServerInfo ss = BaseGroupPipeBetweenPhone.analyser(taskList.get(0).order_id, taskList);
                    list.add(ss);
                }
                return list;
            }
        });
    }

    /**
     * Emits null when the return code is nonzero and logs that code; otherwise emits the decoded
     * detail reply.
     */
    public static Observable<getBusDetail_rsp> getDetail(String blockID, long userID, long orderID) {
        return BusTaskNetwork.instance().getBusDetail(blockID, userID, orderID).map(new Func1<UniPacket, getBusDetail_rsp>() {
            @Override
            public getBusDetail_rsp call(UniPacket packet) {
                int result = (int) packet.get("", 1);
                if (result != 0) {
                    LogUtils.v("BusTaskOperator", "请求失败-获取详情失败：" + result);
                    return null;
                }
                return (getBusDetail_rsp) packet.get("respond", true, getBusDetail_rsp.class.getClassLoader());
            }
        });
    }

    /**
     * Turns one server response into one list of ServerGroupInfo per region group. Example: three
     * groups, where one has a null or empty entry list, give two inner lists. A null response
     * gives null, which get() turns into an empty list.
     */
    public static Observable<List<List<ServerGroupInfo>>> getDetail(ArrayList<Long> orderID) {
        return getGroupDetailFromServer(orderID).map(new Func1<GetRegionGroupInfoListRsp, List<List<ServerGroupInfo>>>() {
            @Override
            public List<List<ServerGroupInfo>> call(GetRegionGroupInfoListRsp rsp) {
                List<List<ServerGroupInfo>> list = new ArrayList<List<ServerGroupInfo>>();
                if (rsp == null) {
                    return null;
                }
                for (GetRegionGroupInfoRsp infoRsp : rsp.getGroup_info_list()) {
                    if (infoRsp.getGroup_info_rsp() == null || infoRsp.getGroup_info_rsp().size() == 0) {
                        continue;
                    }
                    List<ServerGroupInfo> taskList = new ArrayList<ServerGroupInfo>();
                    for (RegionGroupInfo info : infoRsp.getGroup_info_rsp()) {
                        taskList.add(new ServerGroupInfo(info.order_id, info.app_group_id, info.getDevice_id(),
                                info.getSize(), info.getUploadSize(), info.getUploaded()));
                    }
                    list.add(taskList);
                }
                return list;
            }
        });
    }

    /**
     * On a nonzero code a toast shows the requested order ids and null is emitted, so both callers
     * above must handle null.
     */
    public static Observable<GetRegionGroupInfoListRsp> getGroupDetailFromServer(ArrayList<Long> orderID) {
        return BusTaskNetwork.instance().getGroupDetailFromServer(orderID).map(new Func1<UniPacket, GetRegionGroupInfoListRsp>() {
            @Override
            public GetRegionGroupInfoListRsp call(UniPacket uniPacket) {
                int resetCode = (int) uniPacket.get("", 1);
                if (resetCode != 0) {
                    ToastUtil.toastStr("未能获取到多设备进度：" + String.valueOf(orderID));
                    return null;
                }
                return (GetRegionGroupInfoListRsp) uniPacket.get("respond");
            }
        });
    }

    /**
     * Affects only requests built after this call; cancelByUser has already captured its own copy.
     */
    public void setOrderId(long orderId) {
        mOrderId = orderId;
    }

    /**
     * Result of accept(). Fields a constructor does not set keep their defaults: on failure
     * blockId is null and orderId is 0; on success errorMsg is null. resultState is 0 on success,
     * and on failure the server code or -1.
     */
    public static class OperateResult {
        public OperateResult(boolean success, int resultState) {
            this.success = success;
            this.resultState = resultState;
        }

        public OperateResult(boolean success, int resultState, String msg) {
            this.success = success;
            this.resultState = resultState;
            this.errorMsg = msg;
        }

        public OperateResult(boolean success, int resultState, String mBlockId, long mOrderId) {
            this.success = success;
            this.resultState = resultState;
            this.blockId = mBlockId;
            this.orderId = mOrderId;
        }

        public long orderId;

        public boolean success;
        public int resultState;
        public String errorMsg;
        public String blockId;
    }
}
