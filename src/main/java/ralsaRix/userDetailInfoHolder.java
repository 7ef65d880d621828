/*
 * Boxes one userDetailInfo in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 意向调查问卷信息
 */
public final class userDetailInfoHolder {
	public userDetailInfo value;

	public userDetailInfoHolder() {
	}

	public userDetailInfoHolder(userDetailInfo value) {
		this.value = value;
	}

}
