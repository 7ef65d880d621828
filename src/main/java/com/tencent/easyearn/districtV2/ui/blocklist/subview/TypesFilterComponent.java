/*
 * Builds a multi-select panel with three grids, for area, size and collection type, each filled
 * from a name array in BlockParamsHolder. Tapping a cell toggles its selection and adds or removes
 * the type at the same index in the matching type array, so the holder tracks the checked types.
 * Reset unchecks every cell and removes every type, while confirm hands control to the callback.
 * Unlike the radio panels, a click on a cell never requests confirmation by itself.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.repository.BlockParamsHolder;

public class TypesFilterComponent extends BaseFilterComponent {

    private MutiSelectFilterView mAreaFilter;
    private MutiSelectFilterView mSizeFilter;
    private MutiSelectFilterView mCollcetTypeFilter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.filter_type_reset) {
                reset();
            } else if (v.getId() == R.id.filter_type_confirm) {
                // mIF is called without a null check, so setFilterViewIF must be called before the
                // user can tap confirm.
                mIF.requestConfirm();
            }
        }
    };

    public TypesFilterComponent(Context context, BlockParamsHolder paramsHolder) {
        mView = LayoutInflater.from(context).inflate(R.layout.district_layout_filter_view_types, null);
        mParamsHolder = paramsHolder;
        init();
    }

    private void init() {
        mAreaFilter = (MutiSelectFilterView) mView.findViewById(R.id.filter_select_area);
        mSizeFilter = (MutiSelectFilterView) mView.findViewById(R.id.filter_select_size);
        mCollcetTypeFilter = (MutiSelectFilterView) mView.findViewById(R.id.filter_select_collect_type);

        // setup must run before the reset at the end of init, since reset and the click handlers
        // look up cells built here; the titles read area, range and photo type.
        mAreaFilter.setup("区域", BlockParamsHolder.AREA_NAME);
        mSizeFilter.setup("范围", BlockParamsHolder.SIZE_NAME);
        mCollcetTypeFilter.setup("拍照类型", BlockParamsHolder.COLLECT_NAME);

        mAreaFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // Each handler reads the cell's current state and flips it, keeping the view and
                // the holder in step; index i of the name array must line up with index i of the
                // type array.
                if (mAreaFilter.isSelected(index)) {
                    mAreaFilter.setSelected(index, false);
                    mParamsHolder.removeAreaType(BlockParamsHolder.AREA_TYPE[index]);
                } else {
                    mAreaFilter.setSelected(index, true);
                    mParamsHolder.addAreaType(BlockParamsHolder.AREA_TYPE[index]);
                }
            }
        });

        mSizeFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                if (mSizeFilter.isSelected(index)) {
                    mSizeFilter.setSelected(index, false);
                    mParamsHolder.removeSizeType(BlockParamsHolder.SIZE_TYPE[index]);
                } else {
                    mSizeFilter.setSelected(index, true);
                    mParamsHolder.addSizeType(BlockParamsHolder.SIZE_TYPE[index]);
                }
            }
        });

        mCollcetTypeFilter.setOnItemClickListener(new MutiSelectFilterView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                if (mCollcetTypeFilter.isSelected(index)) {
                    mCollcetTypeFilter.setSelected(index, false);
                    mParamsHolder.removeCollectType(BlockParamsHolder.COLLECT_TYPE[index]);
                } else {
                    mCollcetTypeFilter.setSelected(index, true);
                    mParamsHolder.addCollectType(BlockParamsHolder.COLLECT_TYPE[index]);
                }
            }
        });

        mView.findViewById(R.id.filter_type_reset).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_type_confirm).setOnClickListener(mOnClickListener);

        reset();
    }

    /**
     * The loops run over the name arrays' lengths and index the type arrays, so each type array
     * needs at least as many entries; init calls this so the panel starts with nothing checked and
     * none of these types in the holder.
     */
    private void reset() {
        for (int i = 0; i < BlockParamsHolder.AREA_NAME.length; i++) {
            mAreaFilter.setSelected(i, false);
            mParamsHolder.removeAreaType(BlockParamsHolder.AREA_TYPE[i]);
        }
        for (int i = 0; i < BlockParamsHolder.SIZE_NAME.length; i++) {
            mSizeFilter.setSelected(i, false);
            mParamsHolder.removeSizeType(BlockParamsHolder.SIZE_TYPE[i]);
        }
        for (int i = 0; i < BlockParamsHolder.COLLECT_NAME.length; i++) {
            mCollcetTypeFilter.setSelected(i, false);
            mParamsHolder.removeCollectType(BlockParamsHolder.COLLECT_TYPE[i]);
        }
    }
}
