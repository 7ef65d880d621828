/*
 * Fluent builder for the options picker. The constructor creates one PickerOptions holding the
 * context and the submit listener. Each setter writes one field of that object and returns the
 * builder. build() then passes the same object to a new OptionsPickerView. Fields never set keep
 * the defaults declared in PickerOptions. The built view stores a reference to this object rather
 * than a copy, and lays out its title bar and dialog from it while it is being constructed.
 */
package com.tencent.easyearn.common.ui.pickerview.builder;

import android.content.Context;

import com.tencent.easyearn.common.ui.pickerview.configure.PickerOptions;
import com.tencent.easyearn.common.ui.pickerview.listener.OnOptionsSelectListener;
import com.tencent.easyearn.common.ui.pickerview.view.OptionsPickerView;

/**
 * Collects the look of an options picker and builds it; every setter returns this.
 */
public class OptionsPickerBuilder {
    /**
     * One options object per builder, so every picker built from this builder shares it.
     */
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        // This listener is only called from OptionsPickerView.onSubmit; it may be null, and then
        // submit just closes the dialog.
        options.optionsSelectListener = listener;
    }

    /**
     * In BasePickerView, true centres the dialog window and false anchors it to the bottom of the
     * screen.
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) { options.isDialog = isDialog; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { options.titleBgColor = color; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { options.titleColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }

    public OptionsPickerBuilder setTitleSize(int size) { options.titleSize = size; return this; }

    /**
     * subCalSize sizes the cancel and submit labels, while titleSize sizes only the title.
     */
    public OptionsPickerBuilder setSubCalSize(int size) { options.subCalSize = size; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { options.contentTextSize = size; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { options.submitText = text; return this; }

    public OptionsPickerBuilder setCancelText(String text) { options.cancelText = text; return this; }

    public OptionsPickerBuilder setTitleText(String text) { options.titleText = text; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }

    public OptionsPickerBuilder setTextColorOut(int color) { options.textColorOut = color; return this; }

    public OptionsPickerBuilder setItemVisibleCount(int count) { options.itemVisibleCount = count; return this; }

    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { options.lineSpacingMultiplier = m; return this; }

    public OptionsPickerBuilder isAlphaGradient(boolean on) { options.isAlphaGradient = on; return this; }

    /**
     * The caller picks T, which fixes the element type that setPicker will expect on the returned
     * view.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
