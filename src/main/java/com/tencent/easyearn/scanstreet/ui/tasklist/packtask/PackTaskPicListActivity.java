/*
 * Shows the photos of one submitted order, fetched by the "orderId" intent extra, and lets the
 * user narrow them by status: 0 shows all, while 1, 2 and 3 keep only photos whose status equals
 * that value. onCreate sets the layout, bindViews wires the views, and loadOrderPics fetches the
 * list asynchronously. On success refreshPicViews hands the full list to
 * PackTaskPicListDetailAdapter and recounts every label. A filter panel is opened and closed from
 * the title or category button, and toggleCount tracks its state by parity, so the paths that
 * close the panel also flip the counter. Choosing a filter item rebuilds filteredPicList and
 * retitles the screen with that status's count.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.packtask;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.widget.FilterItemView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;

import ralsaRix.packetrspSubmitedOrderDetail;
import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;

public class PackTaskPicListActivity extends Activity implements View.OnClickListener
{
    private RefreshListView listView;
    private PackTaskPicListDetailAdapter adapter;
    
    private ImageView backButton;
    private ImageView categoryButton;
    private TextView titleText;
    
    private LinearLayout filterLayout;
    private View photoListLayer;
    private FilterItemView filterAllItem;
    private FilterItemView filterValidItem;
    private FilterItemView filterInvalidItem;
    private FilterItemView filterOtherItem;
    private StreetTaskListModel taskListModel;
    
    /**
     * Full result of the last successful load, replaced as a whole on success and the source for
     * every count and filter.
     */
    ArrayList<roadOrderDetailPic> picList = new ArrayList<roadOrderDetailPic>();
    /**
     * Reused buffer for the current filter; after filterPics the adapter holds this same list
     * object, so it is cleared and refilled in place rather than reallocated.
     */
    ArrayList<roadOrderDetailPic> filteredPicList = new ArrayList<roadOrderDetailPic>();
    /**
     * Alternates between 0 and 1, where 1 means a title or category tap last opened the panel;
     * filter-item and overlay clicks also flip it so the next title tap opens the panel again.
     */
    int toggleCount = 0;
    private OnFilterClickListener filterClickListener = new OnFilterClickListener();
    /**
     * Ordered as all, valid, invalid, other, so a list index equals the status value passed to
     * filterPics.
     */
    private ArrayList<FilterItemView> filterItems = new ArrayList<FilterItemView>();
    /**
     * Status of the active filter, 0 to 3, reapplied after each filter-item click.
     */
    private int filterIndex = 0;

    /**
     * 初始化各种视图逻辑
     */
    private void bindViews()
    {
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter_photo_filter);
        // Giving the panel a listener makes it clickable, so taps on its background land in
        // onClick, where its id matches no branch and nothing happens.
        filterLayout.setOnClickListener(this);
        
        filterAllItem = (FilterItemView) findViewById(R.id.item_filter_all);
        // This runs before any data has loaded, so each count is 0 here; refreshPicViews rewrites
        // these labels once the response arrives.
        filterAllItem.updateDesText("全部照片" + "(" + countByStatus(0) + ")");
        
        filterValidItem = (FilterItemView) findViewById(R.id.item_filter_0);
        filterValidItem.updateDesText("有效" + "(" + countByStatus(1) + ")");
        
        filterInvalidItem = (FilterItemView) findViewById(R.id.item_filter_1);
        filterInvalidItem.updateDesText("无效" + "(" + countByStatus(2) + ")");
        
        filterOtherItem = (FilterItemView) findViewById(R.id.item_filter_2);
        filterOtherItem.updateDesText("其他" + "(" + countByStatus(3) + ")");

        filterItems.add(filterAllItem);
        filterItems.add(filterValidItem);
        filterItems.add(filterInvalidItem);
        filterItems.add(filterOtherItem);
        
        photoListLayer = findViewById(R.id.layer_photo_list);
        // Tapping the overlay behind the panel closes it; flipping toggleCount back to 0 keeps the
        // next title tap opening the panel.
        photoListLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterState();
                setFilterVisible(true);
            }
        });
        
        filterAllItem.setOnClickListener(filterClickListener);
        filterValidItem.setOnClickListener(filterClickListener);
        filterInvalidItem.setOnClickListener(filterClickListener);
        filterOtherItem.setOnClickListener(filterClickListener);
        
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        
        categoryButton = (ImageView) findViewById(R.id.img_show_category);
        categoryButton.setOnClickListener(this);
        
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setOnClickListener(this);
        
        listView = (RefreshListView) findViewById(R.id.list_picture_category);
        // Paging and pull-to-refresh are off because the list is loaded once, in loadOrderPics.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new PackTaskPicListDetailAdapter(this);
        listView.setAdapter(adapter);
    }
    
    /**
     * Retitles before filtering; both read picList, so the order does not change the result.
     */
    private void applyFilter(int filter){
        updateTitle(filter);
        filterPics(filter);
    }
    
    /**
     * Passing true hides both the panel and its overlay; false shows them.
     */
    private void setFilterVisible(boolean visible) {
        if (visible) {
            filterLayout.setVisibility(View.GONE);
            photoListLayer.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            photoListLayer.setVisibility(View.VISIBLE);
        }
    }
    
    private void loadOrderPics() {
        taskListModel = new StreetTaskListModel(this);
        String orderId = getIntent().getStringExtra("orderId");
        // The response arrives through NetHandler callbacks; onStart hands NetHandler the current
        // network availability.
        taskListModel.loadSubmittedOrderDetail(orderId, new NetHandler<packetrspSubmitedOrderDetail>() {
            @Override
            public void onSuccess(packetrspSubmitedOrderDetail network) {
                // A nonempty message in the response is shown as a toast, and the earlier list and
                // labels are kept.
                if (network.getRspMsg() != null && !TextUtils.isEmpty(network.getRspMsg().getMsg())) {
                    ToastUtil.show(network.getRspMsg().getMsg());
                    return;
                }
                picList = network.getPiclist();

                refreshPicViews();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }
    
    /**
     * Values outside 0 to 3 leave the title untouched.
     */
    private void updateTitle(int filter){
        switch (filter) {
        case 0:
            titleText.setText("全部照片" + "(" + countByStatus(filter) + ")");
            break;
        case 1:
            titleText.setText("有效" + "(" + countByStatus(filter) + ")");
            break;
        case 2:
            titleText.setText("无效" + "(" + countByStatus(filter) + ")");
            break;
        case 3:
            titleText.setText("其他" + "(" + countByStatus(filter) + ")");
            break;
        default:
            break;
        }
    }
    
    /**
     * Always shows the unfiltered list under the all-photos title, whatever filter was active
     * before the load finished.
     */
    private void refreshPicViews(){
        titleText.setText("全部照片(" + picList.size() + ")");
        adapter.setPicList(picList);
        adapter.notifyDataSetChanged();
        filterAllItem.updateDesText("全部照片" + "(" + countByStatus(0) + ")");
        filterValidItem.updateDesText("有效" + "(" + countByStatus(1) + ")");
        filterInvalidItem.updateDesText("无效" + "(" + countByStatus(2) + ")");
        filterOtherItem.updateDesText("其他" + "(" + countByStatus(3) + ")");
    }
    
    /**
     * Status 0 copies every photo; other values keep exact matches only. Example: statuses [1, 2,
     * 2, 4] with filter 2 give two photos, and the status-4 photo appears only under filter 0.
     */
    private void filterPics(int filter){
        filteredPicList.clear();
        for (int i = 0; i < picList.size(); i++) {
            roadOrderDetailPic pic = picList.get(i);
            if (filter == 0) {
                filteredPicList.add(pic);
            } else {
                if (pic.getStatus() == filter) {
                    filteredPicList.add(pic);
                }
            }
        }
        adapter.setPicList(filteredPicList);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Flips toggleCount, so 0 becomes 1 and 1 becomes 0.
     */
    private int toggleFilterState(){
        toggleCount++;
        toggleCount = toggleCount % 2;
        return toggleCount;
    }
    
    /**
     * Returns 0 for a null or empty list. Example: statuses [1, 2, 2, 4] give 4 for status 0, 2
     * for status 2 and 0 for status 3.
     */
    private int countByStatus(int status){
        int count = 0;
        
        if (picList == null || picList.size() == 0) {
            return 0;
        }

        if (status == 0) {
            count = picList.size();
        } else {
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getStatus() == status) {
                    count++;
                }
            }
        }
        
        return count;
    }
    
    /**
     * Marks only the item at index as selected, then closes the panel.
     */
    private void selectFilter(int index){
        for (int i = 0; i < filterItems.size(); i++) {
            if (i == index) {
                filterItems.get(i).setSelected(true);
            } else {
                filterItems.get(i).setSelected(false);
            }
        }
        
        setFilterVisible(true);
    }
    
    /**
     * Each click flips toggleCount to match the panel closing in selectFilter, stores the chosen
     * status in filterIndex, sends a beacon event for the three narrowing choices, and applies the
     * filter.
     */
    class OnFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            toggleFilterState();
            if (id == R.id.item_filter_all) {
                selectFilter(0);
                filterIndex = 0;
            } else if (id == R.id.item_filter_0) {
                selectFilter(1);
                filterIndex = 1;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item2);
            } else if (id == R.id.item_filter_1) {
                selectFilter(2);
                filterIndex = 2;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item1);
            } else if (id == R.id.item_filter_2) {
                selectFilter(3);
                filterIndex = 3;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item3);
            }
            applyFilter(filterIndex);
            
        }
        
    }

    /**
     * Back finishes the activity. Title and category taps flip toggleCount, showing the panel when
     * it becomes 1 and hiding it at 0. Example: starting from 0, a title tap gives 1 and opens the
     * panel, and choosing an item returns it to 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.txt_title || id == R.id.img_show_category) {
            toggleFilterState();
            if (toggleCount == 1) {
                setFilterVisible(false);
            } else if (toggleCount == 0) {
                setFilterVisible(true);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Reports the page-view beacon event before the layout is set.
        BeaconReporter.report(ScanStreetBury.MyTask.street120);
        
        setContentView(R.layout.activity_order_photo_list);
        // bindViews needs the layout already set for findViewById, and loadOrderPics must follow
        // it because its callback writes to the adapter and the title.
        bindViews();
        loadOrderPics();
    }

}
