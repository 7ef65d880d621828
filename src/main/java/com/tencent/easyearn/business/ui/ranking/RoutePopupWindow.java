/*
 * Wraps a focusable PopupWindow whose content depends on the board type: the route layout offers
 * total mileage, new mileage and income items, and the block layout offers task count and income.
 * Each item click first reports the choice to the listener and then dismisses the window. The
 * dismiss listener then reports onDismiss, so a choice arrives before its onDismiss. The listener
 * is dereferenced in every click and on dismiss, so setListener must be called before the window
 * is shown or touched.
 */
package com.tencent.easyearn.business.ui.ranking;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.easyearn.business.R;
import com.tencent.easyearn.util.DensityUtil;

public class RoutePopupWindow {

    private PopupWindow mPopupWindow;
    /**
     * Receiver of item choices and dismissal; it is set through setListener after construction.
     */
    private OnConditionItemClickListener mListener;
    private TextView mMileage;
    private TextView mNewMileage;
    /**
     * Used by both layouts, so it holds the income item of whichever layout was inflated.
     */
    private TextView mIncome;
    private TextView mTaskNum;

    /**
     * 构造 Pop 窗口
     *
     * @param type 生成的条件样式
     * @param context 上下文
     */
    public RoutePopupWindow(int type, Context context) {
        View contentView = null;
        if (type == RankingConstants.TYPE_ROUTE_RANKING) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_route_filter, null);
            mMileage = (TextView) contentView.findViewById(R.id.tv_total_mileage);
            mNewMileage = (TextView) contentView.findViewById(R.id.tv_new_mileage);
            mIncome = (TextView) contentView.findViewById(R.id.tv_income);

            mMileage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onMileageClick();
                    mPopupWindow.dismiss();
                }
            });
            mNewMileage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onNewMileageClick();
                    mPopupWindow.dismiss();
                }
            });
            mIncome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onIncomeClick();
                    mPopupWindow.dismiss();
                }
            });
        } else if (type == RankingConstants.TYPE_BLOCK_RANKING) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_district_filter, null);
            mTaskNum = (TextView) contentView.findViewById(R.id.tv_task_num);
            mIncome = (TextView) contentView.findViewById(R.id.tv_income);

            mTaskNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onTaskNumClick();
                    mPopupWindow.dismiss();
                }
            });
            mIncome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onIncomeClick();
                    mPopupWindow.dismiss();
                }
            });
        }
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // Outside-touchable needs a background drawable before a touch outside the window
        // dismisses it; focusable lets the window take key events such as back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        // Fires for every dismissal, whether it comes from an item click, hidePopup or an outside
        // touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mListener.onDismiss();
            }
        });
    }

    public void setListener(OnConditionItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 显示 PopupWindow
     */
    public void showPopup(View anchor, int offsetX, int offsetY) {
        // Places the window below the anchor, shifted right by DensityUtil.getWidth() less 116 dp
        // in pixels and down by 3 pixels.
        mPopupWindow.showAsDropDown(anchor, DensityUtil.getWidth()- DensityUtil.dip2px(116), 3);
    }

    public void hidePopup() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Callbacks for the condition items; only the items of the inflated layout ever call theirs.
     */
    public interface OnConditionItemClickListener {

        void onDismiss();

        /**
         * 按总里程排行条件项单击
         */
        void onMileageClick();

        /**
         * 按新增里程排行条件项单击
         */
        void onNewMileageClick();

        /**
         * 按收入排行条件项点击
         */
        void onIncomeClick();

        /**
         * 按任务量排行条件项点击
         */
        void onTaskNumClick();
    }
}
