/*
 * Builds a guide hint (an image from a resource, a caller-supplied view, or a text bubble) inside
 * a RelativeLayout. It then either wraps that layout in a PopupWindow anchored beside a target
 * view, or hands the layout back for the caller to place. A Builder subclass collects the
 * settings, and create() or createWithoutPopupWindow() passes it to the private constructor.
 * initView picks the content by builder subtype, records its pixel width and height, and makes a
 * click on it dismiss. show() waits via post until the target is attached and measured, then
 * calculateLocation turns the target's screen position, both gravity settings and the dp offset
 * into the popup's top-left corner; update() reruns that calculation with the offsets saved by the
 * last show.
 */
package com.tencent.easyearn.common.widget.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 只需关注下 {@link Builder}的api就够了
 */

public class GuideOperator {
    /**
     * Some values are shared: START equals LEFT (1), END equals RIGHT (3) and BOTTOM equals CENTER
     * (2), so a layoutGravity of GRAVITY_BOTTOM takes the GRAVITY_CENTER branch in
     * calculateLocation, which places the popup below the target.
     */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_RIGHT = 3;
    public static final int GRAVITY_BOTTOM = 2;
    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_END = 3;

    /**
     * The application context taken from the builder; every view created here uses it.
     */
    private Context context;
    private Builder mBuilder;
    private RelativeLayout mRootView;
    /**
     * Set only on the create() path and stays null after createWithoutPopupWindow, so dismiss then
     * does nothing and isShow returns false.
     */
    private PopupWindow mPopup;
    /**
     * Offsets given to the last show call, kept so update() can reposition with the same values.
     */
    private int mPopupOffsetX;
    private int mPopupOffsetY;

    /**
     * 提示信息的宽高，需要传递出来
     */
    int width = 0;
    int height = 0;

    public View getView() {
        return mRootView;
    }

    /**
     * initView runs at once, so all content creation and measuring happen at build time, before
     * any show.
     */
    private GuideOperator(Builder builder, boolean isShow) {
        context = builder.context;
        mBuilder = builder;
        this.initView(isShow);
    }

