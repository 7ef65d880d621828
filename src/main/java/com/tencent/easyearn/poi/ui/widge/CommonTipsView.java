/*
 * Shows a tip that the user can close and that then stays hidden for a day. Closing it stores the
 * current time under the tip's key in shared preferences. updateVisibility reads that time back
 * and shows the view when no time is stored, when the text cannot be parsed, or when more than 24
 * hours have passed. setTip must run before updateVisibility, because it sets the key both of them
 * use.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.utils.SharePreferenceListUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonTipsView extends RelativeLayout {

    private Context context;

    private String tipKey;

    public CommonTipsView(Context context) {
        super(context);
        this.context = context;
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private boolean shouldShow() {
        // The empty default means a key that was never written counts as never closed, so the tip
        // shows.
        String lastShow = SharePreferenceListUtils.getString2(context, tipKey, "");

        if (TextUtils.isEmpty(lastShow)) {
            return true;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(lastShow);
            Date now = new Date();

            //大于1天，需要显示
            return now.getTime() - date.getTime() > 1000 * 60 * 60 *24;

        } catch (ParseException e) {

        }
        // A stored value that does not match the date pattern also makes the tip visible.
        return true;
    }

    public void updateVisibility() {
        setVisibility(shouldShow() ? VISIBLE : GONE);
    }

    /**
     * 显示由用户控制，没有就显示，有就不显示
     */
    public void setTip(String tipKey, String tipStr) {
        this.tipKey = tipKey;

        LayoutInflater.from(getContext()).inflate(R.layout.common_tips_view, this);
        ((TextView)findViewById(R.id.txt_tips)).setText(tipStr);
        ((ImageView)findViewById(R.id.img_close_tip)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same pattern as shouldShow, so the stored time parses back there.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The key is read at click time, so it is the one from the latest setTip call.
                SharePreferenceListUtils.putString(context, CommonTipsView.this.tipKey, dateFormat.format(new Date()));

                CommonTipsView.this.setVisibility(GONE);
            }
        });
    }
}
