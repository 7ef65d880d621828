/*
 * Drops a click when Utils.isFastDoubleClick() returns true; otherwise it passes the view to
 * onAntiFastClick.
 */
package com.tencent.easyearn.common.widget;

import android.view.View;

import com.tencent.easyearn.common.util.Utils;

/**
 * 禁止一定时间内过快点击
 *
 */


public abstract class OnAntiFastClickListener implements View.OnClickListener {

  @Override public void onClick(View v) {
    if (Utils.isFastDoubleClick()) {
      return;
    }

    onAntiFastClick(v);
  }

  public abstract void onAntiFastClick(View v);
}
