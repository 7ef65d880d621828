/*
 * Click handler for the type filter panel. Each of eight toggle buttons flips its selected state
 * and text color, then adds or removes one id in the shared BlockParamsHolder. The ids are grouped
 * as attribute ids from typeIds, size ids from sizeIds and photo kinds from kindIds. Toggling only
 * changes stored state; the callback fires from the confirm button alone, and reset goes through
 * the component's resetFilters.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.view.View;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;

class TypeFilterComponent$1 implements View.OnClickListener {
    /**
     * Every branch dereferences this field, so it must be set before the listener gets a click.
     */
    TypeFilterComponent filterComponent;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. An id outside these ten does nothing.
        int id = v.getId();
        if (id == R.id.filter_area_residential) {
            // The else-if re-tests the opposite condition, so it acts as a plain else. Deselecting
            // removes the single id; selecting adds it wrapped in a one-element array.
            if (filterComponent.residentialButton.isSelected()) {
                filterComponent.residentialButton.setSelected(false);
                // Same colors as MutiSelectFilterView: 0xff7f7f7f when unselected and 0xff409cff
                // when selected.
                filterComponent.residentialButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeAttr(BlockParamsHolder.typeIds[0]);
            } else if (!filterComponent.residentialButton.isSelected()) {
                filterComponent.residentialButton.setSelected(true);
                filterComponent.residentialButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addAttrs(new int[]{BlockParamsHolder.typeIds[0]});
            }
        } else if (id == R.id.filter_area_collage) {
            if (filterComponent.collageButton.isSelected()) {
                filterComponent.collageButton.setSelected(false);
                filterComponent.collageButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeAttr(BlockParamsHolder.typeIds[1]);
            } else if (!filterComponent.collageButton.isSelected()) {
                filterComponent.collageButton.setSelected(true);
                filterComponent.collageButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addAttrs(new int[]{BlockParamsHolder.typeIds[1]});
            }
        } else if (id == R.id.filter_area_commercial) {
            if (filterComponent.commercialButton.isSelected()) {
                filterComponent.commercialButton.setSelected(false);
                filterComponent.commercialButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeAttr(BlockParamsHolder.typeIds[2]);
            } else if (!filterComponent.commercialButton.isSelected()) {
                filterComponent.commercialButton.setSelected(true);
                filterComponent.commercialButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addAttrs(new int[]{BlockParamsHolder.typeIds[2]});
            }
        } else if (id == R.id.filter_zone_small) {
            if (filterComponent.smallZoneButton.isSelected()) {
                filterComponent.smallZoneButton.setSelected(false);
                filterComponent.smallZoneButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeSize(BlockParamsHolder.sizeIds[0]);
            } else if (!filterComponent.smallZoneButton.isSelected()) {
                filterComponent.smallZoneButton.setSelected(true);
                filterComponent.smallZoneButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addSizes(new int[]{BlockParamsHolder.sizeIds[0]});
            }
        } else if (id == R.id.filter_zone_middle) {
            if (filterComponent.middleZoneButton.isSelected()) {
                filterComponent.middleZoneButton.setSelected(false);
                filterComponent.middleZoneButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeSize(BlockParamsHolder.sizeIds[1]);
            } else if (!filterComponent.middleZoneButton.isSelected()) {
                filterComponent.middleZoneButton.setSelected(true);
                filterComponent.middleZoneButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addSizes(new int[]{BlockParamsHolder.sizeIds[1]});
            }
        } else if (id == R.id.filter_zone_large) {
            if (filterComponent.largeZoneButton.isSelected()) {
                filterComponent.largeZoneButton.setSelected(false);
                filterComponent.largeZoneButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removeSize(BlockParamsHolder.sizeIds[2]);
            } else if (!filterComponent.largeZoneButton.isSelected()) {
                filterComponent.largeZoneButton.setSelected(true);
                filterComponent.largeZoneButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addSizes(new int[]{BlockParamsHolder.sizeIds[2]});
            }
        } else if (id == R.id.filter_collect_type_road) {
            if (filterComponent.roadButton.isSelected()) {
                filterComponent.roadButton.setSelected(false);
                filterComponent.roadButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removePhoto(BlockParamsHolder.kindIds[0]);
            } else if (!filterComponent.roadButton.isSelected()) {
                filterComponent.roadButton.setSelected(true);
                filterComponent.roadButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addPhotos(new int[]{BlockParamsHolder.kindIds[0]});
            }
        } else if (id == R.id.filter_collect_type_poi) {
            if (filterComponent.poiButton.isSelected()) {
                filterComponent.poiButton.setSelected(false);
                filterComponent.poiButton.setTextColor(0xff7f7f7f);
                filterComponent.paramsHolder.removePhoto(BlockParamsHolder.kindIds[1]);
            } else if (!filterComponent.poiButton.isSelected()) {
                filterComponent.poiButton.setSelected(true);
                filterComponent.poiButton.setTextColor(0xff409cff);
                filterComponent.paramsHolder.addPhotos(new int[]{BlockParamsHolder.kindIds[1]});
            }
        } else if (id == R.id.filter_type_reset) {
            filterComponent.resetFilters();
        }else if(id == R.id.filter_type_confirm){
            if (filterComponent.filterCallback != null) {
                filterComponent.filterCallback.onFilterChanged();
            }
        }

    }
}
