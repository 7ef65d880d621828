/*
 * Mutable box whose public value field lets a caller receive a userGetOrderInfo_OrderBriefInfo; it
 * stays null until set.
 */
package iShare;

public final class userGetOrderInfo_OrderBriefInfoHolder {
	public userGetOrderInfo_OrderBriefInfo value;

	public userGetOrderInfo_OrderBriefInfoHolder() {
	}

	public userGetOrderInfo_OrderBriefInfoHolder(
			userGetOrderInfo_OrderBriefInfo value) {
		this.value = value;
	}

}
