/*
 * Dialog that shows the two filter groups of a BRecordFilterBean. When confirmed, it hands that
 * same bean to a listener and closes. onCreate inflates the layout and then wires both
 * FilterItemViews and the confirm button. filterBean must be assigned before the dialog is shown,
 * because initViews dereferences it.
 */
package com.tencent.easyearn.district.ui.collectbuilding.filter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.easyearn.common.ui.filter.FilterItemView;
import com.tencent.easyearn.district.R;

public class BRecordFilterView extends AlertDialog {
    BRecordFilterBean filterBean;


    private FilterItemView photoTypeView;
    private FilterItemView polylineView;
    private Button confirmButton;
    OnRecordingFilterListener listener;

    private void initViews() {
        photoTypeView = (FilterItemView) findViewById(R.id.photo_type_view);
        photoTypeView.init(filterBean.photoTypeItem, 2);

        polylineView = (FilterItemView) findViewById(R.id.polyline_view);
        polylineView.init(filterBean.polylineItem, 2);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: the dialog dismisses on confirm whether or not one is
                // set.
                if (listener != null) {
                    listener.onFilterConfirmed(filterBean);
                }
                BRecordFilterView.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_dialog_record_filter);
        // initViews must follow setContentView, because findViewById finds the filter views only
        // after the layout is inflated.
        initViews();
    }

    protected BRecordFilterView() {
        super(null);
    }
}
