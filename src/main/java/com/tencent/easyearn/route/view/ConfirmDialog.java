/*
 * A confirm dialog built on CommonDialog with a message, an optional title and one or two buttons,
 * all wired to two shared click handlers. The confirm handler tries the plain click listener
 * first, then the boolean OnConfirmListener, and otherwise dismisses the dialog. The cancel
 * handler always dismisses before it reports false. The many setter names all store the same
 * OnConfirmListener field, and the content setters choose the one-button or the two-button form.
 */
package com.tencent.easyearn.route.view;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;

/**
 * 旧版道路和旧版外壳的确认框：一段提示和一个或两个按钮，建在当前的 CommonDialog 上。
 * 只有一个按钮时它就是确认按钮；两个按钮时左边取消（关闭对话框），右边确认。
 * 确认按钮调用 setOnConfirmListener 设置的监听，没有监听时关闭对话框。
 * 也可以设一个 OnConfirmListener（setListener、setDialogListener 等名字都设它）：按确认时
 * onConfirm(true)，按取消时关闭对话框并 onConfirm(false)。
 */
public class ConfirmDialog extends CommonDialog {

	/**
	 * 对话框按钮的回调：confirmed 为 true 表示按了确认，false 表示按了取消。
	 */
	public interface OnConfirmListener {
		void onConfirm(boolean confirmed);
	}

	/**
	 * Set by setOnConfirmListener(View.OnClickListener). While it is present it takes every
	 * confirm tap, so the OnConfirmListener then hears only cancels.
	 */
	private View.OnClickListener confirmListener;

	private OnConfirmListener onConfirmListener;

	private final View.OnClickListener confirmClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (confirmListener != null) {
				confirmListener.onClick(v);
			} else if (onConfirmListener != null) {
				onConfirmListener.onConfirm(true);
			} else {
				// With no listener at all, the confirm button just closes the dialog; when a
				// listener is set, closing the dialog is left to that listener.
				dismiss();
			}
		}
	};

	private final View.OnClickListener cancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the listener runs, so the listener already sees it
			// closed.
			dismiss();
			if (onConfirmListener != null) {
				onConfirmListener.onConfirm(false);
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
		// Both the texts and the listeners go cancel first and confirm second.
		setBtnString(getContext().getString(cancel), getContext().getString(confirm));
		setBtnClickListener(cancelClick, confirmClick);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		onConfirmListener = listener;
	}

	public void setListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setButtonListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setDialogListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOkListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setConfirmListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOptionListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOnButtonClickListener(OnConfirmListener listener) {
		setOnConfirmListener(listener);
	}

	/**
	 * 视图在构造时已经建好，这里不用再做什么
	 */
	public void build() {
	}

	public void setupViews() {
	}

	/**
	 * 标题、提示文字和唯一的（确认）按钮
	 */
	public void setTexts(int title, int message, int button) {
		setContent(title, message, button);
	}

	public void setContent(int title, int message, int button) {
		setHeader(getContext().getString(title));
		setMessage(getContext().getString(message));
		setBtnString(getContext().getString(button), confirmClick);
	}

	/**
	 * 提示文字和唯一的（确认）按钮
	 */
	public void setContent(String message, String button) {
		setMessage(message);
		setBtnString(button, confirmClick);
	}

	/**
	 * 提示文字、确认按钮和取消按钮
	 */
	public void setContentRes(int message, int confirm, int cancel) {
		setMessage(getContext().getString(message));
		// The arguments take confirm before cancel, but they are passed to setBtnString with
		// cancel first, the same order setButtons uses.
		setBtnString(getContext().getString(cancel), getContext().getString(confirm));
		setBtnClickListener(cancelClick, confirmClick);
	}

	public void setContent(String message, String confirm, String cancel) {
		setMessage(message);
		setBtnString(cancel, confirm);
		setBtnClickListener(cancelClick, confirmClick);
	}

	public void setHeader(String title) {
		initView(title, null);
	}

	public void setHeading(String title) {
		setHeader(title);
	}

	/**
	 * 勾选框（如“不再提示”）的文字和是否显示
	 */
	public void setCheckBoxText(String text) {
		// mCheckBox belongs to CommonDialog; these two methods only change its text and
		// visibility, and nothing here reads whether it is checked.
		mCheckBox.setText(text);
	}

	public void setCheckBoxVisible(boolean visible) {
		mCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
