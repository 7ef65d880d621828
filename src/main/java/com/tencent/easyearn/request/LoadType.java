/*
 * Chosen by the caller and passed to PageTracker.getPageIndex.
 */
package com.tencent.easyearn.request;

/**
 * How a page of the oldest road my-task lists is asked for: again from the first page, or the next one.
 */
public enum LoadType {
	REFRESH, LOAD_MORE
}
