/*
 * Draws a checkbox from an inflated layout whose ImageView switches between a checked and an
 * unchecked drawable. setSelect updates both the stored flag and the image, and isSelected reads
 * that flag back.
 */
package com.tencent.easyearn.personalcenter.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.personalcenter.R;

public class CustomCheckBox extends LinearLayout {

	private Context mContext;
	private ImageView mBox;
	private boolean isSelected = false;
	
	public CustomCheckBox(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_my_checkbox, this);

		mBox = (ImageView)this.findViewById(R.id.box);
	}

	/**
	 * Nothing in this class reacts to taps, so the owner must call this to toggle. Until the first
	 * call, the flag is false but the image is whatever the layout gives it.
	 */
	public void setSelect(boolean t){
		isSelected = t;
		if (t){
			mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox_checked));
		}else {
			mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox));
		}
	}

	/**
	 * Returns this class's own flag, which View.setSelected does not change.
	 */
	@Override
	public boolean isSelected(){
		return isSelected;
	}

}
