/*
 * Shows one option of a filter list: a description text, a radio-style icon and an optional arrow.
 * The description and the initial checked state come from the XML attributes msg and checked, and
 * setSelected keeps the icon, the text color and the stored flag in step. filterType is only
 * stored and returned; setArrowState takes its own type argument and does not change the field.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

/**
 * 筛选item
 */
public class FilterItemView extends RelativeLayout {

    private TextView descView;
    private ImageView arrowView;// 显示筛选item的三角可选标志
    private ImageView selectIconView;

    private String desc;//描述字符
    private int filterType = 0;//初始显示模式
    private boolean selected;//选中状态

    public FilterItemView(Context context) {
        this(context,null);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs, as from the one-argument constructor, the attribute defaults apply:
        // null text and false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
        desc = a.getString(R.styleable.FilterItemView_msg);
        selected = a.getBoolean(R.styleable.FilterItemView_checked, false);

        initView();
    }


    private void initView(){
        LayoutInflater.from(getContext())
                .inflate(R.layout.poi_item_filter, this);

        descView = (TextView)findViewById(R.id.tv_desc);
        selectIconView = (ImageView)findViewById(R.id.iv_select);
        arrowView = (ImageView)findViewById(R.id.not_pass_arrow);

        descView.setText(desc);
        // Applies the checked attribute to the icon and the text color once the child views exist.
        setSelected(selected);

        setClickable(true);
    }

    /**
     * 设置筛选item状态
     * @param showArrow 三角是否显示
     * @param filterType 当前筛选类型
     */
    public void setArrowState(int showArrow, int filterType){
        // 0 hides the arrow and 1 shows it. Any other nonzero value keeps the current visibility
        // but still chooses an icon.
        if(showArrow == 0){
            arrowView.setVisibility(GONE);
        }else {
            if(showArrow == 1){
                arrowView.setVisibility(VISIBLE);
            }
            // Types 2 and 3 each choose an arrow image; any other type leaves the image as it was.
            if(filterType == 2){
                arrowView.setImageResource(R.drawable.ic_list_arrow);
            }else if(3 == filterType){
                arrowView.setImageResource(R.mipmap.ic_arrowdown3);
            }
        }
    }
    /**
      * 设置filter显示的描述字符
     */
    public void setDescText(String descStr){
        descView.setText(descStr);
    }

    public String getDesc() {
        return desc;
    }
    public int getmFilterType() {
        return filterType;
    }
    /**
     * Returns this class's own flag rather than the View's selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    @Override
    public void setSelected(boolean selected) {
        // Selected text is the opaque color 0xff409cff; unselected text is 0x80000000, which is
        // black at half alpha.
        this.selected = selected;

        if(selected){
            selectIconView.setImageResource(R.drawable.radiobutton_press);
            descView.setTextColor(0xff409cff);
        }else{
            selectIconView.setImageResource(R.drawable.unpress_radiobutton);
            descView.setTextColor(0x80000000);
        }
    }

    public void setmFilterType(int mFilterType) {
        this.filterType = mFilterType;
    }
}
