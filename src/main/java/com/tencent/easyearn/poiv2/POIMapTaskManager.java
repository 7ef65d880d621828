/*
 * Drives the bottom card that appears when a POI task marker is tapped on the task map. showTask
 * copies the tapped task into mTaskDetailItem and hides any current card. It then asks the server
 * for brief data (task not accepted) or full detail (accepted). When a reply arrives for the same
 * item, the item is updated and showBottomCard(true) rebuilds the card, fills it and moves the map
 * camera to the task. The card's listener forwards an accept to the registered ICallBack and
 * records the order id; closing the card hides it and notifies the callback.
 */
package com.tencent.easyearn.poiv2;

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
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.ui.preview.PoiCardBottomView;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getPoiBriefRsp;
import iShare.getPoiDetailRsp;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class POIMapTaskManager {

    private ImoduleProxy mProxy;
    /**
     * The task being shown. Each showTask replaces it with a fresh copy, and each response
     * compares its captured reference against it to detect that a newer tap has superseded the
     * response.
     */
    private PoiDetailItem mTaskDetailItem;
    /**
     * The card view placed inside the proxy's bottom container. It is set to null whenever it is
     * destroyed and is recreated on demand by initCardView.
     */
    private PoiCardBottomView mTaskBottomCardView;
    private ICallBack mCallBack;


    public POIMapTaskManager(ImoduleProxy proxy) {
        mProxy = proxy;
        initCardView();
    }

    public void setWalkTaskAcceptedCallback(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void showTask(IWalkTaskInfo iInfo) {
        // Hiding first also destroys the card view, so the old task's card disappears while the
        // new request is pending. The card returns only through showBottomCard(true) once data
        // arrives.
        showBottomCard(false);
        LogUtil.d("bottoms", JsonUtil.objectToJson(iInfo));
        mTaskDetailItem = PoiDetailItem.copyData(iInfo);
        LogUtil.d("bottoms1", JsonUtil.objectToJson(mTaskDetailItem));
        // An accept value of 1 selects the detail request; any other value uses the brief request.
        if (iInfo.getAccept() == 1) {
            //已接任务，通过详情接口更新数据
            showTaskDetail();
        } else {
            //未接任务，通过简要信息接口更新数据
            showTaskBrief();
        }
    }

    /**
     * Destroys the card without touching the bottom container or the map's chosen mode, unlike
     * showBottomCard(false).
     */
    public void clearCardView() {
        if (mTaskBottomCardView != null) {
            mTaskBottomCardView.setCardListener(null);
            mTaskBottomCardView.destoryView();
            mTaskBottomCardView = null;
        }
    }

    /**
     * Because of the null guard, repeated calls keep the existing card. This runs from the
     * constructor and again from showBottomCard(true) after a hide has destroyed the card.
     */
    public void initCardView() {
        if (mTaskBottomCardView != null){
            return;
        }
        mTaskBottomCardView = new PoiCardBottomView(mProxy.getCurrentActivity());
        mTaskBottomCardView.setCardListener(new PoiCardBottomView.OnTaskListener() {
            @Override
            public void onTaskExecute() {

            }

            @Override
            public void onTaskAccept(final long orderId) {
                if (mCallBack != null) {
                    // The task passed to the callback returns the accepted order id from
                    // getOrderId; every other getter returns null, zero or false.
                    IWalkTaskInfo info = new IWalkTaskInfo() {
                        @Override
                        public String getTaskId() {
                            return null;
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
                        public List<TaskTag> getTags() {
                            return null;
                        }

                        @Override
                        public double getPrice() {
                            return 0;
                        }

                        @Override
                        public LatLng getPos() {
                            return null;
                        }

                        @Override
                        public String getName() {
                            return null;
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
                        public double getDistance() {
                            return 0;
                        }

                        @Override
                        public int getAccept() {
                            return 0;
                        }

                        @Override
                        public boolean isAward() {
                            return false;
                        }

                        @Override
                        public int getLevel() {
                            return 0;
                        }

                        @Override
                        public long getZid() {
                            return 0;
                        }

                        @Override
                        public long getOrderId() {
                            return orderId;
                        }

                        @Override
                        public int canAccept() {
                            return 0;
                        }

                        @Override
                        public double getAwardPrice() {
                            return 0;
                        }

                        @Override
                        public int getState() {
                            return 0;
                        }
                    };

                    mCallBack.onWalkTaskAccepted(info);
                }
                // The order id is stored on the current item as well, even without a callback, so
                // a later detail request for this task sends it.
                mTaskDetailItem.setOrderId(orderId);
            }

            @Override
            public void onTaskCancel() {

            }

            @Override
            public void onCardBack() {
                // Closing hides and destroys the card and turns off the map's chosen mode before
                // the callback is told.
                showBottomCard(false);
                if (mCallBack != null) {
                    mCallBack.onCardViewClose();
                }
            }
        });
    }

    public void hideTask() {
        showBottomCard(false);
    }


    private void showTaskBrief() {
        // The item is captured now so that onNext can drop the reply if another tap has replaced
        // mTaskDetailItem in the meantime. For example, tapping marker A and then B before A's
        // reply returns shows only B.
        final PoiDetailItem requestTask = mTaskDetailItem;
        POITaskNetwork.instance().getPoiBrief(mTaskDetailItem.getSourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("请求Poi点信息失败");
                        // Errors are shown as a toast and also reported through FeedBack, tagged
                        // with the POI module and the call name.
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.POI, "getPoiBrief");
                    }

                    @Override
                    public void onNext(UniPacket pack) {
                        // Replies are also ignored once the current activity is gone or destroyed,
                        // since rebuilding the card uses that activity.
                        if (mProxy == null || mProxy.getCurrentActivity() == null || mProxy.getCurrentActivity().isDestroyed()
                                || requestTask != mTaskDetailItem) {
                            return;
                        }
                        // Zero in the empty-named entry means success, and the brief response is
                        // applied only when it deserializes to non-null.
                        int retCode = (int) pack.get("", 1);
                        if (retCode == 0) {
                            getPoiBriefRsp rsp = (getPoiBriefRsp) pack.get("respond", true, getPoiBriefRsp.class.getClassLoader());
                            if (rsp != null) {
                                mTaskDetailItem.updateBriefInfo(rsp);
                                showBottomCard(true);
                            }
                        } else {
                            ToastUtil.toastStr("请求Poi点信息失败：" + retCode);
                        }
                    }
                });
    }

    private void showTaskDetail() {
        // The dialog is built only after the activity check, so a null activity never reaches the
        // constructor.
        if (mProxy.getCurrentActivity() == null || mProxy.getCurrentActivity().isFinishing()) {
            return;
        }
        // The dialog is shown before subscribing and dismissed by either onCompleted or onError,
        // so it also closes when onNext drops a stale or null response.
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
        final PoiDetailItem requestTask = mTaskDetailItem;

        loadingDialog.show();
        POITaskNetwork.instance()
                .getPOITaskDetail(mTaskDetailItem.getPid(), mTaskDetailItem.getSourceId(), mTaskDetailItem.getOrderId(), true)
                .map(new Func1<UniPacket, getPoiDetailRsp>() {
                    @Override
                    public getPoiDetailRsp call(UniPacket pack) {
                        // Mapping a nonzero return code to null makes onNext treat server failures
                        // like a missing response: the card stays hidden and no toast appears.
                        int retCode = (int) pack.get("", 1);
                        LogUtil.d("PoiDetailActivity", JsonUtil.objectToJson(pack));
                        if (retCode == 0) {
                            return (getPoiDetailRsp) pack.get("respond", true, getPoiDetailRsp.class.getClassLoader());
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<getPoiDetailRsp>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("Poi-拉取详情失败");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(getPoiDetailRsp getPoiDetailRsp) {
                        if (getPoiDetailRsp == null || requestTask != mTaskDetailItem) {
                            return;
                        }
                        //更新Poi详情信息
                        mTaskDetailItem.updateDetailInfo(getPoiDetailRsp);
                        showBottomCard(true);
                    }
                });
    }

    private void showBottomCard(boolean isShow) {
        // Without the proxy's bottom container nothing changes, including the map's chosen mode.
        RelativeLayout bottomPopView = mProxy.getTaskMapBottomCard();
        if (bottomPopView == null) {
            return;
        }

        if (isShow) {
            // An earlier hide may have destroyed the card, so it is rebuilt before being filled
            // with the current item.
            initCardView();
            mTaskBottomCardView.updateUI(mTaskDetailItem);
            // Clearing the container first keeps exactly one card view in it.
            bottomPopView.removeAllViews();
            bottomPopView.addView(mTaskBottomCardView);
            bottomPopView.setVisibility(View.VISIBLE);
            // The camera then pans to the task's position.
            LatLng latLng = mTaskDetailItem.getVectorPos();
            mProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            bottomPopView.removeAllViews();
            bottomPopView.setVisibility(View.GONE);
            if (mTaskBottomCardView != null) {
                mTaskBottomCardView.setCardListener(null);
                mTaskBottomCardView.destoryView();
                mTaskBottomCardView = null;
            }
        }
        // The map's chosen mode follows the card: it is on while a card is shown and off after a
        // hide.
        mProxy.setTaskMapInChosenMode(isShow);
    }


}
