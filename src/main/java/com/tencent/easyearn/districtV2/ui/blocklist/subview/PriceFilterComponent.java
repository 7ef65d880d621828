/*
 * Builds a single-choice price filter panel in the same way as the distance panel. The layout's
 * four groups share one click listener that marks the chosen radio image, unmarks the others and
 * writes a price range to the shared holder. It then calls the confirm callback if one is set.
 * init stores the full range before any click.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.repository.BlockParamsHolder;

public class PriceFilterComponent extends BaseFilterComponent {

    private ImageView mRatio1;
    private ImageView mRatio2;
    private ImageView mRatio3;
    private ImageView mRatio4;

    /**
     * Groups are numbered 1 to 4 here; an unmatched id leaves images and holder alone but still
     * requests confirmation.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.filter_group_1) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio4.setImageResource(R.drawable.district_ic_radiobutton);
                // Group 1 writes 0 to 999999, the same range init uses as the default.
                mParamsHolder.setPriceRange(0, 999999);
            } else if (v.getId() == R.id.filter_group_2) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio4.setImageResource(R.drawable.district_ic_radiobutton);

                // Groups 2 to 4 split the range at 100 and 500, with group 4 reaching the same
                // 999999 upper value as the default.
                mParamsHolder.setPriceRange(0, 100);
            } else if (v.getId() == R.id.filter_group_3) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio4.setImageResource(R.drawable.district_ic_radiobutton);

                mParamsHolder.setPriceRange(100, 500);
            } else if (v.getId() == R.id.filter_group_4) {
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio4.setImageResource(R.drawable.district_ic_radiobutton_press);

                mParamsHolder.setPriceRange(500, 999999);
            }

            // The callback may be unset, in which case a click only updates the images and the
            // holder.
            if (mIF != null) {
                mIF.requestConfirm();
            }
        }
    };

    public PriceFilterComponent(Context context, BlockParamsHolder paramsHolder) {
        mView = LayoutInflater.from(context).inflate(R.layout.district_layout_filter_view_price, null);
        mParamsHolder = paramsHolder;
        // init reads mView and writes through mParamsHolder, so both fields must be set first.
        init();
    }

    private void init() {
        mRatio1 = (ImageView) mView.findViewById(R.id.filter_ratio_button_1);
        mRatio2 = (ImageView) mView.findViewById(R.id.filter_ratio_button_2);
        mRatio3 = (ImageView) mView.findViewById(R.id.filter_ratio_button_3);
        mRatio4 = (ImageView) mView.findViewById(R.id.filter_ratio_button_4);

        // Clicks are taken on the group views; the ratio images are only repainted by the
        // listener.
        mView.findViewById(R.id.filter_group_1).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_2).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_3).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_4).setOnClickListener(mOnClickListener);

        // 默认不限制
        mParamsHolder.setPriceRange(0, 999999);
    }
}
