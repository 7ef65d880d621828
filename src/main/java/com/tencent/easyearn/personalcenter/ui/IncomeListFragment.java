/*
 * Shows a paged list of income records for one task group, narrowed by a date range and, except
 * for group 2, by a set of selected type values. Two pop-up panels, a calendar and a filter, share
 * one mask view: opening either panel closes the other, and confirming in either stores the choice
 * in fields and reloads page 0 through refreshData. refreshData fills empty date bounds with
 * defaults, requests one page from PersonalNetwork, then replaces or appends rows, with
 * currentPage holding the last page whose response arrived. A long press on a row asks for
 * confirmation, sends a delete request and reloads on success. setTaskGroupType must be called
 * before the view is created, because initView reads taskGroupType to choose the filter controls.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.easyearn.common.ui.BaseFilterView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.MultiSelectFilterView;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.calendarview.HotelCalendarView;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.DeleteIncomeRecordRequest;
import com.tencent.easyearn.framework.network.InfoResponse;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.IncomeInfo;
import com.tencent.easyearn.personalcenter.network.PersonalNetwork;
import com.tencent.easyearn.personalcenter.ui.adapter.IncomeListAdapter;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncomeListFragment extends Fragment {
    public static String TAG = "IncomeListFragment";
    /**
     * Used to format the default date bounds in refreshData and to parse the calendar's strings in
     * checkDaysDiff2Year; a string in any other format fails parsing there and the range check
     * returns false.
     */
    public static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd";
    private NodataView nodataView;
    private  RefreshListView incomeListView;
    private IncomeListAdapter adapter;
    /**
     * Set only in onNext, so a failed request leaves it unchanged and the next load-more asks for
     * the same page again.
     */
    private int currentPage = 0;
    /**
     * Rows handed to the adapter: cleared when page 0 arrives, appended to for any later page.
     */
    private ArrayList<IncomeInfo> incomeListData = new ArrayList<>();
    private int taskGroupType;
    private HotelCalendarView hotelCalendarView;
    private CheckBox calendarTextCheckbox;
    private CheckBox calendarArrowIcon;
    private BaseFilterView filterView;
    /**
     * Integer type values from the filter panel, rebuilt on every selection change and sent with
     * every list request.
     */
    private ArrayList<Integer> typeList = new ArrayList<>();
    /**
     * An empty string means no bound chosen; refreshData writes its defaults back into these
     * fields, so after the first load they hold the default range rather than empty strings.
     */
    private String startTime = "";
    private String endTime = "";
    private CheckBox filterTextCheckbox;
    private CheckBox filterArrowIcon;
    private View filterParentView;
    /**
     * These animation instances are shared: the same object is started on whichever panel or mask
     * is being toggled, and the slide durations are set at the end of initView.
     */
    private TranslateAnimation shownAnimation = BaseMapFilterView.getViewShowAnimation();
    private TranslateAnimation hidenAnimation = BaseMapFilterView.getViewHidenAnimation();
    private AnimationSet bgShownAnimationSet = BaseMapFilterView.getBgShowAnimation();
    private AnimationSet bgHidenAnimationSet = BaseMapFilterView.getBgHideAnimation();

    /**
     * Read by initView (filter tab and task type), refreshData (request) and
     * deleteIncomeOrderRecord (biz type mapping).
     */
    public void setTaskGroupType(int taskGroupType) {
        this.taskGroupType = taskGroupType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the layout's root element are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_income_list,null);
        initView(view);
        initListViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after initView and initListViews have assigned nodataView,
        // incomeListView and adapter, which refreshData uses.
        refreshData();
    }

    private void initView(View view) {
        nodataView = (NodataView) view.findViewById(R.id.no_data_view);
        nodataView.setOnClickListener(onClickListener);
        nodataView.setEmptyTip("暂无明细");
        hotelCalendarView = view.findViewById(R.id.income_calendar_view);
        calendarTextCheckbox = view.findViewById(R.id.time_interval_select);
        calendarArrowIcon = view.findViewById(R.id.calendar_icon);
        // The time tab closes the filter panel first so only one panel is open, then toggles the
        // calendar; the mask is shown only if not already visible, so its show animation is not
        // replayed when switching panels.
        view.findViewById(R.id.ll_time_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPopupViewShow(filterView)){
                    showPopupView(filterView,false);
                }
                if(isPopupViewShow(hotelCalendarView)){
                    showPopupView(hotelCalendarView,false);
                    showMaskView(false);
                }else{
                    showPopupView(hotelCalendarView,true);
                    if(!isMaskShow()){
                        showMaskView(true);
                    }
                }
            }
        });
        // Group 2 hides the filter tab, so its typeList stays empty for every request.
        if(taskGroupType == 2){
            view.findViewById(R.id.ll_filter_parent).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.ll_filter_parent).setVisibility(View.VISIBLE);
        }
        Calendar calendar = Calendar.getInstance();
        // The calendar's earliest selectable day is 1 January 2010 (Calendar months start at 0);
        // the upper bound is passed as null.
        calendar.set(2010,0,1);
        hotelCalendarView.setTimeRange(calendar,null);
        hotelCalendarView.setCalendarViewCallback(new HotelCalendarView.CalendarViewCallback() {
            @Override
            public void reset() {
                // Reset clears both bounds and reloads; refreshData then refills them with the
                // defaults. The panel stays open.
                startTime = "";
                endTime = "";
                calendarTextCheckbox.setChecked(false);
                refreshData();
            }

            @Override
            public void confirm(String startTime, String endTime) {
                // Three cases: both bounds empty clears the range, closes the panel and reloads;
                // exactly one empty only toasts and leaves the panel open; both set goes through
                // the two-year check.
                if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
                    IncomeListFragment.this.startTime = "";
                    IncomeListFragment.this.endTime = "";
                    showPopupView(hotelCalendarView,false);
                    showMaskView(false);
                    refreshData();
                }else if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                    ToastUtil.toastStr("请选择起止时间");
                }else{
                    // Example: 2022-01-01 to 2024-01-01 is 730 days and is accepted, while
                    // 2022-01-01 to 2024-01-02 is 731 days and is rejected with a toast.
                    if(checkDaysDiff2Year(startTime,endTime)){
                        ToastUtil.toastStr("当前时间范围超过2年，请重新选择");
                    }else{
                        IncomeListFragment.this.startTime = startTime;
                        IncomeListFragment.this.endTime = endTime;
                        calendarTextCheckbox.setChecked(true);
                        showPopupView(hotelCalendarView,false);
                        showMaskView(false);
                        refreshData();
                    }
                }
            }

            @Override
            public void selected(String startTime, String endTime) {

            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // The calendar arrow checkbox mirrors whether the calendar is visible.
                calendarArrowIcon.setChecked(visibility == View.VISIBLE);
            }
        });
        // Same toggling as the time tab with the roles of the two panels swapped.
        view.findViewById(R.id.ll_filter_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPopupViewShow(hotelCalendarView)){
                    showPopupView(hotelCalendarView,false);
                }
                if(isPopupViewShow(filterView)){
                    showPopupView(filterView,false);
                    showMaskView(false);
                }else{
                    showPopupView(filterView,true);
                    if(!isMaskShow()){
                        showMaskView(true);
                    }
                }
            }
        });
        filterArrowIcon = view.findViewById(R.id.filter_icon);
        filterTextCheckbox = view.findViewById(R.id.filter_checkbox);
        filterParentView = view.findViewById(R.id.income_filter_parant);
        // Tapping the mask closes whichever panel is open and hides the mask without reloading.
        filterParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPopupViewShow(filterView)){
                    showPopupView(filterView,false);
                }
                if(isPopupViewShow(hotelCalendarView)){
                    showPopupView(hotelCalendarView,false);
                }
                showMaskView(false);
            }
        });
        filterView = view.findViewById(R.id.income_filter_view);
        // Group 0 uses the ROUTE filter options; every other group uses WALK.
        if(taskGroupType == 0){
            filterView.setTaskType(BaseFilterView.TaskType.ROUTE);
        }else{
            filterView.setTaskType(BaseFilterView.TaskType.WALK);
        }
        filterView.setFilterCallback(new MultiSelectFilterView.OnMultiViewCallback() {
            @Override
            public void onClickReset() {
                // Reset clears the filter view and typeList, unchecks the tab and reloads page 0,
                // leaving the panel open.
                filterView.initData();
                typeList.clear();
                filterTextCheckbox.setChecked(false);
                refreshData();
            }

            @Override
            public void onSingleSelected(View child) {

            }

            // typeList is replaced on every selection change, before confirm, and non-Integer
            // items are dropped; so any later reload, such as a pull-to-refresh or a date confirm,
            // sends the current selection even if it was never confirmed.
            @Override
            public void onMultiSelected(List<Object> list) {
                typeList.clear();
                if(!list.isEmpty()){
                    for(Object object : list){
                        if(object instanceof Integer){
                            IncomeListFragment.this.typeList.add((Integer) object);
                        }
                    }
                }
            }

            @Override
            public void onClickConfirm() {
                LogUtils.d(TAG,"the selected types is: " + JsonUtil.objectToJson(typeList));
                // The filter tab shows as checked only while at least one type is selected.
                filterTextCheckbox.setChecked(!typeList.isEmpty());
                refreshData();
                showPopupView(filterView,false);
                showMaskView(false);
            }
        });
        filterView.setVisiableCallback(new BaseFilterView.OnVisiableCallback() {
            @Override
            public void onVisiableCaback(View child, int visibility) {
                // Only a FrameLayout child's visibility changes drive the filter arrow.
                if(child instanceof FrameLayout){
                    filterArrowIcon.setChecked(visibility == View.VISIBLE);
                }
            }
        });
        // Sets 500 ms on the shared slide animations for both panels; the mask's animation sets
        // are left at their own durations.
        shownAnimation.setDuration(500);
        hidenAnimation.setDuration(500);
    }

    /**
     * The mask's visibility is the only record of whether some panel is open.
     */
    private boolean isMaskShow() {
        return filterParentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Both panels use this one mask, so callers check isMaskShow before showing it.
     */
    private void showMaskView(boolean isShow) {
        if(isShow){
            filterParentView.startAnimation(bgShownAnimationSet);
            filterParentView.setVisibility(View.VISIBLE);
        }else{
            filterParentView.startAnimation(bgHidenAnimationSet);
            filterParentView.setVisibility(View.GONE);
        }
    }

    //判断指定view 当前是否可见
    private boolean isPopupViewShow(View view){
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * A panel's visibility is its open state as later read by isPopupViewShow.
     */
    private void showPopupView(View view, boolean isShow) {
        if(isShow){
            view.startAnimation(shownAnimation);
            view.setVisibility(View.VISIBLE);
        }else{
            view.startAnimation(hidenAnimation);
            view.setVisibility(View.GONE);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    private void initListViews(View view) {
        incomeListView = view.findViewById(R.id.income_list);
        // Both pull actions start enabled; refreshData turns them off while a request is in
        // flight.
        incomeListView.setPullLoadEnable(true);
        incomeListView.setPullRefreshEnable(true);
        incomeListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh label uses the device's default locale with a fixed pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                incomeListView.setRefreshTime(str);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                incomeListView.setRefreshTime(str);
                // Requests the page after the last one that arrived; see currentPage for the retry
                // behaviour.
                refreshData(currentPage + 1);
            }
        });
        incomeListView.setLongClickable(true);
        incomeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one so list position 1 maps to adapter item 0; a null item returns
                // false, leaving the long press unconsumed and showing no dialog.
                IncomeInfo incomeInfo = adapter.getItem(position - 1);
                LogUtils.d(TAG,JsonUtil.objectToJson(incomeInfo));
                if(incomeInfo == null){
                    return false;
                }
                // The left button only dismisses; the right one starts the delete and then
                // dismisses without waiting for the result.
                CommonDialog deleteConfirmDialog = new CommonDialog(getActivity(),"确认删除该条记录？记录删除后将无法恢复");
                deleteConfirmDialog.setBtnString("取消","确定删除");
                deleteConfirmDialog.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConfirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteIncomeOrderRecord(incomeInfo);
                        deleteConfirmDialog.dismiss();
                    }
                });
                deleteConfirmDialog.show();
                return true;
            }
        });
        adapter = new IncomeListAdapter(getActivity()
        );
        incomeListView.setAdapter(adapter);
    }

    private void deleteIncomeOrderRecord(IncomeInfo incomeInfo) {
        // Group 0 sends bizType 2 and group 1 sends 1, both with orderId as the task id; group 2
        // sends 3 with regionId instead; any other group sends -1. incomeInfo.taskId is always
        // passed as a separate argument.
        String taskId = String.valueOf(incomeInfo.orderId);
        int bizType = 2;
        int tempTaskGroupType = taskGroupType;
        switch (tempTaskGroupType){
            case 0:
                bizType = 2;
                break;
            case 1:
                bizType = 1;
                break;
            case 2:
                bizType = 3;
                taskId = incomeInfo.regionId;
                break;
            default:
                bizType = -1;
                break;
        }
        DeleteIncomeRecordRequest request = new DeleteIncomeRecordRequest(BaseInfo.Companion.build(),taskId,bizType,incomeInfo.taskId);
        // Runs on the io scheduler and delivers on the main thread; success toasts and reloads
        // page 0, an unsuccessful response is reported and toasted, and an exception is only
        // reported, with no toast.
        NewApiRepository.getInstance().getApiService().deleteUserOrderIncomeRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.HOST,"DeleteIncomeRecordRequest");
                    }

                    @Override
                    public void onNext(InfoResponse infoResponse) {
                        LogUtils.d(TAG,"delete result: " + JsonUtil.objectToJson(infoResponse));
                        if(infoResponse != null && infoResponse.isSuccess()){
                            ToastUtil.toastStr("删除订单成功");
                            refreshData();
                        }else{
                            if(infoResponse != null){
                                FeedBack.INSTANCE.report(JsonUtil.objectToJson(infoResponse),MsgType.NETWORK, com.tencent.easyearn.util.feedback.Module.HOST);
                            }
                            ToastUtil.toastStr("删除订单失败");
                        }
                    }
                });
    }

    /**
     * Tapping the no-data view reloads page 0, which acts as the retry after an empty result or a
     * network error.
     */
    private OnAntiFastClickListener onClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            if(v.getId() == R.id.no_data_view){
                refreshData(0);
            }
        }
    };

    /**
     * Reloads from page 0, replacing the current rows on success.
     */
    public void refreshData(){
        refreshData(0);
    }

    public void refreshData(int pageNum){
        // Returns without any request when the fragment is not attached to an activity.
        if(!isAdded()){
            return;
        }
        // The loading state is shown only for a first-page load with no rows yet, so
        // pull-to-refresh over existing rows keeps them visible.
        if(pageNum == 0 && incomeListData.size() <= 0){
            nodataView.showView(NodataView.TYPE.LOADING);
        }
        // Disabling both pull actions stops a second request from starting while this one runs;
        // onNext or onError turns them back on.
        incomeListView.setPullLoadEnable(false);
        incomeListView.setPullRefreshEnable(false);
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.CHINA);
        // Default start is 1 January 2022, formatted as 2022-01-01, and the default end is today's
        // date; both are stored, so the end date stays at the day it was filled until a reset or
        // an empty confirm clears it.
        if(TextUtils.isEmpty(startTime)){
            Calendar calendar = Calendar.getInstance();
            calendar.set(2022,0,1);
            startTime = sdf.format(calendar.getTime());
        }
        if(TextUtils.isEmpty(endTime)){
            endTime = sdf.format(new Date());
        }
        PersonalNetwork.instance().getUserIncomeList(taskGroupType,startTime, endTime, typeList,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IncomeInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Only stops the indicators; whether load-more stays enabled was already
                        // decided in onNext.
                        incomeListView.stopRefresh();
                        incomeListView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        incomeListView.stopRefresh();
                        incomeListView.stopLoadMore();
                        incomeListView.setPullLoadEnable(true);
                        incomeListView.setPullRefreshEnable(true);
                        // Tests the last page that arrived, not pageNum: after page 1 has loaded,
                        // a failed page 0 refresh shows no error view and the old rows stay.
                        if(currentPage == 0){
                            nodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                        }
                    }

                    @Override
                    public void onNext(List<IncomeInfo> incomeInfos) {
                        // A result arriving after the fragment has detached is dropped without
                        // touching any view.
                        if(!isFragmentValid()){
                            return;
                        }
                        LogUtils.d(TAG,JsonUtil.objectToJson(incomeInfos));
                        incomeListView.setPullLoadEnable(true);
                        incomeListView.setPullRefreshEnable(true);
                        LogUtils.d(TAG,JsonUtil.objectToJson(incomeInfos));
                        // currentPage is updated before the empty check, so an empty page 3 still
                        // records 3 and the next load-more asks for page 4.
                        currentPage = pageNum;
                        nodataView.showView(NodataView.TYPE.GONE);
                        // An empty result ends paging and, except on page 0, leaves the existing
                        // rows untouched. The empty view is shown only when page 0 is empty.
                        if(incomeInfos == null || incomeInfos.size() == 0){
                            if(currentPage == 0){
                                incomeListData.clear();
                                adapter.update(incomeListData);
                                adapter.notifyDataSetChanged();
                                nodataView.showView(NodataView.TYPE.DATA_EMPTY);
                            }
                            return;
                        }
                        refreshListView(incomeInfos);
                    }
                });
    }

    /**
     * Page 0 replaces the rows and any other page appends; a page with fewer than
     * LIST_ITEM_IN_PAGE items is taken as the last one and turns load-more off.
     */
    private void refreshListView(List<IncomeInfo> taskInfos) {
        if(ListUtil.isEmpty(taskInfos)){
            return;
        }
        if(currentPage == 0){
            incomeListData.clear();
        }
        incomeListData.addAll(taskInfos);
        if(taskInfos.size()<PersonalNetwork.LIST_ITEM_IN_PAGE){
            incomeListView.setPullLoadEnable(false);
        }
        adapter.update(incomeListData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the end date is more than 730 whole days after the start; integer
     * division truncates, an end before the start gives a negative count and returns false, and a
     * parse failure also returns false.
     */
    private static boolean checkDaysDiff2Year(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_TIME_PATTERN,Locale.CHINA);
        boolean result = false;
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long daysMS = 24 * 60 * 60 * 1000;
            long timeOffset = endDate.getTime() - startDate.getTime();
            int daysDiff = (int) (timeOffset / daysMS);
            if(daysDiff > 365 * 2){
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checked before touching views in onNext, since the response arrives asynchronously.
     */
    private boolean isFragmentValid(){
        return getActivity() != null && isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
