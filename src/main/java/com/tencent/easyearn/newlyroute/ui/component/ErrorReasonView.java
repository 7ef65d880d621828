/*
 * Shows a panel of error reasons as selectable items, with cancel and confirm buttons. setup must
 * be called before show, reset or getErrorMsgIndex, because those iterate mViewHolders, which
 * setup creates. Tapping an item marks it as the only selected one. The selection lives in the
 * selected flag of each item's TextView. It is read back as that item's index code. Confirm
 * refuses to continue without a selection. Otherwise it hides the panel and then notifies the
 * listener.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.routebase.ui.AdaptiveLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 错误选择类型
 *
 */
public class ErrorReasonView extends LinearLayout {

    /**
     * The two arrays are parallel: label i is reported as code i of the second array. For example,
     * the last label gives "9".
     */
    public static final String[] NEWLYROUTE_ERRORS = {"前方施工/封路/临时/军事管制", "任务线采集方向与实际行驶方向不符", "任务无法采集成功/不消线", "无法靠近任务线报错", "道路积水或路况差", "任务画线地区实地无道路", "道路过窄，小于3米", "断头路", "其他"};
    public static final String[] NEWLYROUTE_ERRORS_INDEX = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * ARGB colours for item text: the first when an item is selected, the second when it is not.
     */
    static final int TEXT_COLOR_SELECTED = 0xff409CFF;
    static final int TEXT_COLOR_NORMAL = 0xff7F7F7F;


    private AdaptiveLinearLayout mAdaptiveLayout;
    private List<ViewHolder> mViewHolders;

    private int mHeight = 0;
    private OnActionClickListener mOnClickListener;


    private int mTotalHeight;


    private boolean mIsSelectOtherReason = false;
    private boolean mIsSelectTaskNameError = false;

    public ErrorReasonView(Context context) {
        super(context);
        init(context);
    }

    public ErrorReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ErrorReasonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.route_layout_error_reason, this);
        mAdaptiveLayout = (AdaptiveLinearLayout) findViewById(R.id.adaptive_view);
        findViewById(R.id.error_report_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onCancelClick(v);
                }
            }
        });
        findViewById(R.id.error_report_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, a toast is shown and the panel stays open. The listener is
                // not called.
                if (TextUtils.isEmpty(getErrorMsgIndex())) {
                    ToastUtil.toastStr("请选择错误类型!");
                    return;
                }
                // The panel is hidden before onConfirmClick runs, so the listener already sees
                // this view as GONE.
                hide();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirmClick(v);
                }
            }
        });
    }


    /**
     * Each call builds a new holder list. errorIndex must be at least as long as errors, or
     * indexing throws inside the loop.
     */
    public void setup(String[] errors, String[] errorIndex) {
        mViewHolders = new ArrayList<>();
        generateInnerView(errors, errorIndex);
    }

    private void generateInnerView(String[] errors, String[] errorIndex) {
        for (int i = 0; i < errors.length; i++) {
            // The item is inflated with no parent, so its size comes from the WRAP_CONTENT values
            // passed to addView below.
            View btnView = LayoutInflater.from(getContext()).inflate(R.layout.route_layout_error_reason_item, null);

            ViewHolder viewHolder = new ViewHolder(btnView);
            mAdaptiveLayout.addView(viewHolder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewHolder.name.setBackgroundResource(R.drawable.route_style_filter_text);

            viewHolder.name.setText(errors[i]);
            viewHolder.errorIndex = errorIndex[i];
            // The position i is captured so that the click handler knows which holder to select.
            viewHolder.view.setOnClickListener(new ItemOnClickListener(i));
            mViewHolders.add(viewHolder);
        }
        // Layout and redraw are requested once, after all items are added.
        mAdaptiveLayout.requestLayout();
        mAdaptiveLayout.invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Selections are cleared first, so each opening starts with nothing chosen.
     */
    public void show() {
        reset();
        setVisibility(VISIBLE);
    }

    private void reset() {
        for (ViewHolder holder : mViewHolders) {
            if (holder.name.isSelected()) {
                holder.name.setSelected(false);
                holder.name.setTextColor(TEXT_COLOR_NORMAL);
            }
        }
    }

    /**
     * Unlike View.isShown, this checks only this view's own visibility and ignores its ancestors.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }


    class ViewHolder {
        View view;

        TextView name;

        public String errorIndex;

        public ViewHolder(View view) {
            this.view = view;
            name = (TextView) view.findViewById(R.id.error_report_view_item_name);
        }
    }


    /**
     * Returns the stored index code of the first selected item, or "" when none is selected.
     */
    public String getErrorMsgIndex() {
        // Clicks keep at most one item selected, so the first selected holder is the whole choice.
        for (ViewHolder holder : mViewHolders) {
            if (holder.name.isSelected()) {
                return holder.errorIndex;
            }
        }
        return "";
    }


    public interface OnActionClickListener {
        public abstract void onCancelClick(View view);

        public abstract void onConfirmClick(View view);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnClickListener = listener;
    }


    private class ItemOnClickListener implements View.OnClickListener {
        private int mIndex;

        public ItemOnClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Every holder is visited. The tapped one becomes selected, and all others are
            // deselected. Tapping the selected item again leaves it selected.
            for (int i = 0; i < mViewHolders.size(); i++) {
                if (i == mIndex) {
                    mViewHolders.get(i).name.setSelected(true);
                    mViewHolders.get(i).name.setTextColor(TEXT_COLOR_SELECTED);
                    mIsSelectOtherReason = false;
                    mIsSelectTaskNameError = false;
                } else {
                    mViewHolders.get(i).name.setSelected(false);
                    mViewHolders.get(i).name.setTextColor(TEXT_COLOR_NORMAL);
                }
            }
        }
    }
}
