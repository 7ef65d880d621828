/*
 * A dialog for choosing one price band and one distance band, each from four text options: "all"
 * and three ranges. It then hands the choice to an OnTaskFilterListener. The constructor only
 * stores the caller's current FilterBean. When the dialog is created, bindViews looks up the
 * views, marks the options that match that bean, and copies its distance and price into a separate
 * working bean. Two shared click listeners, one per group, keep exactly one option selected in
 * each group and write the choice into the working bean. Confirm passes the working bean to the
 * listener, if one is set, and dismisses; the caller's bean is only read, never changed.
 */
package com.tencent.easyearn.route.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.ui.component.filter.FilterBean;
import com.tencent.easyearn.route.ui.component.filter.OnTaskFilterListener;

public class FilterView extends AlertDialog {
    TextView tvPriceAll;
    TextView tvPrice0;
    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvDistanceAll;
    TextView tvDistance0;
    TextView tvDistance1;
    TextView tvDistance2;
    Button confirmButton;
    /**
     * Read only when confirm is clicked, so it can be set at any time before that.
     */
    OnTaskFilterListener listener;
    /**
     * Working copy that the clicks edit and confirm sends. Because it is a separate object from
     * filterBean, closing the dialog without confirm leaves the caller's values as they were.
     */
    private FilterBean filter = new FilterBean();
    /**
     * A single instance of each listener serves all four views of its group and branches on the
     * clicked view's id.
     */
    OnPriceClickListener priceClickListener = new OnPriceClickListener();
    OnDistanceClickListener distanceClickListener = new OnDistanceClickListener();
    /**
     * Must be non-null, with non-null distance and price, by the time onCreate runs: a switch on a
     * null enum throws NullPointerException.
     */
    FilterBean filterBean = null;


    /**
     * Only stores the bean; the views do not exist until onCreate sets the content view.
     */
    public FilterView(Context context, FilterBean filterB) {
        super(context);
        filterBean = filterB;
    }


