/*
 * Drives the indoor-order detail screen: a title bar, a drop-down status filter and a list of the
 * order's POIs. Call initViews first, because it creates the adapter and looks up the title and
 * filter views that setOrderDetail and setTitle use; set the click listener before the user can
 * tap anything. setOrderDetail loads every POI and builds the filter labels. Choosing a filter
 * rebuilds poiList from the full order list and hands it to the adapter, so the visible rows and
 * item-click positions both come from poiList. Back taps, right-button taps and POI taps go to the
 * OnClickListener.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.collection.IndoorTaskFiltersView;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.IndoorTaskDetailAdapter;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

public class IndoorTaskDetailView implements PoiOrderDetailConstant
{
    private Context context;
    // 标题
    private ImageView backView;
    private TextView titleView;
    private ImageView rightView;

    // 筛选数据
    private int filterIndex;
    /**
     * Four labels, each with its count in brackets; the index of each label is the filterIndex
     * value that applyFilter handles.
     */
    private ArrayList<String> filterOptions = new ArrayList<>();
    private ImageView filterImage;
    private IndoorTaskFiltersView filtersView;

    // 列表
    private ListView listView;
    private IndoorTaskDetailAdapter adapter;
    /**
     * The rows on screen; item clicks look up POIs here by position, so it must stay in step with
     * what the adapter shows.
     */
    private ArrayList<shineiOrderDetailPoi> poiList = new ArrayList<>();

    private shineiOrderDetail orderDetail;

    private OnClickListener clickListener;

    public IndoorTaskDetailView(Context context)
    {
        this.context = context;
    }

    private View.OnClickListener viewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            if (viewId == R.id.view_back) {
                clickListener.onBack();
            } else if (viewId == R.id.txt_title || viewId == R.id.filter_image) {
                // Tapping the title or the arrow toggles the filter panel; the arrow icon points
                // up while the panel is open and down while it is closed.
                if (filtersView.getVisibility() == View.VISIBLE) {
                    filtersView.hide();
                    filterImage.setImageResource(R.mipmap.ic_arrowdown1);
                } else {
                    filtersView.show();
                    // Passing the current filterIndex lets the panel mark the option already in
                    // use.
                    filtersView.setItems(filterOptions, filterIndex);
                    filterImage.setImageResource(R.mipmap.ic_arrowup1);
                }
            } else if (viewId == R.id.view_right) {
                clickListener.onRightClick();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position is used directly as an index into poiList, which is the same list the
            // adapter got from applyFilter or setOrderDetail.
            shineiOrderDetailPoi ele = poiList.get(position);
            clickListener.onPoiClick(ele);
        }
    };

    public void initViews(View view)
    {
        backView = (ImageView) view.findViewById(R.id.view_back);
        backView.setOnClickListener(viewClickListener);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setOnClickListener(viewClickListener);

        rightView = (ImageView) view.findViewById(R.id.view_right);
        rightView.setOnClickListener(viewClickListener);

        filterImage = (ImageView) view.findViewById(R.id.filter_image);
        filterImage.setOnClickListener(viewClickListener);

        filtersView = (IndoorTaskFiltersView) view.findViewById(R.id.filtersview);
        filtersView.setOnFilterSelectListener(filterListener);

        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new IndoorTaskDetailAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private IndoorTaskFiltersView.OnFilterSelectListener filterListener = new IndoorTaskFiltersView.OnFilterSelectListener()
    {
        @Override
        public void onOptionSelected(int index, String str)
        {
            // Store the index before filtering, because applyFilter reads filterIndex; then close
            // the panel and redraw the list.
            filterIndex = index;
            applyFilter();
            filtersView.hide();
            filterImage.setImageResource(R.mipmap.ic_arrowdown1);
            adapter.notifyDataSetChanged();
        }
    };

    public void setClickListener(OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setOrderDetail(shineiOrderDetail orderDetail)
    {
        this.orderDetail = orderDetail;
        // Initially the visible list is the whole order, with no filter applied.
        poiList.addAll(orderDetail.getPoilist());
        adapter.setItems(this.orderDetail.getPoilist());
        buildFilterOptions();
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    private void buildFilterOptions()
    {
        int validCount = 0;
        int invalidCount = 0;
        int otherCount = 0;
        // Counts POIs by status; for statuses 1, 1, 2, 0 and 3 the labels read all (5), valid (2),
        // invalid (1) and other (2), and "other" covers every status besides 1 and 2.
        for (shineiOrderDetailPoi poi : orderDetail.getPoilist()) {
            if (poi.getStatus() == 1) {
                validCount++;
            } else if (poi.getStatus() == 2) {
                invalidCount++;
            } else {
                otherCount++;
            }
        }

        filterOptions.add("全部(" + orderDetail.getPoilist().size() + ")");
        filterOptions.add("有效(" + validCount + ")");
        filterOptions.add("无效(" + invalidCount + ")");
        filterOptions.add("其他(" + otherCount + ")");
    }

    private void applyFilter()
    {
        // Clear first, so rows from the previous filter do not remain; when no order detail is
        // loaded the list stays empty.
        poiList.clear();

        if (orderDetail == null || orderDetail.getPoilist() == null) {
            return;
        }

        // Index 0 keeps every POI, 1 keeps status 1, 2 keeps status 2, and 3 keeps any other
        // status; these match the label order built in buildFilterOptions.
        for (int i = 0; i < orderDetail.getPoilist().size(); i++) {
            if (filterIndex == 0) {
                poiList.add(orderDetail.getPoilist().get(i));
            } else if (filterIndex == 1) {
                if (orderDetail.getPoilist().get(i).getStatus() == 1) {
                    poiList.add(orderDetail.getPoilist().get(i));
                }
            } else if (filterIndex == 2) {
                if (orderDetail.getPoilist().get(i).getStatus() == 2) {
                    poiList.add(orderDetail.getPoilist().get(i));
                }
            } else if (filterIndex == 3) {
                if (orderDetail.getPoilist().get(i).getStatus() != 1
                        && orderDetail.getPoilist().get(i).getStatus() != 2) {
                    poiList.add(orderDetail.getPoilist().get(i));
                }
            }
        }

        // The adapter gets poiList itself, so item-click positions line up with the rows drawn.
        adapter.setItems(poiList);
    }

    public interface OnClickListener
    {
        void onBack();

        void onPoiClick(shineiOrderDetailPoi poi);

        void onRightClick();
    }
}
