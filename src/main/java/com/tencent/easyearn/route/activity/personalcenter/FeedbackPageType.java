/*
 * Decides how the submit listener builds the feedback type.
 */
package com.tencent.easyearn.route.activity.personalcenter;

/**
 * 意见反馈页面的来源：道路个人中心（显示反馈选项），或申诉（带任务ID和名称，不显示选项）
 */
public enum FeedbackPageType {
	FROM_ROUTE, FROM_APPEAL
}
