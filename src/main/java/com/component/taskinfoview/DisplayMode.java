/*
 * Chooses how much of a task a card shows: brief or detailed.
 */
package com.component.taskinfoview;

/**
 * 任务卡片的显示模式：BRIEF 只显示标题、收益、数量、截止时间、状态和按钮，DETAIL 还显示描述、详情、位置和备注。
 */
public enum DisplayMode {
	BRIEF, DETAIL
}
