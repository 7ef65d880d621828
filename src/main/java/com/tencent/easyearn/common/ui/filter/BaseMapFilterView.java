/*
 * Builds a map-page filter panel with three parts: a fixed grid of single-choice task ownership
 * types, a multi-select area owned by the subclass, and a min/max price range, plus close, confirm
 * and reset buttons. Construction inflates the layout and runs init(), which wires the buttons,
 * fills in the prices from getFilterData() and calls initData(). initData() rebuilds the type grid
 * from the filter's ownership index, then calls the subclass hook onMulViewCreated(). Confirm
 * parses and checks the prices, reports beacon events and passes the prices to onConfirmClicked().
 * Reset clears the prices in the fields and the filter, calls onResetClicked() and rebuilds
 * through refreshData(). Throughout, a price of -1.0 means no bound.
 */
package com.tencent.easyearn.common.ui.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.track.CommonTracker;
import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.ui.BaseFilterView;
import com.tencent.easyearn.common.ui.CheckableLinearLayout;
import com.tencent.easyearn.common.ui.MultiSelectFilterView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 地图页的筛选页面
 * </p>
 */
public abstract class BaseMapFilterView<T extends BaseFilterParam> extends FrameLayout {

    /**
     * 一行可以显示多少个色块单选按钮
     */
    protected static final int COLUMN_COUNT = 3;

    /**
     * 筛选页没行的左右边距
     */
    protected static final int MARGIN_HORIZONTAL = 13;

    /**
     * Used as the unit offset in initFilterType's grid arithmetic: rounding up the row count, the
     * last valid index, the next row start and each cell's layout weight.
     */
    private static final int MIN_INTERVAL = 1;

    /**
     * 日志标记
     */
    private static final String TAG = BaseMapFilterView.class.getSimpleName();

    /**
     * 筛选类型标题
     */
    private static int[] mTitles = {
            R.string.common_task_all, R.string.common_task_bounty, R.string.common_task_can_accept, R.string
            .common_task_level_exclusive, R.string.common_task_exclusive, R.string.common_task_award
    };
    /**
     * 对应ownership类型
     */
    private static int[] mTitleType = {
            -1, 2, 3, 4, 1, 5
    };

    /**
     * 外界回调
     */
    protected MapFilterViewCallback mapFilterCallback;
    /**
     * Holds the ownership-type grid; initFilterType switches it to single-check and refills it on
     * every initData().
     */
    protected MultiSelectFilterView mSingleSelectFilterView;

    /**
     * Created empty in init() and added to the content container; this class itself adds no items
     * to it.
     */
    protected MultiSelectFilterView mMultiSelectFilterView;

    /**
     * 内容容器
     */
    private LinearLayout mContent, mTypeContent;

    /**
     * Empty text in either field stands for no bound, which is -1.0 on confirm.
     */
    private EditText minPriceEdit, maxPriceEdit;
    private View priceGroupView;

    /**
     * inflate with attachToRoot true returns the root passed in, so this is this view itself, and
     * lookups on it equal plain findViewById.
     */
    private View rootView;

    /**
     * All three constructors build the whole panel through initView(), so the layout and listeners
     * exist as soon as super() returns in a subclass.
     */
    public BaseMapFilterView(final Context context) {
        super(context);

        initView();
    }

    public BaseMapFilterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BaseMapFilterView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * 获得背景遮罩层显示动画
     */
    @Deprecated
    public static AnimationSet getBgShowAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        ScaleAnimation scale = new ScaleAnimation(1f, 1f, 1f, 1f, 50.f, 50.f);

        alpha.setInterpolator(new DecelerateInterpolator(1.5f));
        alpha.setDuration(500);

        scale.setInterpolator(new DecelerateInterpolator(2.5f));
        scale.setDuration(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        return animationSet;
    }

    /**
     * 获得背景遮罩层隐藏动画
     */
    @Deprecated
    public static AnimationSet getBgHideAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(1f, 0);
        ScaleAnimation scale = new ScaleAnimation(1f, 1f, 1f, 1f, 50.f, 50.f);

        alpha.setInterpolator(new DecelerateInterpolator(1.5f));
        alpha.setDuration(500);

        scale.setInterpolator(new DecelerateInterpolator(2.5f));
        scale.setDuration(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);

