/*
 * Composite view made of a title text and a CategorySpinner, which every constructor inflates into
 * this layout. updateUI sets the title and hands the hint, the text to show, the item list and the
 * listener to CategorySpinner.init, the only place the spinner receives them. The two getters read
 * the current choice back from the spinner.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.widge.CategorySpinner;

import java.util.ArrayList;

/**
 * 0级分类view
 */
public class IndoorCategoryView extends LinearLayout {

    private Context mContext;
    private TextView mTitle;
	private CategorySpinner mSpinner;
	private CategorySpinner.OnSelectedChangeListener mListener;

	public IndoorCategoryView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	public IndoorCategoryView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initUI();
	}

	public IndoorCategoryView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
		initUI();
	}

	private void initUI() {
        // Inflated with this view as the root, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_category_view, this);
        mTitle = (TextView) findViewById(R.id.txt_title);
		mSpinner = (CategorySpinner) findViewById(R.id.select_spinner);
	}

	public void updateUI(String title, String hintStrng, String showText,
			ArrayList<String> items, CategorySpinner.OnSelectedChangeListener listener) {
        mTitle.setText(title);
		mSpinner.init(hintStrng, showText, items, listener);
	}

	public void setListener(CategorySpinner.OnSelectedChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Returns whatever CategorySpinner.getSelectedIndex reports, with no adjustment here.
	 */
	public int getSelectedPosition() {
		return mSpinner.getSelectedIndex();
	}

	public String getSelectedText() {
		return mSpinner.getSelectedString();
	}
}
