/*
 * Shows the pictures of one order, fetched by the order id in the "orderId" intent extra, and lets
 * the user filter them by status from a dropdown of four choices. Loaded pictures are kept in
 * allPics. Choosing a filter copies the matching entries into filteredPics, gives that list to the
 * adapter and puts the count in the title. Filter 0 means all pictures, while 1, 2 and 3 match
 * pictures with that status, labelled valid, invalid and other. toggleCount records whether the
 * dropdown is open; each path that opens or closes it also flips the count, so the two stay in
 * step.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.widget.FilterItemView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.tasklist.adapter.OrderPhotoListDetailAdapter;

import ralsaRix.roadOrderDetail;
import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;

/**
 * 图片类型列表
 */
public class TaskPictureListActivity
        extends Activity
        implements View.OnClickListener
{
    private ImageView backButton;                           /** 返回按钮 **/
    private TextView titleView;                             /** 标题 **/
    private ImageView categoryButton;                       /** 图片类型筛选按钮 **/
    private RefreshListView listView;                       /** 列表视图 **/
    private OrderPhotoListDetailAdapter adapter;            /** 适配器 **/
    private StreetTaskListModel taskModel;                  /** Model **/

    ArrayList<roadOrderDetailPic> allPics
            = new ArrayList<roadOrderDetailPic>();          /** 全量数据源 **/
    /**
     * Reused by every filter: it is cleared and refilled rather than replaced.
     */
    ArrayList<roadOrderDetailPic> filteredPics
            = new ArrayList<roadOrderDetailPic>();          /** 筛选后的数据源 **/

    private LinearLayout filterLayout;                      /** 图片下拉分类 **/
    int toggleCount = 0;                                    /** 图片类型下拉按钮，0关闭，1打开 **/
    private View listLayer;                                 /** 图片列表背景层 **/

    private FilterItemView filterAll;                       /** 全部 **/
    private FilterItemView filterValid;                     /** 有效 **/
    private FilterItemView filterInvalid;                   /** 无效 **/
    private FilterItemView filterOther;                     /** 其他 **/

    private OnFilterClickListener filterClickListener = new OnFilterClickListener();
    /**
     * Holds the items in the same order as the filter values 0 to 3, so selectFilterItem can mark
     * the chosen one by position.
     */
    private ArrayList<FilterItemView> filterItems = new ArrayList<FilterItemView>();
    int filterIndex = 0;                                    /** 当前筛选索引 default 0 **/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BeaconReporter.report(ScanStreetBury.MyTask.street120);
        setContentView(R.layout.activity_order_photo_list);
        // Views are set up before the load so that its callback can update the title, adapter and
        // counts.
        initViews();
        loadOrderDetail();
    }

    private void initViews()
    {
        // 筛选layout
        this.filterLayout = (LinearLayout) findViewById(R.id.ll_filter_photo_filter);
        this.filterLayout.setOnClickListener(this);
        filterAll = (FilterItemView) findViewById(R.id.item_filter_all);
        // The counts are 0 at this point because allPics is still empty; refreshPics writes the
        // real counts after loading.
        filterAll.updateDesText("全部照片(" + countPics(0) + ")");
        filterValid = (FilterItemView) findViewById(R.id.item_filter_0);
        filterValid.updateDesText("有效(" + countPics(1) + ")");
        filterInvalid = (FilterItemView) findViewById(R.id.item_filter_1);
        filterInvalid.updateDesText("无效(" + countPics(2) + ")");
        filterOther = (FilterItemView) findViewById(R.id.item_filter_2);
        filterOther.updateDesText("其他(" + countPics(3) + ")");

        filterItems.add(filterAll);
        filterItems.add(filterValid);
        filterItems.add(filterInvalid);
        filterItems.add(filterOther);

        // 筛选view 背景
        listLayer = findViewById(R.id.layer_photo_list);
        // Tapping the background layer closes the dropdown: toggleCount is flipped back and both
        // the filter and the layer are hidden.
        listLayer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 关闭筛选
                toggleDropdown();
                setFilterVisible(true);
            }
        });

        // 监听
        filterAll.setOnClickListener(filterClickListener);
        filterValid.setOnClickListener(filterClickListener);
        filterInvalid.setOnClickListener(filterClickListener);
        filterOther.setOnClickListener(filterClickListener);

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        categoryButton = (ImageView) findViewById(R.id.img_show_category);
        categoryButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setOnClickListener(this);

        listView = (RefreshListView) findViewById(R.id.list_picture_category);
        // Pulling is disabled, since the whole picture list comes from one request.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new OrderPhotoListDetailAdapter(this, 0);
        listView.setAdapter(adapter);
    }

    // 更新筛选
    private void refreshFilter(int filterIndex)
    {
        // The title count and the list both follow the same filter value.
        updateTitle(filterIndex);
        applyFilter(filterIndex);
    }

    /**
     * 设置显示，显示筛选，isGone 隐藏筛选
     */
    private void setFilterVisible(boolean isGone)
    {
        // The dropdown and its background layer are always shown or hidden together.
        if (isGone)
        {
            this.filterLayout.setVisibility(View.GONE);
            this.listLayer.setVisibility(View.GONE);
        }
        else
        {
            this.filterLayout.setVisibility(View.VISIBLE);
            this.listLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据订单 Id 获取订单详情
     */
    private void loadOrderDetail()
    {
        taskModel = new StreetTaskListModel(this);
        String orderId = getIntent().getStringExtra("orderId");

        taskModel.loadOrderDetail(orderId, new NetHandler<roadOrderDetail>()
        {
            @Override
            public void onSuccess(roadOrderDetail data)
            {
                // A null response changes nothing; otherwise allPics takes the returned picture
                // list and the full list is shown.
                if (data != null)
                {
                    allPics = data.getPiclist();
                    refreshPics();
                }
            }

            @Override
            public void onFailure(String msg)
            {
                ToastUtil.show(msg);
            }

            @Override
            public boolean onStart()
            {
                // Without a network, onStart reports false and no message is shown.
                if (!NetworkUtil.isNetworkAvailable())
                {
                    return false;
                }
                return true;
            }
        });
    }

    private void updateTitle(int filterIndex)
    {
        // Values outside 0 to 3 leave the title unchanged.
        switch (filterIndex)
        {
            case 0:
                titleView.setText("全部照片(" + countPics(filterIndex) + ")");
                break;
            case 1:
                titleView.setText("有效(" + countPics(filterIndex) + ")");
                break;
            case 2:
                titleView.setText("无效(" + countPics(filterIndex) + ")");
                break;
            case 3:
                titleView.setText("其他(" + countPics(filterIndex) + ")");
                break;
        }
    }

    /**
     * 刷新图片列表
     */
    private void refreshPics()
    {
        // After a load the unfiltered list is shown, and all four counts are recomputed from
        // allPics.
        titleView.setText("全部照片(" + allPics.size() + ")");
        adapter.setPics(allPics);
        adapter.notifyDataSetChanged();

        //更新筛选的数量
        filterAll.updateDesText("全部照片(" + countPics(0) + ")");
        filterValid.updateDesText("有效(" + countPics(1) + ")");
        filterInvalid.updateDesText("无效(" + countPics(2) + ")");
        filterOther.updateDesText("其他(" + countPics(3) + ")");

    }

    /**
     * 最新筛选图片
     */
    private void applyFilter(int filter)
    {
        filteredPics.clear();
        LogUtils.debug("dev0303",
                "filterRoadOrderDetailPics.size() is:" + filteredPics.size());
        // Filter 0 keeps every picture, and any other value keeps pictures with that status. For
        // example, statuses 1, 2 and 1 give two pictures with filter 1 and none with filter 3.
        for (int i = 0; i < allPics.size(); i++)
        {
            roadOrderDetailPic tmp = allPics.get(i);
            if (filter == 0
                    || tmp.getStatus() == filter)
            {
                filteredPics.add(tmp);
            }
        }
        adapter.setPics(filteredPics);
        adapter.notifyDataSetChanged();
    }

    /**
     * 图片下拉按钮
     */
    private int toggleDropdown()
    {
        // Alternates between 0 and 1: 0 becomes 1 and 1 becomes 0.
        toggleCount++;
        toggleCount = toggleCount % 2;

        return toggleCount;
    }

    /**
     * 获取各类图片数量
     */
    private int countPics(int filter)
    {
        int result = 0;

        // A null or empty list gives 0 for every filter.
        if (allPics == null || allPics.size() == 0)
        {
            return 0;
        }

        if (filter == 0)
        {
            result = allPics.size();
        }
        else
        {
            for (int i = 0; i < allPics.size(); i++)
            {
                if (allPics.get(i).getStatus() == filter)
                {
                    result++;
                }
            }
        }
        return result;
    }

    class OnFilterClickListener
            implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            // Choosing a filter closes the dropdown, so toggleCount is flipped back here (from 1
            // to 0 when it was open), and selectFilterItem hides the views.
            toggleDropdown();
            if (id == R.id.item_filter_all)
            {
                // 全部
                selectFilterItem(0);
                filterIndex = 0;
            }
            else if (id == R.id.item_filter_0)
            {
                // 有效筛选
                selectFilterItem(1);
                filterIndex = 1;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item2);
            }
            else if (id == R.id.item_filter_1)
            {
                // 无效筛选
                selectFilterItem(2);
                filterIndex = 2;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item1);
            }
            else if (id == R.id.item_filter_2)
            {
                // 其他筛选
                selectFilterItem(3);
                filterIndex = 3;
                BeaconReporter.report(ScanStreetBury.MyTask.street120Item3);
            }
            // A view id matching none of the four items keeps the previous filterIndex, which is
            // then applied again.
            refreshFilter(filterIndex);
        }
    }

    /**
     * 显示 |筛选项
     */
    private void selectFilterItem(int index)
    {
        LogUtils.debug("dev0104", "setItemViewArrayListSelected begin");
        for (int i = 0; i < filterItems.size(); i++)
        {
            // Exactly one item ends up selected, and then the dropdown is closed.
            if (i == index)
            {
                filterItems.get(i).setSelected(true);
            }
            else
            {
                filterItems.get(i).setSelected(false);
            }
        }
        setFilterVisible(true);
    }

    @Override
    public void onClick(View view)
    {

        int vId = view.getId();
        if (vId == R.id.img_back)
        {
            finish();
        }
        else if (vId == R.id.txt_title || vId == R.id.img_show_category)
        {
            // 底部筛选 listviewItem
            LogUtils.debug("dev0226", "点击 查看图片类型下拉框");
            toggleDropdown();

            // After the flip, 1 means open: the first tap shows the dropdown and the next tap
            // hides it.
            if (toggleCount == 1)
            {
                setFilterVisible(false);
            }
            else if (toggleCount == 0)
            {
                setFilterVisible(true);
            }
        }
    }
}
