/*
 * Wraps the server calls for one subway task as RxJava Observables and turns each raw UniPacket
 * reply into a result callers can use. Instance methods act on the zid, block id and order id
 * given to the constructor. accept, cancelByUser, cancel, execute, resume and complete each map
 * the reply's return code, where zero means success. A successful cancel also clears the order's
 * local data through TaskCleaner. The static methods fetch station entrance data and multi-device
 * group progress, and get, getDetail and getGroupDetailFromServer form one chain in which each
 * maps the output of the next.
 */
package com.tencent.easyearn.subway.controller;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.serversync.BaseGroupPipeBetweenPhone;
import com.tencent.easyearn.serversync.ServerGroupInfo;
import com.tencent.easyearn.serversync.ServerInfo;
import com.tencent.easyearn.subway.network.SubwayTaskNetwork;

import iShare.GetRegionGroupInfoListRsp;
import iShare.GetRegionGroupInfoRsp;
import iShare.RegionGroupInfo;
import iShare.accept_region_rsp;
import iShare.getSubwayEntrancesBriefRsp;
import iShare.getSubwayEntrancesDetailRsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubwayTaskOperator {

    private static final String TAG = "BusTaskOperator";

    /**
     * mZid and mBlockId go into every instance request; mOrderId goes into all of them except
     * accept, and setOrderId can replace it.
     */
    private long mZid;
    private long mOrderId;
    private String mBlockId;

    public SubwayTaskOperator(long zid, String blockId, long orderId) {
        this.mZid = zid;
        this.mBlockId = blockId;
        this.mOrderId = orderId;
    }

    /**
     * On a nonzero code it reports the server's own code and message from the "respond" body, or
     * -1 with a fixed message when there is no body; on zero it reports success with the region id
     * and order id from the response.
     */
    public Observable<OperateResult> accept() {
        return SubwayTaskNetwork.instance().acceptBlock(mZid, mBlockId)
                .map(new Func1<UniPacket, OperateResult>() {
                    @Override
                    public OperateResult call(UniPacket uniPacket) {
                        OperateResult re;
                        // Reads the reply's return code, passing 1 as the fallback value, which is
                        // nonzero and so takes the failure branch below.
                        int ret = uniPacket.get("", 1);
                        if (ret != 0) {
                            accept_region_rsp rsp = uniPacket.get("respond");
                            if (rsp != null) {
                                re = new OperateResult(false, rsp.getRspMsg().code, rsp.getRspMsg().msg);
                            } else {
                                re = new OperateResult(false, -1, "网络请求失败");
                            }
                        } else {
                            accept_region_rsp rsp = uniPacket.get("respond");
                            // The region id is stored in OperateResult.blockId through that
                            // constructor's blockId parameter.
                            re = new OperateResult(true, 0, rsp.getRegion_id(), rsp.getOrderid());
                        }
                        return re;
                    }
                }).doOnNext(new Action1<OperateResult>() {
                    @Override
                    public void call(OperateResult operateResult) {
                        if (!operateResult.success) {
                        }
                    }
                });
    }

    /**
     * Works like cancel but also sends the user's reason code, and on success it clears the
     * order's local data.
     */
    public Observable<Boolean> cancelByUser(final int reason) {
        // Copies the order id now, so the cleanup below uses the same id the request was built
        // with even if setOrderId runs later.
        final long orderId = mOrderId;
        return SubwayTaskNetwork.instance().cancelBlockByUser(mZid, mBlockId, mOrderId, reason)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        return ret == 0;
                    }
                }).doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            // Local data is deleted only after the server confirms the cancel; on
                            // a nonzero code everything stays on the device.
                            TaskCleaner.instance().clearAllByOrderId(orderId);
                        }
                    }
                });
    }

    public Observable<Boolean> cancel() {
        final long orderId = mOrderId;
        return SubwayTaskNetwork.instance().cancelBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        return ret == 0;
                    }
                }).doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            TaskCleaner.instance().clearAllByOrderId(orderId);
                        }
                    }
                });
    }

    /**
     * Emits true only for a zero return code and, unlike the cancel methods, touches no local
     * data.
     */
    public Observable<Boolean> execute() {
        long orderId = mOrderId;
        return SubwayTaskNetwork.instance().executeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        return ret == 0;
                    }
                });
    }

    /**
     * Emits true only for a zero return code, with no local side effects.
     */
    public Observable<Boolean> resume() {
        long orderId = mOrderId;
        return SubwayTaskNetwork.instance().resumeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Boolean>() {
                    @Override
                    public Boolean call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        return ret == 0;
                    }
                });
    }

    /**
     * Emits the raw return code rather than a boolean, so callers can tell the nonzero codes
     * apart; zero means completed.
     */
    public Observable<Integer> complete() {
        return SubwayTaskNetwork.instance().completeBlock(mZid, mBlockId, mOrderId)
                .map(new Func1<UniPacket, Integer>() {
                    @Override
                    public Integer call(UniPacket uniPacket) {
                        int re = uniPacket.get("", 1);
                        return re;
                    }
                });
    }

    /**
     * On a nonzero code it logs the code and emits null rather than an error, so subscribers must
     * check for a null item.
     */
    public static Observable<getSubwayEntrancesDetailRsp> getSubwayDetail(String station_name, long zid, long order_id) {
        return SubwayTaskNetwork.instance().getSubwayDetail(station_name, zid, order_id)
                .map(new Func1<UniPacket, getSubwayEntrancesDetailRsp>() {
                    @Override
                    public getSubwayEntrancesDetailRsp call(UniPacket uniPacket) {
                        int errCode = uniPacket.get("", 1);

                        if (errCode != 0) {
                            LogUtils.v(TAG, "请求失败-获取详情失败：" + errCode);
                            return null;
                        }
                        // Deserialises the "respond" body using the response class's own class
                        // loader.
                        return uniPacket.get("respond", true, getSubwayEntrancesDetailRsp.class.getClassLoader());
                    }
                });
    }

    /**
     * Like getSubwayDetail but looks up entrances by name and zid only; a failed request emits
     * null.
     */
    public static Observable<getSubwayEntrancesBriefRsp> getSubwayBrief(String name, long zid) {

        return SubwayTaskNetwork.instance().getSubwayEntrances(name, zid)
                .map(new Func1<UniPacket, getSubwayEntrancesBriefRsp>() {
                    @Override
                    public getSubwayEntrancesBriefRsp call(UniPacket uniPacket) {
                        int errCode = uniPacket.get("", 1);
                        if (errCode != 0) {
                            LogUtils.v(TAG, "请求失败-获取站点失败");
                            return null;
                        }
                        LogUtils.v("请求成功-获取站点成功");
                        return uniPacket.get("respond", true, getSubwayEntrancesBriefRsp.class.getClassLoader());
                    }
                });
    }

    /**
     * Builds one ServerInfo per order with BaseGroupPipeBetweenPhone.analyser and takes the order
     * id from the first group in each list. Empty inner lists are skipped, and a null result from
     * a failed request becomes an empty list.
     */
    public static Observable<List<ServerInfo>> get(ArrayList<Long> orderIDs) {
        return getDetail(orderIDs).map(new Func1<List<List<ServerGroupInfo>>, List<ServerInfo>>() {
            @Override
            public List<ServerInfo> call(List<List<ServerGroupInfo>> lists) {
                List<ServerInfo> res = new ArrayList<>();
                if (lists == null)
                    return res;
                for (List<ServerGroupInfo> l : lists) {
                    if (l.size() == 0)
                        continue;
                    long orderId = l.get(0).order_id;
                    res.add(BaseGroupPipeBetweenPhone.analyser(orderId, l));
                }
                return res;
            }
        });
    }

    /**
     * Returns the single inner list only when exactly one came back. A null result, or a server
     * reply with no groups for this id (so every entry was skipped), gives an empty list.
     */
    public static Observable<List<ServerGroupInfo>> getDetail(Long orderId) {
        ArrayList<Long> l = new ArrayList<>();
        l.add(orderId);
        return getDetail(l)
                .map(new Func1<List<List<ServerGroupInfo>>, List<ServerGroupInfo>>() {
                    @Override
                    public List<ServerGroupInfo> call(List<List<ServerGroupInfo>> lists) {
                        if (lists != null && lists.size() == 1) {
                            return lists.get(0);
                        }
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * Emits null when the request failed. Entries with no group info are skipped, so the outer
     * list can be shorter than orderIDs, and its positions need not match them.
     */
    public static Observable<List<List<ServerGroupInfo>>> getDetail(final ArrayList<Long> orderIDs) {
        return getGroupDetailFromServer(orderIDs)
                .map(new Func1<GetRegionGroupInfoListRsp, List<List<ServerGroupInfo>>>() {
                    @Override
                    public List<List<ServerGroupInfo>> call(GetRegionGroupInfoListRsp getRegionGroupInfoListRsp) {
                        List<List<ServerGroupInfo>> re = new ArrayList<List<ServerGroupInfo>>();
                        if (getRegionGroupInfoListRsp == null)
                            return null;


                        for (GetRegionGroupInfoRsp rsp : getRegionGroupInfoListRsp.getGroup_info_list()) {
                            if (rsp.getGroup_info_rsp() == null || rsp.getGroup_info_rsp().size() == 0)
                                continue;
                            List<ServerGroupInfo> list = new ArrayList<ServerGroupInfo>();
                            for (RegionGroupInfo region : rsp.getGroup_info_rsp()) {
                                // Copies each region record into a ServerGroupInfo: order id, app
                                // group id, device id, total size, uploaded size and the uploaded
                                // flag.
                                list.add(new ServerGroupInfo(region.order_id, region.app_group_id,
                                        region.getDevice_id(), region.getSize(), region.getUploadSize(), region.getUploaded()));
                            }
                            re.add(list);
                        }


                        return re;
                    }
                });
    }

    /**
     * On a nonzero code it shows a toast listing the ids and emits null, which getDetail passes on
     * as null and get turns into an empty list.
     */
    public static Observable<GetRegionGroupInfoListRsp> getGroupDetailFromServer(final ArrayList<Long> orderIDs) {
        return SubwayTaskNetwork.instance().getGroupDetailFromServer(orderIDs)
                .map(new Func1<UniPacket, GetRegionGroupInfoListRsp>() {
                    @Override
                    public GetRegionGroupInfoListRsp call(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        if (ret != 0) {
                            ToastUtil.toastStr("未能获取到多设备进度：" + String.valueOf(orderIDs));
                            return null;
                        }
                        GetRegionGroupInfoListRsp re = uniPacket.get("respond");
                        return re;
                    }
                });
    }

    /**
     * resultState holds the error code in every constructor; fields that a constructor does not
     * set keep their defaults of null or 0.
     */
    public static class OperateResult {

        public OperateResult(boolean success, int errCode, String blockId, long orderId) {
            super();
            this.success = success;
            this.resultState = errCode;
            this.blockId = blockId;
            this.orderId = orderId;
        }

        public OperateResult(boolean success, int resultState) {
            super();
            this.success = success;
            this.resultState = resultState;
        }

        public OperateResult(boolean success, int errCode, String errMsg) {
            super();
            this.success = success;
            this.resultState = errCode;
            this.errorMsg = errMsg;
        }

        public boolean success;
        public int resultState;
        public String errorMsg;
        public String blockId;
        public long orderId;

    }

    /**
     * Affects only calls made after this; Observables built earlier already hold the old id as a
     * request argument.
     */
    public void setOrderId(long orderId) {
        mOrderId = orderId;
    }

}
