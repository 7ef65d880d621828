/*
 * Shows the appeals of type TYPE_CAN_VALID in a pull-to-refresh list. The adapter is built over
 * the appeals list field. refreshData sends a list request that carries the type in a bundle under
 * appealTypeKey, with requestCallback as the receiver. onResume calls refreshData, and its
 * package-level access lets other classes in this package trigger the same request.
 */
package com.tencent.easyearn.poi.activity.poi_appeal;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.poi.ui.appeal.POIAppealUploadAdapter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.R;

import ralsaRix.poiOrderAppealInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class POIAppealCanValidFragment extends Fragment {
	Context context;
	RefreshListView listView;
	POIAppealUploadAdapter adapter;
	private SimpleDateFormat sdf;
	/**
	 * Fixed to TYPE_CAN_VALID and passed both to the adapter and, through refreshData, to every
	 * request this fragment sends.
	 */
	private final int appealType = POIAppealActivity.TYPE_CAN_VALID;
	List<poiOrderAppealInfo> appeals = new ArrayList<poiOrderAppealInfo>();
	/**
	 * Created once, at construction, with a reference to this fragment, so the same callback
	 * object receives the result of every request.
	 */
	private CBOfNetworkOperation requestCallback = new CanValidRequestCallback(this);
	
	public static POIAppealCanValidFragment newInstance(Context in_context,Bundle bundle){
		POIAppealCanValidFragment f = new POIAppealCanValidFragment();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * context is the activity this fragment is attached to; it is set before onCreateView or
	 * requestAppeals runs.
	 */
	@Override
	public void onAttach(Context in_context) {
		super.onAttach(in_context);
		context = in_context;
	}
	
	private void requestAppeals(int type) {
		POIRetrieveData networkRequest = new POIRetrieveData(context);
		Bundle bundle = new Bundle();
		bundle.putInt(POIAppealActivity.appealTypeKey, type);

		// 107: 申诉列表请求
		networkRequest.fetchData(107, requestCallback,bundle);
	}

	private void initView(View view) {
		listView = (RefreshListView) view.findViewById(R.id.listview);
		sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		adapter = new POIAppealUploadAdapter(context, appeals,appealType);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Only pull-down refresh is enabled; pull-up loading is off, so the list has no gesture
		// for loading further rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new CanValidClickListener(this));
	}

	final void refreshData(){
		requestAppeals(appealType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refresh_scroll_layout, container,false);
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Requesting here rather than in onCreateView means the list is fetched again each time
		// the fragment resumes. By this point onAttach has already set context for the request.
		refreshData();
	}
}
