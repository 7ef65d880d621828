/*
 * Turns a vertical LinearLayout into a single- or multi-select group of CheckableLinearLayout
 * items. Adding a child makes this view the state listener of each CheckableLinearLayout one level
 * inside that child, and picks the initial checked tag. When an item reports a change,
 * single-check mode unchecks the previously checked item and records the new tag. Multi-check mode
 * instead walks the whole view tree and gathers the tags of all checked items. Results go to an
 * optional OnMultiViewCallback, which is dropped on detach; setSelectType must be called before
 * addView, because addView copies the mode into each item.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选视图
 */

public class MultiSelectFilterView extends LinearLayout implements CheckableLinearLayout.OnStateChangedListener {
    /**
     * Read when items are wired in addView and on every state change, so changing it after items
     * are added leaves those items with the old mode.
     */
    private SelectType mSelectType = SelectType.MultiCheck;
    private OnMultiViewCallback mMultiViewCallback;
    /**
     * Scratch list that traverseViews refills on every getSelectedTypes call; it holds no state
     * between calls.
     */
    private List<CheckableLinearLayout> mItems;
    /**
     * Tag of the item treated as checked in single-check mode; it is compared with isTagEqual and
     * found again with findViewWithTag.
     */
    private Object mCheckedTag;
    private Context mContext;

    public MultiSelectFilterView(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiSelectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mItems = new ArrayList<>();
    }

    /**
     * 设置单选或多选
     *
     * @param selectType
     */
    public void setSelectType(SelectType selectType) {
        mSelectType = selectType;
    }

    /**
     * 多选项回调
     *
     * @param callback
     */
    public void setMultiViewCallback(OnMultiViewCallback callback) {
        this.mMultiViewCallback = callback;
    }

    /**
     * 获取已经选中的子项标记
     *
     * @return
     */
    public List<Object> getSelectedTypes() {
        // Clearing first keeps items from an earlier call from being counted twice. The result
        // holds the tags of checked items that have a tag, in depth-first layout order, and is an
        // empty list if none are checked.
        mItems.clear();
        traverseViews(this);
        List<Object> list = new ArrayList<>();
        if (!mItems.isEmpty()) {
            for (CheckableLinearLayout viewGroup : mItems) {
                if (viewGroup.getTag() != null && viewGroup.isChecked()) {
                    list.add(viewGroup.getTag());
                }
            }
        }
        return list;
    }

    @Override
    public void addView(View child) {
        //进行包裹,接管child的click事件
        super.addView(child);
        // Only the one-argument overload is overridden, so only children added this way are wired,
        // and only their direct children are inspected. Example: a row holding items tagged A
        // (unchecked) and B (checked) sets mCheckedTag to B.
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View container = viewGroup.getChildAt(i);
                    //初始分组第一个子项为默认选中项
                    if (null == mCheckedTag) {
                        // Fallback: the first direct child's tag becomes the checked tag, whether
                        // or not that child is checkable; once a non-null tag is set, this never
                        // runs again, even on later addView calls.
                        mCheckedTag = container.getTag();
                    }
                    if (container instanceof CheckableLinearLayout) {
                        CheckableLinearLayout checkableLayout = (CheckableLinearLayout) container;
                        checkableLayout.setSelectType(mSelectType);
                        checkableLayout.setOnCheckListener(this);
                        if (checkableLayout.isChecked()) {
                            // An item that is already checked overrides the fallback; if several
                            // are checked, the last one wins.
                            mCheckedTag = container.getTag();
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses into nested groups but not into a CheckableLinearLayout, so items nested inside
     * another item are not collected.
     */
    private void traverseViews(ViewGroup parent) {
        int count = parent.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof CheckableLinearLayout) {
                    mItems.add((CheckableLinearLayout) child);
                } else if (child instanceof ViewGroup) {
                    traverseViews((ViewGroup) child);
                }
            }
        }
    }

    /**
     * onStateChanged calls this with checked=false to clear the previous item; findViewWithTag
     * looks up both views by tag from this view down.
     */
    private void setCheckedStateForView(Object childTag, boolean checked) {
        View preView = findViewWithTag(mCheckedTag);
        View childView = findViewWithTag(childTag);
        if (childView == null) {
            // Fails loudly when the newly checked tag matches no view in this subtree.
            throw new IllegalStateException(String.format("can not find view by: %s ", childTag.toString()));
        }
        // The callback and the autofill notice fire only when the previous item is found and is
        // checkable; otherwise the caller still records the new tag, but nobody is notified.
        if (preView instanceof CheckableLinearLayout) {
            ((CheckableLinearLayout) preView).setChecked(checked);
            if (mMultiViewCallback != null) {
                if (mSelectType == SelectType.SingleCheck) {
                    mMultiViewCallback.onSingleSelected(childView);
                } else {
                    mMultiViewCallback.onMultiSelected(getSelectedTypes());
                }
            }
            // AutofillManager exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AutofillManager manager = mContext.getSystemService(AutofillManager.class);
                if (manager != null) {
                    manager.notifyValueChanged(this);
                }
            }
        }
    }

    /**
     * Tags count as equal when they share a class and serialize to the same JSON string, so two
     * distinct objects with equal fields match. A null on either side is never equal, so a null
     * mCheckedTag always counts as a change.
     */
    private boolean isTagEqual(Object origin, Object tag) {
        if (origin != null && tag != null) {
            if (origin.getClass() != tag.getClass()) {
                return false;
            }
            String originJson = JsonUtil.objectToJson(origin);
            String tagJson = JsonUtil.objectToJson(tag);
            return originJson.equals(tagJson);
        }
        return false;
    }

    @Override
    public void onStateChanged(boolean checked, Object tag) {
        if (mSelectType == SelectType.SingleCheck) {
            if (!isTagEqual(mCheckedTag, tag)) {
                // Unchecks the previous item before mCheckedTag moves on, because the lookup
                // inside needs the old tag.
                setCheckedStateForView(tag, false);
                mCheckedTag = tag;
            }
        } else if (mMultiViewCallback != null) {
            // Multi-check mode reports the full current selection on every change, not just the
            // item that changed.
            mMultiViewCallback.onMultiSelected(getSelectedTypes());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the callback stops notifications after the view leaves the window and releases
        // the reference.
        mMultiViewCallback = null;
    }

    /**
     * onSingleSelected receives the newly checked view; onMultiSelected receives the list built by
     * getSelectedTypes.
     */
    public interface OnMultiViewCallback {
        /**
         * 响应单选
         *
         * @param view
         */
        void onSingleSelected(View view);

        /**
         * 响应多选
         *
         * @param types
         */
        void onMultiSelected(List<Object> types);

        /**
         * 点击重置
         */
        void onClickReset();

        /**
         * 点击确定
         */
        void onClickConfirm();
    }

    /**
     * SingleCheck unchecks the previously checked item when another item reports a change;
     * MultiCheck leaves items independent and reports the whole selection.
     */
    public enum SelectType {
        SingleCheck,
        MultiCheck
    }
}
