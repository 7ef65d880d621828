/*
 * Fetches per-device group progress for block tasks from the server and reshapes it into the
 * serversync types. getDetail(ArrayList) maps the GetRegionGroupInfoListRsp from BlockTaskOperator
 * into one list of ServerGroupInfo per task, dropping tasks with no group entries. getDetail(Long)
 * wraps a single task ID around that and unwraps the result. get summarises each task's list
 * through BaseGroupPipeBetweenPhone.analyser.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.servergroup;

import com.tencent.easyearn.districtsdkV2.framework.BlockTaskOperator;
import com.tencent.easyearn.serversync.BaseGroupPipeBetweenPhone;
import com.tencent.easyearn.serversync.ServerGroupInfo;
import com.tencent.easyearn.serversync.ServerInfo;

import iShare.GetRegionGroupInfoListRsp;
import iShare.GetRegionGroupInfoRsp;
import iShare.RegionGroupInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BGroupPipeBetweenDevice extends BaseGroupPipeBetweenPhone {
    public static Observable<List<ServerInfo>> get(ArrayList<Long> taskID) {
        Observable<List<List<ServerGroupInfo>>> serverData = getDetail(taskID);
        return serverData.map(new Func1<List<List<ServerGroupInfo>>, List<ServerInfo>>() {
            @Override
            public List<ServerInfo> call(List<List<ServerGroupInfo>> receivedData) {
                List<ServerInfo> ret = new ArrayList<>();
                // A null response from getDetail becomes an empty list here.
                if (receivedData == null) return ret;
                for (List<ServerGroupInfo> single_data : receivedData) {
                    // The first entry's order_id stands for the whole list, so empty lists are
                    // skipped before reading it.
                    if (single_data.size() == 0) continue;
                    ret.add(BaseGroupPipeBetweenPhone.analyser(single_data.get(0).order_id, single_data));
                }
                return ret;
            }
        });
    }

    public static Observable<List<ServerGroupInfo>> getDetail(Long taskID) {
        ArrayList<Long> params = new ArrayList<>();
        params.add(taskID);
        return getDetail(params).map(new Func1<List<List<ServerGroupInfo>>, List<ServerGroupInfo>>() {
            @Override
            public List<ServerGroupInfo> call(List<List<ServerGroupInfo>> listOfSingleTaskInfo) {
                // Exactly one inner list is expected; null, zero or several lists all yield an
                // empty list rather than an error, so a task with no groups also comes back empty.
                if (listOfSingleTaskInfo != null && listOfSingleTaskInfo.size() == 1) {
                    return listOfSingleTaskInfo.get(0);
                }
                return new ArrayList<ServerGroupInfo>();
            }
        });
    }

    public static Observable<List<List<ServerGroupInfo>>> getDetail(ArrayList<Long> taskID) {
        return BlockTaskOperator.getGroupDetailFromServer(taskID).map(new Func1<GetRegionGroupInfoListRsp, List<List<ServerGroupInfo>>>() {
            @Override
            public List<List<ServerGroupInfo>> call(GetRegionGroupInfoListRsp getRegionGroupInfoListRsp) {
                List<List<ServerGroupInfo>> recData = new ArrayList<List<ServerGroupInfo>>();
                // A null response maps to null rather than an empty list, which get turns into an
                // empty result.
                if (getRegionGroupInfoListRsp == null) return null;
                else {
                    for (GetRegionGroupInfoRsp rsp : getRegionGroupInfoListRsp.getGroup_info_list()) {
                        if (rsp.getGroup_info_rsp() == null || rsp.getGroup_info_rsp().size() == 0) {
                            continue;
                        } else {
                            List<ServerGroupInfo> itemRet = new ArrayList<ServerGroupInfo>();
                            for (RegionGroupInfo infoDevice : rsp.getGroup_info_rsp()) {
                                // Each RegionGroupInfo is copied field by field: order, app group,
                                // device, size, uploaded size and uploaded flag.
                                itemRet.add(new ServerGroupInfo(infoDevice.order_id, infoDevice.app_group_id, infoDevice.getDevice_id(),
                                        infoDevice.getSize(), infoDevice.getUploadSize(), infoDevice.getUploaded()));
                            }
                            // Positions in recData do not line up with the request list once empty
                            // tasks are skipped.
                            recData.add(itemRet);
                        }
                    }
                    return recData;
                }
            }
        });
    }
}
