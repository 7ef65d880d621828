/*
 * Keeps state between getPageIndex and update. getPageIndex records the requested page, and update
 * commits it as the current page only when a page arrives. A request that never returns therefore
 * leaves the next load-more asking for the same page again.
 */
package com.tencent.easyearn.request;

import com.tencent.easyearn.common.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging of an oldest-road my-task list. Written for the build from its caller (TaskAcceptFragment): it hands out the
 * page to ask for (0 on a refresh, the next one on load-more) and remembers the kind of load; a page received
 * replaces the list on a refresh and is appended otherwise; there are more pages while the last page was full.
 */
public class PageTracker<T> {

	private LoadType loadType = LoadType.REFRESH;

	/**
	 * Starts at -1 before any page arrives, so the first load-more asks for page 0.
	 */
	private int currentPage = -1;

	private int requestedPage = 0;

	private boolean more = true;

	private ArrayList<T> list = new ArrayList<T>();

	public int getPageIndex(LoadType type) {
		loadType = type;
		requestedPage = type == LoadType.REFRESH ? 0 : currentPage + 1;
		return requestedPage;
	}

	public LoadType getLoadType() {
		return loadType;
	}

	public void update(List<T> page, boolean reset) {
		if (reset) {
			list = new ArrayList<T>();
		}
		if (page != null) {
			list.addAll(page);
		}
		more = page != null && page.size() >= Constants.LIST_ITEM_IN_PAGE;
		currentPage = requestedPage;
	}

	public boolean hasMore() {
		return more;
	}

	public ArrayList<T> getList() {
		return list;
	}
}
