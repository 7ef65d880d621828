/*
 * Wraps an existing LinearLayout (it is not a View itself) and fills it with one tappable TextView
 * per reason, working as a single-choice list. Each TextView's tag holds its reason id. A tap
 * restyles every view, highlights the tapped one and notifies the listener only when the selection
 * changes, and getSelectedId reads the selected view's tag, or -1 when nothing is selected.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectView {
    private LinearLayout mContainer;//容器
    private List<TextView> mReasonViews = new ArrayList<>();
    private Context mContext;
    private int mPadding;//padding
    private float mTextSize;
    private TextView mSelectedView;
    private OnCustomEventListener mListener;
    private int mMargin;

    public ReasonSelectView(LinearLayout container) {
        mContainer = container;
        mContext = container.getContext();
        // Padding of 10dp is converted to pixels; the text size is read in pixels and applied
        // later with COMPLEX_UNIT_PX so it is not scaled a second time.
        mPadding = DensityUtil.dip2px(10);
        mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_large);
        mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.street_common_small_margin);
    }

    public void setReasonList(List<Data> reasonList) {
        mContainer.removeAllViews();
        mReasonViews.clear();
        for (int i = 0; i < reasonList.size(); i++) {
            Data data = reasonList.get(i);
            // The last item gets no bottom margin, so spacing falls only between items.
            TextView tv = createTextView(data, i == reasonList.size() - 1);
            mContainer.addView(tv);
            mReasonViews.add(tv);
        }
    }

    public void setOnCustomEventListener(OnCustomEventListener listener) {
        mListener = listener;
    }

    public int getSelectedId() {
        if (mSelectedView == null) return -1;
        // The tag is the Integer id stored by createTextView, unboxed here.
        return (int) mSelectedView.getTag();
    }


    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view is reset to the unselected look first, so only the tapped view ends up
            // highlighted.
            for (TextView tv : mReasonViews) {
                tv.setBackgroundResource(R.drawable.street_exception_reason_unselect);
                tv.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            }
            TextView tv = (TextView) v;
            tv.setTextColor(mContext.getResources().getColor(R.color.font_blue));
            tv.setBackgroundResource(R.drawable.street_exception_reason_select);
            // Compares ids, not views. Tapping the already selected reason keeps its styling but
            // skips the listener, and reasons that share an id count as the same selection.
            if ((int) tv.getTag() == getSelectedId()) {
                return;
            }
            mSelectedView = tv;
            if (mListener != null) mListener.onReasonClick();
        }
    };

    /**
     * -2 is WRAP_CONTENT; the id goes into the tag so the click handler and getSelectedId can read
     * it.
     */
    private TextView createTextView(Data data, boolean isLast) {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        if (!isLast) {
            lp.bottomMargin = mMargin;
        }
        tv.setLayoutParams(lp);
        tv.setBackgroundResource(R.drawable.street_exception_reason_unselect);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        tv.setTag(data.id);
        tv.setText(data.content);
        tv.setOnClickListener(mOnclickListener);
        return tv;
    }

    public static class Data {
        /**
         * Becomes the view tag and the value getSelectedId returns; -1 is also what getSelectedId
         * returns when nothing is selected.
         */
        public int id;
        public String content;

        public Data(int id, String content) {
            this.id = id;
            this.content = content;
        }
    }


    public interface OnCustomEventListener {
        public void onReasonClick();
    }
}