    /**
     * Must run after setContentView, because findViewById on the dialog searches that content.
     */
    private void bindViews() {
        tvPriceAll = (TextView) findViewById(R.id.tv_price_all);
        tvPrice0 = (TextView) findViewById(R.id.tv_price_0);
        tvPrice1 = (TextView) findViewById(R.id.tv_price_1);
        tvPrice2 = (TextView) findViewById(R.id.tv_price_2);
        tvDistanceAll = (TextView) findViewById(R.id.tv_distance_all);
        tvDistance0 = (TextView) findViewById(R.id.tv_distance_0);
        tvDistance1 = (TextView) findViewById(R.id.tv_distance_1);
        tvDistance2 = (TextView) findViewById(R.id.tv_distance_2);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        tvPriceAll.setOnClickListener(priceClickListener);
        tvPrice0.setOnClickListener(priceClickListener);
        tvPrice1.setOnClickListener(priceClickListener);
        tvPrice2.setOnClickListener(priceClickListener);
        tvDistanceAll.setOnClickListener(distanceClickListener);
        tvDistance0.setOnClickListener(distanceClickListener);
        tvDistance1.setOnClickListener(distanceClickListener);
        tvDistance2.setOnClickListener(distanceClickListener);

        // For each group, the matching case selects one option and gives it 0xFF409CFF text, while
        // the other three are deselected and get 0xFF7f7f7f. For example, DISTANCE_0_50 selects
        // tvDistance0 only. There is no default branch, so a value outside these cases leaves the
        // views as the layout declares them.
        switch (filterBean.getDistance()) {
            case NONE:
                tvDistanceAll.setSelected(true);
                tvDistance0.setSelected(false);
                tvDistance1.setSelected(false);
                tvDistance2.setSelected(false);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistanceAll.setTextColor(0xFF409CFF);
                break;
            case DISTANCE_0_50:
                tvDistanceAll.setSelected(false);
                tvDistance0.setSelected(true);
                tvDistance1.setSelected(false);
                tvDistance2.setSelected(false);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistance0.setTextColor(0xFF409CFF);
                break;
            case DISTANCE_50_100:
                tvDistanceAll.setSelected(false);
                tvDistance0.setSelected(false);
                tvDistance1.setSelected(true);
                tvDistance2.setSelected(false);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF409CFF);
                filter.setDistance(FilterBean.DISTANCE.DISTANCE_50_100);
                break;
            case DISTANCE_100_PLUS:
                tvDistanceAll.setSelected(false);
                tvDistance0.setSelected(false);
                tvDistance1.setSelected(false);
                tvDistance2.setSelected(true);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF409CFF);
                break;
        }

        // Same pattern for price: NONE marks the "all" option, and each range marks its own view.
        switch (filterBean.getPrice()) {
            case NONE: {
                tvPriceAll.setSelected(true);
                tvPrice0.setSelected(false);
                tvPrice1.setSelected(false);
                tvPrice2.setSelected(false);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPriceAll.setTextColor(0xFF409CFF);
            }
            break;
            case PRICE_0_50:
                tvPriceAll.setSelected(false);
                tvPrice0.setSelected(true);
                tvPrice1.setSelected(false);
                tvPrice2.setSelected(false);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF409CFF);
                break;
            case PRICE_50_100:
                tvPriceAll.setSelected(false);
                tvPrice0.setSelected(false);
                tvPrice1.setSelected(true);
                tvPrice2.setSelected(false);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF409CFF);
                break;
            case PRICE_100_PLUS:
                tvPriceAll.setSelected(false);
                tvPrice0.setSelected(false);
                tvPrice1.setSelected(false);
                tvPrice2.setSelected(true);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF409CFF);
                break;
        }
        // The copy runs after both switches, so the working bean always starts equal to the
        // caller's values; confirming without any click returns the same distance and price.
        filter.setDistance(filterBean.getDistance());
        filter.setPrice(filterBean.getPrice());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm only dismisses and the selection is discarded.
                if (listener != null) {
                    listener.onFilter(filter);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; only one receives the result.
     */
    public void setListener(OnTaskFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Runs when the dialog is first shown, which is when the layout and the bindings are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_task);
        bindViews();
    }

    /**
     * Handles the four distance views; clicking an option that is already selected just applies
     * the same state again.
     */
    class OnDistanceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The clicked view is selected first, and then each branch deselects and recolors the
            // other three.
            view.setSelected(true);
            if (id == R.id.tv_distance_all) {
                tvDistance0.setSelected(false);
                tvDistance1.setSelected(false);
                tvDistance2.setSelected(false);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistanceAll.setTextColor(0xFF409CFF);
                filter.setDistance(FilterBean.DISTANCE.NONE);
            } else if (id == R.id.tv_distance_0) {
                tvDistanceAll.setSelected(false);
                tvDistance1.setSelected(false);
                tvDistance2.setSelected(false);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistance0.setTextColor(0xFF409CFF);
                filter.setDistance(FilterBean.DISTANCE.DISTANCE_0_50);
            } else if (id == R.id.tv_distance_1) {
                tvDistanceAll.setSelected(false);
                tvDistance0.setSelected(false);
                tvDistance2.setSelected(false);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF409CFF);
                filter.setDistance(FilterBean.DISTANCE.DISTANCE_50_100);
            } else {
                // Any id other than the first three is taken as tv_distance_2, the only other view
                // this listener is attached to.
                tvDistance0.setSelected(false);
                tvDistance1.setSelected(false);
                tvDistanceAll.setSelected(false);
                tvDistance0.setTextColor(0xFF7f7f7f);
                tvDistance1.setTextColor(0xFF7f7f7f);
                tvDistanceAll.setTextColor(0xFF7f7f7f);
                tvDistance2.setTextColor(0xFF409CFF);
                filter.setDistance(FilterBean.DISTANCE.DISTANCE_100_PLUS);
            }
        }
    }

    /**
     * Price counterpart: the all option maps to NONE, tv_price_0 to PRICE_0_50, tv_price_1 to
     * PRICE_50_100, and any other id to PRICE_100_PLUS.
     */
    class OnPriceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            view.setSelected(true);
            if (id == R.id.tv_price_all) {
                tvPrice0.setSelected(false);
                tvPrice1.setSelected(false);
                tvPrice2.setSelected(false);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPriceAll.setTextColor(0xFF409CFF);
                filter.setPrice(FilterBean.PRICE.NONE);
            } else if (id == R.id.tv_price_0) {
                tvPriceAll.setSelected(false);
                tvPrice1.setSelected(false);
                tvPrice2.setSelected(false);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF409CFF);
                filter.setPrice(FilterBean.PRICE.PRICE_0_50);
            } else if (id == R.id.tv_price_1) {
                tvPriceAll.setSelected(false);
                tvPrice0.setSelected(false);
                tvPrice2.setSelected(false);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF409CFF);
                filter.setPrice(FilterBean.PRICE.PRICE_50_100);
            } else {
                // Reached only for tv_price_2, the remaining view that carries this listener.
                tvPriceAll.setSelected(false);
                tvPrice0.setSelected(false);
                tvPrice1.setSelected(false);
                tvPriceAll.setTextColor(0xFF7f7f7f);
                tvPrice0.setTextColor(0xFF7f7f7f);
                tvPrice1.setTextColor(0xFF7f7f7f);
                tvPrice2.setTextColor(0xFF409CFF);
                filter.setPrice(FilterBean.PRICE.PRICE_100_PLUS);
            }
        }
    }
}
