/*
 * A task filter panel for the route map, built on BaseMapFilterView. A FilterBean from
 * RouteFilterParamManager is loaded before base initialisation. initTaskGroups lays out the route
 * filter types as checkable items, three per row, and pre-checks the types already in the bean.
 * Confirm writes the selected types, ownership and price range into that bean, sends tracking
 * events and passes it to the callback. Reset empties the types and writes -1 for ownership and
 * both prices.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.param.bean.Type;
import com.tencent.easyearn.common.trackers.MainTracker;
import com.tencent.easyearn.common.ui.CheckableLinearLayout;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.MapFilterUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager;
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;
import com.tencent.easyearn.util.DensityUtil;

import java.util.List;

/**
 * Description: 任务筛选界面
 */
public class RouteFilterView extends BaseMapFilterView<FilterBean> {
    private static final String TAG = RouteFilterView.class.getSimpleName();
    private FilterBean mFilterBean;
    private double mMaxPrice = -1;
    private double mMinPrice = -1;

    public RouteFilterView(Context context) {
        super(context);
    }

    public RouteFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Set before super.init(), so the bean is not null if base initialisation reaches
        // initData, whose initTaskGroups reads it.
        mFilterBean = getFilterData();
        super.init();
    }

    @Override
    protected void initData() {
        super.initData();
        initTaskGroups();
    }

    @Override
    protected void onConfirmClicked(double maxPrice, double minPrice) {
        // Each selected type number t sets bit t-1 of cur. For example, types 1 and 3 give 0b101 =
        // 5, which is reported as "101".
        List<Object> multiTypes = mMultiSelectFilterView.getSelectedTypes();
        int cur = 0;
        // The bean's task list is emptied and refilled, so it holds exactly the current selection.
        mFilterBean.getTaskList().clear();
        if (!ListUtil.isEmpty(multiTypes)) {
            for (Object object : multiTypes) {
                if (object instanceof Type) {
                    Type type = (Type) object;
                    int curType = type.getType();
                    LogUtils.d("filter", String.valueOf(curType));
                    cur = cur | (1 << (curType - 1));
                    LogUtils.d("filter", cur + "   " + Integer.toBinaryString(cur));
                    MainTracker.reportTaskSingleSelectEvent(curType);
                    mFilterBean.addTaskContent(type.getType());
                }
            }
        }

        MainTracker.reportTaskMultiSelectEvent(Integer.toBinaryString(cur));
        LogUtils.d("filter", cur + "   " + Integer.toBinaryString(cur));
        List<Object> singleTypes = mSingleSelectFilterView.getSelectedTypes();
        // Only the first single-select value is used, and the list must not be empty. If that
        // value is not an Integer, the ownership in the bean is left unchanged.
        if (singleTypes.get(0) instanceof Integer) {
            int curTaskOwnShip = (int) singleTypes.get(0);
            mFilterBean.setOwnShip(curTaskOwnShip);

            MainTracker.reportTaskOwnShipEvent(curTaskOwnShip);
        }
        // The maximum is passed before the minimum, in the order setPriceRegion takes.
        mFilterBean.setPriceRegion(maxPrice, minPrice);
        LogUtils.d(TAG, String.format("the route request data is: %s", JsonUtil.objectToJson(mFilterBean)));
        // The callback gets the bean from init after it has been changed in place.
        if (mapFilterCallback != null) {
            mapFilterCallback.requestConfirm(mFilterBean);
        }
    }

    @Override
    protected void onResetClicked() {
        // Writes -1 for ownership and both price bounds and empties the task list before
        // resetConfirm is called.
        mFilterBean.setOwnShip(-1);
        mFilterBean.getTaskList().clear();
        mFilterBean.setPriceRegion(-1, -1);
        if (mapFilterCallback != null) {
            mapFilterCallback.resetConfirm(mFilterBean);
        }
    }

    @Override
    protected FilterBean getFilterData() {
        return RouteFilterParamManager.getInstances().getFilterParams();
    }

    private void initTaskGroups() {
        mMultiSelectFilterView.removeAllViews();
        List<Type> taskContents = BaseFilterParam.convertRouteFilterMap();
        int typeSize = taskContents.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The row count is the ceiling of typeSize / 3. For example, 7 types give (7 + 2) / 3 = 3
        // rows.
        int rowSize = (typeSize + 3 - 1) / 3;
        List<Integer> selectList = mFilterBean.getTaskList();
        for (int i = 0; i < rowSize; i++) {
            LinearLayout childLayout = (LinearLayout) inflater.inflate(R.layout.layout_multi_layout, null);
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = i * 3; j < (i + 1) * 3; j++) {
                CheckableLinearLayout layout = (CheckableLinearLayout) inflater.inflate(R.layout.layout_multi_select_item, null);
                // Slots past the last type stay INVISIBLE, not GONE. They keep their space, so a
                // short last row keeps equal column widths.
                if (j > typeSize - 1) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    String name = taskContents.get(j).getName();

                    Type type = taskContents.get(j);
                    int resId = MapFilterUtil.getIconByTypeName(getContext(), name);
                    layout.setText(name);
                    layout.setButton(getContext().getResources().getDrawable(resId));
                    layout.setTag(type);
                    // The checked state comes from the task list saved in the bean, so earlier
                    // choices show again.
                    if (selectList.contains(type.getType()))
                        layout.setChecked(true);
                    else layout.setChecked(false);
                }
                childLayout.addView(layout);

                // After addView the item carries LinearLayout params from its LinearLayout parent.
                // Weight 1 with width 0 splits each row into three equal columns.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                params.weight = 1;
                params.width = 0;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                // A 13 dp right margin goes on the first two columns only, so gaps appear between
                // items and not after the third.
                if (j % 3 != 2)
                    params.rightMargin = DensityUtil.dip2px(13);
                layout.setLayoutParams(params);
            }
            mMultiSelectFilterView.addView(childLayout);
        }
    }

    @Override
    protected void onMulViewCreated() {

    }
}
