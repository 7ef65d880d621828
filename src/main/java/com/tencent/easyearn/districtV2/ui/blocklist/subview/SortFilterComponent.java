/*
 * Builds a single-choice sort panel. Three groups share one listener that marks the chosen radio
 * image, clears the other two and stores the matching sort type in the shared holder. It then asks
 * the owner to confirm if a callback is set. init sets distance near-to-far as the sort before any
 * click.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.repository.BlockParamsHolder;

public class SortFilterComponent extends BaseFilterComponent {

    private ImageView mRatio1;
    private ImageView mRatio2;
    private ImageView mRatio3;

    /**
     * Group 1 maps to distance near to far, group 2 to price high to low, and group 3 to price low
     * to high; any other id only triggers the confirm request.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.filter_group_1) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);

                mParamsHolder.setSortType(BlockParamsHolder.SortType.DISTANCE_NEAR_TO_FAR);
            } else if (v.getId() == R.id.filter_group_2) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);

                mParamsHolder.setSortType(BlockParamsHolder.SortType.PRICE_HIGH_TO_LOW);
            } else if (v.getId() == R.id.filter_group_3) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton_press);

                mParamsHolder.setSortType(BlockParamsHolder.SortType.PRICE_LOW_TO_HIGH);
            }

            // A null callback is allowed; the holder still keeps the new sort type.
            if (mIF != null) {
                mIF.requestConfirm();
            }
        }
    };

    public SortFilterComponent(Context context, BlockParamsHolder paramsHolder) {
        mView = LayoutInflater.from(context).inflate(R.layout.district_layout_filter_view_sort, null);
        mParamsHolder = paramsHolder;
        // init depends on mView and mParamsHolder, so both are assigned before the call.
        init();
    }

    private void init() {
        mRatio1 = (ImageView) mView.findViewById(R.id.filter_ratio_button_1);
        mRatio2 = (ImageView) mView.findViewById(R.id.filter_ratio_button_2);
        mRatio3 = (ImageView) mView.findViewById(R.id.filter_ratio_button_3);

        // The listener decides by the clicked group's id, so each group is registered with the
        // same instance.
        mView.findViewById(R.id.filter_group_1).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_2).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_3).setOnClickListener(mOnClickListener);

        // 默认距离由近到远排序
        mParamsHolder.setSortType(BlockParamsHolder.SortType.DISTANCE_NEAR_TO_FAR);
    }
}
