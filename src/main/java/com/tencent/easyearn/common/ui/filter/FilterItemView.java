/*
 * Shows one named filter group as a fixed three-by-three grid of text buttons taken from the
 * layout. init() binds up to nine BtnInfo entries to the buttons in order, hides unused buttons
 * and rows, and paints each button's starting selection. The shared click listener then toggles
 * selection by writing into each bound BtnInfo, so the caller's info objects always carry the
 * current choice. In single-choice mode a click also clears every other bound button. Buttons
 * receive their info only in init(), so init() must run before the user can click.
 */
package com.tencent.easyearn.common.ui.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

import java.util.ArrayList;

public class FilterItemView extends RelativeLayout {

    /**
     * init() stores the mode as given; the click listener treats any value other than MULTI_CHOOSE
     * as single choice.
     */
    public static final int SINGLE_CHOOSE = 1;
    public static final int MULTI_CHOOSE = 2;
    /**
     * ARGB colors: the text color of selected buttons and of unselected buttons.
     */
    private static final int COLOR_SELECTED = 0xFF409CFF;
    private static final int COLOR_NORMAL = 0xFF7F7F7F;
    private TextView mFilterName;
    /**
     * Filled in order tv_item1 to tv_item9, so index i maps to row i / 3 and column i % 3.
     */
    private ArrayList<Btn> btns = new ArrayList<>();
    private int mMode;
    private Context mContext;
    /**
     * Number of entries bound by init(), capped at 9 to match the fixed buttons.
     */
    private int mVisibleBtn = 0;

    /**
     * Buttons are matched by view id, so each tv_item id must be unique in the layout.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (Btn btn : btns) {
                if (mMode == MULTI_CHOOSE) {
                    //多选
                    if (btn.tv.getId() == v.getId()) {
                        btn.info.selceted = !btn.info.selceted;
                        setBtnStatus(btn.tv, btn.info.selceted);
                    }
                }else{
                    // Clicking the selected button again deselects it, so single-choice mode can
                    // end with nothing selected. Example: tapping button 2 twice leaves every
                    // button unselected.
                    if (btn.tv.getId() == v.getId()) {
                        btn.info.selceted = !btn.info.selceted;
                        setBtnStatus(btn.tv, btn.info.selceted);
                    } else{//取消其他按钮的选中状态
                        // Only buttons bound by init() have info; unbound buttons are skipped.
                        if(btn.info!=null) {
                            btn.info.selceted = false;
                            setBtnStatus(btn.tv, btn.info.selceted);
                        }

                    }
                }


            }
        }
    };

    public FilterItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        String ser = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(ser);
        li.inflate(R.layout.layout_view_filter_item, this);

        mFilterName = (TextView) findViewById(R.id.tv_filter_name);

        btns.add(new Btn((TextView) findViewById(R.id.tv_item1)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item2)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item3)));

        btns.add(new Btn((TextView) findViewById(R.id.tv_item4)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item5)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item6)));

        btns.add(new Btn((TextView) findViewById(R.id.tv_item7)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item8)));
        btns.add(new Btn((TextView) findViewById(R.id.tv_item9)));

        for (Btn btn : btns) {
            btn.tv.setOnClickListener(clickListener);
        }
    }

    public void init(FilterItemInfo filterItemInfo, int mode) {
        mMode = mode;
        // Entries past the ninth are ignored. Example: 11 infos bind buttons 0..8 only.
        mVisibleBtn = filterItemInfo.infos.size();
        mVisibleBtn = mVisibleBtn > 9 ? 9 : mVisibleBtn;

        mFilterName.setText(filterItemInfo.filterName);

        for (int i = 0; i < btns.size() && i <mVisibleBtn; i++) {
            btns.get(i).info = filterItemInfo.infos.get(i);
            btns.get(i).tv.setText(filterItemInfo.infos.get(i).title);
        }
        // INVISIBLE keeps the empty slots in the last used row so the bound buttons keep their
        // column positions.
        for(int i=mVisibleBtn;i<btns.size();i++){
            btns.get(i).tv.setVisibility(INVISIBLE);
        }

        // Rows that are not needed are removed entirely. Example: 5 infos hide the third row,
        // while button 5 stays an INVISIBLE slot in row two; 2 infos also hide the second row.
        if (mVisibleBtn <= 6) {
            findViewById(R.id.ll_type3).setVisibility(GONE);
            for (int i = 6; i < 9; i++) {
                btns.get(i).tv.setVisibility(GONE);
            }
        }

        if (mVisibleBtn <= 3) {
            findViewById(R.id.ll_sizetype).setVisibility(GONE);
            for (int i = 3; i < 6; i++) {
                btns.get(i).tv.setVisibility(GONE);
            }
        }

        // Painting reads the same infos just bound, so visual state starts in line with each
        // BtnInfo's flag.
        initBtnSelectState(filterItemInfo);
    }

    /**
     * 隐藏标题
     */
    public void hideTitle(){
        mFilterName.setVisibility(GONE);
    }

    /**
     * 初始化选中
     */
    private void initBtnSelectState(FilterItemInfo filterItemInfo) {

        // Covers only bound buttons; hidden buttons keep whatever state the layout gave them.
        for (int i = 0; i < mVisibleBtn; i++) {
            setBtnStatus(btns.get(i).tv, filterItemInfo.infos.get(i).isSelceted());
        }
    }

    /**
     * 更新选中状态
     */
    private void setBtnStatus(TextView tv, boolean selceted) {
        // Sets both text color and the view's selected state, so a selector background in the
        // layout follows the same flag.
        if (selceted) {
            tv.setTextColor(COLOR_SELECTED);
            tv.setSelected(true);
        } else {
            tv.setTextColor(COLOR_NORMAL);
            tv.setSelected(false);
        }
    }


}
