/*
 * A panel for reporting an error. setup() fills an adaptive layout with one selectable label per
 * reason, each paired with an index string, and the item click listener keeps a single selection.
 * Picking a label that contains either of two marker texts reveals a text field and makes it
 * mandatory. Confirm checks the extra text and the selection, then hides the panel and notifies
 * the action listener. show() clears any earlier choice and text first; both show() and hide()
 * report the new state to the hidden-change listener, and callers read the result through the
 * three getters.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.routebase.ui.AdaptiveLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportView extends LinearLayout {

    public interface OnEditInputDoneListener {
        void hideSoftInput();
    }

    public interface OnHiddenChangeListener {
        void onHidden(boolean hidden);
    }

    public interface OnActionClickListener {
        void onCancelClick(View v);
        void onConfirmClick(View v);
    }

    private OnHiddenChangeListener mOnHiddenChangeListener;
    private OnActionClickListener mOnClickListener;
    private OnEditInputDoneListener mOnEditInputDoneListener;

    private AdaptiveLinearLayout mAdaptiveLayout;
    private EditText mEdit;

    /**
     * Created by setup(); reset(), show() and the getters iterate it, so setup() must run before
     * any of them.
     */
    private List<ViewHolder> mViewHolders;

    private int mHeight = 0;
    private int mTotalHeight;

    private boolean mIsShown = false;

    /**
     * After any item click at most one of these is true; each marks a reason whose extra text is
     * required, and cancel clears both.
     */
    private boolean mIsSelectOtherReason = false;
    private boolean mIsSelectTaskNameError = false;

    /**
     * ARGB colors for unselected and selected labels; the selection itself is stored with
     * setSelected, which the getters read.
     */
    static final int TEXT_COLOR_NORMAL = 0xff7f7f7f;
    static final int TEXT_COLOR_SELECTED = 0xff409cff;

    public ErrorReportView(Context context) {
        super(context);
        init(context);
    }

    public ErrorReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnHiddenChangeListener(OnHiddenChangeListener l) {
        mOnHiddenChangeListener = l;
    }

    public void hide() {
        setVisibility(GONE);

        if (mOnHiddenChangeListener != null)
            mOnHiddenChangeListener.onHidden(true);
    }

    public void show() {
        reset();
        setVisibility(VISIBLE);

        if (mOnHiddenChangeListener != null)
            mOnHiddenChangeListener.onHidden(false);
    }

    private void reset() {
        for (ViewHolder holder : mViewHolders) {
            if (holder.name.isSelected()) {
                holder.name.setSelected(false);
                holder.name.setTextColor(TEXT_COLOR_NORMAL);
            }
        }

        hideEdit();
        mEdit.setText("");
    }

    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void hideEdit() {
        mEdit.setVisibility(GONE);
    }

    public void showEdit() {
        mEdit.setVisibility(VISIBLE);
    }

    public String getErrorMsg() {
        // Returns the text of the first selected label, or "" when none is selected.
        for (ViewHolder holder : mViewHolders) {
            if (holder.name.isSelected()) return holder.name.getText().toString();
        }

        return "";
    }

    public String getErrorMsgIndex() {
        for (ViewHolder holder : mViewHolders) {
            if (holder.name.isSelected()) return holder.errorIndex;
        }

        return "";
    }

    public String getErrorMsgExtra() {
        return mEdit.getText().toString();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnClickListener = listener;
    }

    private void calculate() {
        // A zero value means not yet measured, so the lookup repeats on later calls until it is
        // nonzero and is then cached.
        if (mHeight == 0)
            mHeight = getHeight();

        if (mTotalHeight == 0)
            mTotalHeight = getResources().getDisplayMetrics().heightPixels;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.district_layout_error_report_district, this);
        mAdaptiveLayout = (AdaptiveLinearLayout) findViewById(R.id.adaptive_view);
        mEdit = (EditText) findViewById(R.id.error_report_msg_extra);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action is consumed, and it needs the edit-done listener to be
                // set; other actions return false so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mOnEditInputDoneListener.hideSoftInput();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.error_report_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsSelectOtherReason = false;
                mIsSelectTaskNameError = false;
                if (mOnClickListener != null) {
                    mOnClickListener.onCancelClick(v);
                }
            }
        });

        findViewById(R.id.error_report_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: required text for either marked reason first, then that
                // some reason is selected; only when all pass is the panel hidden and then the
                // listener told.
                if(mIsSelectOtherReason && getErrorMsgExtra().length() < 1){
                    ToastUtil.toastStr("请输入详尽描述，50字以内(必填)");
                    return;
                }

                if(mIsSelectTaskNameError && getErrorMsgExtra().length() < 1){
                    ToastUtil.toastStr("请输入正确的任务名称，包括期、区信息");
                    return;
                }

                if (TextUtils.isEmpty(getErrorMsgIndex())) {
                    ToastUtil.toastStr("请选择错误类型!");
                    return;
                }

                hide();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirmClick(v);
                }
            }
        });
    }

    public void setup(String[] names, String[] errorIndex) {
        // errorIndex must have at least names.length entries, paired by position. A second call
        // replaces the list used for selection, while the item views added earlier stay in the
        // layout.
        mViewHolders = new ArrayList<ViewHolder>();
        generateInnerView(names, errorIndex);
    }

    private void generateInnerView(String[] names, String[] errorIndex) {
        for (int i = 0; i < names.length; i++) {
            // Inflated without a parent; addView with WRAP_CONTENT supplies the layout params.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.district_layout_error_report_item, null));
            mAdaptiveLayout.addView(holder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.name.setBackgroundResource(R.drawable.style_filter_text);
            holder.name.setText(names[i]);
            holder.errorIndex = errorIndex[i];
            // The listener captures the position, which picks the holder to select when the item
            // is tapped.
            holder.view.setOnClickListener(new ItemOnClickListener(i));
            mViewHolders.add(holder);
        }

        // Asks the adaptive layout to re-arrange and redraw once after all items are added.
        mAdaptiveLayout.requestLayout();
        mAdaptiveLayout.invalidate();
    }

    class ViewHolder {
        View view;
        TextView name;
        public String errorIndex;

        public ViewHolder(View v) {
            view = v;
            name = (TextView) v.findViewById(R.id.error_report_view_item_name);
        }
    }

    /**
     * Applies one visibility when an animator starts and another when it ends, requesting layout
     * at the end; cancel and repeat do nothing.
     */
    class SimpleAnimatorListener implements Animator.AnimatorListener {

        private View view;
        private int startVisibility, endVisibility;

        public SimpleAnimatorListener(View view, int start, int end) {
            this.view = view;
            this.startVisibility = start;
            this.endVisibility = end;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.setVisibility(startVisibility);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(endVisibility);
            view.requestLayout();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public void setOnEditInputDoneListener(OnEditInputDoneListener listener) {
        mOnEditInputDoneListener = listener;
    }

    private class ItemOnClickListener implements OnClickListener {

        private int mIndex;

        public ItemOnClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Walks every holder: the tapped position becomes selected and highlighted and all
            // others are cleared, so exactly one reason stays selected.
            for (int i = 0; i < mViewHolders.size(); i++) {
                if (i == mIndex) {
                    mViewHolders.get(i).name.setSelected(true);
                    mViewHolders.get(i).name.setTextColor(TEXT_COLOR_SELECTED);
                    // Matching is by substring, and the first marker wins if a label contains
                    // both.
                    if (mViewHolders.get(i).name.getText().toString().contains("其他")) {
                        mEdit.setHint("请输入详尽描述，50字以内(必填)");
                        showEdit();
                        mIsSelectOtherReason = true;
                        mIsSelectTaskNameError = false;
                    } else if (mViewHolders.get(i).name.getText().toString().contains("任务名称有误")) {
                        mEdit.setHint("请输入正确的任务名称，包括期、区信息");
                        showEdit();
                        mIsSelectOtherReason = false;
                        mIsSelectTaskNameError = true;
                    } else {
                        // For an ordinary reason the keyboard is dismissed through the edit-done
                        // listener, which must be set, and the text field is hidden.
                        mOnEditInputDoneListener.hideSoftInput();
                        hideEdit();
                        mIsSelectOtherReason = false;
                        mIsSelectTaskNameError = false;
                    }

                } else {
                    mViewHolders.get(i).name.setSelected(false);
                    mViewHolders.get(i).name.setTextColor(TEXT_COLOR_NORMAL);
                }
            }
        }
    }
}
