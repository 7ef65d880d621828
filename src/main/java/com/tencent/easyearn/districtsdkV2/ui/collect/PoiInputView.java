/*
 * Input panel built from a layout with one text field and cancel and confirm buttons, reporting
 * visibility changes, button clicks and the keyboard Done action to listeners set by the host. The
 * host reads the typed text through getPoiMsg, and hide empties the field before hiding, so a
 * later show starts blank.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.R;

public class PoiInputView extends LinearLayout {

	private EditText mEdit;
	
	private OnHiddenChangeListener mOnHiddenChangeListener;
	
	private OnActionClickListener mOnClickListener;
	
	private OnEditInputDoneListener mOnEditInputDoneListener;
	
	
	public PoiInputView(Context context) {
		super(context);
		init(context);
	}

	public PoiInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PoiInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void hide() {
		// The text is cleared before the view goes GONE and before listeners learn it is hidden.
		clearInput();
		setVisibility(View.GONE);
		if(mOnHiddenChangeListener!=null) mOnHiddenChangeListener.onHidden(true);
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		if(mOnHiddenChangeListener!=null) mOnHiddenChangeListener.onHidden(false);
	}
	
	/**
	 * Checks only this view's own visibility, unlike View.isShown, which also requires every
	 * ancestor to be visible.
	 */
	public boolean isShown() {
		return getVisibility()==VISIBLE;
	}
	
	public void clearInput() {
		mEdit.setText("");
	}
	
	public String getPoiMsg() {
		return mEdit.getText().toString();
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.district_layout_poi_input, this);
		mEdit = (EditText) findViewById(R.id.etPoiInput);
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isIntercept = false;
				// Done consumes the action and asks the host to hide the keyboard;
				// setOnEditInputDoneListener must be called before Done is pressed, as that
				// listener is used without a null check, and other actions return false.
				if(actionId==EditorInfo.IME_ACTION_DONE) {
					isIntercept = true;
					mOnEditInputDoneListener.hideSoftInput();
				}
				return isIntercept;
			}
		});
		findViewById(R.id.poi_input_negative).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons only forward the click; with no listener set, a click does nothing.
				if(mOnClickListener!=null) mOnClickListener.onCancelClick(v);
			}
		});
		findViewById(R.id.poi_input_positive).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnClickListener!=null) mOnClickListener.onConfirmClick(v);
			}
		});
	}
	
	public void setOnHiddenChangeListener(OnHiddenChangeListener onHiddenChangeListener) {
		this.mOnHiddenChangeListener = onHiddenChangeListener;
	}
	
	public void setOnActionClickListener(OnActionClickListener listener) {
		this.mOnClickListener = listener;
	}
	
	public void setOnEditInputDoneListener(OnEditInputDoneListener listener) {
		this.mOnEditInputDoneListener = listener;
	}
	
	public interface OnHiddenChangeListener{
		public void onHidden(boolean hide);
	}
	
	public interface OnActionClickListener {
		public void onCancelClick(View v);
		
		public void onConfirmClick(View v);
	}
	
	public interface OnEditInputDoneListener {
		
		public void hideSoftInput();
		
	}
}
