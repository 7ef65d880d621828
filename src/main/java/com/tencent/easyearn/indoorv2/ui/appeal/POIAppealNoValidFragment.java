/*
 * Shows the list of appeals of one fixed type and keeps the hosting activity's counts current.
 * Each time the fragment resumes, it asks AppealModel for that type's records. A reply without an
 * error message replaces the list held here and in the adapter, updates the header count, and
 * passes all three counts to the host activity. Tapping a row opens the order detail screen for
 * that row's order. onAttach must run before onCreateView, because the adapter and the click
 * intent are built from the stored context.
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

public class POIAppealNoValidFragment extends Fragment {
	/**
	 * The one appeal type this fragment requests and passes to its adapter.
	 */
	private static final int TYPE = POIAppealListActivity.NO_VALIDE;
	private Context mContext;
	private POIAppealUploadAdapter mAdapter;
	private RefreshListView mListView;
	private TextView appealNoValidTv;
	/**
	 * Each successful reply replaces this list, and the click handler reads it, so row clicks
	 * index the same list the adapter shows.
	 */
	private List<poiOrderAppealInfo> mGuideList = new ArrayList<poiOrderAppealInfo>();

	private SimpleDateFormat format;
	private AppealModel mModel;

	/**
	 * The context parameter is not used; only the arguments bundle is attached.
	 */
	public static POIAppealNoValidFragment newInstance(Context context, Bundle args) {
		POIAppealNoValidFragment fragment = new POIAppealNoValidFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mContext must be the hosting POIAppealListActivity, because updateView casts it to that
		// class.
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.indoor_poi_fragment_operation_help, container, false);
		initListView(rootView);
		initView(rootView);
		// Created after the list setup but before onResume, which is the first caller of
		// initNetworkData and needs mModel.
		mModel = new AppealModel(getActivity());
		return rootView;
	}

	private void initView(View rootView) {
		appealNoValidTv = rootView.findViewById(R.id.appeal_order_numbers_tv);

	}
	private void updateView(poirsqOrderAppealRecords data) {
		mGuideList = data.getVappeallist();
		appealNoValidTv.setText("申诉无效任务 ("+data.getInvalid_num()+")");
		((POIAppealListActivity)mContext).setNum(data.getAppealing_num(), data.getValid_num(), data.getInvalid_num());
		// On an empty result the adapter is given the empty list as well, so a list that drops to
		// zero shows no old entries.
		if (mGuideList.size() == 0) { // 列表为空
			mAdapter.notifyDataSetChanged(mGuideList);
			return;
		}
		mAdapter.notifyDataSetChanged(mGuideList);

	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the detail screen refreshes both the list and
		// the counts.
		initNetworkData();
	}

	private void initListView(View rootView) {
		mListView = (RefreshListView)  rootView.findViewById(R.id.list_view);
		format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		mAdapter = new POIAppealUploadAdapter(mContext, mGuideList, TYPE);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

			@Override
			public void onRefresh() {
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				String time = format.format(new Date(System.currentTimeMillis()));
				mListView.setRefreshTime(time);
				initNetworkData();
			}

			@Override
			public void onLoadMore() {

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						PoiOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// Click position 1 reads item 0 of mGuideList, so positions are shifted down by
				// one before indexing.
				bundle.putString("poi_order_name",
						mGuideList.get(position - 1).getPoi_name());
				bundle.putLong("poi_order_id",
						mGuideList.get(position - 1).getOrderid());
				bundle.putInt("poi_order_type",
						4);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});
	}

	private void initNetworkData() {

		sendNetworkRequest(TYPE);
	}

	private void sendNetworkRequest(int type) {
		mModel.getAppealList(type, new NetHandler<poirsqOrderAppealRecords>() {
			@Override
			public boolean onStart() {
				if(!NetworkUtil.isNetworkAvailableShowToast()) {
					mListView.stopRefresh();
					mListView.stopLoadMore();
					return false;
				}
				return true;
			}

			@Override
			public void onSuccess(poirsqOrderAppealRecords data) {
				mListView.stopRefresh();
				mListView.stopLoadMore();

				// A reply carrying a non-empty message is treated as an error: the message is
				// shown, and the list and counts stay as they were.
				if(data.getRspMsg() != null && !TextUtils.isEmpty(data.getRspMsg().getMsg())){
					ToastUtil.toastStr(data.getRspMsg().getMsg());
				} else {
					updateView(data);

				}
			}

			@Override
			public void onFailure(String msg) {
				mListView.stopRefresh();
				mListView.stopLoadMore();
				// On failure the indicators are stopped and the failure text is shown; the current
				// list is left in place.
				ToastUtil.toastStr(msg);
			}
		});
	}

}
