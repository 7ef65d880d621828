/*
 * Shows the appeal records of type TYPE_NO_VALID, titled as invalid appeals with their count. Each
 * time the page resumes it sends request 107 through POIRetrieveData with the type in a Bundle.
 * networkCallback's handleResponse keeps the returned records and list in fields and updates the
 * title; onComplete then stops the list indicators, sends the three counts to the host
 * POIAppealListActivity and hands the list to the adapter. Because onComplete reads the fields
 * that handleResponse set, it depends on handleResponse having run first for the same response.
 * Tapping a row opens PoiOrderDetailActivity for that order.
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

public class POIAppealNoValidFragment extends Fragment{

    /**
     * Sent with every request and given to the adapter; since it is not TYPE_CAN_VALID, the
     * adapter leaves the row status label as the layout defines it.
     */
    private final int appealType = POIAppealListActivity.TYPE_NO_VALID;

    private TextView titleText;

    private RefreshListView listView;
    
    /**
     * The activity this fragment is attached to, set in onAttach.
     */
    private Context hostContext;
    
    /**
     * Starts empty so the adapter has a list to count before the first response; a response
     * replaces this reference instead of filling it.
     */
    private List<poiOrderAppealInfo> orders = new ArrayList<poiOrderAppealInfo>();
    
    private POIAppealUploadAdapter adapter;

    private SimpleDateFormat dateFormat;
    
    /**
     * args become the fragment's arguments, and the list activity passes null; the context used
     * later for requests, toasts and the adapter is the one stored in onAttach.
     */
    public static POIAppealNoValidFragment newInstance(Context context, Bundle args){
        POIAppealNoValidFragment pageFragment = new POIAppealNoValidFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the data manager, toasts and adapter, and cast to POIAppealListActivity in
        // onComplete, so this page must be hosted by that activity for the counts to update.
        hostContext = context;
    }
    
    /**
     * A new POIRetrieveData is built for each request; the type travels under appealTypeKey.
     */
    private void requestData(int type){
        POIRetrieveData dataManager = new POIRetrieveData(hostContext);
        Bundle param = new Bundle();
        param.putInt(POIAppealListActivity.appealTypeKey, type);
        // 107: appeal records request
        dataManager.fetchData(107, networkCallback, param);
    }
    
 

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        poirsqOrderAppealRecords records;
        @Override
        public Boolean handleResponse(UniPacket response, int cmdId) {
            try {
                Integer retCode = (Integer) response.get("");
                // A non-zero return code makes handleResponse return false, leaving records and
                // orders as they were; any exception while parsing is printed and true is still
                // returned.
                if (retCode != 0){
                    return false;
                }
                switch(cmdId){
                case 107:
                    // Stored in fields because onComplete reads them afterwards to fill the counts
                    // and the list.
                    records = (poirsqOrderAppealRecords) response.get("respond");
                    orders = records.getVappeallist();
                    updateTitle(records);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onNetworkFail(int errorCode) {
            Toast.makeText(hostContext, getResources().getString(R.string.network_fail),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(boolean isSucc, int cmdId) {
            // Both indicators are stopped before the success check, so a failed request also ends
            // them.
            listView.stopRefresh();
            listView.stopLoadMore();
            // On failure only a toast is shown; the counts, title and list keep their previous
            // values.
            if (!isSucc) {
                Toast.makeText(hostContext, getResources().getString(R.string.return_data_error),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            switch(cmdId){
            case 107:
                // If the host is not a POIAppealListActivity the cast throws, the exception is
                // printed, and setItems is skipped, so the list is not updated either.
                try {
                    
                    ((POIAppealListActivity)hostContext).updateCounts(records.getAppealing_num(), records.getValid_num(), records.getInvalid_num());
                    // An empty result is passed on as well, so the adapter drops its previous rows.
                    adapter.setItems(orders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    };

    private void bindTitle(View view){
        titleText = (TextView)view.findViewById(R.id.appeal_order_numbers_tv);
    }

    private void updateTitle(poirsqOrderAppealRecords records){
        // Shows the invalid count in parentheses, so an invalid_num of 3 gives "申诉无效任务 (3)";
        // titleText must already be bound by onCreateView.
        titleText.setText("申诉无效任务 ("+records.getInvalid_num()+")");
    }
    
    private void loadData(){

        requestData(appealType);
    }
    
    
    /**
     * Pull-to-refresh and load-more are both switched off here; the listener below still reloads
     * the data if a refresh is started.
     */
    private void initListView(View v){
        listView = (RefreshListView) v.findViewById(R.id.list_view);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        adapter = new POIAppealUploadAdapter(hostContext, orders,appealType);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            
            @Override
            public void onLoadMore() {

            }
            
            @Override
            public void onRefresh() {
                // Stamps the current time in the pattern year年month月day日 hour:minute:second before
                // reloading.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String refreshTime  = dateFormat.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(refreshTime);
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent();
        		intent.setClass(hostContext, PoiOrderDetailActivity.class);
        		Bundle           bd = new Bundle();
        		// The clicked position is shifted down by one before indexing orders, so position
        		// 1 opens orders.get(0); poi_order_type is always 4 from this page.
        		bd.putString("poi_order_name", orders.get(position-1).getPoi_name());
                bd.putLong("poi_order_id", orders.get(position-1).getOrderid());
                bd.putInt("poi_order_type", 4);
        		intent.putExtras(bd);
        		getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.poi_fragment_operation_help, container, false);
        // initListView runs before bindTitle; both must finish before a response arrives, since
        // the callback writes to the list and the title.
        initListView(view);
        bindTitle(view);

        return view;
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Reloads on every resume, so coming back from the detail page fetches the records again.
        loadData();
    }
    
}
