/*
 * Shows one indoor walk task on the map's bottom card and reports card actions back through an
 * optional ICallBack. showTask copies the task into mTaskDetailItem, then fetches either a brief
 * with the poi count, for tasks not accepted, or full details, for accepted ones. Both requests
 * run on an IO thread and deliver on the main thread. Each request remembers the item it was made
 * for and drops its result if showTask has since replaced mTaskDetailItem. Successful results go
 * to showBottomCard, which builds a fresh card, swaps it into the proxy's container, recentres the
 * camera and sets the proxy's chosen mode.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getIndoorBriefRsp;
import iShare.getIndoorDetailRsp;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndoorMapTaskManager {
    private ImoduleProxy mProxy;
    private IndoorTaskCardView mTaskBottomCardView;
    private ICallBack mCallBack;
    /**
     * The task currently shown. It is replaced on each showTask and compared by reference in the
     * response handlers to spot stale replies.
     */
    private IndoorDetailItem mTaskDetailItem;

    public IndoorMapTaskManager(ImoduleProxy proxy) {
        mProxy = proxy;
    }

    /**
     * Optional: every use checks for null, so accepting and closing the card still work without a
     * callback.
     */
    public void setCallback(ICallBack callback) {
        mCallBack = callback;
    }

    public void showTask(IWalkTaskInfo taskInfo) {
        mTaskDetailItem = IndoorDetailItem.copyData(taskInfo);
        // Any accept value other than 1 counts as not accepted and gets only the brief request;
        // only 1 leads to the detail request.
        if (taskInfo.getAccept() != 1) {
            showTaskBrief();
        } else {
            showTaskDetail();
        }
    }

    /**
     * Hides the container and turns chosen mode off. The card view itself stays in the container
     * until the next show replaces it.
     */
    public void hideTask() {
        showBottomCard(false);
    }

    private void showTaskDetail() {
        // The dialog is built only after the activity check; when the activity is gone, the method
        // returns first.
        if (mProxy.getCurrentActivity() == null || mProxy.getCurrentActivity().isFinishing()) {
            return;
        }
        final TransparentLoadingDialog tl = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
        // This captures a reference, so onNext can tell whether a later showTask swapped in
        // another item while this request ran.
        final IndoorDetailItem requestTask = mTaskDetailItem;
        tl.show();
        IndoorTaskNetwork.instance()
            .getIndoorTaskDetail(mTaskDetailItem.getPid(), mTaskDetailItem.getSourceId(), mTaskDetailItem.getOrderId(), true)
            .map(new Func1<UniPacket, getIndoorDetailRsp>() {
                @Override
                public getIndoorDetailRsp call(UniPacket uniPacket) {
                    // The return code is read under the empty key, defaulting to 1 when absent.
                    // Any nonzero code maps to null, which onNext ignores without a toast, while
                    // onCompleted still dismisses the dialog.
                    int iRet = uniPacket.get("", 1);
                    if (iRet != 0) {
                        return null;
                    }
                    return (getIndoorDetailRsp) uniPacket.get("respond", true, getIndoorDetailRsp.class.getClassLoader());
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<getIndoorDetailRsp>() {
                @Override
                public void onCompleted() {
                    tl.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.toastStr("区域-拉取详情失败");
                    tl.dismiss();
                }

                @Override
                public void onNext(getIndoorDetailRsp detailRsp) {
                    // Null means a failed return code, and an item mismatch means another task is
                    // now shown; in neither case is the card updated.
                    if (detailRsp == null || requestTask != mTaskDetailItem) {
                        return;
                    }
                    mTaskDetailItem.updateInfo(detailRsp);
                    showBottomCard(true);
                }
            });
    }

    /**
     * Unlike the detail path, no loading dialog is shown here; failures only produce a toast.
     */
    private void showTaskBrief() {
        final IndoorDetailItem requestTask = mTaskDetailItem;
        IndoorTaskNetwork.instance()
            .getIndoorBrief(mTaskDetailItem.getSourceId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<UniPacket>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.toastStr("请求室内任务简介失败");
                }

                @Override
                public void onNext(UniPacket uniPacket) {
                    // The stale check runs before the return code is read, so a failure for a
                    // superseded task is dropped silently instead of toasted.
                    if (requestTask != mTaskDetailItem) {
                        return;
                    }
                    int iRet = uniPacket.get("", 1);
                    if (iRet != 0) {
                        ToastUtil.toastStr("请求室内任务简介失败：" + iRet);
                        return;
                    }
                    getIndoorBriefRsp briefRsp = (getIndoorBriefRsp) uniPacket.get("respond", true, getIndoorBriefRsp.class.getClassLoader());
                    // Only the poi count comes from the brief; everything else on the card comes
                    // from the copied task info.
                    mTaskDetailItem.setPoiCount(briefRsp.getPoi_count());
                    showBottomCard(true);
                }
            });
    }

    /**
     * Does nothing when the proxy has no container, and in that case also skips the chosen-mode
     * update at the end.
     */
    private void showBottomCard(boolean show) {
        final RelativeLayout bottomCard = mProxy.getTaskMapBottomCard();
        if (bottomCard == null) {
            return;
        }
        if (show) {
            // A new card view and listener are built on every show, and removeAllViews below drops
            // the previous card, so the container holds only this one.
            mTaskBottomCardView = new IndoorTaskCardView(mProxy.getCurrentActivity());
            mTaskBottomCardView.setListener(new IndoorTaskCardView.OnTaskOperateListener() {
                @Override
                public void onTaskAccept(long orderId) {
                    if (mCallBack != null) {
                        final long acceptedOrderId = orderId;
                        // Minimal task info for the callback: only getOrderId carries data, the
                        // order id passed in, and every other getter returns 0, false, null or -1.
                        IWalkTaskInfo taskInfo = new IWalkTaskInfo() {
                            @Override
                            public long getZid() {
                                return 0;
                            }

                            @Override
                            public double getPrice() {
                                return 0;
                            }

                            @Override
                            public int getType() {
                                return 0;
                            }

                            @Override
                            public int getSubType() {
                                return 0;
                            }

                            @Override
                            public int getAccept() {
                                return 0;
                            }

                            @Override
                            public int getState() {
                                return 0;
                            }

                            @Override
                            public double getAwardPrice() {
                                return 0;
                            }

                            @Override
                            public double getDistance() {
                                return 0;
                            }

                            @Override
                            public LatLng getPos() {
                                return null;
                            }

                            @Override
                            public int getLevel() {
                                return -1;
                            }

                            @Override
                            public boolean getExclusive() {
                                return false;
                            }

                            @Override
                            public String getCycle() {
                                return null;
                            }

                            @Override
                            public long getOrderId() {
                                return acceptedOrderId;
                            }

                            @Override
                            public String getName() {
                                return null;
                            }

                            @Override
                            public String getTaskId() {
                                return null;
                            }

                            @Override
                            public boolean isAward() {
                                return false;
                            }

                            @Override
                            public int canAccept() {
                                return -1;
                            }

                            @Override
                            public List<TaskTag> getTags() {
                                return null;
                            }
                        };
                        mCallBack.onWalkTaskAccepted(taskInfo);
                    }
                    // The order id is recorded on the shown item after the callback runs, whether
                    // or not a callback is set.
                    mTaskDetailItem.setOrderId(orderId);
                }

                @Override
                public void onTaskExecute() {
                }

                @Override
                public void onTaskCancel() {

                }

                @Override
                public void onCardBack() {
                    // The card is hidden first and the callback notified second, so the callback
                    // sees the card gone and chosen mode off.
                    showBottomCard(false);
                    if (mCallBack != null) {
                        mCallBack.onCardViewClose();
                    }
                }
            });
            mTaskBottomCardView.updateUI(mTaskDetailItem);
            bottomCard.removeAllViews();
            bottomCard.addView(mTaskBottomCardView);
            bottomCard.setVisibility(View.VISIBLE);
            // The read is delayed so the card has been laid out; read right after addView,
            // getMeasuredHeight can still be 0.
            bottomCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int bottomCardHeight = bottomCard.getMeasuredHeight();
                    // Integer division plus one keeps the padding at least 1. For example, if the
                    // unit were 10, a 305-pixel card would give 30 + 1 = 31.
                    int bottomePadding = bottomCardHeight / MapUtil.CAMERA_EDGE_PADDING_UNIT + 1;
                    // mTaskDetailItem is read when the delay ends, so if showTask replaced it
                    // within those 100 ms the camera moves to the newer task's position.
                    MapUtil.moveCameraWithPoint(mProxy.getTencentMap(), mTaskDetailItem.getVectorPos(),
                        1, 1, 1, bottomePadding);
                }
            }, 100);
        } else {
            bottomCard.setVisibility(View.GONE);
        }
        // Chosen mode follows the show flag on every call that finds a container.
        mProxy.setTaskMapInChosenMode(show);
    }
}
