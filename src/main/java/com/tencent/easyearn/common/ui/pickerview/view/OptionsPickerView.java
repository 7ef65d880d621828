/*
 * Shows up to three dependent wheels filled from the lists given to setPicker. Choosing in wheel 1
 * reloads wheel 2 from the matching sublist, and resets wheels 2 and 3 to their first rows.
 * Choosing in wheel 2 reloads only wheel 3. Labels come from IPickerViewData.getPickerViewText
 * when an item implements it, and from String.valueOf otherwise. A null second or third list hides
 * that wheel, and submit then reports 0 for that column.
 */
package com.tencent.easyearn.common.ui.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.tencent.easyearn.common.ui.pickerview.configure.PickerOptions;
import com.tencent.easyearn.common.ui.wheelview.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels: the second column lists options2Items.get(option1) and the third
 * options3Items.get(option1).get(option2). Submit hands the three indices to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    /**
     * Starts as an empty list, so setSelectOptions called before setPicker shows one blank row
     * instead of failing.
     */
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // All three wheels always exist; setPicker only hides the ones it does not need.
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        // A new first choice resets the lower columns to index 0, because the old indices belonged
        // to another sublist.
        wheel1.setOnValueChangedListener((p, o, n) -> refresh2(0, 0));
        wheel2.setOnValueChangedListener((p, o, n) -> refresh3(0));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        // A null first list becomes empty, so wheel 1 shows a single blank row.
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Hiding depends only on whether the list is null; an empty but non-null list keeps its
        // wheel visible with one blank row.
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Every new data set starts at the first row of each column.
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /**
     * Wheel 1 must be filled and positioned first, because refresh2 and refresh3 pick their
     * sublists through wheel1.getValue. For example, (2, 1, 0) loads options2Items.get(2) into
     * wheel 2 and selects its row 1; an out-of-range index is clamped by setLabels.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        setLabels(wheel1, labels(options1Items), option1);
        refresh2(option2, option3);
    }

    private void refresh2(int option2, int option3) {
        // With no second list this step is skipped and wheel 2 stays hidden, but refresh3 still
        // runs.
        if (options2Items != null) {
            setLabels(wheel2, labels(item(options2Items, wheel1.getValue())), option2);
        }
        refresh3(option3);
    }

    private void refresh3(int option3) {
        if (options3Items != null) {
            // A missing or short sublist at either level gives null, which labels turns into an
            // empty array and setLabels into one blank row.
            List<List<T>> second = item(options3Items, wheel1.getValue());
            setLabels(wheel3, labels(second == null ? null : item(second, wheel2.getValue())), option3);
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.optionsSelectListener != null) {
            // Hidden columns report 0, whatever value their wheel holds.
            int o2 = options2Items == null ? 0 : wheel2.getValue();
            int o3 = options3Items == null ? 0 : wheel3.getValue();
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), o2, o3, clickView);
        }
    }

    private static <E> E item(List<E> list, int index) {
        // Bounds-checked lookup: a null list, or an index outside 0 to size - 1, returns null
        // instead of throwing; a null element also returns null.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = items.get(i);
            // A null item becomes the text that String.valueOf gives for null.
            out[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return out;
    }
}
