/*
 * Shows the list of appeals still under review, fetched from AppealModel with type HAS_UPLOAD on
 * each resume. onCreateView creates the model, builds an adapter over an empty list and finds the
 * count label. A successful response replaces the list and sets the header count through
 * updateView. Unlike the valid-appeals page, it uses getActivity() instead of a stored context,
 * does not push counts to the activity, and stops no list indicators in its network callbacks.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.model.AppealModel;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailActivity;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiOrderAppealInfo;
import ralsaRix.poirsqOrderAppealRecords;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class POIAppealHasUploadFragment extends Fragment {

    private RefreshListView mListView;
    private List<poiOrderAppealInfo> mGuideList = new ArrayList<poiOrderAppealInfo>();
    private POIAppealUploadAdapter mAdapter;
    private SimpleDateFormat format;
    private TextView appealingOrderNumberTv;
    /**
     * Request type HAS_UPLOAD, which is 1; it is also given to the adapter.
     */
    private static final int TYPE = POIAppealListActivity.HAS_UPLOAD;
    private AppealModel mModel;

    public POIAppealHasUploadFragment() {
    }

    public static POIAppealHasUploadFragment newInstance(Context context, Bundle bundle) {
        POIAppealHasUploadFragment fragment = new POIAppealHasUploadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.indoor_poi_fragment_operation_help, container, false);
        // The model is created before the list and label, so it exists before onResume sends the
        // first request.
        mModel = new AppealModel(getActivity());
        initListView(contentView);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        appealingOrderNumberTv = (TextView) view.findViewById(R.id.appeal_order_numbers_tv);
    }

    /**
     * The new list is handed to the adapter, which is notified, and the header count text is
     * updated.
     */
    private void updateView(poirsqOrderAppealRecords rsp) {
        mGuideList = rsp.getVappeallist();
        mAdapter.notifyDataSetChanged(mGuideList);
        appealingOrderNumberTv.setText("申诉中任务 (" + rsp.getAppealing_num() + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again every time the fragment resumes.
        initNetworkData();
    }

    private void initListView(View view) {
        mListView = (RefreshListView) view.findViewById(R.id.list_view);
        format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // getActivity() is available here because onCreateView runs only while the fragment is
        // attached.
        mAdapter = new POIAppealUploadAdapter(getActivity(), mGuideList, TYPE);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 是否上拉加载
        mListView.setPullLoadEnable(false);
        // 是否下拉加刷新
        mListView.setPullRefreshEnable(false);
        // 监听刷新动作
        mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String nowDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System
                                .currentTimeMillis()));
                mListView.setRefreshTime(nowDate);
                initNetworkData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent guideIntent = new Intent();
                guideIntent.setClass(getActivity(), PoiOrderDetailActivity.class);
                Bundle arg = new Bundle();
                // Rows are read at position - 1, so list position 1 is the first record.
                arg.putString("poi_order_name", mGuideList.get(position - 1).getPoi_name());
                arg.putLong("poi_order_id", mGuideList.get(position - 1).getOrderid());
                // This tab sends order type 6 to the detail screen.
                arg.putInt("poi_order_type", 6);
                guideIntent.putExtras(arg);
                getActivity().startActivity(guideIntent);
            }

        });
    }

    /**
     * 获取网络数据
     *
     */
    private void initNetworkData() {
        sendNetworkRequest(TYPE);
    }

    private void sendNetworkRequest(final int type) {
        mModel.getAppealList(type, new NetHandler<poirsqOrderAppealRecords>() {
            @Override
            public boolean onStart() {
                // Returns the network check result directly; when it fails, false is returned
                // without touching the list.
                if (NetworkUtil.isNetworkAvailableShowToast()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(poirsqOrderAppealRecords rsp) {
                // Every successful response goes straight to updateView; rspMsg is not examined
                // here.
                updateView(rsp);
            }

            @Override
            public void onFailure(String errorInfo) {
                // A failure only shows the error text, and the current list stays.
                ToastUtil.toastStr(errorInfo);
            }
        });
    }
}
