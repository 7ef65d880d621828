/*
 * Styled spinner that shows a hint and a list of category strings through CategorySpinnerAdapter,
 * and reports changes the user makes. Callers must call init before reading the selection, because
 * both getters go through the adapter that init creates. init sets the starting selection,
 * installs the item-selected callback and then stores the listener. The callback skips its first
 * invocation; after that it pushes each new position into the adapter and then notifies the
 * listener.
 */
package com.tencent.easyearn.indoorv2.ui.widge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.CategorySpinnerAdapter;

import java.util.ArrayList;

public class CategorySpinner extends AppCompatSpinner {
    private CategorySpinnerAdapter mAdapter;
    private OnSelectedChangeListener mListener;
    /**
     * The first selection callback sets this to false, and nothing resets it. Only the first
     * callback in the view's life is skipped, even if init runs again.
     */
    private boolean mIsFirst = true;


    public CategorySpinner(Context context) {
        super(context);
        initUI();
    }

    public CategorySpinner(Context context, int mode) {
        super(context, mode);
        initUI();
    }

    public CategorySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public CategorySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    /**
     * Every constructor calls this, so each variant gets the same background, popup background and
     * click and focus behaviour.
     */
    private void initUI() {
        setBackgroundResource(R.drawable.indoor_bg_indoor_spinner);
        setPopupBackgroundResource(R.drawable.indoor_bg_indoor_spinner);
        setClickable(true);
        setFocusable(true);
    }

    public void init(String selected, ArrayList<String> items, final OnSelectedChangeListener listener) {
        init(selected, "请选择", items, listener);
    }

    public void init(String selected, String hint,ArrayList<String> items, final OnSelectedChangeListener listener) {
        // The adapter receives the list index of the selected value, which is -1 when the value is
        // empty or absent from items.
        mAdapter = new CategorySpinnerAdapter(getContext(), hint, items.indexOf(selected), items);
        setAdapter(mAdapter);
        // Spinner positions run one ahead of list indexes, so a value at index 2 becomes position
        // 3. A non-empty value missing from items gives indexOf -1 and so position 0, while an
        // empty value passes -1 directly.
        if (TextUtils.isEmpty(selected)) {
            setSelection(-1);
        } else {
            setSelection(items.indexOf(selected) + 1);
        }

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after init is dropped without touching the adapter or the
                // listener.
                if (mIsFirst) {
                    mIsFirst = false;
                } else {
                    mAdapter.setSelectedIndex(position);
                    if (mListener != null) {
                        mListener.onSelectedChange();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mListener = listener;
    }

    /**
     * init must run first; before it, mAdapter is null.
     */
    public int getSelectedIndex() {
        return mAdapter.getSelectedIndex();
    }

    public String getSelectedString() {
        return mAdapter.getSelectedString();
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange();
    }
}
