/*
 * Builds a title bar from an inflated layout with a back icon, a title, two action icons and a
 * text action, configured through chainable setters that return the bar. Clicks on the back and
 * icon actions all go to one OnAntiFastClickListener, which picks a handler by view id. An
 * explicit listener set for that button wins, and the OnTitleBarClickListener interface is the
 * fallback. The text action gets its listener directly instead.
 */
package com.tencent.easyearn.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

public class TitleBar extends LinearLayout {

    private ImageView mIvBack;
    private TextView mTvTitle;
    public ImageView mIvAction1;
    public ImageView mIvAction2;
    private OnTitleBarClickListener mOnTitleBarClickListener;
    private View.OnClickListener mAction1ClickListener;
    private View.OnClickListener mAction2ClickListener;
    private View.OnClickListener mBackClickListener;
    private Activity mActivity;

    /**
     * For back, a registered Activity takes precedence: finish() runs and neither the back
     * listener nor the interface is called. Actions use their own listener when set, otherwise the
     * interface callback; with neither, the click does nothing.
     */
    private OnAntiFastClickListener mOnAntiShakeClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            if (v.getId() == R.id.iv_titlebar_back) {
                if (mActivity != null) {
                    mActivity.finish();
                } else if (mBackClickListener != null) {
                    mBackClickListener.onClick(v);
                } else if (mOnTitleBarClickListener != null) {
                    mOnTitleBarClickListener.onBackClick(v);
                }
            } else if (v.getId() == R.id.iv_titlebar_action1) {
                if (mAction1ClickListener != null) {
                    mAction1ClickListener.onClick(v);
                } else if (mOnTitleBarClickListener != null) {
                    mOnTitleBarClickListener.onAction1Click(v);
                }
            } else if (v.getId() == R.id.iv_titlebar_action2) {
                if (mAction2ClickListener != null) {
                    mAction2ClickListener.onClick(v);
                } else if (mOnTitleBarClickListener != null) {
                    mOnTitleBarClickListener.onAction2Click(v);
                }
            }
        }
    };
    private TextView mTvAction1;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Setup views
     */
    private void setupViews() {
        // Inflates with this bar as parent, so the layout's views become children and the lookups
        // below search them.
        View contentView = View.inflate(getContext(), R.layout.cm_titlebar_layout, this);
        mIvBack = contentView.findViewById(R.id.iv_titlebar_back);
        mTvTitle = contentView.findViewById(R.id.tv_titlebar_title_text);
        mIvAction1 = contentView.findViewById(R.id.iv_titlebar_action1);
        mIvAction2 = contentView.findViewById(R.id.iv_titlebar_action2);
        mTvAction1 = contentView.findViewById(R.id.tv_title_action1);
        // Back is wired at construction; the action icons get the shared listener only when shown.
        mIvBack.setOnClickListener(mOnAntiShakeClickListener);
    }

    public TitleBar setTitle(int resourceId) {
        String title = getResources().getString(resourceId);
        return setTitle(title);
    }

    public TitleBar setTitle(String title) {
        // Empty or null titles are ignored, and the previous text stays.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        return this;
    }

    public TitleBar setTitleStyle(int style) {
        // Takes a Typeface style constant such as Typeface.BOLD.
        mTvTitle.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public TitleBar setTitleSize(float size) {
        mTvTitle.setTextSize(size);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    /**
     * Once set, back clicks only finish this activity, overriding any back listener.
     */
    public TitleBar setBackFinish(Activity activity) {
        mActivity = activity;
        return this;
    }

    public void setBackClickListener(View.OnClickListener clickListener) {
        mBackClickListener = clickListener;
    }

    public TitleBar hideBack() {
        mIvBack.setVisibility(View.GONE);
        return this;
    }

    public TitleBar showAction1(int drawableId, View.OnClickListener clickListener) {
        mIvAction1.setVisibility(View.VISIBLE);
        mIvAction1.setImageResource(drawableId);
        // A null listener, as passed by showAction1(int), lets clicks fall through to
        // OnTitleBarClickListener.onAction1Click.
        mAction1ClickListener = clickListener;
        mIvAction1.setOnClickListener(mOnAntiShakeClickListener);
        return this;
    }

    public TitleBar showTextAction1(String actionText, View.OnClickListener clickListener) {
        mTvAction1.setText(actionText);
        mTvAction1.setVisibility(View.VISIBLE);
        mAction1ClickListener = clickListener;
        // Bypasses the anti-fast-click listener, so text-action taps are not filtered. It also
        // overwrites mAction1ClickListener, which the action 1 icon reads too.
        mTvAction1.setOnClickListener(clickListener);
        return this;
    }

    public TitleBar hideTextAction1() {
        mTvAction1.setVisibility(View.GONE);
        // Removes the click listener along with hiding; the show methods set it again.
        mTvAction1.setOnClickListener(null);
        return this;
    }

    public TitleBar showAction1(int drawableId) {
        return showAction1(drawableId, null);
    }

    public TitleBar hideAction1() {
        mIvAction1.setVisibility(View.GONE);
        mIvAction1.setOnClickListener(null);
        return this;
    }

    public TitleBar showAction2(int drawableId, View.OnClickListener clickListener) {
        mIvAction2.setVisibility(View.VISIBLE);
        mIvAction2.setImageResource(drawableId);
        mAction2ClickListener = clickListener;
        mIvAction2.setOnClickListener(mOnAntiShakeClickListener);
        return this;
    }

    public TitleBar showAction2(int drawableId) {
        return showAction2(drawableId, null);
    }

    public TitleBar hideAction2() {
        mIvAction2.setVisibility(View.GONE);
        mIvAction2.setOnClickListener(null);
        return this;
    }

    /**
     * Get action1 view image view.
     * <p>
     * EN: get view of action1
     *
     * @return the image view
     */
    public ImageView getViewAction1() {
        // Returns the icon view itself, also reachable as a public field, so callers can change it
        // beyond these setters.
        return mIvAction1;
    }

    /**
     * Get action2 view image view.
     * <p>
     * EN: get view of action2
     *
     * @return the image view
     */
    public ImageView getViewAction2() {
        return mIvAction2;
    }

    /**
     * Sets title bar click listener.
     *
     * @param onTitleBarClickListener the on title bar click listener
     */
    public void setTitleBarClickListener(OnTitleBarClickListener onTitleBarClickListener) {
        // Serves as the fallback for each button without its own listener and replaces any
        // previously set one.
        mOnTitleBarClickListener = onTitleBarClickListener;
    }

    /**
     * The interface On title bar click listener.
     */
    public interface OnTitleBarClickListener {
        /**
         * On back click.
         *
         * @param view the view
         */
        void onBackClick(View view);

        /**
         * On action 1 click.
         *
         * @param view the view
         */
        void onAction1Click(View view);

        /**
         * On action 2 click.
         *
         * @param view the view
         */
        void onAction2Click(View view);
    }
}
