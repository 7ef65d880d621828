/*
 * Shows the list of appeals judged valid, fetched from AppealModel each time the fragment resumes.
 * onAttach keeps the activity, and onCreateView builds the adapter over an empty list and creates
 * the model. sendNetworkRequest passes good responses to updateView, which replaces the list, sets
 * the header count and pushes all three counts to the activity's tab bar. Tapping a row opens the
 * order detail screen for that record.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 申诉有效任务列表
 *
 */
public class POIAppealCanValidFragment extends Fragment {

    private RefreshListView mListView;
    private List<poiOrderAppealInfo> mGuideList = new ArrayList<poiOrderAppealInfo>();
    private POIAppealUploadAdapter mAdapter;
    private SimpleDateFormat format;
    /**
     * The activity this fragment is attached to, set in onAttach. updateView casts it to
     * POIAppealListActivity, so the fragment must be attached to that activity.
     */
    private Context mContext;
    private TextView appealValidTv;
    /**
     * Fixed request type CAN_VALIDE, which is 2; the same value is given to the adapter.
     */
    private static final int TYPE = POIAppealListActivity.CAN_VALIDE;
    private AppealModel mModel;

    public POIAppealCanValidFragment() {

    }

    /**
     * Stores the bundle as the fragment's arguments; the activity passes null.
     */
    public static POIAppealCanValidFragment newInstance(Context context, Bundle bundle) {
        POIAppealCanValidFragment fragment = new POIAppealCanValidFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so mContext is set by the time initListView gives it to the
        // adapter.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.indoor_poi_fragment_operation_help, container, false);
        initListView(contentView);
        initView(contentView);
        // The model is created after the list is built. It is first used in onResume, which runs
        // after onCreateView.
        mModel = new AppealModel(getActivity());
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and counts are requested again every time the fragment resumes, including on
        // return from the detail screen.
        initNetworkData();
    }

    private void initView(View view) {
        appealValidTv = (TextView) view.findViewById(R.id.appeal_order_numbers_tv);
    }

    private void updateView(poirsqOrderAppealRecords rsp) {
        // The response list replaces the field, so item clicks index into the same list the
        // adapter shows.
        mGuideList = rsp.getVappeallist();
        appealValidTv.setText("申诉有效任务 (" + rsp.getValid_num() + ")");
        ((POIAppealListActivity) mContext).setNum(rsp.getAppealing_num(), rsp.getValid_num(), rsp.getInvalid_num());
        // On an empty result the adapter is given the empty list as well, so a list that drops to
        // zero shows no old rows.
        if (mGuideList.size() == 0) {
            mAdapter.notifyDataSetChanged(mGuideList);
            return;
        }
        mAdapter.notifyDataSetChanged(mGuideList);
    }

    private void initListView(View view) {
        mListView = (RefreshListView) view.findViewById(R.id.list_view);
        format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        mAdapter = new POIAppealUploadAdapter(mContext, mGuideList, TYPE);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 上拉加载
        mListView.setPullLoadEnable(false);
        // 下拉刷新
        mListView.setPullRefreshEnable(false);
        // 监听刷新动作
        mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String nowDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System
                                .currentTimeMillis()));
                // Records the current time as the list's refresh time, then requests the list
                // again.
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
                guideIntent.setClass(mContext, PoiOrderDetailActivity.class);
                Bundle arg = new Bundle();
                // Rows are read at position - 1, so list position 1 maps to the first record.
                arg.putString("poi_order_name", mGuideList.get(position - 1).getPoi_name());
                arg.putLong("poi_order_id", mGuideList.get(position - 1).getOrderid());
                // This tab sends order type 5, while the has-upload fragment sends 6.
                arg.putInt("poi_order_type", 5);
                guideIntent.putExtras(arg);
                getActivity().startActivity(guideIntent);
            }

        });
    }

    private void initNetworkData() {
        sendNetworkRequest(TYPE);
    }

    private void sendNetworkRequest(final int type) {
        mModel.getAppealList(type, new NetHandler<poirsqOrderAppealRecords>() {
            @Override
            public boolean onStart() {
                // If the network check fails, the list's refresh and load-more indicators are
                // stopped and false is returned to the handler.
                if (NetworkUtil.isNetworkAvailableShowToast()) {
                    return true;
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
                return false;
            }

            @Override
            public void onSuccess(poirsqOrderAppealRecords rsp) {
                mListView.stopRefresh();
                mListView.stopLoadMore();

                // A non-empty message in rspMsg is shown as a toast and the list is left as it
                // was. Only a null rspMsg or an empty message leads to updateView.
                if ((rsp.getRspMsg() == null || TextUtils.isEmpty(rsp.getRspMsg().getMsg()))) {
                    updateView(rsp);
                } else {
                    ToastUtil.toastStr(rsp.getRspMsg().getMsg());
                }

            }

            @Override
            public void onFailure(String errorInfo) {
                // Indicators are stopped here too, so a failed request also ends the loading state
                // before the error toast.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ToastUtil.toastStr(errorInfo);
            }
        });
    }
}
