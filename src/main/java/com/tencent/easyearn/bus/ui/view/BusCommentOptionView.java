/*
 * Renders a collapsible checklist of option strings whose checked state is read from, and reported
 * back as, a semicolon-joined string. updateView() rebuilds one checkbox row per option and marks
 * those found in the given string; each toggle updates mOptionList and sends the newly joined
 * selection to the event listener. updateViewForShowOnly() instead lists the given string's
 * entries as disabled rows and leaves mOptionList untouched. Both reset the panel to collapsed.
 */
package com.tencent.easyearn.bus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.IBusCollectEventListener;
import com.tencent.easyearn.subway.ui.widget.ExpandLayout;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class BusCommentOptionView extends LinearLayout {
    private LayoutInflater mInflater;
    private TextView tvTitle;
    private LinearLayout mLlContainer;
    private ExpandLayout expandLayout;
    private ImageView ivArrow;

    private IBusCollectEventListener mEventListener;

    private List<OptionItem> mOptionList = new ArrayList<>();
    /**
     * Static and shared by all instances; each initView() replaces it with the configured station
     * comments when the config returns a non-empty array.
     */
    public static String[] COMMENT_OPTION_LIST={"站点已取消", "站点更名","车辆过站未停靠", "固定停靠无站牌","新增站点","站点在辅路/高架","站台过远","进站多次停靠"};
    public static final String[] FARE_SUBSIDE_OPTION_LIST = {"高票价线路", "特殊类型线路"};


    private Context mContext;
    public BusCommentOptionView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BusCommentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.bus_collect_layout_comment_option, this);
        tvTitle = findViewById(R.id.tv_title);
        mLlContainer = findViewById(R.id.check_container);
        expandLayout = findViewById(R.id.expand_layout);
        expandLayout.initExpand(false);
        ivArrow = findViewById(R.id.iv_arrow);

        findViewById(R.id.rl_title_parent).setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // The arrow is chosen from the state before toggling, so an expanded panel shows
                // the down arrow once it collapses.
                ivArrow.setImageResource(expandLayout.isExpand() ? R.drawable.bus_ic_arrow_down : R.drawable.bus_ic_arrow_up);
                expandLayout.toggleExpand();
            }
        });
        String[] stationComments = CommonConfigManager.getInstance().getBusStationComment();
        if (stationComments !=null && stationComments.length>0){
            COMMENT_OPTION_LIST = stationComments;
        }
    }

    public void updateView(String valueString, String[] values) {
        // Array equals compares references, so the title is hidden only when this exact constant
        // array is passed, not a copy with the same entries.
        if (FARE_SUBSIDE_OPTION_LIST.equals(values)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
        }

        mOptionList.clear();
        mLlContainer.removeAllViews();
        String[] arry = null;
        // An empty or null string leaves arry null, so no option starts checked.
        if (!StringUtil.isEmpty(valueString)) {
            arry = valueString.split(";");
        }

        for (int i = 0; i < values.length; i++) {
            OptionItem item = new OptionItem(i, values[i]);
            if (arry != null && arry.length > 0) {
                // Exact string match against each token; for example "A;C" with options A, B, C
                // checks A and C.
                for (int j = 0; j < arry.length; j++) {
                    if (item.value.equals(arry[j])) {
                        item.isCheck = true;
                        break;
                    }
                }
            }
            View itemView = mInflater.inflate(R.layout.bus_collect_item_comment_option, null);
            TextView title = itemView.findViewById(R.id.tv_title);
            title.setText(item.value);
            CheckBox checkBox = itemView.findViewById(R.id.cb_option);
            // The tag is the option's index in mOptionList, which the change listener uses to find
            // the item to update.
            checkBox.setTag(i);
            // Setting the state before attaching the listener keeps the initial state from firing
            // a change event.
            checkBox.setChecked(item.isCheck);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mLlContainer.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mOptionList.add(item);
        }

        ivArrow.setImageResource(R.drawable.bus_ic_arrow_down);
        expandLayout.initExpand(false);
    }

    public void updateViewForShowOnly(String valueString) {
        mLlContainer.removeAllViews();
        // On an empty string the rows are cleared but the arrow and expand state are left
        // unchanged.
        if (StringUtil.isEmpty(valueString)) {
            return;
        }
        String[] arry = valueString.split(";");
        if (arry != null && arry.length > 0) {

            for (int j = 0; j < arry.length; j++) {
                View itemView = mInflater.inflate(R.layout.bus_collect_item_comment_option, null);
                TextView title = itemView.findViewById(R.id.tv_title);
                title.setText(arry[j]);
                CheckBox checkBox = itemView.findViewById(R.id.cb_option);
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                mLlContainer.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
        ivArrow.setImageResource(R.drawable.bus_ic_arrow_down);
        expandLayout.initExpand(false);
    }

    /**
     * Joins checked values in option order, not click order: checking C and then A yields "A;C".
     * Returns an empty string when nothing is checked.
     */
    public String getSelctedValue() {
        StringBuffer stringBuffer = new StringBuffer();
        for (OptionItem item : mOptionList) {
            if (item.isCheck) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(item.value);
            }
        }
        return stringBuffer.toString();
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Integer index = (Integer) buttonView.getTag();
            // Every toggle reports the full current selection, not just the changed option.
            mOptionList.get(index).isCheck = isChecked;
            if (mEventListener != null) {
                mEventListener.onCommentOptionChanged(getSelctedValue());
            }
        }
    };

    public class OptionItem {
        public OptionItem(int index, String value) {
            this.index = index;
            this.value = value;
        }

        int index;
        String value;
        boolean isCheck = false;
    }

    public void setEventListener(IBusCollectEventListener eventListener) {
        mEventListener = eventListener;
    }
}
