/*
 * parseJCEStruct checks the packet and, for type 40, stores the wallet on the activity. execute
 * then updates the screen, and onNetworkFailure takes the same path as a failed parse. Every
 * outcome first closes the loading dialog.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rsqUserWallet;

/**
 * 钱包请求的回调：钱包(40)返回后刷新金额；提现(42)成功后重新获取钱包。
 * 失败时显示空页面，点击可重试。
 */
public class WalletRequestCallback implements CBOfNetworkOperation {

	private final MyWalletActivity activity;

	public WalletRequestCallback(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		// A null packet or a nonzero result counts as failure for both types.
		if (packet == null || (Integer) packet.get("") != 0) {
			return false;
		}
		if (taskType == 40) {
			rsqUserWallet wallet = packet.get("respond");
			// Returns false and leaves the activity's previous wallet untouched.
			if (wallet == null) {
				return false;
			}
			activity.wallet = wallet;
		}
		return true;
	}

	@Override
	public void execute(boolean success, int taskType) {
		dismissLoading();
		if (!success) {
			showEmptyView();
			return;
		}
		if (taskType == 40) {
			// Hidden before refreshing, so an empty view left by an earlier failure goes away.
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshWalletInfo();
		} else if (taskType == 42) {
			// A successful withdrawal triggers a new type 40 fetch, so the shown balance follows
			// it.
			activity.requestWalletData();
		}
	}

	@Override
	public void onNetworkFailure(int taskType) {
		dismissLoading();
		showEmptyView();
	}

	/**
	 * Checks both null and showing, so it is harmless when no dialog was ever opened.
	 */
	private void dismissLoading() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	private void showEmptyView() {
		activity.emptyView.hideLoading();
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
