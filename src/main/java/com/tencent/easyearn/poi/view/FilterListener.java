/*
 * Set through FilterPopup.setFilterListener and called from the popup's dismiss listener, after
 * shownType is already back at -1.
 */
package com.tencent.easyearn.poi.view;

/**
 * Told by {@link FilterPopup} when its choice list closes, so the page can set both filter
 * arrows back down.
 */
public interface FilterListener {

	void resetIcons();
}
