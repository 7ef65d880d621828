/*
 * Names the screens a task card can be shown on.
 */
package com.component.taskinfoview;

/**
 * 任务卡片所在的页面（统计按钮点击时区分来源）。
 */
public enum SourcePage {
	MAPFRAGMENT, TASK_DETAIL_ACTIVITY, TASK_REVIEW_ACTIVITY
}
