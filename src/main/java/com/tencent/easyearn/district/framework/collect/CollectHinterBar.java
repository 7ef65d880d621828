/*
 * Status bar for the capture screen, built from an inflated layout. The left text shows the
 * battery percentage and the right text shows the time as HH:mm; callers set the center, door and
 * type texts. startUpdates posts one clock message and subscribes to BatteryMonitor. Each clock
 * message reschedules itself, so the clock keeps running until stopUpdates clears the handler and
 * unsubscribes.
 */
package com.tencent.easyearn.district.framework.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.routebase.monitor.BatteryMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CollectHinterBar extends RelativeLayout {
  private TextView leftHint;
  private TextView rightHint;
  private TextView centerHint;
  private TextView doorHint;
  private TextView typeHint;
  private BatteryMonitor batteryMonitor;

  public CollectHinterBar(Context context) {
    super(context);
    initViews(context);
  }

  public CollectHinterBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public CollectHinterBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_collect_hinter_bar, this);
    leftHint = (TextView) findViewById(R.id.left_hint);
    rightHint = (TextView) findViewById(R.id.right_hint);
    centerHint = (TextView) findViewById(R.id.center_hint);
    doorHint = (TextView) findViewById(R.id.door_hint);
    typeHint = (TextView) findViewById(R.id.type_hint);
    batteryMonitor = new BatteryMonitor(context);
  }

  private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

  final long updateInterval = 60000;

  /**
   * Bound to the main looper, so the time text is updated on the UI thread whichever thread posts
   * the message.
   */
  private Handler timeHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      rightHint.setText(timeFormat.format(new Date()));

      long time = System.currentTimeMillis();

      // 这里加了3秒，是希望获取下一个整分钟以后3秒
      long next = (time + updateInterval) - ((time) % updateInterval) + 3000;

      sendEmptyMessageDelayed(0, next - time);
    }
  };

  public void startUpdates() {
    timeHandler.sendEmptyMessage(0);
    batteryMonitor.addBatteryChangeListener(batteryListener);
  }

  public void stopUpdates() {
    // Passing null removes every pending clock message, which ends the self-rescheduling chain.
    timeHandler.removeCallbacksAndMessages(null);
    batteryMonitor.removeBatteryChangeListener(batteryListener);
  }

  public void setCenterHint(String hint) {
    centerHint.setText(hint);
  }

  public void setDoorHint(String hint) {
    doorHint.setText(hint);
  }

  public void setTypeHint(String hint) {
    typeHint.setText(hint);
  }

  /**
   * 显示白底黑字
   */
  public void applyDarkTheme() {
    // Only the left, center and right texts and the background change; the door and type texts
    // keep their color.
    leftHint.setTextColor(getResources().getColor(R.color.black));
    centerHint.setTextColor(getResources().getColor(R.color.black));
    rightHint.setTextColor(getResources().getColor(R.color.black));
    setBackgroundColor(getResources().getColor(R.color.white));
  }

  /**
   * 显示蓝色底白字
   */
  public void applyLightTheme() {
    leftHint.setTextColor(getResources().getColor(R.color.white));
    centerHint.setTextColor(getResources().getColor(R.color.white));
    rightHint.setTextColor(getResources().getColor(R.color.white));
    setBackgroundColor(getResources().getColor(R.color.record_blue));
  }

  private BatteryMonitor.IBatteryChangeListener batteryListener =
      new BatteryMonitor.IBatteryChangeListener() {
        @Override public void onChanged(int level, int scale, int status) {
          // Integer math truncates, so level 45 of scale 50 gives 90; a scale of 0 would throw
          // ArithmeticException.
          int percent = level * 100 / scale;
          leftHint.setText("电量:" + percent + "%");
        }
      };
}
