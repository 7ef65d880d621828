/*
 * Inflates one fixed item layout straight into this RelativeLayout, so the layout's views become
 * its children. Each of the three constructors does this, whether the view is built in code or
 * from XML.
 */
package com.tencent.routebase.errorreport.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.routebase.R;

public class RecyclerItemView extends RelativeLayout {

    // ****************************
    // 实例方法：构造
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    public RecyclerItemView(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // ****************************
    // 实例方法：建立UI
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣

    // 分步：初始化View
    private void initView(Context context) {
        // Passing this as the root attaches the inflated views at once, with no wrapper view in
        // between.
        LayoutInflater.from(context).inflate(R.layout.route_base_item_road_picture_review, this);
    }
}
