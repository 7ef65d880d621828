/*
 * Dismissible tip banner that showTipsIfNeeded keeps hidden for 24 hours after it is closed,
 * tracked per storage key. initView must run first, because it inflates the layout, sets the text
 * and stores the key. The close button writes the current time under that key through
 * SharePreferenceListUtils and hides the view. showTipsIfNeeded reads that time back and shows the
 * tip only if no time is stored, the time cannot be parsed, or more than 24 hours have passed.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.utils.SharePreferenceListUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe: 通用Tips组件
 */

public class CommonTipsView extends RelativeLayout {
    public static final String SP_INDOOR_ADD_TIPS = "SP_INDOOR_ADD_TIPS";
    private Context mContext;
    private String mTipsStorageKey;

    public CommonTipsView(Context context) {
        super(context);
        mContext = context;
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 初始化自定义View
     *
     * @param tipsKey  用于SharePreferenceUtils对应的key
     * @param tipsText
     */
    public void initView(String tipsKey, String tipsText) {
        mTipsStorageKey = tipsKey;
        LayoutInflater.from(getContext()).inflate(R.layout.street_common_tips_view, this);
        TextView txtTitle = (TextView) findViewById(R.id.txt_tips);
        txtTitle.setText(tipsText);
        ((ImageView) findViewById(R.id.img_close_tip)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This format must match the one needShowTips parses; otherwise every saved time
                // fails to parse and the tip always reappears.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SharePreferenceListUtils.putStringValue(mContext, mTipsStorageKey, simpleDateFormat.format(new Date()));
                setVisibility(GONE);
            }
        });
    }

    public void showTipsIfNeeded() {
        // Depends on initView having run, since both the key and the inflated content come from
        // it.
        setVisibility(needShowTips() ? VISIBLE : GONE);
    }

    public void showTips() {
        // Ignores the stored close time and leaves it in place.
        setVisibility(VISIBLE);
    }

    private boolean needShowTips() {
        Date savedTime;
        Date currentTime;
        long diff;
        String strDate = SharePreferenceListUtils.getStringValue(mContext, mTipsStorageKey, "");
        // The empty default makes a missing entry count as never closed.
        if (TextUtils.isEmpty(strDate)) return true;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            savedTime = simpleDateFormat.parse(strDate);
            currentTime = new Date();
            diff = currentTime.getTime() - savedTime.getTime();
        } catch (ParseException e) {
            return true;
        }
        // Example: a tip closed 25 hours ago gives diff = 90,000,000 ms, which is above
        // 86,400,000, so it shows; a tip closed 23 hours ago stays hidden.
        return diff > 24.0 * 3600 * 1000;
    }
}
