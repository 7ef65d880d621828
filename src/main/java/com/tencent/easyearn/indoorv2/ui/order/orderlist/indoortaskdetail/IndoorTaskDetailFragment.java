/*
 * Shows the uploaded POIs of one indoor order. It builds the list view, fetches the order detail
 * by the order id in the shared UI data, and hands the result to the view. Clicks from the view
 * are routed here: back closes the activity, the right icon opens the search fragment, and a row
 * click records the chosen POI in the shared data before opening the picture fragment. The fetched
 * detail is also stored in the shared data, where the search fragment reads it.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

public class IndoorTaskDetailFragment extends BaseFragment implements PoiOrderDetailConstant {

    private IndoorTaskDetailView indoorTaskDetailView;

    private IndoorTaskDetailData mSafeUiData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indoor_poi_fragment_indoor_task_detail, null);
        indoorTaskDetailView = new IndoorTaskDetailView(getActivity());
        indoorTaskDetailView.initUI(view);
        // The listener is attached before bindData runs. Its row handler relies on mSafeUiData,
        // which bindData assigns.
        indoorTaskDetailView.setOnClickListener(new IndoorTaskDetailView.OnClickListener() {

            @Override
            public void onClickBack() {
                getActivity().finish();
            }

            @Override
            public void onClickRight() {
                IndoorTaskUploadedDetailActivity activity = (IndoorTaskUploadedDetailActivity) getActivity();
                activity.startFragment(new IndoorTaskDetailSearchFragment());
            }

            @Override
            public void onItemClick(shineiOrderDetailPoi indoorPoiOrderPoi) {
                // The POI is stored before the switch, so the shared data already names the
                // selected POI when the picture fragment is started.
                mSafeUiData.mCurrentPoi = indoorPoiOrderPoi;
                IndoorTaskUploadedDetailActivity activity = (IndoorTaskUploadedDetailActivity) getActivity();
                activity.startFragment(new IndoorTaskPicDetailFragment());
            }
        });
        bindData();
        return view;
    }


    private void bindData() {
        // mUIData comes from BaseFragment. The cast assumes it holds an IndoorTaskDetailData
        // carrying the order id and POI name.
        mSafeUiData = (IndoorTaskDetailData) mUIData;
        indoorTaskDetailView.setTitle(mSafeUiData.mPoiName);
        IndoorTaskModel.instance().getUploadedIndoorTaskDetail(mSafeUiData.mOrderId, new NetHandler<shineiOrderDetail>() {
            @Override
            public boolean onStart() {
                // The request's start hook defers to NetworkUtil's availability check.
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(shineiOrderDetail data) {
                // Only a non-empty POI list is stored and shown; on an empty or null list the
                // detail is left unset, and the search screen then shows no title and no results.
                if (data.getPoilist() != null && data.getPoilist().size() != 0) {
                    LogUtils.d("debugtag", "data:" + JsonUtil.objectToJson(data));
                    mSafeUiData.mShineiOrderDetail = data;
                    indoorTaskDetailView.setData(data);
                } else {
                    // An empty result shows the server's response message as a toast instead of a
                    // list.
                    ToastUtil.toastStr(data.getRspMsg().msg);
                }

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.toastStr(msg);
            }

        });

    }
}
