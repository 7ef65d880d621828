/*
 * Builds a horizontal popup menu from strings and shows it directly above an anchor view, centred
 * on it. Each entry is a fixed-size TextView followed by a thin white divider. A tap reports the
 * entry's index to OnItemClickListener and dismisses the popup. While the popup is open the anchor
 * turns gray, and dismissing restores it to white. A listener must be set before any entry is
 * tapped.
 */
package com.tencent.routebase.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.R;

public class SelectPopupWindow {
  private final static int COLOR_WHITE = 0xffffffff;
  private final static int COLOR_GRAY = 0x80979797;
  /**
   * Entry size in dp, converted to pixels with DensityUtil.dip2px.
   */
  private final static int WIDTH = 50;
  private final static int HEIGHT = 30;
  private PopupWindow popupWindow;
  private LinearLayout mChoose;
  private int count;


  public SelectPopupWindow(Context context, String[] menus) {
    View view = LayoutInflater.from(context).inflate(R.layout.pop_choose, null);
    mChoose = (LinearLayout) view.findViewById(R.id.rl_choose);
    count = menus.length;
    for (int i = 0; i < menus.length; i++) {
      TextView textView = new TextView(context);
      textView.setTextSize(13);
      textView.setTextColor(COLOR_WHITE);
      textView.setText(menus[i]);
      textView.setGravity(Gravity.CENTER);
      mChoose.addView(textView);
      // Layout params are read after addView because the view has none until it is added.
      LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) textView.getLayoutParams();
      p.width = DensityUtil.dip2px(WIDTH);
      p.height = DensityUtil.dip2px(HEIGHT);
      textView.setLayoutParams(p);

      View v = new View(context);
      v.setBackgroundColor(COLOR_WHITE);
      mChoose.addView(v);
      // 1 18
      p = (LinearLayout.LayoutParams) v.getLayoutParams();
      p.width = 1;
      p.height = DensityUtil.dip2px(18);
      p.gravity = Gravity.CENTER_VERTICAL;
      v.setLayoutParams(p);
      // 设置点击监听
      textView.setOnClickListener(new IndexOnClickListener(i));
    }
    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
  }

  public void show(final View view) {
    view.setBackgroundColor(COLOR_GRAY);
    // Dismissing first runs the previous dismiss listener, so a former anchor is restored before
    // the new one is bound.
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        view.setBackgroundColor(COLOR_WHITE);
      }
    });
    // Before the first layout the row measures 0, so the size is estimated: 3 entries give HEIGHT
    // dp by 150 dp.
    int height = mChoose.getHeight() == 0 ? DensityUtil.dip2px(HEIGHT) : mChoose.getHeight();
    int width = mChoose.getWidth() == 0 ? DensityUtil.dip2px(count * WIDTH) : mChoose.getWidth();
    // x centres the popup: a 200 px anchor and a 150 px popup give 25. y moves it from below the
    // anchor to directly above.
    popupWindow.showAsDropDown(view, (view.getWidth() - width) / 2, -view.getHeight() - height);
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  class IndexOnClickListener implements View.OnClickListener {
    private int index;

    public IndexOnClickListener(int index) {
      this.index = index;
    }

    @Override
    public void onClick(View v) {
      onItemClickListener.onItemClick(v, index);
      popupWindow.dismiss();
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View v, int index);
  }

  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
