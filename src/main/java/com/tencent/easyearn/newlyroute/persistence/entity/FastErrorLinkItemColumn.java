/*
 * String constants naming fast_error_table and nine column names, from set_id to error_reason.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface FastErrorLinkItemColumn {

	String TABLE_NAME = "fast_error_table";

	String SET_ID = "set_id";
	String ORDER_ID = "order_id";
	String PACKAGE_ID = "package_id";
	String GROUP_ID = "group_id";
	String START_TIME = "start_time";
	String END_TIME = "end_time";
	String ERROR_LINK_ID = "error_link_id";
	String UPLOADED = "uploaded";
	String ERROR_REASON = "error_reason";
}
