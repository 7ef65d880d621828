/*
 * A compound input row made of a title, a price label, a description and a rounded, outlined edit
 * box. `bindTask` sets the labels and hint for one of two kinds and pre-fills the box from the
 * task. A text watcher reports every change to an optional listener. It also raises the public
 * `contentEdited` flag from the second change on, so the first change, usually the pre-fill, does
 * not count as an edit. `getContent` returns the box text trimmed.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.input;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

import ralsaRix.shineiPoiTask;

public class IndoorTaskInputTxtView extends LinearLayout {

  private TextView titleText;
  private TextView priceText;
  private TextView descriptionText;
  private EditText editText;
  private Context context;
  /**
   * Consumed by the first `onTextChanged` of any origin. So when `bindTask` pre-fills a name, that
   * `setText` clears this flag, and only later typing sets `contentEdited`.
   */
  private boolean skipInitialChange = true;
  /**
   * Public flag read from outside. It only ever goes from false to true here and is never reset by
   * this view.
   */
  public boolean contentEdited = false;
  private OnCustomListener customListener;

  public IndoorTaskInputTxtView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public IndoorTaskInputTxtView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public IndoorTaskInputTxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater
        .from(getContext())
        .inflate(R.layout.poi_indoortask_input_txt_view, this);
    titleText = (TextView) findViewById(R.id.txt_title);
    priceText = (TextView) findViewById(R.id.txt_price);
    descriptionText = (TextView) findViewById(R.id.txt_description);
    editText = (EditText) findViewById(R.id.edit_text);
    // The cast needs the edit box background in the layout to be a `GradientDrawable` (shape),
    // otherwise inflation ends in a `ClassCastException`. Changing the radius and stroke alters
    // that drawable for this `EditText`.
    GradientDrawable gradientDrawable =(GradientDrawable)editText.getBackground();
    gradientDrawable.setCornerRadius(5f);
    gradientDrawable.setStroke(1,0xff979797);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The listener is told before the edit flag is updated, and on every change including the
        // skipped first one.
        if (customListener != null) {
          customListener.onContentChanged();
        }
        if (skipInitialChange) {
          skipInitialChange = false;
        } else {
          contentEdited = true;
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  /**
   * Any failure while looking up the input service or hiding the keyboard is ignored silently.
   */
  public void hideKeyboard(){
    try {
      InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }catch (Exception e){

    }
  }

  /**
   * `kind` 0 fills the shop texts and `getName_new`, `kind` 1 the market texts and
   * `getMarkername`. Any other value leaves the view untouched. The task is dereferenced for kinds
   * 0 and 1, so it must be non-null there. An empty name leaves whatever text the box already
   * holds.
   */
  public void bindTask(int kind, shineiPoiTask poiTask) {
    if(kind == 0){
      titleText.setText(context.getString(R.string.poi_indoor_task_input_txt_title_shop));
      descriptionText.setText(context.getString(R.string.poi_indoor_task_input_txt_shop_desc));
      editText.setHint(context.getString(R.string.poi_indoor_task_input_txt_shopname_hint));
      if(!TextUtils.isEmpty(poiTask.getName_new()))
        editText.setText(poiTask.getName_new());
    }else if(kind == 1){
      titleText.setText(context.getString(R.string.poi_indoor_task_input_txt_title_market));
      descriptionText.setText(context.getString(R.string.poi_indoor_task_input_txt_market_desc));
      editText.setHint(context.getString(R.string.poi_indoor_task_input_txt_marketname_hint));
      if(!TextUtils.isEmpty(poiTask.getMarkername()))
        editText.setText(poiTask.getMarkername());
    }
  }

  public String getContent() {
    // Leading and trailing whitespace is dropped, so input of only spaces yields an empty string.
    return editText.getText().toString().trim();
  }

  public void setOnCustomListener(OnCustomListener customListener) {
    this.customListener = customListener;
  }

  public interface OnCustomListener {

    void onContentChanged();
  }
}
