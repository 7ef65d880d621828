/*
 * Provides a labelled form row with a name, a content text, an optional error hint, a bottom line
 * and an arrow, all configured from XML attributes in the constructor. At runtime callers set and
 * read the content, toggle the error hint, and call notifyInputEmpty to switch the hint colour
 * while the content is empty. By default the row intercepts every touch, so its children never
 * receive one. disableItemClick turns that off and disables the content view.
 */
package com.tencent.easyearn.poiv2.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PxUtil;
import com.tencent.easyearn.poiv2.R;

public class MenuInputItem extends RelativeLayout {
    private TextView tvItemContent;
    private TextView tvItemName;
    private TextView tvErrorHint;
    private int contentHintColor;
    private int contentHintNotifyColor;
    /**
     * This is true by default so onInterceptTouchEvent claims touches. Only disableItemClick sets
     * it to false, and nothing sets it back.
     */
    private boolean enableItemClick = true;

    public MenuInputItem(Context context) {
        this(context, null);
    }

    public MenuInputItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuInputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.poi_menu_input_item, this);
        tvItemContent = this.findViewById(R.id.tvItemContent);
        tvItemName = this.findViewById(R.id.tvItemName);
        tvErrorHint = this.findViewById(R.id.tvErrorHint);
        View bottomLine = this.findViewById(R.id.bottomLine);
        ImageView arrow = this.findViewById(R.id.arrow);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuInputItem);
        if (typedArray != null) {
            boolean isRequired = typedArray.getBoolean(R.styleable.MenuInputItem_is_required, false);
            // For an item that is not required, every compound drawable is stripped from the name
            // view, so any drawable it carries only shows on required items.
            if (!isRequired) {
                tvItemName.setCompoundDrawables(null, null, null, null);
            }
            CharSequence name = typedArray.getText(R.styleable.MenuInputItem_input_item_name);
            tvItemName.setText(name);
            int nameColor = typedArray.getColor(R.styleable.MenuInputItem_input_item_name_color, Color.BLACK);
            tvItemName.setTextColor(nameColor);

            String contentHint = typedArray.getString(R.styleable.MenuInputItem_input_item_content_hint);
            // A missing hint attribute falls back to the default text "请选择".
            tvItemContent.setHint(contentHint == null ? "请选择" : contentHint);
            // Both hint colours are kept in fields because notifyInputEmpty swaps between them
            // later. Only the normal colour is applied now.
            contentHintColor = typedArray.getColor(R.styleable.MenuInputItem_input_item_content_hint_color, Color.parseColor("#4D17181A"));
            contentHintNotifyColor = typedArray.getColor(R.styleable.MenuInputItem_input_item_content_hint_notify_color, Color.parseColor("#FF4433"));
            tvItemContent.setHintTextColor(contentHintColor);
            int contentColor = typedArray.getColor(R.styleable.MenuInputItem_input_item_content_color, Color.parseColor("#A617181A"));
            tvItemContent.setTextColor(contentColor);

            CharSequence content = typedArray.getText(R.styleable.MenuInputItem_input_item_content);
            tvItemContent.setText(content);

            // special_width fixes the content view's width at 200 dp, converted to pixels by
            // PxUtil.
            boolean specialWidth = typedArray.getBoolean(R.styleable.MenuInputItem_special_width, false);
            if (specialWidth) {
                ViewGroup.LayoutParams params = tvItemContent.getLayoutParams();
                params.width = PxUtil.dp2px(context, 200.0F);
                tvItemContent.setLayoutParams(params);
            }

           String errorString = typedArray.getString(R.styleable.MenuInputItem_input_error_hint);
            // An empty or absent error attribute leaves the hint view's existing text in place.
            if (!TextUtils.isEmpty(errorString)) {
                tvErrorHint.setText(errorString);
            }

            // The bottom line and arrow are shown unless their attributes are explicitly set to
            // false.
            boolean showBottomLine = typedArray.getBoolean(R.styleable.MenuInputItem_showBottomLine, true);
            bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);

            boolean showArrow = typedArray.getBoolean(R.styleable.MenuInputItem_showArrow, true);
            arrow.setVisibility(showArrow ? VISIBLE : GONE);

            typedArray.recycle();
        }
    }

    // While clicks are enabled the whole item consumes touches instead of its children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableItemClick;
    }

    public void setItemContent(String content) {
        this.tvItemContent.setText(content);
    }

    public void setItemName(String name) {
        this.tvItemName.setText(name);
    }

    /**
     * The content is trimmed, so input made only of whitespace reads back as an empty string.
     */
    public String getItemContent() {
        return this.tvItemContent.getText().toString().trim();
    }

    public void showErrorHint(boolean isShow) {
        tvErrorHint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setItemContentColor(int color) {
        this.tvItemContent.setTextColor(color);
    }

    /**
     * The hint is recoloured only while the content is empty. Once text is present, the call does
     * nothing and the hint colour stays as last set until the content is empty again.
     */
    public void notifyInputEmpty(boolean isNotify) {
        if (TextUtils.isEmpty(tvItemContent.getText())) {
            tvItemContent.setHintTextColor(
                    isNotify ? contentHintNotifyColor : contentHintColor
            );
        }
    }

    public void hidenContent() {
        tvItemContent.setVisibility(GONE);
    }

    /**
     * Besides clearing the intercept flag, this removes the row's click listener and makes the
     * content view neither clickable nor enabled.
     */
    public void disableItemClick() {
        this.enableItemClick = false;
        tvItemContent.setClickable(false);
        tvItemContent.setEnabled(false);
        setOnClickListener(null);
    }
}
