package com.tencent.easyearn.route.fragment;

/**
 * What happened to the task selected on the road map, as the main page tells MapFragment: accepted, cancelled, or its
 * card closed.
 */
public enum FragmentAction {
	ACCEPT_TASK, CANCEL_TASK, VIEW_DISAPPEAR
}
