/*
 * Sizes and fills a MsgView badge by count: a small dot for zero or less, a fixed circle for one
 * digit, a padded pill for two digits, and a capped "99+" label above that. setSize instead forces
 * the badge to a given square size.
 */
package com.tencent.easyearn.common.widget.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.widget.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    /**
     * show MsgTipView
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        // The cast assumes the badge sits in a RelativeLayout; layout params from any other parent
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {//圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            // Sizes are dp times density: at density 2.0 the dot is 10 by 10 pixels, and the
            // numbered badge is 36 pixels high.
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            if (num < 10) {//圆
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num < 100) {//圆角矩形,圆角是高度的一半,设置默认padding
                // -2 is WRAP_CONTENT, so the text plus 6 dp of padding on each side sets the
                // width, and "42" gives a wider pill than "7".
                lp.width = -2;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(num + "");
            } else {//数字超过两位,显示99+
                lp.width = -2;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    public static void setSize(MsgView rtv, int size) {
        if (rtv == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        lp.width = size;
        lp.height = size;
        rtv.setLayoutParams(lp);
    }
}
