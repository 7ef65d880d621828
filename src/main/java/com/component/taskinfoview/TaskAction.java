/*
 * Names the three operations a task card can trigger.
 */
package com.component.taskinfoview;

/**
 * 任务卡片上的操作：去做、领取、取消。
 */
public enum TaskAction {
	EXECUTE, ACCEPT, CANCEL
}
