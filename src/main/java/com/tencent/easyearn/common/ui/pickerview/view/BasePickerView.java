/*
 * Builds the whole dialog once, in the constructor. Its content is a column with a title bar
 * (cancel, title, submit) above an empty horizontal row. Subclasses add wheels to that row with
 * addWheel and fill them with setLabels. show records the view it was called for, and that view is
 * passed back to onSubmit and onCancel. Submit calls onSubmit before dismissing, so subclasses
 * read their wheels while those still hold the choice. The cancel button, the back key and a touch
 * outside all end in onCancel, which does nothing unless a subclass overrides it.
 */
package com.tencent.easyearn.common.ui.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.pickerview.configure.PickerOptions;

import android.graphics.Color;

/**
 * A bottom sheet with a title bar (cancel, title, submit) above a row of wheels. The wheels are
 * Android NumberPickers; the picker keeps them and subclasses fill them.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;
    /**
     * Overwritten on each show call; show() with no argument sets it to null, so callbacks then
     * receive null.
     */
    private View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.titleBgColor);
        // 12dp of padding, rounded to whole pixels by dp().
        int pad = dp(12);
        titleBar.setPadding(pad, pad, pad, pad);

        TextView cancel = text(options.cancelText, options.cancelColor, options.subCalSize);
        TextView title = text(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.submitText, options.submitColor, options.subCalSize);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title all the space between the two buttons, and its
        // gravity centres the text there.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsLayout = new LinearLayout(options.context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog has no title and, further down, a transparent window background, so only the
        // white root is visible.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root sits in a FrameLayout with wrap-content height, so the dialog is only as tall
        // as the title bar plus the wheels.
        FrameLayout holder = new FrameLayout(options.context);
        holder.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(holder);
        Window window = dialog.getWindow();
        // getWindow may return null; in that case the gravity and width keep the dialog defaults.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            // Full width, with height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A touch outside cancels the dialog, which goes through the cancel listener to onCancel,
        // the same path as the back key.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> onCancel(clickView));

        // dismiss does not trigger the cancel listener, so onCancel runs once, from this explicit
        // call.
        cancel.setOnClickListener(v -> {
            dismiss();
            onCancel(clickView);
        });
        // onSubmit runs before dismiss, while the wheels still show the chosen values.
        submit.setOnClickListener(v -> {
            onSubmit(clickView);
            dismiss();
        });
    }

    protected abstract void onSubmit(View clickView);

    /**
     * Empty by default; TimePickerView overrides it to report a cleared choice.
     */
    protected void onCancel(View clickView) {
    }

    /** Adds a wheel that takes an equal share of the row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        // Blocks focus on the wheel's inner text field, so tapping a wheel does not open the soft
        // keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last value instead of wrapping around.
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor and setTextSize exist only from API 29, so older devices keep
        // the platform wheel look.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(options.textColorCenter);
            // setTextSize expects pixels, so the sp size is converted first.
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSize, options.context.getResources().getDisplayMetrics()));
        }
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Puts labels on a wheel, keeping the selection in range; an empty list shows one blank row. */
    protected static void setLabels(NumberPicker wheel, String[] labels, int selected) {
        // NumberPicker needs at least one value, so an empty list becomes one blank row with min
        // and max both 0.
        String[] shown = labels.length == 0 ? new String[]{""} : labels;
        // Displayed values are cleared before the range changes: with a 3-label array still set,
        // widening to 5 values would index past the old array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        // Clamped selection: selected 7 with 3 labels shows index 2, and -1 shows index 0.
        wheel.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        // Stored before showing, so any later submit or cancel gets this view.
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView tv = new TextView(options.context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return tv;
    }

    private int dp(int v) {
        // Rounds to nearest: 12 at density 2.75 gives 33.0 + 0.5 = 33.5, so 33.
        return (int) (v * options.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
