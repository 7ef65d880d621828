/*
 * Keeps a checked flag and mirrors it onto the view's selected state, the title child and the
 * background resource. Taps become check changes: the handler set in init applies the select type.
 * It then tells the state listener only if the state actually changed, and the click listener
 * every time. Calls to setChecked and toggle in code notify no one, so a group can change items
 * without feedback loops.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * A filter item (or tab) that is checked by tapping it. Its title is the child with id title (a
 * CheckBox or TextView), which follows the checked state; the item's background switches between
 * a selected and an unselected resource.
 *
 * With SelectType.MultiCheck a tap toggles the item; with SingleCheck a tap only checks it (the
 * group unchecks the others). The group hears about it through OnStateChangedListener, the host
 * screen through OnClickListener.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /** Told when the item's checked state changes through a tap. */
    public interface OnStateChangedListener {
        void onStateChanged(boolean checked, Object tag);
    }

    /** Told about every tap, with the state after it. */
    public interface OnClickListener {
        void onClick(View view, boolean checked);
    }

    /**
     * Starts false; the title child is only brought in line on the first setChecked call.
     */
    private boolean mChecked;
    private MultiSelectFilterView.SelectType mSelectType = MultiSelectFilterView.SelectType.MultiCheck;
    private OnStateChangedListener mStateListener;
    private OnClickListener mClickListener;
    /**
     * 0 means no resource; updateBackground then leaves the current background alone.
     */
    private int mSelectedRes;
    private int mUnSelectedRes;

    public CheckableLinearLayout(Context context) {
        super(context);
        init();
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        // Installed through super as the view's own handler; calling View.setOnClickListener on
        // this view would replace it, and taps would stop changing the checked state.
        // setClickListener adds a listener without doing that.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean before = mChecked;
                if (mSelectType == MultiSelectFilterView.SelectType.SingleCheck) {
                    // In SingleCheck a tap on an already checked item keeps it checked, so the
                    // state listener stays silent while the click listener still fires with true.
                    setChecked(true);
                } else {
                    toggle();
                }
                if (mChecked != before && mStateListener != null) {
                    mStateListener.onStateChanged(mChecked, getTag());
                }
                if (mClickListener != null) {
                    mClickListener.onClick(CheckableLinearLayout.this, mChecked);
                }
            }
        });
    }

    private TextView title() {
        View v = findViewById(R.id.title);
        // Null when there is no child with id title or it is not a TextView; the text, icon and
        // check updates then leave the title untouched.
        return v instanceof TextView ? (TextView) v : null;
    }

    public void setSelectType(MultiSelectFilterView.SelectType selectType) {
        mSelectType = selectType;
    }

    public void setOnCheckListener(OnStateChangedListener listener) {
        mStateListener = listener;
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setText(String text) {
        TextView t = title();
        if (t != null) {
            t.setText(text);
        }
    }

    public void setText(int resId) {
        TextView t = title();
        if (t != null) {
            t.setText(resId);
        }
    }

    /** The icon shown before the title. */
    public void setButton(Drawable drawable) {
        TextView t = title();
        // A CheckBox or other CompoundButton shows the icon as its button drawable; a plain
        // TextView shows it as a left compound drawable.
        if (t instanceof CompoundButton) {
            ((CompoundButton) t).setButtonDrawable(drawable);
        } else if (t != null) {
            t.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /** The icon shown before the title, as a drawable resource. */
    public void setButton(int resId) {
        // 0 clears the icon.
        setButton(resId == 0 ? null : getResources().getDrawable(resId));
    }

    /** Background while checked. */
    public void setSelectedRes(int resId) {
        mSelectedRes = resId;
        updateBackground();
    }

    /** Background while not checked. */
    public void setUnSelectedRes(int resId) {
        mUnSelectedRes = resId;
        updateBackground();
    }

    /** Drops both backgrounds. */
    public void clearAllBg() {
        mSelectedRes = 0;
        mUnSelectedRes = 0;
        setBackground(null);
    }

    private void updateBackground() {
        int res = mChecked ? mSelectedRes : mUnSelectedRes;
        // A zero resource keeps whatever background is set, so if only the selected resource is
        // given, an unchecked item keeps the checked background.
        if (res != 0) {
            setBackgroundResource(res);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        TextView t = title();
        if (t instanceof Checkable) {
            ((Checkable) t).setChecked(checked);
        } else if (t != null) {
            t.setSelected(checked);
        }
        updateBackground();
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