        return animationSet;
    }

    /**
     * 选择列表显示动画
     */
    @Deprecated
    public static TranslateAnimation getViewShowAnimation() {

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0.0f);

        return animation;
    }

    /**
     * 选择列表隐藏动画
     */
    @Deprecated
    public static TranslateAnimation getViewHidenAnimation() {

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

        return animation;
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // init() must follow inflation because it looks up children of the layout just added.
        rootView = layoutInflater.inflate(R.layout.common_map_task_filter_layout, this, true);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * 初始化视图
     */
    protected void init() {

        // Runs from the constructor, so the subclass's getFilterData() is called before the
        // subclass's own field initializers have run; it must already return a filter with a price
        // region at that point.
        mContent = (LinearLayout) rootView.findViewById(R.id.map_filter_content);
        mTypeContent = (LinearLayout) rootView.findViewById(R.id.map_task_type_content);
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered callback the close button does nothing.
                if (mapFilterCallback != null) {
                    mapFilterCallback.close();
                }
            }
        });

        mSingleSelectFilterView = new MultiSelectFilterView(getContext());
        mTypeContent.addView(mSingleSelectFilterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        mMultiSelectFilterView = new MultiSelectFilterView(getContext());
        mContent.addView(mMultiSelectFilterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        minPriceEdit = (EditText) findViewById(R.id.minPriceTv);
        maxPriceEdit = (EditText) findViewById(R.id.maxPriceTv);
        // -1.0 is the unset marker, so an unset bound leaves its field empty; a set bound is shown
        // through double concatenation, so 10 appears as "10.0".
        if (getFilterData().getPriceRegion().getMin_price() != -1.0) {
            minPriceEdit.setText("" + getFilterData().getPriceRegion().getMin_price());
        }
        if (getFilterData().getPriceRegion().getMax_price() != -1.0) {
            maxPriceEdit.setText("" + getFilterData().getPriceRegion().getMax_price());
        }
        minPriceEdit.clearFocus();
        findViewById(R.id.filter_type_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both prices are parsed before any check so that one bad field rejects the whole
                // confirm. Example: min "abc" reports a price error, shows the toast and returns
                // without calling onConfirmClicked.
                double minPriceNumber;
                double maxPriceNumber;
                try {
                    minPriceNumber = minPriceEdit.getText().toString().isEmpty()
                            ? -1.0 : Double.parseDouble(minPriceEdit.getText().toString());
                    maxPriceNumber = maxPriceEdit.getText().toString().isEmpty()
                            ? -1.0 : Double.parseDouble(maxPriceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceError());
                    ToastUtil.toastStr("价格区间输入有误，请重新输入");
                    return;
                }
                // With only a max entered, min is -1.0 and passes; with only a min, max is -1.0,
                // so the order check is skipped.
                if ((maxPriceNumber != -1.0 && minPriceNumber > maxPriceNumber) || maxPriceNumber > 100000.0) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceError());
                    ToastUtil.toastStr("价格区间输入有误，请重新输入");
                    return;
                }
                // The reports are not exclusive: min 10 and max 50 sends All, Min and Max, while
                // only max 50 sends just Max.
                if (minPriceNumber > -1.0 && maxPriceNumber > -1.0) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceAll());
                }
                if (minPriceNumber > -1.0) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceMin());
                }
                if (maxPriceNumber > -1.0) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceMax());
                }
                if (minPriceNumber == -1.0 && maxPriceNumber == -1.0) {
                    BeaconReporter.report(CommonTracker.Filter.getCommonFilterPriceNone());
                }
                // Prices reach the subclass only after passing every check above; the subclass
                // decides how to store them.
                onConfirmClicked(minPriceNumber, maxPriceNumber);
            }
        });

        findViewById(R.id.filter_type_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the fields and the stored region so the next confirm and the next
                // prefill agree on no bounds.
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                getFilterData().setPriceRegion(-1.0, -1.0);
                onResetClicked();
                // Rebuilds the type grid after the subclass reset, so the grid shows the ownership
                // index as the subclass left it.
                refreshData();

            }
        });
        priceGroupView = rootView.findViewById(R.id.price_group);

        initData();
    }

    public void setMapFilterCallback(final MapFilterViewCallback mapFilterCallback) {
        this.mapFilterCallback = mapFilterCallback;
    }

    /**
     * GONE also frees the space the close button takes in the layout.
     */
    public void isShowCloseBtn(final boolean isShowCloseBtn) {
        findViewById(R.id.close).setVisibility(isShowCloseBtn ? VISIBLE : GONE);
    }

    /**
     * 初始化筛选类型选项
     */

    private void initFilterType() {
        // When there is no filter the existing grid is left as it is.
        if (getFilterData() != null) {
            // Clearing first keeps repeated refreshData() calls from stacking duplicate rows.
            mSingleSelectFilterView.removeAllViews();
            List<BaseFilterView.BaseFilterViewItem> filters = convertFilterItem();
            mSingleSelectFilterView.setSelectType(MultiSelectFilterView.SelectType.SingleCheck);

            int filterCount = mTitles.length;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            int row = COLUMN_COUNT;
            // Rounds up: with 6 titles and 3 columns, (6 + 3 - 1) / 3 = 2 rows, and 4 titles would
            // also give 2 rows.
            int rowNum = (filterCount + row - MIN_INTERVAL) / row;
            // The row count is already fixed above, so for fewer than three titles only the cells
            // per row shrink to 2. Example: 1 title gives 1 row with cell 0 shown and cell 1 as a
            // placeholder.
            if (filterCount < row) {
                row = MIN_INTERVAL + 1;
            }
            for (int i = 0; i < rowNum; i++) {
                LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout
                        .layout_multi_layout, null);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // Row i covers indexes i*row up to (i+1)*row - 1, so with 6 titles row 0 holds
                // 0..2 and row 1 holds 3..5.
                for (int j = i * row; j < (i + MIN_INTERVAL) * row; j++) {
                    CheckableLinearLayout multiItem = (CheckableLinearLayout) layoutInflater.inflate(R.layout
                            .layout_multi_select_item, null);
                    CheckBox tv = (CheckBox) multiItem.findViewById(R.id.title);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    // Drops the title's start margin; spacing between cells comes from the right
                    // margins set below.
                    layoutParams.setMarginStart(0);
                    multiItem.findViewById(R.id.title).setLayoutParams(layoutParams);
                    // Indexes past the last title still get an INVISIBLE cell, which keeps its
                    // width so a short last row lines up with full rows.
                    if (j > filterCount - MIN_INTERVAL) {
                        multiItem.setVisibility(INVISIBLE);
                    } else {
                        BaseFilterView.BaseFilterViewItem filterViewItem = filters.get(j);
                        multiItem.setText(mTitles[j]);
                        // The items built in convertFilterItem all carry icon -1, so their cells
                        // keep the default button.
                        if (filterViewItem.getIcon() > 0) {
                            multiItem.setButton(filterViewItem.getIcon());
                        }
                        multiItem.setSelectedRes(R.drawable.common_filter_select_item_bg);

                        // The tag carries the ownership type from mTitleType, not the array index,
                        // for whoever reads the selection.
                        multiItem.setTag(filterViewItem.getType());
                        multiItem.setChecked(filterViewItem.isChecked());
                    }

                    layout.addView(multiItem);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) multiItem
                            .getLayoutParams();
                    // Zero width with equal weight splits the row evenly among its cells.
                    childParams.weight = MIN_INTERVAL;
                    childParams.width = 0;
                    childParams.height = LayoutParams.WRAP_CONTENT;
                    childParams.gravity = Gravity.CENTER;
                    // Uses 3 to match COLUMN_COUNT: columns 0 and 1 get a 13dp right gap and the
                    // last column does not, so the row ends flush.
                    if (j % 3 != 2) {
                        childParams.rightMargin = DensityUtil.dip2px(13);
                    }
                    multiItem.setLayoutParams(childParams);
                }
                mSingleSelectFilterView.addView(layout);
            }
        }
    }


    /**
     * 初始化数据
     */

    protected void initData() {
        // The grid is built before the hook, so subclasses can rely on the type grid existing when
        // onMulViewCreated() runs.
        initFilterType();
        onMulViewCreated();
    }

    /**
     * 刷新数据
     */

    public void refreshData() {
        // Without filter data there is nothing to rebuild from, so the views keep their current
        // state.
        if (getFilterData() == null) {
            return;
        }
        initData();
    }

    private List<BaseFilterView.BaseFilterViewItem> convertFilterItem() {
        // The ownership index is a position in mTitles, not an ownership type. Example: index 1
        // checks the bounty item, whose type is 2.
        int ownerShipType = getFilterData().getOwnerShipIndex();

        List<BaseFilterView.BaseFilterViewItem> items = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            items.add(new BaseFilterView.BaseFilterViewItem(getContext().getString(mTitles[i]), -1, mTitleType[i],
                    i == ownerShipType));
        }
        return items;
    }

    /**
     * 初始化mulviews
     */
    protected abstract void onMulViewCreated();

    /**
     * 当用户点重置时，应该重置界面和清除过滤器中的数据
     */
    protected abstract void onResetClicked();

    /**
     * 当用户点确认时，应该把界面中所配置的数据状态修改到对应的过滤器中
     */
    protected abstract void onConfirmClicked(double minPrice, double maxPrice);

    /**
     * Called from the constructor chain as well as on every confirm, reset and refresh.
     */
    protected abstract T getFilterData();

    /**
     * Within this class only close() is invoked; confirm and reset reach the outside through the
     * subclass hooks.
     */
    public interface MapFilterViewCallback<T> {

        /**
         * 用户点击确认
         */
        void requestConfirm(T applyFilter);

        /**
         * 用户点击重置
         */
        void resetConfirm(T applyFilter);

        /**
         * 收起当前视图
         */
        void close();
    }
}
