/*
 * Builds a single-choice distance filter panel. The constructor inflates the layout, and init
 * looks up four radio images, wires four clickable groups to one listener, then writes a starting
 * range to the shared holder. A click marks the tapped group's image as pressed and resets the
 * other three. It then writes a distance range into the holder and, if a callback is set, asks the
 * owner to confirm so the new parameters are applied.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.repository.BlockParamsHolder;

public class DistanceFilterComponent extends BaseFilterComponent {

    private ImageView mRatio0;
    private ImageView mRatio1;
    private ImageView mRatio2;
    private ImageView mRatio3;

    /**
     * One listener serves all four groups and tells them apart by view id; a click on any other id
     * changes neither images nor holder but still triggers the confirm request.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Group 0 writes the same range, 0 to 80, that init sets as the default.
            if (v.getId() == R.id.filter_group_0) {
                mRatio0.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);
                mParamsHolder.setDistanRange(0, 80);
            } else if (v.getId() == R.id.filter_group_1) {
                mRatio0.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);

                // Group 1 caps the upper bound at 1, group 2 at 5, while group 3 goes back to 80.
                mParamsHolder.setDistanRange(0, 1);
            } else if (v.getId() == R.id.filter_group_2) {
                mRatio0.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton_press);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton);

                mParamsHolder.setDistanRange(0, 5);
            } else if (v.getId() == R.id.filter_group_3) {
                mRatio0.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio1.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio2.setImageResource(R.drawable.district_ic_radiobutton);
                mRatio3.setImageResource(R.drawable.district_ic_radiobutton_press);

                mParamsHolder.setDistanRange(0, 80);
            }

            // The callback is optional here, so clicks before setFilterViewIF only update the
            // images and the holder.
            if (mIF != null) {
                mIF.requestConfirm();
            }
        }
    };

    public DistanceFilterComponent(Context context, BlockParamsHolder paramsHolder) {
        mView = LayoutInflater.from(context).inflate(R.layout.district_layout_filter_view_distance, null);
        mParamsHolder = paramsHolder;

        // init reads mView and writes through mParamsHolder, so both fields are assigned before it
        // runs.
        init();
    }

    private void init() {
        mRatio0 = (ImageView) mView.findViewById(R.id.filter_ratio_button_0);
        mRatio1 = (ImageView) mView.findViewById(R.id.filter_ratio_button_1);
        mRatio2 = (ImageView) mView.findViewById(R.id.filter_ratio_button_2);
        mRatio3 = (ImageView) mView.findViewById(R.id.filter_ratio_button_3);

        // Listeners go on the filter_group views; the ratio images are only repainted by the
        // listener, never clicked directly.
        mView.findViewById(R.id.filter_group_0).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_1).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_2).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.filter_group_3).setOnClickListener(mOnClickListener);

        // 默认不限制
        mParamsHolder.setDistanRange(0, 80);
    }
}
