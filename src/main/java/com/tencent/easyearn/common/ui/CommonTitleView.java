/*
 * Inflates the title bar layout into itself and caches four child views, which the setters then
 * change. All three constructors run the same init, so the bar works whether it is created in code
 * or from XML. The two setTitleRight overloads drive separate right-side views, one text and one
 * image, so both can be visible at once.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * A screen's title bar: a back arrow, a centred title and, on the right, an optional icon
 * (setTitleRight) or text button (mTxtRight, setRightClickListener).
 */
public class CommonTitleView extends RelativeLayout {
    private ImageView mImgBack;
    private TextView mTxtTitle;
    /**
     * Public, so callers can style the right-side views directly. The setters below change the
     * same views.
     */
    public ImageView mImgRight;
    public TextView mTxtRight;

    public CommonTitleView(Context context) {
        super(context);
        init();
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this as the parent, so the layout's views become children of the bar and
        // the lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_ui_title_view, this);
        mImgBack = findViewById(R.id.view_back);
        mTxtTitle = findViewById(R.id.common_title_text);
        mImgRight = findViewById(R.id.view_right);
        mTxtRight = findViewById(R.id.txt_right);
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        mImgBack.setOnClickListener(listener);
    }

    /** Listener of the text button on the right. */
    public void setRightClickListener(View.OnClickListener listener) {
        // Only the listener changes here. Visibility and text stay as they are, unlike
        // setTitleRight.
        mTxtRight.setOnClickListener(listener);
    }

    /** Shows a text button on the right; an empty text hides it. */
    public void setTitleRight(String text, View.OnClickListener listener) {
        // Null and an empty string both hide the button and remove its listener, so a hidden view
        // keeps no click handler.
        if (text == null || text.length() == 0) {
            mTxtRight.setVisibility(View.GONE);
            mTxtRight.setOnClickListener(null);
            return;
        }
        mTxtRight.setVisibility(View.VISIBLE);
        mTxtRight.setText(text);
        mTxtRight.setOnClickListener(listener);
    }

    /** Shows an icon button on the right; a negative resource id hides it. */
    public void setTitleRight(int iconRes, View.OnClickListener listener) {
        // Zero still counts as an icon here. Only ids below 0 hide the view, so pass -1 to hide
        // it.
        if (iconRes < 0) {
            mImgRight.setVisibility(View.GONE);
            mImgRight.setOnClickListener(null);
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(iconRes);
        mImgRight.setOnClickListener(listener);
    }
}
