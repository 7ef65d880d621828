/*
 * Title-less dialog that shows a message, a reason field capped at MAX characters with a live
 * "n/MAX" counter, and two buttons that by default just dismiss it. The setter methods return the
 * dialog for chaining and can replace those default listeners, and getReason reads the field's
 * current text.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;

public class SpecialFinishDialog extends Dialog {
   TextView leftBtn;
   TextView rightBtn;
   TextView text;

   protected View mView;

   TextView mCountText;
   EditText mReasonEdit;

   /**
    * Length cap for the reason text; longer input is cut back to this many characters.
    */
   int MAX = 50;

   public SpecialFinishDialog(Context context, String msg) {
      super(context);

      mView = getLayoutInflater().inflate(R.layout.route_dialog_special_btn_layout, null);

      requestWindowFeature(Window.FEATURE_NO_TITLE);

      setContentView(mView);

      setCanceledOnTouchOutside(false);

      text = (TextView) mView.findViewById(R.id.text);
      text.setText(msg);

      mReasonEdit = (EditText) mView.findViewById(R.id.reason);
      mCountText = (TextView) mView.findViewById(R.id.count_text);

      leftBtn = (TextView) mView.findViewById(R.id.btn_left);
      rightBtn = (TextView) mView.findViewById(R.id.btn_right);

      // Default: either button only dismisses. setBtnClickListener and the one-string setBtnString
      // overwrite these listeners, so a replacement must call dismiss itself if the dialog should
      // close.
      leftBtn.setOnClickListener(btnOnClick);
      rightBtn.setOnClickListener(btnOnClick);

      initQuestionEditMonitor();
   }

   private void initQuestionEditMonitor() {
      mReasonEdit.addTextChangedListener(new TextWatcher() {

         @Override
         public void onTextChanged(CharSequence s, int start,
               int before, int count) {

         }

         @Override
         public void beforeTextChanged(CharSequence s, int start,
               int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // Example: pasting 60 characters gives dataLength 60, so the text is cut to its first
            // 50. That setText fires this watcher again, where 50 is not over MAX and the counter
            // shows 50/50. The cursor is then placed after the last character.
            int dataLength = mReasonEdit.getText().toString().length();

            if(dataLength > MAX) {
               mReasonEdit.setText(mReasonEdit.getText().toString().substring(0, MAX));
               mReasonEdit.setSelection(mReasonEdit.getText().length());
            } else {
               mCountText.setVisibility(View.VISIBLE);
               mCountText.setText(dataLength + "/" + MAX);
            }
         }
      });
   }

   public SpecialFinishDialog setBtnString( String rightBtnStr ,View.OnClickListener listener){
      // Single-button mode: the left button is hidden and the right button runs the given listener
      // instead of the default dismiss.
      leftBtn.setVisibility(View.GONE);
      rightBtn.setText(rightBtnStr);
      rightBtn.setOnClickListener(listener);

      return this;
   }

   public SpecialFinishDialog setBtnString( String leftBtnStr, String rightBtnStr ){
      leftBtn.setText(leftBtnStr);
      rightBtn.setText(rightBtnStr);

      return this;
   }

   /**
    * Replaces both default dismiss listeners.
    */
   public SpecialFinishDialog setBtnClickListener( View.OnClickListener leftListener, View.OnClickListener rightListener){
      leftBtn.setOnClickListener(leftListener);
      rightBtn.setOnClickListener(rightListener);

      return this;
   }

   private View.OnClickListener btnOnClick = new View.OnClickListener() {

      @Override
      public void onClick(View view) {
         SpecialFinishDialog.this.dismiss();
      }
   };

   /**
    * At most MAX characters, because longer input is trimmed as it is typed; it may be empty.
    */
   public String getReason(){
      return mReasonEdit.getText().toString();
   }
}
