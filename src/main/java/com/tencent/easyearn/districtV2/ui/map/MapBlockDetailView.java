/*
 * Map bottom-card variant of the base card whose two-argument constructor hides the base shadow
 * image and shows its close button.
 */
package com.tencent.easyearn.districtV2.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.easyearn.districtsdkV2.ui.detail.view.BaseCardView;

public class MapBlockDetailView extends BaseCardView {

	public MapBlockDetailView(Context context) {
		this(context, null);
	}

	public MapBlockDetailView(Context context, AttributeSet set) {
		super(context, set);
		iv_shadow.setVisibility(View.GONE);
		iv_close.setVisibility(View.VISIBLE);
	}
}
