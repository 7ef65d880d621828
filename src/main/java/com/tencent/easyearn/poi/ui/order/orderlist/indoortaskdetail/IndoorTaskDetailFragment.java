/*
 * Shows the detail of one indoor task. onCreateView inflates the layout, creates
 * IndoorTaskDetailView and wires its callbacks, then loadOrderDetail reads the shared
 * IndoorTaskDetailData from uiData, sets the title and fetches the detail by order id. A
 * successful response that has a POI list is stored in the shared data and passed to the view, so
 * the search and picture fragments added later can use it. A POI tap records that POI as current
 * before the picture fragment is pushed.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

public class IndoorTaskDetailFragment extends BaseFragment
        implements PoiOrderDetailConstant {

    private IndoorTaskModel taskModel;
    private IndoorTaskDetailData detailData;
    private IndoorTaskDetailView detailView;

    /**
     * 请求任务详情
     */
    private void loadOrderDetail() {
        // uiData must already be an IndoorTaskDetailData with mOrderId and mPoiName filled in, or
        // this cast or the title call fails.
        detailData = (IndoorTaskDetailData) this.uiData;
        detailView.setTitle(detailData.mPoiName);
        taskModel = new IndoorTaskModel(getActivity());
        taskModel.fetchOrderDetail(detailData.mOrderId, new NetHandler<shineiOrderDetail>() {
            @Override
            public void onSuccess(shineiOrderDetail orderDetail) {

                // A response with a null POI list is discarded, which leaves mShineiOrderDetail
                // unchanged. Until it is set, the search screen finds nothing.
                if (orderDetail.getPoilist() != null) {
                    detailData.mShineiOrderDetail = orderDetail;
                    detailView.setOrderDetail(orderDetail);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public boolean isCancelled() {
                // This returns true while the network is unavailable, and NetHandler receives that
                // value as its cancellation flag.
                return !NetworkUtil.isNetworkAvailable();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_fragment_indoor_task_detail, null);
        detailView = new IndoorTaskDetailView(getActivity());
        detailView.initViews(view);
        detailView.setClickListener(new IndoorTaskDetailView.OnClickListener() {
            @Override
            public void onBack() {
                getActivity().finish();
            }

            @Override
            public void onPoiClick(shineiOrderDetailPoi poi) {
                // The chosen POI goes into the shared data before the picture fragment is added.
                detailData.mCurrentPoi = poi;
                // The host activity must be an IndoorTaskUploadedDetailActivity, because this cast
                // has no check.
                IndoorTaskUploadedDetailActivity activity =
                        (IndoorTaskUploadedDetailActivity) getActivity();
                activity.addFragment(new IndoorTaskPicDetailFragment());
            }

            @Override
            public void onRightClick() {
                IndoorTaskUploadedDetailActivity activity =
                        (IndoorTaskUploadedDetailActivity) getActivity();
                activity.addFragment(new IndoorTaskDetailSearchFragment());
            }
        });
        // Runs after the view and its listener are set up, because the network callback writes
        // straight into detailView.
        loadOrderDetail();
        return view;
    }
}
