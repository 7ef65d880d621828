/*
 * Selectable filter row with a text label, a check image and an optional arrow icon, configured
 * from the street_msg and street_checked XML attributes. Every constructor leads into the
 * three-argument one, which reads those attributes and then inflates and binds the children in
 * init. The selected state is kept in its own field: setSelected swaps the check image and text
 * color, and isSelected returns that field. setArrowStatus controls only the arrow, and
 * mFilterType is stored for callers without affecting display.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;

/**
 * 实现一个功能完善但是使用较为灵活的自定义组合控件。<br/>
 * 思路：<br/>
 * 1、为了在xml布局中字定义该组合控件，需要从TypedArray中获取数据，则需要编写styles.xml中的资源文件，并在该自定义组合控件对应的类中通过context得到。<br/>
 * 2、在构造函数中实例化子控件<br/>
 * 3、init函数中给子控件赋值
 *
 * @see android.view.View#performClick()
 * @see android.view.View#setPressed(boolean)
 */
public class FilterItemView extends RelativeLayout {

    /**
     * ARROW_GONE and ARROW_VISIBLE are the status values for setArrowStatus; ARROW_HORIZONTAL and
     * ARROW_VERTICAL are its arrowType values.
     */
    public static final int ARROW_GONE = 0;
    /** 是否显示筛选后不出数据的提示 */
    public static final int ARROW_VISIBLE = 1;
    /** 水平筛选箭头 */
    public static final int ARROW_HORIZONTAL = 2;
    /** 垂直筛选箭头 */
    public static final int ARROW_VERTICAL = 3;
    /**
     * ARGB text colors for setTextColor: normal text has 0x80 alpha, and selected text is opaque.
     */
    private static final int COLOR_NORMAL = 0x80000000;
    private static final int COLOR_SELECTED = 0xff409cff;

    /** poi类型 */
    private int mFilterType = 0;
    /** 控件中的文本信息  来自 /values/attr.xml 里 name = "street_msg" 而且 format 包含 string 意味着可以在XMl这样用:
     *  <com.tencent.easyearn.streetbasev2.widget.FilterItemView
     *  xmlns:app="http://schemas.android.com/apk/res-auto"
     *  android:layout_width="wrap_content"
     *  android:layout_height="match_parent"
     *  app:street_msg="有任务"
     */
    private String desc;
    /** 是否选中。来自 /values/attr.xml 里 name = "street_checked" format boolean */
    private boolean isSelected;
    private TextView descTv;
    private ImageView selectImg;
    /** 显示筛选后不出数据的提示 */
    private ImageView notPassArrowImg;

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as passed by the one-argument constructor, desc comes back null and
        // isSelected false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.street_FilterItemView);
        desc = typedArray.getString(R.styleable.street_FilterItemView_street_msg);
        isSelected = typedArray.getBoolean(R.styleable.street_FilterItemView_street_checked, false);
        init();
    }

    /**
     * 函数解释：此控件被创建的时候调用的函数
     */
    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 函数解释： 1.xml创建一个ViewGroup，ViewGroup中每一个View都是有xml布局文件来加载显示。
     * 所有当前init都是实现把本地的xml布局文件在代码中加载出来。
     * 2.findViewById找到布局文件中定义的每个View，并在本地填充各个View一些内容。
     */
    private void init() {
        // Inflation must come before the lookups, and setSelected needs selectImg and descTv
        // bound, so these steps must stay in this order.
        LayoutInflater.from(getContext()).inflate(R.layout.street_poi_item_filter, this);
        descTv = (TextView) findViewById(R.id.tv_desc);
        selectImg = (ImageView) findViewById(R.id.iv_select);
        notPassArrowImg = (ImageView) findViewById(R.id.not_pass_arrow);
        descTv.setText(desc);
        setSelected(isSelected);
        setClickable(true);
    }

    /**
     * 用于刷新title, 目前主要场景是通过筛选，让Title改变，从而让用户知道当前筛选的一个过程，筛选出一批满足用户条件的poi
     *
     * @param content
     */
    public void updateDesText(String content) {
        // Changes only the displayed text; getDesc still returns the attribute or the value from
        // setDesc.
        descTv.setText(content);
    }

    /**
     * 获取当前的选中状态
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 获取文本信息
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置文本信息
     */
    public void setDesc(String desc) {
        // Stores the value only; the label keeps its old text until updateDesText is called.
        this.desc = desc;
    }

    public int getmFilterType() {
        return mFilterType;
    }

    public void setmFilterType(int poiType) {
        this.mFilterType = poiType;
    }

    /**
     * 设置是否显示箭头图标
     */
    public void setArrowStatus(int status, int arrowType) {
        // ARROW_GONE hides the arrow and returns without touching the icon. ARROW_VISIBLE shows it
        // and falls through. Any other status keeps the current visibility but still sets the
        // icon.
        switch (status) {
            case ARROW_GONE:
                notPassArrowImg.setVisibility(GONE);
                return;
            case ARROW_VISIBLE:
                notPassArrowImg.setVisibility(VISIBLE);
            default:
        }
        // Example: (ARROW_VISIBLE, ARROW_VERTICAL) shows the arrow with the R.mipmap.ic_arrowdown3
        // icon, while an unknown arrowType leaves the current icon.
        switch (arrowType) {
            // 水平筛选箭头
            case ARROW_HORIZONTAL:
                notPassArrowImg.setImageResource(R.drawable.street_ic_list_arrow);
                break;
            // 垂直筛选箭头
            case ARROW_VERTICAL:
                notPassArrowImg.setImageResource(R.mipmap.ic_arrowdown3);
                break;
            default:
        }
    }

    /**
     * 设置当前的选中状态。点击完成后才会调这个方法  有子view的控件需要
     * 1.文本颜色、对号
     * 2.记录
     */
    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so only this field and the two children reflect the
        // choice, not the View's own selected state.
        this.isSelected = selected;
        if (selected) {
            selectImg.setImageResource(R.drawable.radiobutton_press);
            descTv.setTextColor(COLOR_SELECTED);
        } else {
            selectImg.setImageResource(R.drawable.unpress_radiobutton);
            descTv.setTextColor(COLOR_NORMAL);
        }
    }

    public void showOrHideSelectView(boolean isShow) {
        // Independent of the selected state; hiding the check image does not change isSelected.
        selectImg.setVisibility(isShow ? VISIBLE : GONE);
    }
}
