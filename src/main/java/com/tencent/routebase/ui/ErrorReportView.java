/*
 * Shows a panel of selectable error reasons inside an AdaptiveLinearLayout, along with a free-text
 * field and cancel and confirm buttons. setup must run before show or the getters, because only
 * setup creates mViewHolders. Tapping an item selects it and clears every other item, and reset
 * clears them all. The getters return the selected item's text or index, or "" when nothing is
 * selected. show and hide switch visibility and notify the hidden-change listener, and the buttons
 * forward clicks to OnActionClickListener.
 */
package com.tencent.routebase.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.routebase.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportView extends LinearLayout {

  private OnActionClickListener mOnClickListener;
  private OnHiddenChangeListener mOnHiddenChangeListener;


  /**
   * Text colours applied together with the selected or cleared state.
   */
  static final int TEXT_COLOR_SELECTED = 0xFF409CFF;
  static final int TEXT_COLOR_NORMAL = 0xFF7F7F7F;
  private List<ViewHolder> mViewHolders;
  private AdaptiveLinearLayout mAdaptiveLayout;
  private EditText mEdit;
  private int mTotalHeight;
  private int mHeight = 0;
  private boolean mIsShown = false;

  public ErrorReportView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public ErrorReportView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ErrorReportView(Context context) {
    super(context);
    init(context);
  }

  /**
   * A null argument leaves that button's label unchanged.
   */
  public void setBtnWording(String close, String confirm) {
    if (close != null) {
      TextView closeText = (TextView) findViewById(R.id.error_report_cancel);
      closeText.setText(close);
    }
    if (confirm != null) {
      TextView confirmText = (TextView) findViewById(R.id.error_report_confirm);
      confirmText.setText(confirm);
    }
  }

  public void setOnHiddenChangeListener(OnHiddenChangeListener listener) {
    mOnHiddenChangeListener = listener;
  }

  /**
   * Reports true to the listener on hide and false on show.
   */
  public void hide() {
    this.setVisibility(View.GONE);
    if (mOnHiddenChangeListener != null) {
      mOnHiddenChangeListener.onHidden(true);
    }
  }

  public void show() {
    // Cleared before showing, so a reopened panel starts with no selection and no extra text.
    reset();
    this.setVisibility(View.VISIBLE);
    if (mOnHiddenChangeListener != null) {
      mOnHiddenChangeListener.onHidden(false);
    }
  }

  private void reset() {
    for (ErrorReportView.ViewHolder viewHolder : mViewHolders) {
      if (viewHolder.name.isSelected()) {
        viewHolder.name.setSelected(false);
        viewHolder.name.setTextColor(TEXT_COLOR_NORMAL);
      }
    }
    mEdit.setText("");
  }

  /**
   * Checks only this view's own visibility, not its ancestors' as View.isShown does.
   */
  @Override
  public boolean isShown() {
    return getVisibility() == View.VISIBLE;
  }

  public String getErrorMsg() {
    for (ErrorReportView.ViewHolder viewHolder : mViewHolders) {
      if (viewHolder.name.isSelected()) {
        return viewHolder.name.getText().toString();
      }
    }
    return "";
  }

  public String getErrorMsgIndex() {
    for (ErrorReportView.ViewHolder viewHolder : mViewHolders) {
      if (viewHolder.name.isSelected()) {
        return viewHolder.errorIndex;
      }
    }
    return "";
  }

  public String getErrorMsgExtra() {
    return mEdit.getText().toString();
  }

  public void setOnActionClickListener(OnActionClickListener listener) {
    mOnClickListener = listener;
  }

  public interface OnActionClickListener {
    public void onConfirmClick(View btn);

    public void onCancelClick(View btn);
  }

  public interface OnHiddenChangeListener {
    public void onHidden(boolean isHidden);
  }

  /**
   * Caches the view height and the display height the first time each is zero, then keeps those
   * values.
   */
  private void calculate() {
    if (mHeight == 0) {
      mHeight = getHeight();
    }
    if (mTotalHeight == 0) {
      mTotalHeight = getResources().getDisplayMetrics().heightPixels;
    }
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_error_report, this);
    mAdaptiveLayout = (AdaptiveLinearLayout) findViewById(R.id.adaptive_view);
    mEdit = (EditText) findViewById(R.id.error_report_msg_extra);

    findViewById(R.id.error_report_cancel).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnClickListener != null) {
          mOnClickListener.onCancelClick(v);
        }
      }
    });
    findViewById(R.id.error_report_confirm).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnClickListener != null) {
          mOnClickListener.onConfirmClick(v);
        }
      }
    });
  }


  /**
   * errorMsgIndex must be at least as long as errorMsg; message i is paired with errorMsgIndex[i].
   */
  public void setup(String[] errorMsg, String[] errorMsgIndex) {
    mViewHolders = new ArrayList<>();
    generateInnerView(errorMsg, errorMsgIndex);
  }

  private void generateInnerView(String[] errorMsg, String[] errorMsgIndex) {
    for (int i = 0; i < errorMsg.length; i++) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_error_report_item, null);
      ViewHolder viewHolder = new ViewHolder(view);
      mAdaptiveLayout.addView(viewHolder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      viewHolder.name.setBackgroundResource(R.drawable.style_filter_text);
      viewHolder.name.setText(errorMsg[i]);
      viewHolder.errorIndex = errorMsgIndex[i];
      // The listener keeps position i, which matches this holder's index in mViewHolders.
      viewHolder.view.setOnClickListener(new ItemOnClickListener(i));
      mViewHolders.add(viewHolder);
    }
    // Makes the adaptive layout measure again and wrap the new items.
    mAdaptiveLayout.requestLayout();
    mAdaptiveLayout.invalidate();
  }

  /**
   * Sets the view's visibility when an animation starts and again when it ends; the end step also
   * requests a layout.
   */
  class SimpleAnimatorListener implements Animator.AnimatorListener {
    private View view;
    private int startVisibility;
    private int endVisibility;

    public SimpleAnimatorListener(View view, int startVisibility, int endVisibility) {
      this.view = view;
      this.startVisibility = startVisibility;
      this.endVisibility = endVisibility;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      view.setVisibility(startVisibility);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      view.setVisibility(endVisibility);
      view.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }

  class ViewHolder {
    View view;
    TextView name;
    public String errorIndex;

    public ViewHolder(View view) {
      this.view = view;
      name = (TextView) view.findViewById(R.id.error_report_view_item_name);
    }
  }

  private class ItemOnClickListener implements View.OnClickListener {
    private int mIndex;

    public ItemOnClickListener(int mIndex) {
      this.mIndex = mIndex;
    }

    /**
     * Selects the holder at mIndex and clears all others, setting each text colour to match.
     */
    @Override
    public void onClick(View v) {
      for (int i = 0; i < mViewHolders.size(); i++) {
        if (i == mIndex) {
          mViewHolders.get(i).name.setSelected(true);
          mViewHolders.get(i).name.setTextColor(TEXT_COLOR_SELECTED);
        } else {
          mViewHolders.get(i).name.setSelected(false);
          mViewHolders.get(i).name.setTextColor(TEXT_COLOR_NORMAL);
        }
      }
    }
  }
}
