/*
 * Boxes one userDetailSubmitRsp in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 用户意向调查问卷提交返回
 */
public final class userDetailSubmitRspHolder {
	public userDetailSubmitRsp value;

	public userDetailSubmitRspHolder() {
	}

	public userDetailSubmitRspHolder(userDetailSubmitRsp value) {
		this.value = value;
	}

}
