/*
 * Lists the orders whose appeal is still in progress, following the same request flow as the
 * valid-appeal tab. Each onResume sends operation 107 with this tab's appeal type. handleResponse
 * logs and stores the returned list and the header count, and onFinished then pushes the three
 * counts to the hosting POIAppealListActivity and the items to the adapter. The context comes from
 * getActivity(). The request object is built in onCreateView, which must therefore run before any
 * load.
 */
package com.tencent.easyearn.poi.ui.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailActivity;

import ralsaRix.poiOrderAppealInfo;
import ralsaRix.poirsqOrderAppealRecords;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Filename:POIAppealHasUploadFragment
 * Description: 申诉中tab
 */
public class POIAppealHasUploadFragment extends Fragment {

	private final int appealType = POIAppealListActivity.TYPE_HAS_UPLOAD;

    private RefreshListView listView;
    private SimpleDateFormat dateFormat;
    private POIAppealUploadAdapter adapter;
    /**
     * Built once in onCreateView and reused for every load. A load before onCreateView would hit
     * null.
     */
    private POIRetrieveData retrieveData;
    private TextView countText;

    private List<poiOrderAppealInfo> appealList = new ArrayList<>();

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Shared between handleResponse and onFinished. It stays null until a response with a zero
        // status is parsed.
        poirsqOrderAppealRecords records;

        @Override
        public Boolean handleResponse(UniPacket data, int operationType) {
            try {
                // A non-zero status in the packet makes the handler return false, and nothing is
                // stored.
                int errorCode = (Integer) data.get("");
                if (errorCode != 0) {
                    return false;
                }

                switch (operationType) {
                    case 107:
                        records = (poirsqOrderAppealRecords) data.get("respond");
                        appealList = records.getVappeallist();
                        // Logs each returned order's id and POI name before the title is updated.
                        for(int i=0;i<appealList.size();i++){
                            LogUtils.log("dev01","orderId is:" + appealList.get(i).getOrderid() + " poi_name is: " + appealList.get(i).getPoi_name());
                        }
                        updateTitle(records);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onNetworkError(int operationType) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onFinished(boolean isReturnNormal, int operationType) {
            // Both list indicators stop whatever the outcome.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!isReturnNormal) {
                Toast.makeText(getActivity(), getResources().getString(R.string.return_data_error), Toast.LENGTH_SHORT)
                        .show();
            } else {
                switch (operationType) {
                    case 107:
                        try {
                            ((POIAppealListActivity) getActivity()).updateCounts(records.getAppealing_num(),records.getValid_num(), records.getInvalid_num());
                            // When the new list is empty, the adapter keeps its previous items.
                            if (appealList.size() != 0) {
                                adapter.setItems(appealList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * contextParam is not used. The fragment reaches its activity through getActivity().
     */
    public static POIAppealHasUploadFragment newInstance(
            Context contextParam, Bundle args) {
    	POIAppealHasUploadFragment fragment = new POIAppealHasUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    private void refreshData(){
    	loadData(appealType);
    }

    private void loadData(int appealType) {
        Bundle bundle = new Bundle();
        bundle.putInt(POIAppealListActivity.appealTypeKey, appealType);
        retrieveData.fetchData(107, networkCallback, bundle);
    }

    private void bindCountView(View view){
        countText = (TextView) view.findViewById(R.id.appeal_order_numbers_tv);
    }

    private void updateTitle(poirsqOrderAppealRecords records) {
        // The header shows the in-progress count; the valid-appeal tab shows the valid count
        // instead.
        countText.setText("申诉中任务 (" + records.getAppealing_num() + ")");
    }

    private void initListView(View view) {
        listView = (RefreshListView) view.findViewById(R.id.list_view);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        adapter = new POIAppealUploadAdapter(getActivity(), appealList,appealType);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With both pull gestures turned off, onResume's refreshData is what reloads this list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = dateFormat.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(date);
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PoiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Row positions are shifted down by one before indexing, so list row 1 maps to
                // appealList entry 0.
                bundle.putString("poi_order_name", appealList.get(position - 1).getPoi_name());
                bundle.putLong("poi_order_id", appealList.get(position - 1).getOrderid());
                // Order type 6 is handed to the detail screen for in-progress appeals.
                bundle.putInt("poi_order_type", 6);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_fragment_operation_help, container, false);
        // Created here so that it exists before onResume calls loadData.
        retrieveData = new POIRetrieveData(getActivity());
        initListView(view);
        bindCountView(view);
        return view;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The list reloads on every resume, including a return from the detail screen.
		refreshData();
	}
}
