/*
 * Shows the block filter as a dialog whose four option views are bound to the groups of one
 * BlockFilterBean. Pressing confirm hands that same bean to the registered listener and closes the
 * dialog. The views are looked up only in onCreate, after the content layout is set.
 */
package com.tencent.easyearn.district.ui.map.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.easyearn.common.ui.filter.FilterItemView;
import com.tencent.easyearn.district.R;

public class BlockFilterView extends AlertDialog {

    BlockFilterBean filter;

    OnBlockFilterListener listener;

    private FilterItemView typeView;
    private FilterItemView sizeView;
    private FilterItemView photoView;
    private FilterItemView priceView;
    private Button confirmButton;

    /**
     * With no listener set, confirm still dismisses the dialog.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFilter(filter);
            }
            dismiss();
        }
    };

    public BlockFilterView(Context context, BlockFilterBean blockFilterBean) {
        super(context);

        this.filter = blockFilterBean;
    }

    private void initViews() {

        typeView = (FilterItemView) findViewById(R.id.type_view);
        // Reads the bean's fields directly, which works because both classes share a package.
        typeView.init(filter.typeFilter, 2);

        sizeView = (FilterItemView) findViewById(R.id.size_view);
        sizeView.init(filter.sizeFilter, 2);
        sizeView.hideTitle();

        photoView = (FilterItemView) findViewById(R.id.photo_view);
        photoView.init(filter.photoFilter, 2);

        priceView = (FilterItemView) findViewById(R.id.price_view);
        priceView.init(filter.priceFilter, 1);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    public void setListener(OnBlockFilterListener l) {
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.block_dialog_filter_task);

        // Has to run after setContentView, since findViewById searches the layout set there.
        initViews();
    }

}
