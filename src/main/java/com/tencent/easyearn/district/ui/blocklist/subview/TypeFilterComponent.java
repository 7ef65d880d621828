package com.tencent.easyearn.district.ui.blocklist.subview;

import android.widget.TextView;

import com.tencent.easyearn.district.repository.BlockParamsHolder;

/**
 * Multi-select type panel: area kinds, zone sizes and collect types toggle independently.
 */
public class TypeFilterComponent extends BaseFilterComponent {

    TextView residentialButton;
    TextView collageButton;
    TextView commercialButton;
    TextView smallZoneButton;
    TextView middleZoneButton;
    TextView largeZoneButton;
    TextView roadButton;
    TextView poiButton;


    /**
     * Restores the default look with the first button of each group selected, then clears the
     * stored choices on paramsHolder and stores the first id of each group, so the query matches
     * the buttons shown.
     */
    final void resetFilters() {
        residentialButton.setSelected(true);
        residentialButton.setTextColor(0xff409cff);

        collageButton.setSelected(false);
        collageButton.setTextColor(0xff7f7f7f);

        commercialButton.setSelected(false);
        commercialButton.setTextColor(0xff7f7f7f);

        smallZoneButton.setSelected(true);
        smallZoneButton.setTextColor(0xff409cff);

        middleZoneButton.setSelected(false);
        middleZoneButton.setTextColor(0xff7f7f7f);

        largeZoneButton.setSelected(false);
        largeZoneButton.setTextColor(0xff7f7f7f);

        roadButton.setSelected(true);
        roadButton.setTextColor(0xff409cff);

        poiButton.setSelected(false);
        poiButton.setTextColor(0xff7f7f7f);

        paramsHolder.clearSelections();
        paramsHolder.addAttrs(BlockParamsHolder.typeIds[0]);
        paramsHolder.addSizes(BlockParamsHolder.sizeIds[0]);
        paramsHolder.addPhotos(BlockParamsHolder.kindIds[0]);
    }


}
