/*
 * Submits a block task's finished package to the server and reports the outcome as an integer
 * code. submitWithNoticeDialog and submitIgnoreDataNotUpload first run a gate observable on an IO
 * thread and pass a negative gate value straight to the listener. Otherwise they ask the user to
 * confirm in a dialog before calling finishUpload. submit follows the same gate-then-finish path
 * without a dialog and emits the code instead of calling a listener. The codes are 1 for success,
 * -5 for a server failure, -8 with the server's message for one specific server code, and the
 * gate's own negative values. The remaining overrides report the server's group upload status,
 * sync the status database and supply warning thresholds to the base submitter.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import android.content.Context;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.districtsdkV2.logic.upload.sdkinterface.IBlockSubmitListener;
import com.tencent.easyearn.districtsdkV2.logic.upload.servergroup.BGroupPipeBetweenDevice;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.serversync.ServerGroupInfo;
import com.tencent.easyearn.submit.BaseSubmitter;
import com.tencent.easyearn.submit.DataStatus;
import com.tencent.routebase.bean.TaskBasicItem;

import iShare.rspInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlockSubmitter extends BaseSubmitter {
    /**
     * Inside the three submit methods, parameters of the same names shadow taskID and orderID. zid
     * is read from here for every finishUpload call.
     */
    String taskID;
    long zid;
    String orderID;

    public BlockSubmitter(long zid, String taskID, String orderID) {
        this.zid = zid;
        this.taskID = taskID;
        this.orderID = orderID;
    }

    public void submitWithNoticeDialog(final Context context, final String taskID, final String orderID, final IBlockSubmitListener listener) {
        // The gate runs on an IO thread and its result is handled on the main thread, which the
        // toast and dialog below require.
        taskSubmitEnable(orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A gate error only shows a toast; the listener is not called.
                        ToastUtil.toastStr("提交时发生异常");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A negative gate value is passed through unchanged as the result code
                        // with an empty message, and no dialog appears.
                        if (integer < 0) {
                            if (listener != null) {
                                listener.onSubmit(integer, "");
                            }
                        } else {
                            final CommonDialog dialog = new CommonDialog(context, "确认提交任务包？\n提交后，任务包将不可再继续采集");
                            dialog.setBtnString("取消", "确认");
                            // The first listener backs the cancel button and only dismisses the
                            // dialog. The second backs confirm and dismisses before submitting.
                            dialog.setBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // finishUpload runs only after the user confirms. orderID must
                                    // parse as a long, or Long.parseLong throws inside this click
                                    // handler. The last argument is false here, whereas
                                    // submitIgnoreDataNotUpload passes true.
                                    dialog.dismiss();
                                    BlockTaskNetwork
                                            .instance()
                                            .finishUpload(zid, new TaskBasicItem(Long.parseLong(orderID), taskID, "", 0), "", false)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<UniPacket>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A network error is only printed; the listener
                                                    // receives no result.
                                                    e.printStackTrace();
                                                }

                                                @Override
                                                public void onNext(UniPacket packet) {
                                                    // Zero is the only result treated as success; any
                                                    // other value goes down the failure branch.
                                                    int r = (int) packet.get("", 1);
                                                    if (r != 0) {
                                                        if (listener != null) {
                                                            rspInfo info = (rspInfo) packet.get("rspMsg");
                                                            // A rspMsg whose code is 70007 yields -8 with the
                                                            // server's message. Any other failure, including a
                                                            // missing rspMsg, yields -5.
                                                            if (info != null && info.code == 70007) {
                                                                listener.onSubmit(-8, info.msg);
                                                            } else {
                                                                listener.onSubmit(-5, "");
                                                            }
                                                        }
                                                    } else {
                                                        ToastUtil.toastStr("任务提交成功");
                                                        // On success the order's upload log writer is closed
                                                        // before the listener hears 1.
                                                        UploadLog.closeWriter(orderID);
                                                        if (listener != null) {
                                                            listener.onSubmit(1, "");
                                                        }
                                                    }
                                                }
                                            });
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    public void submitIgnoreDataNotUpload(final Context context, final String taskID, final String orderID, final IBlockSubmitListener listener) {
        // Follows the same flow as submitWithNoticeDialog, but the gate is dataChecker. The dialog
        // warns that data not yet uploaded on other devices will be lost, and finishUpload gets
        // true as its last argument.
        dataChecker(orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer < 0) {
                            if (listener != null) {
                                listener.onSubmit(integer, "");
                            }
                        } else {
                            {
                                final CommonDialog dialog = new CommonDialog(context, "检测到其他设备上存在未上传数据，\n如果此时提交，这些数据将会丢失。\n是否继续提交？");
                                dialog.setBtnString("取消", "确认");
                                dialog.setBtnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        BlockTaskNetwork
                                                .instance()
                                                .finishUpload(zid, new TaskBasicItem(Long.parseLong(orderID), taskID, "", 0), "", true)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<UniPacket>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        e.printStackTrace();
                                                    }

                                                    @Override
                                                    public void onNext(UniPacket packet) {
                                                        // Zero is success. A nonzero result gives -8 with
                                                        // the rspMsg text when the result value itself is
                                                        // 70007, and -5 otherwise.
                                                        int r = (int) packet.get("", 1);
                                                        if (r != 0) {
                                                            if (listener != null) {
                                                                rspInfo info = (rspInfo) packet.get("rspMsg");
                                                                if (r == 70007) {
                                                                    listener.onSubmit(-8, info.msg);
                                                                } else {
                                                                    listener.onSubmit(-5, "");
                                                                }
                                                            }
                                                        } else {
                                                            ToastUtil.toastStr("任务提交成功");
                                                            UploadLog.closeWriter(orderID);
                                                            if (listener != null) {
                                                                listener.onSubmit(1, "");
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Returns an observable of the same result codes, without any dialog or listener. No
     * schedulers are set here, so the caller chooses them.
     */
    public Observable<Integer> submit(final String taskID, final String orderID) {
        return taskSubmitEnable(orderID)
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer integer) {
                        // A negative gate value passes through as the emitted code. Otherwise
                        // finishUpload runs and its result maps to 1 for zero and -5 for anything
                        // else, with no -8 case.
                        if (integer < 0) {
                            return Observable.just(integer);
                        } else {
                            return
                                    BlockTaskNetwork
                                            .instance()
                                            .finishUpload(zid, new TaskBasicItem(Long.parseLong(orderID), taskID, "", 0), "", false)
                                            .map(new Func1<UniPacket, Integer>() {
                                                @Override
                                                public Integer call(UniPacket packet) {
                                                    int r = (int) packet.get("", 1);
                                                    if (r != 0) {
                                                        return -5;
                                                    } else {
                                                        return 1;
                                                    }
                                                }
                                            });
                        }
                    }
                });
    }

    @Override
    public Observable<DataStatus> serverGroupAllUpload(final Long orderID) {
        return BGroupPipeBetweenDevice
                .getDetail(orderID)
                .map(new Func1<List<ServerGroupInfo>, DataStatus>() {
                    @Override
                    public DataStatus call(List<ServerGroupInfo> serverGroupInfos) {
                        // A null or empty list, or one whose first entry belongs to another order,
                        // gives the fixed status (false, false, true). Only the first entry's
                        // order ID is checked.
                        if (serverGroupInfos == null || serverGroupInfos.size() == 0
                                || orderID != serverGroupInfos.get(0).order_id) {
                            return new DataStatus(false, false, true);
                        } else {
                            // hasUpload becomes true if any group has uploaded == 1, and allUpload
                            // stays true only if every group does. For example, flags 1, 0, 1 give
                            // (true, true, false).
                            boolean hasUpload = false;
                            boolean allUpload = true;
                            for (ServerGroupInfo info : serverGroupInfos) {
                                if (info.uploaded == 1) {
                                    hasUpload = true;
                                } else {
                                    allUpload = false;
                                }
                            }
                            return new DataStatus(true, hasUpload, allUpload);
                        }
                    }
                });
    }

    @Override
    public void dbsync(String orderID) {
        BStatusProxy.getInstance().dbsync(orderID);
    }

    @Override
    public int getWarnNum() {
        // The warning count comes from the configured district check threshold, while the warning
        // rate below is fixed at 0.
        return ConfigDao.getInstance().getDistrictCheckThreshhold();
    }

    @Override
    public double getWarnRate() {
        return 0;
    }


}
