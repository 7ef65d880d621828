/*
 * Pairs an icon resource id with a title for one selectable entry.
 */
package com.tencent.easyearn.common.param;

public class SelectItem {
	public SelectItem(int resId, String title) {
		this.iconRes = resId;
		this.title = title;
	}

	public int iconRes = -1;
	public String title = "";
}
