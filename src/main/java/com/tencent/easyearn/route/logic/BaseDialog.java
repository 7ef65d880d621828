/*
 * Base dialog that passes touches landing outside its window to the subclass. onTouchEvent tests
 * the event position against the decor view bounds, widened by the system window touch slop, and
 * calls onOutsideTouch before normal dialog handling.
 */
package com.tencent.easyearn.route.logic;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.easyearn.route.R;

public abstract class BaseDialog extends Dialog {
	// the theme argument is ignored; the dialog always uses task_infor_dialog
	public BaseDialog(Context context, int theme) {
		super(context, R.style.task_infor_dialog);
	}

	protected abstract void onOutsideTouch();

	private boolean isTouchOutside(Context context, MotionEvent event) {
		int x = (int) event.getX() ;
		int y = (int) event.getY() ;
		int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		View decorView = getWindow().getDecorView();
		// With a slop of 16 and a view 600 wide, x = -10 counts as inside and x = 617 counts as
		// outside.
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isTouchOutside(getContext(), event)) {
			onOutsideTouch();
		}
		return super.onTouchEvent(event);
	}
}