    private void initView(boolean isShow) {
        mRootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(params);
        // The size is the bitmap's pixel size; with resource id 0 or a failed decode, width and
        // height stay 0 and a popup gets that zero size.
        if (mBuilder instanceof ImageBuilder) {
            ImageView img = new ImageView(context);
            mRootView.addView(img);
            if (((ImageBuilder) mBuilder).imageResId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ((ImageBuilder) mBuilder).imageResId);
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }
            }
        } else if (mBuilder instanceof ViewBuilder) {
            mRootView.addView((((ViewBuilder) mBuilder).guideView));
            // The guide view is not laid out yet, so it is measured by hand here and its measured
            // size becomes the content size.
            measure(((ViewBuilder) mBuilder).guideView);
            width = ((ViewBuilder) mBuilder).guideView.getMeasuredWidth();
            height = ((ViewBuilder) mBuilder).guideView.getMeasuredHeight();
        } else if (mBuilder instanceof TextBuilder) {
            CommGuideView fixedSizeCommGuideView = new CommGuideView(context);
            fixedSizeCommGuideView.setGravity(mBuilder.gravity);
            fixedSizeCommGuideView.setLayoutGravity(mBuilder.layoutGravity);
            fixedSizeCommGuideView.setText(((TextBuilder) mBuilder).text);
            fixedSizeCommGuideView.setBackground(((TextBuilder) mBuilder).backgroundColor);
            fixedSizeCommGuideView.setTriangleOffSet(((TextBuilder) mBuilder).triangleOffset);
            fixedSizeCommGuideView.setAutoBreakLine(((TextBuilder) mBuilder).autoBreakLine);
            // prepare() comes after all setters and before getFixedWidth and getFixedHeight are
            // read, and those two values become the content size.
            fixedSizeCommGuideView.prepare();
            mRootView.addView(fixedSizeCommGuideView);
            width = fixedSizeCommGuideView.getFixedWidth();
            height = fixedSizeCommGuideView.getFixedHeight();
        } else {
            // A plain Builder, not one of the three subclasses, reaches this branch and throws.
            throw new RuntimeException("you should use TextBuilder or ViewBuilder or ImageBuilder");
        }
        // A click anywhere on the root dismisses the popup and then forwards to the builder's
        // listener.
        setDismissView(mRootView);
        if (isShow) {
            // The popup is sized exactly to the recorded width and height, which calculateLocation
            // later reads back through getPopWidth and getPopHeight.
            mPopup = new PopupWindow(mRootView, width, height);
            mPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mPopup.setOutsideTouchable(mBuilder.dismissTouchOutside);
            // Below API 21 the transparent background set above is replaced by an empty
            // BitmapDrawable.
            if (Build.VERSION.SDK_INT < 21) {
                mPopup.setBackgroundDrawable(new BitmapDrawable());
            }
            if (mBuilder.dismissListener != null) mPopup.setOnDismissListener(mBuilder.dismissListener);
        } else {
            // Without a popup, the text or image child is pinned to the recorded size, so wherever
            // the caller adds getView() it lays out at that size; a ViewBuilder's guide view keeps
            // its own params.
            if (mBuilder instanceof TextBuilder || mBuilder instanceof ImageBuilder) {
                View v = mRootView.getChildAt(0);
                RelativeLayout.LayoutParams params2;
                if (v.getLayoutParams() == null) {
                    // -2 is WRAP_CONTENT; the width and height are overwritten just below anyway.
                    params2 = new RelativeLayout.LayoutParams(-2, -2);
                } else {
                    params2 = (RelativeLayout.LayoutParams) v.getLayoutParams();
                }
                params2.width = width;
                params2.height = height;
                v.setLayoutParams(params2);
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Holds settings shared by all three kinds of content; defaults are both gravities
     * GRAVITY_CENTER (below the target, centred), offset 0 and no dismiss on outside touch.
     */
    static public class Builder {
        private Context context;
        private View targetView;
        private View.OnClickListener listener;
        private PopupWindow.OnDismissListener dismissListener;
        private int offset, layoutGravity = GRAVITY_CENTER;
        private boolean dismissTouchOutside = false;
        private int gravity = GRAVITY_CENTER;

        /**
         * Keeps the application context, not the one passed in; a null argument leaves context
         * null.
         */
        public Builder(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }

        /**
         * 设置对整个提示布局的监听
         *
         */
        public Builder setPopClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置对Popup dismiss的监听
         *
         */
        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * 设置提示信息的位移
         * @param offset 位移的位置，单位dp
         *
         */
        public Builder setOffset(int offset) {
            // Kept in dp and converted by getOffset when positioning; it shifts x for top or below
            // placement and y for left or right placement.
            this.offset = offset;
            return this;
        }

        /**
         *
         * @param layoutGravity 加载到目标view的位置(上下左右)
         *
         */
        public Builder setLayoutGravity(@LayoutGravity int layoutGravity) {
            this.layoutGravity = layoutGravity;
            return this;
        }

        /**
         *
         * @param gravity 提示信息内容的位置(上下左右)
         *
         */
        public Builder setGravity(@Gravity int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         *
         * @param dismissTouchOutside 点击空白区域是否消失
         *
         */
        public Builder setOutsideTouchable(boolean dismissTouchOutside) {
            this.dismissTouchOutside = dismissTouchOutside;
            return this;
        }

        /**
         *
         * @param targetView 目标view
         *
         */
        public Builder setTargetView(View targetView) {
            // A null target throws here at once, and create() throws again if this setter was
            // never called.
            if (targetView == null) throw new RuntimeException("targetView can't be null !");
            this.targetView = targetView;
            return this;
        }

        /**
         * 创建一个popupWindow，返回引用，可以调用show或dismiss
         *
         */
        public GuideOperator create() {
            // Builds the content and an unshown PopupWindow; show() must be called to display it.
            if (targetView == null) throw new RuntimeException("did you forget setTargetView ?");
            return new GuideOperator(this, true);
        }

        /**
         * 只创建布局，不会显示到目标view上
         *
         */
        public GuideOperator createWithoutPopupWindow() {
            // The same target check applies even though this path never shows a popup.
            if (targetView == null) throw new RuntimeException("did you forget setTargetView ?");
            return new GuideOperator(this, false);
        }
    }

    static public class ViewBuilder extends Builder {
        private View guideView;
        public ViewBuilder(Context context) {
            super(context);
        }

        /**
         * Returns the Builder type, so calls chained after it reach only the shared setters.
         */
        public Builder setGuideView(View view) {
            guideView = view;
            return this;
        }
    }

    static public class ImageBuilder extends Builder {
        private int imageResId;

        public ImageBuilder(Context context) {
            super(context);
        }

        public ImageBuilder setImageResId(int resId) {
            imageResId = resId;
            return this;
        }
    }

    static public class TextBuilder extends Builder {
        private String text;
        private int backgroundColor = android.graphics.Color.RED;
        private int triangleOffset;
        private boolean autoBreakLine = true;

        public TextBuilder(Context context) {
            super(context);
        }

        public TextBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TextBuilder setBackground(int color) {
            backgroundColor = color;
            return this;
        }

        public TextBuilder setTriangleOffset(int offset) {
            triangleOffset = offset;
            return this;
        }

        public TextBuilder setAutoBreakLine(boolean autoBreakLine) {
            this.autoBreakLine = autoBreakLine;
            return this;
        }
    }

    /**
     * Source-only markers that check nothing, so any int compiles; calculateLocation leaves x or y
     * at the target's own coordinate when a value matches no case.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutGravity {}

    /**
     * Installed on the root at build time, so the click works on both the popup and the no-popup
     * paths.
     */
    private void setDismissView(View content) {
        if (content == null) return;
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onClick(v);
                }
            }
        });
    }

    /**
     * 使其消失掉
     */
    public void dismiss() {
        // Exceptions from dismissing are swallowed, so this can be called at any time without
        // guarding.
        try {
            if (mPopup != null) mPopup.dismiss();
        } catch (Exception ignored) {
        }
    }

    public boolean isShow() {
        if (mPopup == null) {
            return false;
        } else {
            return mPopup.isShowing();
        }
    }

    /**
     * Rounds to the nearest pixel: with density 1.5, 3 dp gives 3*1.5+0.5 = 5.0, so 5 px; with
     * density 2.0, 8 dp gives 16.5, so 16 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * mRootView.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        show(0, 0);
    }

    /**
     *
     * 显示到目标view旁边，目标view尚未attach或测量时会延后重试
     *
     * @param offsetXInner x轴偏移量
     * @param offsetYInner y轴偏移量
     *
     */
    public void show(final int offsetXInner, final int offsetYInner) {
        // Needs an operator built with create(), since mPopup is set only on that path.
        final View view = mBuilder.targetView;
        if (view == null) return;
        // Until the target has a window token and a nonzero measured width, the call reposts
        // itself on the target and retries on each run, with no retry limit.
        if (view.getWindowToken() == null || view.getMeasuredWidth() == 0) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    show(offsetXInner, offsetYInner);
                }
            });
            return;
        }
        // Saved before positioning so that later update() calls use the same shift.
        mPopupOffsetX = offsetXInner;
        mPopupOffsetY = offsetYInner;
        int[] position = calculateLocation(offsetXInner, offsetYInner);
        // NO_GRAVITY makes the coordinates absolute screen positions from calculateLocation;
        // update() then recomputes them and forces the popup to the result.
        mPopup.showAtLocation(view, android.view.Gravity.NO_GRAVITY, position[0], position[1]);
        update();
    }

    private int getPopWidth() {
        return mPopup.getWidth();
    }

    private int getPopHeight() {
        return mPopup.getHeight();
    }

    /**
     * Converts the builder's dp offset to pixels on each call, using the root view's display
     * density.
     */
    private int getOffset() {
        return dp2px(mBuilder.offset);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) mRootView.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public View getContentView() {
        return mRootView;
    }

    public int getPopupOffsetY() {
        return mPopupOffsetY;
    }

    public int getPopupOffsetX() {
        return mPopupOffsetX;
    }

    /**
     * 更新位置，例如点击某些可收缩的view之后
     */
    public void update() {
        // Uses the offsets stored by the last show; before any show they are 0, 0.
        int[] location = calculateLocation(getPopupOffsetX(), getPopupOffsetY());
        // -1 keeps the current popup width and height
        mPopup.update(location[0], location[1], -1, -1, true);
    }

    public PopupWindow getPopup() {
        return mPopup;
    }

    /**
     * 需要手动的测量宽高，否则拿不到宽高
     * <b>如果Android拿不到view的高宽，请调用此函数</b>
     *
     * @param v 提示信息的布局view
     */
    private void measure(View v) {
        // Views with no layout params are treated as WRAP_CONTENT in both directions.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(-2, -2);
        }

        int widthSpec = 0, heightSpec = 0;
        if (p.width == -2) {
            // WRAP_CONTENT (-2) is measured UNSPECIFIED with size 0, so the view takes its desired
            // size; any other value is passed as an exact pixel size.
            widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.UNSPECIFIED);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY);
        }
        if (p.height == -2) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
        }

        v.measure(widthSpec, heightSpec);
    }

    /**
     * 计算popupwindow左上角在屏幕上的x，y位置
     */
    private int[] calculateLocation(int offsetXInner, int offsetYInner) {
        // Starts from the target's top-left screen corner; layoutGravity picks the side of the
        // target and gravity aligns the popup along that side.
        View targetView = mBuilder.targetView;
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        switch (mBuilder.layoutGravity) {
            case GRAVITY_CENTER:
                // Below the target: at screen (100, 400), size 200x50, popup width 120, offset 0
                // and centre gravity, y = 450 and x = 100 + 0.5*(200-120) = 140.
                y = location[1] + targetView.getMeasuredHeight();
                switch (mBuilder.gravity) {
                    case GRAVITY_LEFT:
                        x = location[0] + getOffset();
                        break;
                    case GRAVITY_CENTER:
                        x = (int) (location[0] + 0.5 * (targetView.getMeasuredWidth() - getPopWidth()) + getOffset());
                        break;
                    case GRAVITY_RIGHT:
                        // Right-aligned: the popup's right edge meets the target's right edge, so
                        // with the numbers above x = 100 + 200 - 120 = 180.
                        x = location[0] + targetView.getMeasuredWidth() - getPopWidth() + getOffset();
                        break;
                }
                break;
            case GRAVITY_TOP:
                // Above the target: the popup's bottom edge sits on the target's top edge.
                y = location[1] - getPopHeight();
                switch (mBuilder.gravity) {
                    case GRAVITY_LEFT:
                        x = location[0] + getOffset();
                        break;
                    case GRAVITY_CENTER:
                        x = (int) (location[0] + 0.5 * (targetView.getMeasuredWidth() - getPopWidth()) + getOffset());
                        break;
                    case GRAVITY_RIGHT:
                        x = location[0] + targetView.getMeasuredWidth() - getPopWidth() + getOffset();
                        break;
                }
                break;
            case GRAVITY_LEFT:
                // On the left the popup's right edge meets the target's left edge; gravity LEFT
                // (1) matches no case here, so y stays at the target's top and no offset is added.
                x = location[0] - getPopWidth();
                switch (mBuilder.gravity) {
                    case GRAVITY_CENTER:
                        y = (int) (location[1] + 0.5 * (targetView.getMeasuredHeight() - getPopHeight())) + getOffset();
                        break;
                    case GRAVITY_RIGHT:
                        y = location[1] + targetView.getMeasuredHeight() - getPopHeight() + getOffset();
                        break;
                }
                break;
            case GRAVITY_RIGHT:
                // On the right the popup starts at the target's right edge; as on the left,
                // gravity LEFT leaves y at the target's top.
                x = location[0] + targetView.getMeasuredWidth();
                switch (mBuilder.gravity) {
                    case GRAVITY_CENTER:
                        y = (int) (location[1] + 0.5 * (targetView.getMeasuredHeight() - getPopHeight())) + getOffset();
                        break;
                    case GRAVITY_RIGHT:
                        y = location[1] + targetView.getMeasuredHeight() - getPopHeight() + getOffset();
                        break;
                }
                break;
        }
        // The caller's pixel offsets are added last, after gravity placement and the dp offset.
        location[0] = x + offsetXInner;
        location[1] = y + offsetYInner;
        return location;
    }

}
