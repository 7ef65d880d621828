/*
 * Shows one street task on the map, with a bottom card for it. showTask is the entry point: it
 * copies the task info into the task field, clears drawn tracks, and branches on whether the task
 * is accepted. An accepted task fetches full detail through getBlockDetail, which hands off to
 * showTaskDetail to bind the card, draw the track and fit the camera. A task not yet accepted
 * fetches only its track through showTaskBrief and refreshBottomView. Accepting from the card
 * leads to onTaskAcceptSuccess, which notifies the ICallBack, stores the order id and refetches
 * detail. Requests run on the io scheduler and are delivered on the main thread.
 */
package com.tencent.easyearn.scanstreetv2.ui.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.StreetDetailItem;
import com.tencent.easyearn.scanstreetv2.framework.StreetTaskOperator;
import com.tencent.easyearn.scanstreetv2.ui.StreetBottomCardView;
import com.tencent.easyearn.scanstreetv2.ui.render.StreetDetailDrawer;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import iShare.TaskTag;
import iShare.getStreetDetailRsp;
import iShare.getStreetTrackRsp;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description : 地图上的街道任务逻辑
 */

public class StreetMapTaskManager {
    /**
     * Draws the track lines; it is cleared before each redraw and when the card is hidden.
     */
    private StreetDetailDrawer mMapShowOp;
    /**
     * The task currently shown; response handlers compare it by identity against the task they
     * were started for.
     */
    private StreetDetailItem task;
    /**
     * Rebuilt by addCardView each time a card is shown; hideTaskDetail removes it from the
     * container but keeps this reference.
     */
    private StreetBottomCardView mBottomView;
    private ImoduleProxy mProxy;
    /**
     * Set through setCallback; may be null, and onTaskAcceptSuccess checks for that before
     * notifying.
     */
    private ICallBack mCallBack;

    public StreetMapTaskManager(ImoduleProxy mProxy) {
        this.mProxy = mProxy;
        mMapShowOp = new StreetDetailDrawer();
    }

