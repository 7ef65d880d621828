/*
 * Builds a filter panel of three multi-select grids. Their labels come from BlockParamsHolder's
 * name arrays, and their selections are mirrored into the shared paramsHolder through the matching
 * id arrays. A tap flips the item's state in the grid and adds or removes the id at the same
 * index. Reset clears both the grids and the holder. Confirm only notifies filterCallback, because
 * the holder already holds the choices by then.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;

/**
 * Multi-select type panel with three grids (area kinds, zone sizes, collect kinds). Each toggle adds
 * its id to paramsHolder or removes it; the confirm button tells the listener.
 */
public class TypesFilterComponent extends BaseFilterComponent {

    private MutiSelectFilterView areaFilter;
    private MutiSelectFilterView sizeFilter;
    private MutiSelectFilterView kindFilter;

    /**
     * Reset does not notify filterCallback, so cleared choices reach the listener only after
     * confirm is pressed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.filter_type_reset) {
                reset();
            } else if (v.getId() == R.id.filter_type_confirm) {
                if (filterCallback != null) {
                    filterCallback.onFilterChanged();
                }
            }
        }
    };

    public TypesFilterComponent(Context context, BlockParamsHolder paramsHolder) {
        // Inflated without a parent, so the layout's root keeps no layout params until the caller
        // adds view to a container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_filter_view_types, null);
        this.paramsHolder = paramsHolder;
        // initViews ends with reset, so building the component clears every selection already held
        // in the shared paramsHolder.
        initViews();
    }

    private void initViews() {
        areaFilter = (MutiSelectFilterView) view.findViewById(R.id.filter_select_area);
        sizeFilter = (MutiSelectFilterView) view.findViewById(R.id.filter_select_size);
        kindFilter = (MutiSelectFilterView) view.findViewById(R.id.filter_select_collect_type);

        // Item i of each grid stands for the id at index i of the matching id array. The name and
        // id arrays must therefore line up, and each id array must be at least as long as its name
        // array.
        areaFilter.setTitleAndItems("区域", BlockParamsHolder.typeNames);
        sizeFilter.setTitleAndItems("范围", BlockParamsHolder.sizeNames);
        kindFilter.setTitleAndItems("拍照类型", BlockParamsHolder.kindNames);

        areaFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // Flips the item: an unselected item becomes selected and its id is added; tapping
                // it again deselects it and removes the id.
                boolean selected = !areaFilter.isItemSelected(index);
                areaFilter.setItemSelected(index, selected);
                if (selected) {
                    paramsHolder.addAttrs(BlockParamsHolder.typeIds[index]);
                } else {
                    paramsHolder.removeAttr(BlockParamsHolder.typeIds[index]);
                }
            }
        });
        sizeFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                boolean selected = !sizeFilter.isItemSelected(index);
                sizeFilter.setItemSelected(index, selected);
                if (selected) {
                    paramsHolder.addSizes(BlockParamsHolder.sizeIds[index]);
                } else {
                    paramsHolder.removeSize(BlockParamsHolder.sizeIds[index]);
                }
            }
        });
        kindFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                boolean selected = !kindFilter.isItemSelected(index);
                kindFilter.setItemSelected(index, selected);
                if (selected) {
                    paramsHolder.addPhotos(BlockParamsHolder.kindIds[index]);
                } else {
                    paramsHolder.removePhoto(BlockParamsHolder.kindIds[index]);
                }
            }
        });

        // One listener serves both buttons and tells them apart by view id.
        view.findViewById(R.id.filter_type_reset).setOnClickListener(clickListener);
        view.findViewById(R.id.filter_type_confirm).setOnClickListener(clickListener);
        reset();
    }

    private void reset() {
        // Loops over the name arrays, which have the same lengths the grids were filled from, so
        // every item is deselected.
        for (int i = 0; i < BlockParamsHolder.typeNames.length; i++) {
            areaFilter.setItemSelected(i, false);
        }
        for (int i = 0; i < BlockParamsHolder.sizeNames.length; i++) {
            sizeFilter.setItemSelected(i, false);
        }
        for (int i = 0; i < BlockParamsHolder.kindNames.length; i++) {
            kindFilter.setItemSelected(i, false);
        }
        paramsHolder.clearSelections();
    }
}
