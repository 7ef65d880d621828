/*
 * Builds and reads the walk task filter panel. initData adds a grid of task type switches from
 * BaseFilterParam.convertWalkFilterMap and checks those already in the saved parameters. On
 * confirm, the checked types, the chosen ownership and the price range are written into one
 * WalkFilterParams object, which is passed to requestConfirm. Reset clears the same object and
 * passes it to resetConfirm. The object is taken from WalkFilterParamManager on first use and kept
 * for the life of the view.
 */
package com.tencent.easyearn.walk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.param.bean.Type;
import com.tencent.easyearn.common.ui.CheckableLinearLayout;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.MapFilterUtil;
import com.tencent.easyearn.walk.R;
import com.tencent.easyearn.walk.ui.WalkFilterParamManager;
import com.tencent.easyearn.util.DensityUtil;

import java.util.List;

/**
 * 众包任务筛选：归属（单选）、任务类型（多选，按主类型整体选择）和价格区间。
 * 任务类型来自服务端下发并缓存的 walk 筛选配置（BaseFilterParam.convertWalkFilterMap）。
 */
public class WalkMapFilterView extends BaseMapFilterView<WalkFilterParams> {

    /**
     * Number of type switches in each grid row.
     */
    private static final int COLUMNS = 3;

    /**
     * 在父类构造（init）中首次取得，之后一直使用这一份，确认时交给回调
     */
    private WalkFilterParams mParams;

    public WalkMapFilterView(Context context) {
        super(context);
    }

    public WalkMapFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalkMapFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initData() {
        super.initData();
        initTaskTypes();
    }

    @Override
    protected void onConfirmClicked(double minPrice, double maxPrice) {
        WalkFilterParams params = getFilterData();
        // Types are rebuilt from the current checks, so a type unchecked in the panel is removed
        // from the parameters.
        params.clearTypeParams();
        List<Object> multiTypes = mMultiSelectFilterView.getSelectedTypes();
        if (!ListUtil.isEmpty(multiTypes)) {
            for (Object object : multiTypes) {
                // Only tags that are Type count, and selectAllType receives the main type key.
                if (object instanceof Type) {
                    // 选中主类型即选中其下全部二级类型
                    params.selectAllType(((Type) object).getType());
                }
            }
        }
        List<Object> singleTypes = mSingleSelectFilterView.getSelectedTypes();
        // Ownership changes only when the single choice holds an Integer; with nothing chosen, the
        // previous ownership stays.
        if (!ListUtil.isEmpty(singleTypes) && singleTypes.get(0) instanceof Integer) {
            params.setOwnShip((Integer) singleTypes.get(0));
        }
        params.setPriceRegion(minPrice, maxPrice);
        if (mapFilterCallback != null) {
            mapFilterCallback.requestConfirm(params);
        }
    }

    @Override
    protected void onResetClicked() {
        WalkFilterParams params = getFilterData();
        // Ownership and both price bounds go back to -1 and the type map is emptied, all on the
        // same object that confirm edits.
        params.setOwnShip(-1);
        params.clearTypeParams();
        params.setPriceRegion(-1, -1);
        if (mapFilterCallback != null) {
            mapFilterCallback.resetConfirm(params);
        }
    }

    @Override
    protected WalkFilterParams getFilterData() {
        // Fetched on first use and reused afterwards, so confirm and reset edit the same object
        // the grid's checks were read from.
        if (mParams == null) {
            mParams = WalkFilterParamManager.getInstances().getFilterParams();
        }
        return mParams;
    }

    @Override
    protected void onMulViewCreated() {
    }

    /**
     * 每行三个，最后一行不足时用不可见的占位补齐，保持列宽一致
     */
    private void initTaskTypes() {
        // Clearing first keeps a rebuild from adding a second grid.
        mMultiSelectFilterView.removeAllViews();
        List<Type> types = BaseFilterParam.convertWalkFilterMap();
        int typeSize = types.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rounds up. For example, 7 types need (7 + 2) / 3 = 3 rows, and slots 7 and 8 of the last
        // row become invisible placeholders.
        int rowSize = (typeSize + COLUMNS - 1) / COLUMNS;
        WalkFilterParams params = getFilterData();
        for (int i = 0; i < rowSize; i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.layout_multi_layout, null);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = i * COLUMNS; j < (i + 1) * COLUMNS; j++) {
                CheckableLinearLayout item = (CheckableLinearLayout) inflater.inflate(R.layout.layout_multi_select_item, null);
                // INVISIBLE, unlike GONE, keeps the slot's weight, so items in a short last row
                // line up with the columns above.
                if (j > typeSize - 1) {
                    item.setVisibility(View.INVISIBLE);
                } else {
                    Type type = types.get(j);
                    String name = type.getName();
                    int resId = MapFilterUtil.getIconByTypeName(getContext(), name);
                    item.setText(name);
                    // An icon is set only when a drawable resource was found for the name;
                    // otherwise the item shows text only.
                    if (resId > 0) {
                        item.setButton(getContext().getResources().getDrawable(resId));
                    }
                    item.setTag(type);
                    // Checked when the saved type map already has this type's key.
                    item.setChecked(params.getTypeParams().containsKey(type.getType()));
                }
                row.addView(item);
                // The item was inflated without a parent, so it had no layout params. addView
                // gives it LinearLayout params from the row, which is why addView must come before
                // this cast.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
                lp.weight = 1;
                // Width 0 with weight 1 splits the row evenly among the three slots.
                lp.width = 0;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                // Every column except the last gets the margin: indexes 0 and 1 of each row get 13
                // dp, and index 2 gets none.
                if (j % COLUMNS != COLUMNS - 1) {
                    lp.rightMargin = DensityUtil.dip2px(13);
                }
                item.setLayoutParams(lp);
            }
            mMultiSelectFilterView.addView(row);
        }
    }
}
