/*
 * Builds a single-choice list of reasons inside a caller-supplied LinearLayout. Each reason is a
 * full-width TextView with a radio drawable at its right end, and one-pixel divider lines separate
 * the rows. setReasonList rebuilds the rows. A click on a row that is not already selected is only
 * reported to the listener, and the row shows as chosen once the caller passes it back to
 * setSelectedView. The selected id is read from the chosen view's tag, which holds the reason id
 * as an Integer.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectView {

    /**
     * The id becomes the row view's tag and is what getSelectedId returns; content is the row
     * text.
     */
    public static class Data {
        public int id;
        public String content;

        public Data(int id, String content) {
            this.id = id;
            this.content = content;
        }
    }

    public interface OnCustomEventListener {
        void onReasonClick(TextView selectedView);
    }

    private LinearLayout mContainer;

    private TextView mSelectedView;

    private OnCustomEventListener mListener;

    private float mTextSize;

    private int mMargin;

    private Context mContext;

    private int mPadding;

    /**
     * Holds only the reason rows from the last setReasonList, in order, without the divider lines;
     * resetReasonItemViews walks this list to blank every radio drawable.
     */
    private List<TextView> mReasonViews = new ArrayList<>();

    private Drawable radioboxBlank;
    private Drawable radioboxFill;

    public ReasonSelectView(LinearLayout container) {
        mContainer = container;
        mContext = container.getContext();
        mPadding = DensityUtil.dip2px(14.0F);

        mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_large);
        mMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_small_margin);

        // Bounds must be set here because setCompoundDrawables draws with each drawable's existing
        // bounds; without them the icons would have zero size.
        radioboxBlank = mContext.getResources().getDrawable(R.drawable.radiobox_blank);
        radioboxBlank.setBounds(0,0, radioboxBlank.getMinimumWidth(), radioboxBlank.getMinimumHeight());
        radioboxFill = mContext.getResources().getDrawable(R.drawable.radiobox_fill);
        // Both radio drawables share the blank drawable's size
        radioboxFill.setBounds(0,0, radioboxBlank.getMinimumWidth(), radioboxBlank.getMinimumHeight());
    }

    /**
     * For n reasons the container ends with 2n+1 children: a divider, then each row followed by a
     * divider, so 3 reasons give 7 children. mSelectedView is left as it was, so getSelectedId and
     * isFirstSelect keep reporting the earlier selection until setSelectedView is called again.
     */
    public void setReasonList(List<Data> reasonList) {
        mContainer.removeAllViews();
        mReasonViews.clear();
        mContainer.addView(createDivideLineView());
        for (int i = 0; i < reasonList.size(); i++) {
            TextView itemView = createReasonItemView(reasonList.get(i));
            mContainer.addView(itemView);
            mContainer.addView(createDivideLineView());
            mReasonViews.add(itemView);
        }
    }

    public void setOnCustomEventListener(OnCustomEventListener listener) {
        mListener = listener;
    }

    private TextView createReasonItemView(Data data) {
        TextView textView = new TextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        textView.setCompoundDrawables(null, null, radioboxBlank, null);
        textView.setLayoutParams(params);
        textView.setPadding(0, mPadding, 0, mPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        textView.setTag(data.id);
        textView.setText(data.content);
        // Every row shares mOnclickListener, which tells rows apart only by their tag.
        textView.setOnClickListener(mOnclickListener);

        return textView;
    }

    private TextView createDivideLineView(){
        TextView lineView = new TextView(mContext);
        // The height of 1 is in raw pixels, not dp, so the divider stays one pixel thick on any
        // screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(params);
        int color = Color.parseColor("#80979797");
        lineView.setBackgroundColor(color);
        return lineView;
    }

    private TextView createTextView(Data data, boolean isLastView) {
        TextView textView = new TextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (!isLastView) {
            params.bottomMargin = mMargin;
        }
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.indoor_exception_reason_unselect);
        textView.setPadding(mPadding, mPadding, mPadding, mPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        textView.setTag(data.id);
        textView.setText(data.content);
        textView.setOnClickListener(mOnclickListener);

        return textView;
    }

    private void resetReasonItemViews() {
        for (TextView textView : mReasonViews) {
            textView.setCompoundDrawables(null,null, radioboxBlank, null);
        }
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View clickedView) {
            TextView selectedView = (TextView) clickedView;
            // The cast relies on the Integer tag set in createReasonItemView; with row 3 selected,
            // clicking row 3 returns early, while clicking row 5 reaches the listener.
            int selectedId = (Integer) clickedView.getTag();
            // Clicking the already selected reason does nothing
            if (selectedId == getSelectedId()) {
                return;
            }
            // The click itself changes nothing on screen; the listener must call setSelectedView
            // to fill the radio, and with no listener set, clicks have no visible effect.
            if (mListener != null) {
                mListener.onReasonClick(selectedView);
            }
        }

    };

    public void setSelectedView(TextView selectedView) {
        // Blanking all rows first keeps at most one filled radio among the rows in mReasonViews.
        resetReasonItemViews();
        selectedView.setCompoundDrawables(null,null,radioboxFill,null);
        mSelectedView = selectedView;
    }

    public int getSelectedId() {
        return mSelectedView == null ? -1 : (Integer) mSelectedView.getTag();
    }

    /**
     * True until the first setSelectedView call; rebuilding the list with setReasonList does not
     * make it true again.
     */
    public boolean isFirstSelect(){
        return mSelectedView == null;
    }
}
