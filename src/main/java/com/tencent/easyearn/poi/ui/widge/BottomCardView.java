/*
 * Builds a card that inflates its own layout into this LinearLayout and keeps references to its
 * child text views, so callers change the title, price, tag and button through setters instead of
 * looking up children. Both constructors store the context and inflate at once, so every setter
 * can be called as soon as the view exists.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class BottomCardView extends LinearLayout {
    private TextView titleView;
    private TextView priceView;
    private TextView tagView;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private TextView btnView;

    /**
     * Kept for the inflater in initView; it is the same object getContext() returns.
     */
    private Context context;

    public BottomCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public BottomCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout's children to the card, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.bottom_card_card_layout, this);

        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        tagView = (TextView) findViewById(R.id.tag);
        text1View = (TextView) findViewById(R.id.text1);
        text2View = (TextView) findViewById(R.id.text2);
        text3View = (TextView) findViewById(R.id.text3);
        btnView = (TextView) findViewById(R.id.btn);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBtnVisibility(int visibility){
        btnView.setVisibility(visibility);
    }

    public void setPriceText(String priceText){
        priceView.setText(priceText);

    }

    public void setTagText(String tagText){
        tagView.setText(tagText);
    }

    public void setTagVisibility(int visibility){
        tagView.setVisibility(visibility);
    }

    public void setTitleText(String titleText){
        titleView.setText(titleText);
    }
}
