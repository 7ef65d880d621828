/*
 * Boxes one userDetailSubmitReq in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 用户意向调查问卷提交
 */
public final class userDetailSubmitReqHolder {
	public userDetailSubmitReq value;

	public userDetailSubmitReqHolder() {
	}

	public userDetailSubmitReqHolder(userDetailSubmitReq value) {
		this.value = value;
	}

}
