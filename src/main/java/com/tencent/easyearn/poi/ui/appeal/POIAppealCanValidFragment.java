/*
 * Lists the orders whose appeal was judged valid. Each onResume requests operation 107 with this
 * tab's appeal type. handleResponse stores the returned list and the header count, and onFinished
 * then pushes the three counts to the hosting POIAppealListActivity and the items to the adapter.
 * handleResponse runs before onFinished and fills the records field that onFinished reads.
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
 * Filename:POIAppealCanValidFragment
 * Description: 申诉有效tab
 */
public class POIAppealCanValidFragment extends Fragment {

	/**
	 * Sent in every request bundle and passed to the adapter.
	 */
	private final int appealType = POIAppealListActivity.TYPE_CAN_VALID;
	/**
	 * The activity this fragment is attached to, set in onAttach. It is also used to reach the
	 * list activity for its counts.
	 */
	private Context context;
	private RefreshListView listView;
	private SimpleDateFormat dateFormat;
	private POIAppealUploadAdapter adapter;
	private TextView countText;

    /**
     * Replaced as a whole by each response. Item clicks index into whichever list is current.
     */
    private List<poiOrderAppealInfo> appealList = new ArrayList<>();

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
		// Shared between handleResponse and onFinished. It stays null until a response with a zero
		// status is parsed; reading it while null throws inside onFinished's try block.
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
            Toast.makeText(context, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onFinished(boolean isReturnNormal, int operationType) {
            // Both list indicators stop whatever the outcome.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!isReturnNormal) {
                Toast.makeText(context, getResources().getString(R.string.return_data_error), Toast.LENGTH_SHORT)
                        .show();
            } else {
                switch (operationType) {
                    case 107:
                        try {
                            ((POIAppealListActivity)context).updateCounts(records.getAppealing_num(),records.getValid_num(),records.getInvalid_num());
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
     * contextParam is not used; context is set later, in onAttach.
     */
    public static POIAppealCanValidFragment newInstance(
            Context contextParam, Bundle args) {
    	POIAppealCanValidFragment fragment = new POIAppealCanValidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context contextParam) {
        super.onAttach(contextParam);
        context = contextParam;
    }

    private void loadData(int appealType) {
		// A new POIRetrieveData is built for each load.
		POIRetrieveData networkService = new POIRetrieveData(context);
		Bundle bundle = new Bundle();
		bundle.putInt(POIAppealListActivity.appealTypeKey, appealType);
		networkService.fetchData(107, networkCallback, bundle);
	}
    
    private void bindCountView(View view){
    	countText = (TextView) view.findViewById(R.id.appeal_order_numbers_tv);
    }
    
    private void updateTitle(poirsqOrderAppealRecords records) {
    	 countText.setText("申诉有效任务 (" + records.getValid_num() + ")");
    }
    
    private void refreshData(){
    	loadData(appealType);
    }

    private void initListView(View view) {
        listView = ((RefreshListView) view.findViewById(R.id.list_view));
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        adapter = new POIAppealUploadAdapter(context, appealList,appealType);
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
                intent.setClass(context, PoiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Row positions are shifted down by one before indexing, so list row 1 maps to
                // appealList entry 0.
                bundle.putString("poi_order_name", appealList.get(position - 1).getPoi_name());
                bundle.putLong("poi_order_id", appealList.get(position - 1).getOrderid());
                // This tab opens the detail screen with order type 5; the in-progress tab uses 6.
                bundle.putInt("poi_order_type", 5);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_fragment_operation_help, container, false);
        initListView(view);
        // countText must be bound before any response arrives, because updateTitle writes to it.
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
