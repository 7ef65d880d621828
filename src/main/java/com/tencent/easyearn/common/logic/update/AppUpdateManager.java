/*
 * Asks the server whether a newer app version exists and, depending on the returned update type,
 * shows nothing, a dismissible dialog or a forced one. checkUpdate starts a request whose answer
 * flows through updateCallback. parseResponse stores the decoded checkUpdate_rsp in the callback's
 * rsp field, and onResult then hands that stored value to showUpdateDialog. So parseResponse must
 * succeed before onResult(true) is delivered. Choosing to update opens the returned URL and closes
 * the current activity.
 */
package com.tencent.easyearn.common.logic.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.AppRetrieveData;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;

import iShare.checkUpdate_rsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序更新管理器
 *
 */
public class AppUpdateManager {

	final private int typeNone = 0;
	
	final private int typeOptional = 1;
	
	final private int typeForced = 2;
	
	private AppUpdateDialog updateDialog;
	
	private Context context;
	
	/**
	 * rsp is assigned only when parseResponse returns true, and onResult reads it only when
	 * success is true, so the dialog always uses the reply of the request that succeeded.
	 */
	CBOfNetworkOperation updateCallback = new CBOfNetworkOperation() {
		checkUpdate_rsp rsp;
		@Override
		public Boolean parseResponse(UniPacket packet, int requestID) {
			// A non-zero value here makes parseResponse report failure, so onResult receives false
			// and no dialog is shown.
			if (((Integer) packet.get("")).intValue() != 0) {
				return false;
			} else {
				rsp = (checkUpdate_rsp) packet.get("respond");

				return true;
			}
		}

		@Override
		public void onNetworkError(int type) {
			ToastUtil.show("获取升级信息失败");
		}

		@Override
		public void onResult(boolean success, int requestID) {
			if (success) {
				showUpdateDialog(rsp);

			}
		}

	};
	
	public AppUpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 根据更新策略判断应该显示哪种更新对话框
	 */
	private void showUpdateDialog(checkUpdate_rsp rsp) {
		// Values other than 0, 1 and 2 match no case and, like typeNone, show nothing. The case
		// labels compile because these fields are final with constant initialisers.
		switch (rsp.getUpdate()) {
		case typeNone:
			break;
		case typeOptional:
			// The final false here versus true in the forced branch is the only constructor
			// difference between the two dialogs.
			updateDialog = new AppUpdateDialog(context, "" + rsp.getNew_version(), rsp.description, false);
			updateDialog.setBtnString("稍后更新", "立即更新");
			updateDialog.setBtnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					updateDialog.dismiss();

				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openUpdateUrl(rsp.getUrl());
					updateDialog.dismiss();
				}
			});
			updateDialog.show();
			break;
		case typeForced:
			updateDialog = new AppUpdateDialog(context, "" + rsp.getNew_version(), rsp.description, true);
			// A forced update gets a single button, and its only action is opening the URL.
			updateDialog.setBtnString("立即更新", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openUpdateUrl(rsp.getUrl());
					updateDialog.dismiss();
				}
			});
			updateDialog.show();
			break;
		}
	}
	
	
	private void openUpdateUrl(String url) {
		// Requires context to be an Activity, otherwise the casts below throw ClassCastException.
		// After the URL viewer is started, the current activity is finished.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		((Activity) context).startActivity(intent);
		((Activity) context).finish();
	}


	
	/**
	 * 检查更新
	 */
	public void checkUpdate(){
		Logger logger = LoggerFactory.getLogger(AppUpdateManager.class);
		logger.info("App version:"+AppInfo.getInstance().getVersion());
		AppRetrieveData retrieveData = new AppRetrieveData(context);
		// Request type 50 is sent with no extra parameters, and its outcome is delivered to
		// updateCallback; a network failure only shows a toast.
		retrieveData.initTask(50, updateCallback, null);
	}
}
