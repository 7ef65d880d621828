/*
 * Shows one selected subway task on the map: a bottom card, markers and a fitted camera. showTask
 * cancels any running request, copies the task, clears the markers and fetches details if the task
 * is accepted (getAccept() is 1), or a brief otherwise. Each request remembers the task it was
 * made for, and onNext drops any answer whose task is no longer mTask. refreshTaskView then
 * rebuilds the card, redraws through SubwayDetailDrawer and moves the camera. Accepting a task
 * from the card notifies the optional callback and loads its details. hideTaskDetail cancels the
 * request and clears the card and markers.
 */
package com.tencent.easyearn.subway.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getSubwayEntrancesBriefRsp;
import iShare.getSubwayEntrancesDetailRsp;
import iShare.subwayEntrancesDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayMapManager {
    private ImoduleProxy mProxy;
    private SubwayCardView mCardView;
    /**
     * One drawer for the manager's lifetime; it holds the markers of the task now shown.
     */
    private SubwayDetailDrawer mDrawer;
    /**
     * The task now shown; showTask replaces it, and request callbacks compare against it to spot
     * stale answers.
     */
    private SubwayDetailItem mTask;
    private ICallBack mCallBack;
    /**
     * The request still running, if any; each new fetch overwrites it.
     */
    private Subscription mSubscription;

    public SubwayMapManager(ImoduleProxy proxy) {
        mProxy = proxy;
        mDrawer = new SubwayDetailDrawer(mProxy.getCurrentActivity().getApplicationContext());
    }

    public void showTask(IWalkTaskInfo task) {
        // The previous task's request is cancelled, so its late answer shows no card.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // mTask must be set before the fetch, because both fetch methods read it and capture it as
        // requestTask.
        mTask = SubwayDetailItem.copyData(task);
        mDrawer.clear();
        boolean isOrderGet = task.getAccept() == 1;
        if (isOrderGet) {
            getSubwayDetail();
        } else {
            getSubwayBrief();
        }
        // The camera animates to the task at once, before any answer arrives; refreshTaskView
        // reframes it later.
        mProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(task.getPos()));
    }

    /**
     * Returns before drawing markers if the host has no card container.
     */
    private void refreshTaskView(SubwayDetailItem taskData) {
        RelativeLayout cardLayout = mProxy.getTaskMapBottomCard();
        if (cardLayout == null) {
            return;
        }

        // A new card view is built on every refresh; the old one is removed from the layout below.
        mCardView = new SubwayCardView(mProxy.getCurrentActivity());
        mCardView.setOnTaskOperateListener(listener);
        cardLayout.setVisibility(View.GONE);
        cardLayout.removeAllViews();
        cardLayout.addView(mCardView);
        mCardView.initTask(taskData);
        mCardView.refreshInfo(taskData);
        cardLayout.setVisibility(View.VISIBLE);
        mProxy.setTaskMapInChosenMode(true);

        mDrawer.clear();
        mDrawer.draw(mProxy.getTencentMap(), taskData);
        // Points to frame: the task position first, then each entrance with positive coordinates.
        // For example, a task with two entrances, one at latitude 0, yields two points and the
        // camera is fitted to them.
        List<LatLng> taskLatlngs = new ArrayList<>();
        taskLatlngs.add(taskData.getPos());

        if (taskData.entrances != null && taskData.entrances.size() > 0) {
            for (iShare.subwayEntrancesDetail entrance : taskData.entrances) {
                if (entrance.lat <= 0 || entrance.lng <= 0) {
                    continue;
                }
                taskLatlngs.add(new LatLng(entrance.lat, entrance.lng));
            }
        }
        // With one point there is nothing to fit, so the camera centres on the task at zoom 16
        // instead.
        if (taskLatlngs.size() > 1) {
            MapUtil.moveCameraWithEdge(mProxy.getTencentMap(), taskLatlngs, 3, 3, 3, 10);
        } else {
            mProxy.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(taskData.getPos(), 16));
        }
    }

    private void getSubwayDetail() {
        // The dialog closes on completion or on error; an answer dropped as stale still closes it
        // through onCompleted.
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
        loadingDialog.show();
        final SubwayDetailItem requestTask = mTask;
        // The request runs on the IO scheduler, and its answer arrives on the main thread, because
        // it touches views and the map.
        mSubscription = SubwayTaskOperator.getSubwayDetail(mTask.getSourceId(), mTask.getOrderId(), mTask.getPid()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<getSubwayEntrancesDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(getSubwayEntrancesDetailRsp rsp) {
                        // An answer for a task replaced since the request began is ignored, so it
                        // cannot overwrite the newer task's card.
                        if (rsp == null || requestTask != mTask) {
                            return;
                        }
                        mTask.updateInfo(rsp);
                        refreshTaskView(mTask);
                        mProxy.setTaskMapInChosenMode(true);
                    }
                });
    }

    /**
     * Fetches only the counts and the task type; no loading dialog is shown.
     */
    private void getSubwayBrief() {
        final SubwayDetailItem requestTask = mTask;
        mSubscription = SubwayTaskOperator.getSubwayBrief(mTask.getSourceId(), mTask.getPid()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<getSubwayEntrancesBriefRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the card is still shown, from the data copied in showTask.
                        refreshTaskView(mTask);
                    }

                    @Override
                    public void onNext(getSubwayEntrancesBriefRsp rsp) {
                        if (rsp == null || requestTask != mTask) {
                            return;
                        }
                        mTask.setEntranceNum(rsp.entrances_num);
                        mTask.setCollectNum(rsp.collect_num);
                        mTask.setTaskType(rsp.task_type);

                        refreshTaskView(mTask);
                    }
                });
    }

    /**
     * Handles actions from the card; cancel and execute do nothing in this class.
     */
    OnTaskOperateListener listener = new OnTaskOperateListener() {
        @Override
        public void onTaskAccept(final long orderId) {
            if (mCallBack != null) {
                IWalkTaskInfo walkTask = new IWalkTaskInfo() {

                    @Override
                    public long getZid() {
                        return 0;
                    }

                    @Override
                    public long getOrderId() {
                        return orderId;
                    }

                    @Override
                    public LatLng getPos() {
                        return null;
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
                    public int getLevel() {
                        return -1;
                    }

                    @Override
                    public int getSubType() {
                        return 0;
                    }

                    @Override
                    public String getTaskId() {
                        return null;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public String getCycle() {
                        return null;
                    }

                    @Override
                    public int getType() {
                        return 0;
                    }

                    @Override
                    public double getDistance() {
                        return 0;
                    }

                    @Override
                    public double getPrice() {
                        return 0;
                    }

                    @Override
                    public double getAwardPrice() {
                        return 0;
                    }

                    @Override
                    public boolean getExclusive() {
                        return false;
                    }

                    @Override
                    public boolean isAward() {
                        return false;
                    }

                    @Override
                    public List<TaskTag> getTags() {
                        return null;
                    }

                    @Override
                    public int canAccept() {
                        return -1;
                    }
                };
                mCallBack.onWalkTaskAccepted(walkTask);
            }
            // Whether or not a callback is set, the current task takes the new order id and
            // reloads its details, so the card shows the accepted state.
            mTask.setOrderId(orderId);
            getSubwayDetail();
        }

        @Override
        public void onTaskCancel() {
        }

        @Override
        public void onTaskExecute() {
        }

        @Override
        public void onCardBack() {
            if (mCallBack != null) {
                mCallBack.onCardViewClose();
            }
        }
    };

    /**
     * If there is no card container, the method returns before clearing the markers.
     */
    public void hideTaskDetail() {
        // A request still running would show the card again when it answers.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        RelativeLayout cardLayout = mProxy.getTaskMapBottomCard();
        if (cardLayout == null) {
            return;
        }
        cardLayout.setVisibility(View.GONE);
        cardLayout.removeAllViews();
        mProxy.setTaskMapInChosenMode(false);
        mDrawer.clear();

        mProxy.setTaskMapInChosenMode(false);
    }

    /**
     * The callback may be null; every use checks for that first.
     */
    public void setCallback(ICallBack callback) {
        mCallBack = callback;
    }
}
