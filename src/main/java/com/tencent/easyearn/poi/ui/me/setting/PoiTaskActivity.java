/*
 * Lists the user's POI activities in a pull-to-refresh list, fetched from the server with command
 * 108 at start and on each pull down. requestTaskList sends the request with the shared callback.
 * parseResponse stores either the error info or the new activity list in fields, and onResult
 * reads them to stop the spinners, show a toast, or push the list into the adapter.
 */
package com.tencent.easyearn.poi.ui.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.tasklist.POITaskAdapter;

import ralsaRix.poiUserActivity;
import ralsaRix.poirsqUserActivityList;
import ralsaRix.rspInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoiTaskActivity extends BaseActivity{
	private Context context;
	private RefreshListView listView;
	private POITaskAdapter adapter;
	private POIRetrieveData retrieveData;
	/**
	 * Starts empty and is handed to the adapter; parseResponse later swaps in the server's list
	 * rather than filling this one.
	 */
	private List<poiUserActivity> activityList = new ArrayList<poiUserActivity>();
	
	private void initTitleBar() {
		final TextView leftTV = (TextView) findViewById(R.id.leftBtn);
		final TextView rightTV = (TextView) findViewById(R.id.rightBtn);
		final ImageView backIV = (ImageView) findViewById(R.id.backBtn);
		final TextView titleTV = (TextView) findViewById(R.id.title);

		titleTV.setText(getResources().getString(R.string.tao_task));
		leftTV.setVisibility(View.GONE);
		rightTV.setVisibility(View.GONE);
		backIV.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	private void initExtra(){
		
	}
	
	private void initListView(){
		listView = (RefreshListView) findViewById(R.id.task_list_view);
		adapter = new POITaskAdapter(context,activityList);
		listView.setAdapter(adapter);
		// Loading more is off; only a pull down refreshes, restamping the refresh time and
		// fetching again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
			@Override
			public void onLoadMore() {
			}
			@Override
			public void onRefresh() {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy年MM月dd日 HH:mm:ss");
				String time = sdf.format(new Date(System.currentTimeMillis()));
				listView.setRefreshTime(time);
				requestTaskList();
			}
		});
	}
	
	/**
	 * Builds a new POIRetrieveData on each call; 108 is the command number that the callback's
	 * switches also match.
	 */
	public void requestTaskList(){
		retrieveData = new POIRetrieveData(context);
		retrieveData.fetchData(108, callback, null);
	}
	
	private CBOfNetworkOperation callback = new CBOfNetworkOperation() {

		// Error details from a failed parse; stays null until a response carries a nonzero result
		// code.
		rspInfo info;

		@Override
		public void onNetworkError(int cmd) {
			Toast.makeText(context, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResult(boolean suc, int cmd) {
			// Both spinners are stopped first, so they end on success and on failure alike.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (!suc) {
				// A failure without stored error info shows nothing; otherwise the server message
				// is shown only when its code is nonzero and its text is non-empty.
				if (null == info) {
					return;
				}
				if (info.getCode() != 0
						&& !Utils.isEmpty(info.getMsg())) {
					Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				return;
			}
			switch(cmd){
			case 108:
				// An empty list only toasts and returns, so the rows already shown stay on screen.
				if(activityList.size()==0){
					Toast.makeText(context, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
					return;
				}
				adapter.updateActivities(activityList);
				break;
			}
			
		}

		@Override
		public Boolean parseResponse(UniPacket data, int cmd) {
			// The entry under the empty key holds the result code; zero means success, and
			// anything else puts an rspInfo under respond.
			int result = (Integer) data.get("");
			if (result != 0) {
				info = (rspInfo) data.get("respond");
				return false;
			}

			switch (cmd) {
			case 108: {
				poirsqUserActivityList list = (poirsqUserActivityList) data.get("respond");
				// The adapter still holds the previous list until onResult passes this one to
				// updateActivities.
				activityList = list.getActivitylist();
			}
				break;
			}
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_activity_task);
		context = this;
		initTitleBar();
		initExtra();
		initListView();
		requestTaskList();
	}
}
