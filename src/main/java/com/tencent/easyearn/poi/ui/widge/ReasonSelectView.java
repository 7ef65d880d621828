/*
 * Turns a LinearLayout into a single-choice list of reason texts without being a View itself.
 * setReasons builds one styled TextView per Data entry and stores the entry's id in its tag. A tap
 * styles every item as unselected, then highlights the tapped one. When the tapped id differs from
 * the current choice, the tap records it and calls the select listener. getSelectedId reports that
 * id, or -1 while nothing is chosen.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectView {

    /**
     * Mirrors the container's children, so the click handler can reset each of them.
     */
    private List<TextView> reasonViews;
    /**
     * setReasons does not clear this, so a choice survives a rebuild until another item is tapped.
     */
    private TextView selectedView;

    private LinearLayout container;
    private Context context;
    private int padding;
    private float textSize;
    private int bottomMargin;

    private OnCustomEventListener selectListener;

    public static class Data {
        public int id;
        public String text;

        public Data(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public ReasonSelectView(LinearLayout container) {
        reasonViews = new ArrayList<>();
        this.container = container;
        context = container.getContext();

        padding = DensityUtil.dip2px(10.0F);
        // getDimensionPixelSize returns pixels, which is why setTextSize below is given
        // COMPLEX_UNIT_PX.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_large);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.common_small_margin);
    }

    private TextView createReasonView(Data data, boolean last) {
        TextView reasonView = new TextView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last item gets no bottom margin, so the list ends flush.
        if (!last) {
            lp.bottomMargin = bottomMargin;
        }
        reasonView.setLayoutParams(lp);

        reasonView.setBackgroundResource(R.drawable.exception_reason_unselect);
        reasonView.setPadding(padding,padding,padding,padding);
        reasonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        reasonView.setTextColor(context.getResources().getColor(R.color.title_text_color));

        // The id is stored as a boxed Integer; getSelectedId and the click handler unbox it with
        // an int cast.
        reasonView.setTag(data.id);
        reasonView.setText(data.text);
        reasonView.setOnClickListener(itemClickListener);

        return reasonView;
    }

    public int getSelectedId() {
        return selectedView == null ? -1 : (int) selectedView.getTag();
    }

    public void setOnSelectListener(OnCustomEventListener listener) {
        this.selectListener = listener;
    }

    /**
     * Old views are cleared first, so repeated calls replace the list; an empty list leaves the
     * container empty.
     */
    public void setReasons(List<Data> reasons) {

        container.removeAllViews();
        reasonViews.clear();

        for (int i = 0; i < reasons.size(); i++) {
            TextView view = createReasonView(reasons.get(i), i == reasons.size() - 1);
            container.addView(view);
            reasonViews.add(view);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (TextView item : reasonViews) {
                item.setBackgroundResource(R.drawable.exception_reason_unselect);
                item.setTextColor(context.getResources().getColor(R.color.title_text_color));
            }
            TextView currentSelect = (TextView) v;
            currentSelect.setTextColor(context.getResources().getColor(R.color.font_blue));
            currentSelect.setBackgroundResource(R.drawable.exception_reason_select);

            // Tapping the item already chosen, or any item with the same id, restyles it but does
            // not fire onSelect again.
            if ((int) currentSelect.getTag() != getSelectedId()) {
                selectedView = currentSelect;
                if (selectListener != null) {
                    selectListener.onSelect();
                }
            }
        }
    };

    public interface OnCustomEventListener {
        void onSelect();
    }
}
