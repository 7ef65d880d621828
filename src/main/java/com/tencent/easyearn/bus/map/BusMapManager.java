/*
 * Shows one selected bus task on the map and its bottom card. showTask copies the task into mTask,
 * clears any drawn route, starts either the detail fetch (accepted tasks) or the track-only brief
 * fetch, and pans the camera to the task. Both fetches run on an IO thread and deliver on the main
 * thread, where a response is dropped unless the item captured at request time is still mTask.
 * refreshTaskView rebuilds the card and, unless the subtype is 35, draws the route and fits the
 * camera above the card. hideTaskDetail empties the card and clears the route.
 */
package com.tencent.easyearn.bus.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.FlowJavaTool;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.TaskTag;
import iShare.getBusDetail_rsp;
import iShare.getBusTrack_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusMapManager {

    /**
     * Source of the map, current activity, bottom card container and the map's chosen-mode flag.
     */
    private ImoduleProxy mProxy;
    /**
     * Draws the track with its start and end; cleared by showTask, refreshTaskView and
     * hideTaskDetail.
     */
    private BusDetailDrawer mDrawer;
    private BusRTStopDrawer mRTDrawer;
    /**
     * Optional host callback, checked for null before each use and set through setCallback.
     */
    private ICallBack mCallBack;

    public BusMapManager(ImoduleProxy proxy) {
        mProxy = proxy;
        mDrawer = new BusDetailDrawer();
        mRTDrawer = new BusRTStopDrawer();
    }

    /**
     * Replaces mTask with a copy of the client; a response from an earlier request is then ignored
     * and does not update or redraw the newly selected task.
     */
    public void showTask(IWalkTaskInfo client) {
        mTask = BusDetailItem.copyData(client);
        mDrawer.clear();
        // Only an accept value of 1 takes the detail path with its loading dialog; any other value
        // takes the brief path.
        boolean accept = client.getAccept() == 1;
        if (accept) {
            getBusDetail();
        } else {
            getBusBrief();
        }
        // The camera pans at once, while the fetch started above is still running.
        mProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(client.getPos()));
    }

    /**
     * The task currently shown; both fetch subscribers compare against this reference to tell a
     * stale response from a current one.
     */
    private BusDetailItem mTask;
    /**
     * Builds a fresh card for the task, then draws its route when the task has full track data.
     */
    private void refreshTaskView(BusDetailItem task) {
        RelativeLayout taskViewLayout = mProxy.getTaskMapBottomCard();
        if (taskViewLayout == null) {
            return;
        }
        // Hiding and emptying the container first means each refresh leaves exactly one card in
        // it.
        taskViewLayout.setVisibility(View.GONE);
        taskViewLayout.removeAllViews();
        mCardView = new BusCardView(mProxy.getCurrentActivity());
        mCardView.setOnTaskOperateListener(listener);
        taskViewLayout.addView(mCardView);
        mCardView.initTask(task);
        mCardView.refreshInfo(task);
        taskViewLayout.setVisibility(View.VISIBLE);
        mProxy.setTaskMapInChosenMode(true);

        // Subtype 35 tasks get only the card and keep no route on the map; getBusDetail handles
        // their stations and line list instead.
        if (task.getSubType() == 35) {
            return;
        }

        mDrawer.clear();
        // If any of track, start or end is missing, the map is left cleared with no route.
        if (task.getTrack() == null || task.getStart() == null || task.getEnd() == null) {
            return;
        }
        mDrawer.draw(mProxy.getTencentMap(), task.getTrack(), task.getStart(), task.getEnd());
        // The 100 ms delay lets the card just made visible be measured, since the padding depends
        // on its measured height.
        taskViewLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // keep the track clear of the bottom card
                int extra = (taskViewLayout.getMeasuredHeight() / MapUtil.CAMERA_EDGE_PADDING_UNIT) + 2;
                // Integer division rounds down, so a card 5.5 padding units tall gives 5 + 2 = 7,
                // passed as the last padding value.
                MapUtil.moveCameraWithEdge(mProxy.getTencentMap(), task.getTrack(), 1, 1, 3, extra);
            }
        }, 100);
    }


    /**
     * Fetches full detail for mTask behind a loading dialog; on success it merges the response
     * into mTask and rebuilds the card.
     */
    private void getBusDetail() {
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
        dialog.show();
        // Captured so a reply to a task that has since been replaced by showTask can be
        // recognised.
        final BusDetailItem requestTask = mTask;
        BusTaskOperator.getDetail(mTask.getSourceId(), mTask.getOrderId(), mTask.getPid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<getBusDetail_rsp>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // An error only closes the dialog; the card is not rebuilt.
                dialog.dismiss();
            }

            @Override
            public void onNext(getBusDetail_rsp getBusDetailRsp) {
                // A null response, or one for a task no longer shown, changes nothing.
                if (getBusDetailRsp == null || requestTask != mTask) {
                    return;
                }
                mTask.updateInfo(getBusDetailRsp);
                refreshTaskView(mTask);
                LogUtils.d("busdev", "detail:" + JsonUtil.objectToJson(mTask));

                // Chosen mode is set again here, even when refreshTaskView returned early because
                // there is no card container.
                mProxy.setTaskMapInChosenMode(true);

                if (mTask.getSubType() != 35) {
                    return;
                }
                // Only subtype 35 reaches these calls, which receive the updated mTask.
                FlowJavaTool.insertStation(mTask);
                FlowJavaTool.insertBusLineList(mTask);
            }
        });
    }

    private BusCardView mCardView;
    /**
     * Given to every new card, so accept and back actions on the card arrive here.
     */
    OnTaskOperateListener listener = new OnTaskOperateListener() {
        @Override
        public void onTaskAccept(final long orderId) {
            if (mCallBack != null) {
                // A minimal task info in which only getOrderId carries data; every other getter
                // returns null, 0 or false, and getLevel and canAccept return -1.
                IWalkTaskInfo iWalkTaskInfo = new IWalkTaskInfo() {
                    @Override
                    public String getTaskId() {
                        return null;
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
                    public int getSubType() {
                        return 0;
                    }

                    @Override
                    public int getLevel() {
                        return -1;
                    }

                    @Override
                    public LatLng getPos() {
                        return null;
                    }

                    @Override
                    public double getPrice() {
                        return 0;
                    }

                    @Override
                    public String getCycle() {
                        return null;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public List<TaskTag> getTags() {
                        return null;
                    }

                    @Override
                    public boolean getExclusive() {
                        return false;
                    }

                    @Override
                    public int getState() {
                        return 0;
                    }

                    @Override
                    public double getDistance() {
                        return 0;
                    }

                    @Override
                    public double getAwardPrice() {
                        return 0;
                    }

                    @Override
                    public boolean isAward() {
                        return false;
                    }

                    @Override
                    public long getOrderId() {
                        return orderId;
                    }

                    @Override
                    public long getZid() {
                        return 0;
                    }

                    @Override
                    public int canAccept() {
                        return -1;
                    }
                };
                mCallBack.onWalkTaskAccepted(iWalkTaskInfo);
            }
            // Runs with or without a callback: the new order id is stored and detail is refetched,
            // so the card switches to the accepted task's detail.
            mTask.setOrderId(orderId);
            getBusDetail();
        }

        @Override
        public void onTaskExecute() {

        }

        @Override
        public void onTaskCancel() {

        }

        @Override
        public void onCardBack() {
            if (mCallBack != null) {
                mCallBack.onCardViewClose();
            }
        }
    };
    /**
     * Fetches only the track, stop count, route type and endpoints for mTask, without a dialog,
     * then rebuilds the card.
     */
    private void getBusBrief() {
        final BusDetailItem requestTask = mTask;
        BusTaskOperator.getBusTrack(mTask.getSourceId(), mTask.getPid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<getBusTrack_rsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Even on failure the card is shown for mTask, using whatever data it already
                // holds.
                refreshTaskView(mTask);
            }

            @Override
            public void onNext(getBusTrack_rsp getBusTrackRsp) {
                if (getBusTrackRsp == null || requestTask != mTask) {
                    return;
                }

                List<LatLng> track = new ArrayList<>();
                for (Point taskPt : getBusTrackRsp.getTrack()) {
                    // The response's y is taken as latitude and x as longitude, matching LatLng's
                    // (latitude, longitude) order.
                    track.add(new LatLng(taskPt.y, taskPt.x));
                }
                mTask.setSiteNum(getBusTrackRsp.sitenum);
                mTask.setRouteType(getBusTrackRsp.attr_type);
                mTask.setStart(new LatLng(getBusTrackRsp.getStart_state().y, getBusTrackRsp.getStart_state().x));
                mTask.setEnd(new LatLng(getBusTrackRsp.getEnd_state().y, getBusTrackRsp.getEnd_state().x));
                // A route of type 3 with no track points gets a two-point track from start to end,
                // so there is still a line to draw and fit the camera to.
                if (mTask.getRouteType() == 3 && track.isEmpty()) {
                    track.add(mTask.getStart());
                    track.add(mTask.getEnd());
                }
                mTask.setTrack(track);

                refreshTaskView(mTask);
            }
        });
    }

    /**
     * Returns without clearing the drawn route when there is no card container.
     */
    public void hideTaskDetail() {
        RelativeLayout taskViewLayout = mProxy.getTaskMapBottomCard();
        if (taskViewLayout == null) {
            return;
        }
        taskViewLayout.setVisibility(View.GONE);
        taskViewLayout.removeAllViews();
        mProxy.setTaskMapInChosenMode(false);
        mDrawer.clear();
        mProxy.setTaskMapInChosenMode(false);
    }

    public void setCallback(ICallBack callback) {
        mCallBack = callback;
    }
}
