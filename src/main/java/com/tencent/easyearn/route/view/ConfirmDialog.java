package com.tencent.easyearn.route.view;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;

/**
 * 旧版道路和旧版外壳的确认框：一段提示和一个或两个按钮，建在当前的 CommonDialog 上。
 * 只有一个按钮时它就是确认按钮；两个按钮时左边取消（关闭对话框），右边确认。
 * 确认按钮调用 setOnConfirmListener 设置的监听，没有监听时关闭对话框。
 */
public class ConfirmDialog extends CommonDialog {

	private View.OnClickListener confirmListener;

	private final View.OnClickListener confirmClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (confirmListener != null) {
				confirmListener.onClick(v);
			} else {
				dismiss();
			}
		}
	};

	public ConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * 提示文字和唯一的按钮
	 */
	public void setButtons(int message, int button) {
		setMessage(getContext().getString(message));
		setBtnString(getContext().getString(button), confirmClick);
	}

	/**
	 * 提示文字、取消按钮和确认按钮
	 */
	public void setButtons(int message, int cancel, int confirm) {
		setMessage(getContext().getString(message));
		setBtnString(getContext().getString(cancel), getContext().getString(confirm));
		setBtnClickListener(null, confirmClick);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}
}
