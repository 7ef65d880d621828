/*
 * A LinearLayout that inflates a checkbox image and keeps its own checked flag, separate from
 * View's built-in selected state. setSelect updates both the flag and the image. setIsSelected
 * changes only the flag, so the image can stop matching it.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.confirm.R;

public class MyCheckBox extends LinearLayout{
	private Context context;
	private ImageView checkBoxImage;
	private boolean selected = false;

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MyCheckBox(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_my_checkbox,this);
		checkBoxImage = (ImageView)findViewById(R.id.box);
	}

	/**
	 * Returns this class's flag, not the state set through View.setSelected.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	public void setIsSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Switches the image background between the checked and unchecked drawables to match the new
	 * flag.
	 */
	public void setSelect(boolean ifSelect){
		selected = ifSelect;
		if(selected){
			checkBoxImage.setBackground(getResources().getDrawable(R.drawable.ic_chechbox_checked));
		}else{
			checkBoxImage.setBackground(getResources().getDrawable(R.drawable.ic_chechbox));
		}
	}


}
