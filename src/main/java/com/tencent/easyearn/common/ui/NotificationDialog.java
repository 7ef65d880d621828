/*
 * Builds a title-less dialog with a title, a message, a progress bar, an optional check row and
 * confirm/cancel buttons, and touching outside does not close it. By default the two buttons and
 * the check row forward to an OnDialogClickListener that setListener supplies later.
 * setOnBtnClickListener, setOnConfirmBtnClickListener and the two-argument showOneButton replace
 * those defaults with plain click listeners. The setText overloads fill in the message and button
 * labels, and the single-label forms hide cancel. The setProgress overloads clamp a value into a
 * range and show it both as text and as a 0–100 bar value.
 */
package com.tencent.easyearn.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

public class NotificationDialog extends Dialog {
    private TextView mTitle;
    private TextView mContent;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private ProgressBar mProgressBar;

    private final LinearLayout mCheckView;
    /**
     * Public so callers can read or change the box directly; the row's default click handler
     * reports its checked state.
     */
    public final CheckBox mCheckRatio;
    private TextView mCheckRatioText;

    /**
     * The default handlers read this at click time, so it can be set after construction; while it
     * is null, those clicks do nothing.
     */
    private OnDialogClickListener mListener;

    private Context mContext;

    public NotificationDialog(Context context) {
        super(context);
        mContext = context;
        // Requesting no title must come before setContentView below, since Dialog accepts window
        // features only before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; setContentView attaches it at the end of the constructor.
        View layout = getLayoutInflater().inflate(R.layout.dialog_notification, null);
        mTitle = (TextView) layout.findViewById(R.id.dialog_title);
        mContent = (TextView) layout.findViewById(R.id.content);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.progressbar);

        mCheckView = (LinearLayout) layout.findViewById(R.id.check);
        mCheckRatio = (CheckBox) layout.findViewById(R.id.boolean_check);
        mCheckRatioText = (TextView) layout.findViewById(R.id.boolean_check_text);

        mConfirmBtn = (TextView) layout.findViewById(R.id.confirm);
        mCancelBtn = (TextView) layout.findViewById(R.id.cancel);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reports isChecked, so the value reflects the checked state of the box.
                    mListener.onItemSelect(mCheckRatio.isChecked());
                }
            }
        });

        mCheckRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        mCheckRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mCheckRatioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.setContentView(layout);
        // Outside taps do not cancel the dialog; back-key cancellation stays at Dialog's default.
        this.setCanceledOnTouchOutside(false);
    }

    public void setText(String content, String confirmText, String cancelText) {
        mContent.setText(content);//设置dialog的主要消息
        mConfirmBtn.setText(confirmText);//设置dialog的确认button
        mCancelBtn.setText(cancelText);//设置dialog的取消button
    }

    public void setText(int content, int confirmText, int cancelText) {
        // In this resource-id form, each id is resolved through the context passed to the
        // constructor.
        mContent.setText(mContext.getString(content));
        mConfirmBtn.setText(mContext.getString(confirmText));
        mCancelBtn.setText(mContext.getString(cancelText));
    }

    public void setText(String content, String confirmText) {
        mContent.setText(content);
        showOneButton(confirmText);
    }

    public void setText(int content, int confirmText) {
        mContent.setText(mContext.getString(content));
        showOneButton(mContext.getString(confirmText));
    }

    /**
     * Used by the two-argument setText forms: it shows confirm, hides cancel and keeps confirm's
     * current listener.
     */
    private void showOneButton(String confirmText) {
        mConfirmBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setText(confirmText);
    }

    public void showOneButton(String confirmText, View.OnClickListener listener) {
        showOneButton(confirmText);
        // Unlike the private form, this replaces confirm's default handler, so mListener.onConfirm
        // no longer fires.
        mConfirmBtn.setOnClickListener(listener);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Only shows the bar and a starting message; the bar value is left as it was until
        // setProgress runs.
        mContent.setText("开始上传");
    }

    public void setProgress(double start, double end, double progress) {
        // Rejects an empty or reversed range and a negative start, which also keeps end - start
        // from being zero in the division below.
        if (start >= end || start < 0) {
            return;
        }
        if (progress < start) {
            progress = start;
        } else if (progress > end) {
            progress = end;
        }
        mContent.setText("上传进度 ：" + progress + "/" + end);
        // Example: start 0, end 200, progress 50 shows 50.0/200.0 and sets the bar to (50 - 0) *
        // 100 / 200 = 25; a progress of 250 is first clamped to 200, which gives 100.
        mProgressBar.setProgress((int) ((progress - start) * 100 / (end - start)));
    }

    public void setProgress(int start, int end, int progress) {
        if (start >= end || start < 0) {
            return;
        }
        if (progress < start) {
            progress = start;
        } else if (progress > end) {
            progress = end;
        }

        mContent.setText("上传进度 ：" + progress + "/" + end);
        // Integer division truncates: start 0, end 3, progress 1 gives 100 / 3 = 33.
        int currentProgressScale = (progress - start) * 100 / (end - start);
        mProgressBar.setProgress(currentProgressScale);
    }

    public void setProgress(double end, double progress) {
        // The literal 0 widens to double, so this overload and the next one both use the double
        // version.
        setProgress(0, end, progress);
    }

    public void setProgress(double progress) {
        // Treats progress as already being a percentage from 0 to 100.
        setProgress(0, 100, progress);
    }

    public void setOnBtnClickListener(View.OnClickListener listener) {
        // Replaces the default handlers of both buttons, the check row and the checkbox with one
        // listener, which receives the clicked View; mListener then gets no clicks from these
        // views.
        mConfirmBtn.setOnClickListener(listener);
        mCancelBtn.setOnClickListener(listener);
        mCheckView.setOnClickListener(listener);
        mCheckRatio.setOnClickListener(listener);
    }

    public void setOnConfirmBtnClickListener(View.OnClickListener listener) {
        mConfirmBtn.setOnClickListener(listener);
        // Cancel now only dismisses the dialog and does not report onCancel.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOptionalItemStatus(boolean checked) {
        // Changes only the box; the row stays hidden until showOptionalItem is called.
        mCheckRatio.setChecked(checked);
    }

    public void showOptionalItem(String text) {
        mCheckView.setVisibility(View.VISIBLE);
        mCheckRatioText.setText(text);
    }

    public boolean isOptionalItemSelect() {
        // Returns false unless the box is checked.
        if (!mCheckRatio.isChecked()) {
            return false;
        } else {
            return mCheckRatio.isChecked();
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setTitle(int title, int confirmText, int cancelText) {
        mTitle.setText(mContext.getString(title));
        mTitle.setVisibility(View.VISIBLE);
        // This form hides the message, leaving only the title and the buttons.
        mContent.setVisibility(View.GONE);
        mConfirmBtn.setText(mContext.getString(confirmText));
        mCancelBtn.setText(mContext.getString(cancelText));
    }


    public void setCamera() {
        // Shows the title and removes the cancel button, leaving confirm as the only action.
        mTitle.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.GONE);
    }

    public void setConfirmBtnClickable(boolean clickable) {
        // Affects only whether confirm responds to clicks; cancel and the check row are untouched.
        mConfirmBtn.setClickable(clickable);
    }

    public void setListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }


}
