/*
 * A title-less confirmation dialog with a message, a reason field capped at maxLength characters
 * with a live "count/max" label, and two buttons. The constructor inflates the layout, wires both
 * buttons to a plain dismiss and then installs the length watcher. setButtonListeners replaces
 * those dismiss handlers, so a caller that supplies its own listeners must close the dialog
 * itself; getReason reads whatever text is in the field at that moment.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;

// 特殊完成确认框
public class SpecialFinishDialog extends Dialog {

	protected View contentView;
	TextView messageText;
	EditText reasonInput;
	TextView countText;
	TextView leftButton;
	TextView rightButton;
	/**
	 * Limit shared by the truncation and the counter label, so both change together.
	 */
	int maxLength = 50;

	public SpecialFinishDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is kept in a field because every child view below is looked up through
		// it.
		contentView = this.getLayoutInflater().inflate(R.layout.dialog_special_btn_layout, null);
		setContentView(contentView);
		setCanceledOnTouchOutside(false);
		
	    messageText =  (TextView)contentView.findViewById(R.id.text);    
	    messageText.setText(msg);
	    
	    reasonInput = (EditText)contentView.findViewById(R.id.reason);
	    countText = (TextView)contentView.findViewById(R.id.count_text);
	    
        leftButton = (TextView)contentView.findViewById(R.id.btn_left);    
        rightButton = (TextView)contentView.findViewById(R.id.btn_right);
        // Default behaviour is to just close; setButtonListeners overwrites these.
        leftButton.setOnClickListener(dismissListener);
        rightButton.setOnClickListener(dismissListener);
        
        // Must run after reasonInput and countText are assigned, since the watcher uses both.
        initReasonWatcher();
	}
	
	private void initReasonWatcher() {
		reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            	int len = reasonInput.getText().toString().length();                
                // Going over the limit calls setText with the truncated text, which fires
                // afterTextChanged again and takes the else branch, e.g. pasting 60 characters
                // leaves 50 and then shows "50/50".
                if(len > maxLength) {
                    reasonInput.setText(reasonInput.getText().toString().substring(0, maxLength));
                    // setText moves the cursor back to the start, so it is put at the end again.
                    reasonInput.setSelection(reasonInput.getText().length());
                } else {
                	// The counter stays hidden until the first edit reaches this branch.
                	countText.setVisibility(View.VISIBLE);
                	countText.setText(len + "/" + maxLength);
                }	
            }
        });
	}
	
	/**
	 * A field initializer runs before the constructor body, so this is already set when the
	 * buttons are wired.
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
    /**
     * Returns this so calls can be chained after construction.
     */
    public SpecialFinishDialog setButtonListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
    	leftButton.setOnClickListener(leftListener);
    	rightButton.setOnClickListener(rightListener);
        return this;
    }
    public SpecialFinishDialog setButtonTexts(String leftText, String rightText) {    	
    	leftButton.setText(leftText);
    	rightButton.setText(rightText);
        return this;
    }
    public String getReason() {
    	return reasonInput.getText().toString();
    }
}