    /**
     * @Description :首先调用这个方法
     */
    public void showTask(final IWalkTaskInfo info) {
        // The task field is replaced on every call, and a response that arrives late from an
        // earlier request is ignored.
        task = StreetDetailItem.copyData(info);
        mMapShowOp.clear();
        // Only the value 1 counts as accepted; any other value takes the brief path, which loads
        // just the track.
        boolean mIsAccepted = info.getAccept() == 1;
        if (mIsAccepted) {
            getBlockDetail();
        } else {
            //由于还没有接受这个任务，所以这个任务没有详情，因此这里刷新showTaskBrief()
            showTaskBrief();
        }
        // The camera moves to the task position at once, before any response; the later track fit
        // in showTaskDetail or refreshBottomView moves it again.
        mProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(info.getPos()));
    }

    /**
     * Builds a minimal IWalkTaskInfo for the callback in which only getOrderId carries data; every
     * other getter returns 0, false or null.
     */
    private void onTaskAcceptSuccess(long orderId) {
        if (mCallBack != null) {
            IWalkTaskInfo iWalkTaskInfo = new IWalkTaskInfo() {

                @Override
                public long getOrderId() {
                    return orderId;
                }

                @Override
                public boolean isAward() {
                    return false;
                }

                @Override
                public double getAwardPrice() {
                    return 0;
                }

                @Override
                public String getCycle() {
                    return null;
                }

                @Override
                public int getLevel() {
                    return 0;
                }

                @Override
                public String getName() {
                    return null;
                }

                @Override
                public LatLng getPos() {
                    return null;
                }

                @Override
                public int getState() {
                    return 0;
                }

                @Override
                public List<TaskTag> getTags() {
                    return null;
                }

                @Override
                public String getTaskId() {
                    return null;
                }

                @Override
                public long getZid() {
                    return 0;
                }

                @Override
                public int getSubType() {
                    return 0;
                }

                @Override
                public int getType() {
                    return 0;
                }

                @Override
                public int getAccept() {
                    return 0;
                }

                @Override
                public int canAccept() {
                    return 0;
                }

                @Override
                public boolean getExclusive() {
                    return false;
                }

                @Override
                public double getDistance() {
                    return 0;
                }

                @Override
                public double getPrice() {
                    return 0;
                }
            };
            mCallBack.onWalkTaskAccepted(iWalkTaskInfo);
        }
        // Runs whether or not a callback is set, so the follow-up detail request below uses the
        // new order id.
        task.setOrderId(orderId);
        //这个方法中刷新map上的轨迹和显示task的详情
        getBlockDetail();
    }

    public void setCallback(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    /**
     * Does nothing if the proxy has no card container. Otherwise a fresh card replaces any
     * previous one, the track is redrawn, and the map enters chosen mode.
     */
    private void showTaskDetail(final StreetDetailItem item) {
        final RelativeLayout taskMapBottomCard = mProxy.getTaskMapBottomCard();
        if (taskMapBottomCard == null) {
            //没有可用的card容器
            return;
        }
        addCardView();
        mBottomView.bindStreetData(item);
        taskMapBottomCard.setVisibility(View.VISIBLE);
        mProxy.setTaskMapInChosenMode(true);
        mMapShowOp.clear();
        mMapShowOp.draw(mProxy.getTencentMap(), item.getTrack(), item.getDirectionTrack());
        // The 100 ms delay gives the newly added card time to be measured, so its height is not
        // still zero when the padding is derived from it. Integer division truncates: if the card
        // were 600 px tall and the unit were 50, the padding would be 600 / 50 + 3 = 15.
        taskMapBottomCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int padding = mBottomView.getMeasuredHeight() / MapUtil.CAMERA_EDGE_PADDING_UNIT + 3;
                MapUtil.moveCameraWithEdge(mProxy.getTencentMap(), LatlngUtil.pointsToLatLngs(item.getTrack()),
                        1, 1, 2, padding);
            }
        }, 100);
    }

    //隐藏并清空card
    public void hideTaskDetail() {
        final RelativeLayout taskMapBottomCard = mProxy.getTaskMapBottomCard();
        if (taskMapBottomCard == null) {
            return;
        }
        taskMapBottomCard.setVisibility(View.GONE);
        taskMapBottomCard.removeAllViews();
        mProxy.setTaskMapInChosenMode(false);
        mMapShowOp.clear();
    }

    private void getBlockDetail() {
        // The dialog is only built and shown once the activity is known to be alive and not
        // finishing.
        if (mProxy.getCurrentActivity() == null || mProxy.getCurrentActivity().isFinishing()) {
            return;
        }
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
        // Captured so that onNext can tell whether showTask has replaced the task while the
        // request was in flight.
        final StreetDetailItem requestTask = task;
        loadingDialog.show();
        // The request is keyed by the task's pid, source id and order id; after an accept, the
        // order id is the one just stored.
        StreetTaskNetwork.instance().getStreetDetail(task.getPid(), task.getSourceId(), task.getOrderId(), true)
                .map(new Func1<UniPacket, getStreetDetailRsp>() {
                    @Override
                    public getStreetDetailRsp call(UniPacket uniPacket) {
                        // Reads the return code stored under the empty key, defaulting to 1 when
                        // it is absent, so a missing code counts as a failure. A nonzero code maps
                        // to null, which onNext drops.
                        int ret = (int) uniPacket.get("", 1);
                        if (ret != 0) {
                            return null;
                        }
                        return (getStreetDetailRsp) uniPacket.get("respond", true, getStreetDetailRsp.class.getClassLoader());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getStreetDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion and on error, so it closes on both
                        // the success and failure paths, including a null result.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request prints the error, shows a toast, closes the dialog and
                        // reports the error under the STREET module.
                        throwable.printStackTrace();
                        ToastUtil.toastStr("\u626b\u8857-\u62c9\u53d6\u8be6\u60c5\u5931\u8d25");
                        loadingDialog.dismiss();
                        FeedBack.INSTANCE.report(throwable, Module.STREET, "getStreetDetail");
                    }

                    @Override
                    public void onNext(getStreetDetailRsp streetDetailRsp) {
                        // A null result (nonzero return code) or a stale one is dropped without a
                        // toast, and the card stays as it was.
                        if (streetDetailRsp == null || requestTask != task) {
                            return;
                        }
                        // The task is merged with the response before anything is drawn, so the
                        // track used below comes from the detail reply.
                        task.updateInfo(streetDetailRsp);
                        // Any exception from building the bounds or moving the camera is printed,
                        // and showTaskDetail still runs.
                        try {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(LatlngUtil.pointsToLatLngs(task.getTrack()));
                            // Uses 20 dp of padding on each of the four sides of the track bounds.
                            final int padding = DensityUtil.dip2px(20);
                            mProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, padding, padding));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // showTaskDetail fits the camera again after 100 ms, this time padded by
                        // the card's height.
                        showTaskDetail(task);
                    }
                });
    }

    /**
     * Creates a new card on every call. The container is hidden and emptied before the card is
     * added, so it holds only one card, and it is left hidden for the caller to show.
     */
    private void addCardView() {
        RelativeLayout taskMapBottomCard = mProxy.getTaskMapBottomCard();
        if (taskMapBottomCard == null) {
            return;
        }
        mBottomView = new StreetBottomCardView(mProxy.getCurrentActivity());
        mBottomView.setTaskAcceptCallback(new StreetBottomCardView.TaskAcceptCallback() {
            @Override
            public void onTaskExecute() {

            }

            @Override
            public void onAcceptClick() {

            }

            // Only a non-null result that reports success triggers onTaskAcceptSuccess; a null
            // result is neither logged nor acted on.
            @Override
            public void onAcceptResult(boolean success, StreetTaskOperator.OperateResult result) {
                if (result != null) {
                    // Logs the whole operate result as JSON under the tag crowd_bottom.
                    LogUtil.d("crowd_bottom", String.format("onAcceptResult : %s", JsonUtil.objectToJson(result)));
                    if (success) {
                        onTaskAcceptSuccess(result.orderId);
                    }
                }
            }

            @Override
            public void onCloseClick() {
                mCallBack.onCardViewClose();
            }
        });
        taskMapBottomCard.setVisibility(View.GONE);
        taskMapBottomCard.removeAllViews();
        // A width of -1 and a height of -2 are the layout constants MATCH_PARENT and WRAP_CONTENT.
        taskMapBottomCard.addView(mBottomView, -1, -2);
    }

    /**
     * Adds the card at once but keeps the container hidden until the track arrives; on error it
     * only shows a toast and reports, so the card stays hidden.
     */
    private void showTaskBrief() {
        final RelativeLayout bottomCard = mProxy.getTaskMapBottomCard();
        if (bottomCard == null) {
            return;
        }
        addCardView();
        // Kept so that a reply for a task that has since been replaced is ignored before it is
        // parsed.
        final StreetDetailItem requestTask = task;
        StreetTaskNetwork.instance().getStreetTrack(task.getSourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.toastStr("\u8bf7\u6c42\u7ebf\u8def\u5931\u8d25");
                        FeedBack.INSTANCE.report(throwable, Module.STREET, "getStreetTrack");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        if (requestTask != task) {
                            return;
                        }
                        // Uses the same return code convention as getBlockDetail: a missing code
                        // reads as 1, and a nonzero code shows a toast with the code appended.
                        int ret = (int) uniPacket.get("", 1);
                        if (ret != 0) {
                            ToastUtil.toastStr("\u8bf7\u6c42\u7ebf\u8def\u5931\u8d25\uff1a" + ret);
                            return;
                        }
                        getStreetTrackRsp streetTrackRsp = (getStreetTrackRsp) uniPacket.get("respond", true, getStreetTrackRsp.class.getClassLoader());
                        // Both the track points and their angles are stored on the task before it
                        // is drawn.
                        task.setTrack(streetTrackRsp.tracks);
                        task.setDirectionTrack(streetTrackRsp.tracks_angle);
                        refreshBottomView(task);
                        // The container is shown only after the card is bound and the track is
                        // drawn.
                        bottomCard.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * A null item does nothing. Binding uses item, but drawing reads the tracks from the task
     * field; the only caller passes task, so both are the same.
     */
    private void refreshBottomView(final StreetDetailItem item) {
        if (item != null) {
            mBottomView.bindStreetData(item);
            mBottomView.setVisibility(View.VISIBLE);
            mProxy.setTaskMapInChosenMode(true);
            mMapShowOp.clear();
            mMapShowOp.draw(mProxy.getTencentMap(), task.getTrack(), task.getDirectionTrack());
            // The same delayed camera fit as in showTaskDetail, posted on the card view so the
            // card is measured before its height is read.
            mBottomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int padding = mBottomView.getMeasuredHeight() / MapUtil.CAMERA_EDGE_PADDING_UNIT + 3;
                    MapUtil.moveCameraWithEdge(mProxy.getTencentMap(), LatlngUtil.pointsToLatLngs(item.getTrack()), 1,
                            1, 2, padding);
                }
            }, 100);
        }
    }
}
