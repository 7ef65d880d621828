package com.tencent.easyearn.common.ui.wheelview.interfaces;

/**
 * An item that supplies its own display text to the picker.
 */
public interface IPickerViewData {
    /**
     * Text shown for this item in the picker
     */
     String getPickerViewText();
}
