/*
 * RelativeLayout that inflates poi_wait_send_empty_view into itself when it is built from XML and
 * lets a caller attach a click handler to its tv_collect child.
 */
package com.tencent.easyearn.poi.ui.order.orderlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.poi.R;

public class PoiWaitSendEmptyView extends RelativeLayout {

	private Context context;

	/**
	 * Only the XML constructor (context, attrs) exists, so this view is created from a layout.
	 */
	public PoiWaitSendEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.poi_wait_send_empty_view, this);
	}

	/**
	 * The constructor always inflates the layout first, so tv_collect is present by the time this
	 * runs.
	 */
	public void setCollectOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.tv_collect).setOnClickListener(listener);
	}

}
