/*
 * Inherits the whole tap behaviour of LayoutClickListener unchanged.
 */
package com.component.taskinfoview;

/**
 * 简单模式的任务卡片被点击时打开任务详情页：与 LayoutClickListener 相同。
 */
public class ScrollClickListener extends LayoutClickListener {

	public ScrollClickListener(TaskInfoView view) {
		super(view);
	}
}
