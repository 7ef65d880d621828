/*
 * Polls device status on a timer while collecting and raises spoken warnings, dialogs and an
 * on-screen rotate prompt for low battery, low free storage and a wrong screen orientation.
 * startMonitor registers a battery receiver that stores the latest level in a static field, starts
 * a ScreenOrientationMonitor, and schedules a Timer whose task posts message 0 to mHandler, where
 * each tick checks battery, disk and orientation in that order. The bit mask MASK_PLAY_AUDIO
 * records which warnings have already fired, so each fires once until its bit is cleared. For each
 * notable event the event type is recorded and the Callback's work() is invoked; the callback
 * reads getMonitorEventType to learn which event it was.
 */
package com.tencent.routebase.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.SysMonitorDialog;
import com.tencent.routebase.speech.tts.TNTtsPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class SysStatusMonitorActivity {
    /**
     * Each flag is a distinct power of two so flags can be combined in MASK_PLAY_AUDIO; after the
     * 20% battery and 360 disk warnings the mask is 1 | 8 = 9.
     */
    private static final int BAT_PLAY_AUDIO_20 = 1;
    private static final int BAT_PLAY_AUDIO_10 = 2;
    private static final int BAT_PLAY_AUDIO_5 = 4;
    private static final int DISK_PLAY_AUDIO_360 = 8;
    private static final int DISK_PLAY_AUDIO_100 = 16;
    private static final int SCREEN_PORTRAIT_PLAY_AUDIO = 32;
    private static final int SCREEN_LANDSCAPE_PLAY_AUDIO = 64;
    private static final int TEMP_PLAY_AUDIO = 128;

    /**
     * A set bit suppresses that warning on later ticks; bits change through setOneplayAudioStatus,
     * clearOneplayAudioStatus and the module stop and restart methods.
     */
    public int MASK_PLAY_AUDIO = 0;

    /**
     * Compared against the raw battery level, which is treated as a percentage: 20 down to 11
     * gives the first warning, 10 down to 6 the second, and 5 or less the stop dialog.
     */
    private static final int BAT_VALUE_LOW = 20; // 电量低 20%
    private static final int BAT_VALUE_LOWER = 10; // 电量很低 10%
    private static final int BAT_VALUE_LOWEST = 5; // 电量极低 5%

    /**
     * Compared against DiskMonitor.getDiskFreeSize; the spoken and dialog texts speak of these
     * values in megabytes.
     */
    private static final int DISK_FREE_SIZE_LOW = 360;  // 剩余空间小于360时播报预计还可采集的距离
    private static final int DISK_NO_FREE_SIZE = 100;  // 剩余空间小于100

    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Timer period in milliseconds; the one-argument constructor keeps this 10000.
     */
    private int mTimerValue = 10000;

    /**
     * 监控的进程原始电量百分比,手机电量当前状态的原始数据为整型
     */
    private static int currentBatteryValue;

    /**
     * 所有监控进程的handler
     */
    public Handler mHandler = new Handler() {
        // Runs on the thread whose Looper the handler was created with; one tick can call
        // sysMonitorDoWork several times, each after overwriting monitorEventType.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Message 0 is the only kind posted, by the timer task in startTimer.
                case 0:
                    /**
                     * 手机电量检测
                     */
                    if ((MASK_PLAY_AUDIO & BAT_PLAY_AUDIO_5) == 0) {
                        // Example: level 15 satisfies 20 >= 15 > 10 with bit 1 clear, so the
                        // warning plays and bit 1 is set; the next tick at 15 is silent.
                        if (currentBatteryValue <= BAT_VALUE_LOW && currentBatteryValue > BAT_VALUE_LOWER && (MASK_PLAY_AUDIO & BAT_PLAY_AUDIO_20) == 0) {
                            TNTtsPlayer.getInstance().play("当前电量低于20%", true);
                            setOneplayAudioStatus(BAT_PLAY_AUDIO_20);
                        } else if (currentBatteryValue <= BAT_VALUE_LOWER && currentBatteryValue > BAT_VALUE_LOWEST && (MASK_PLAY_AUDIO & BAT_PLAY_AUDIO_10) == 0) {
                            TNTtsPlayer.getInstance().play("当前电量低于10%", true);
                            setOneplayAudioStatus(BAT_PLAY_AUDIO_10);
                        } else if (currentBatteryValue <= BAT_VALUE_LOWEST) {
                            // 低于5%，弹出窗口，不能继续采集
                            TNTtsPlayer.getInstance().play("手机电量低，无法继续采集", true);
                            final SysMonitorDialog dialog = new SysMonitorDialog(mContext);
                            dialog.setText("手机电量低，无法继续采集");
                            dialog.setDetailTextColor(0xff333333);
                            // The button and the back key both report DIALOG_BUTTON_PRESS_MODULE
                            // to the callback before dismissing, so the callback sees the
                            // dismissal as its own event.
                            dialog.setBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setMonitorEventType(MonitorEventType.DIALOG_BUTTON_PRESS_MODULE);
                                    sysMonitorDoWork();

                                    dialog.dismiss();
                                }
                            });

                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        setMonitorEventType(MonitorEventType.DIALOG_BUTTON_PRESS_MODULE);
                                        sysMonitorDoWork();
                                        dialog.dismiss();
                                        return true; // pretend we've processed it
                                    } else {
                                        return false; // pass on to be processed as normal
                                    }
                                }
                            });

                            dialog.show();
                            // Setting the 5% bit keeps this dialog from reappearing on every later
                            // tick.
                            setOneplayAudioStatus(BAT_PLAY_AUDIO_5);

                            // 通知回调
                            setMonitorEventType(MonitorEventType.BAT_5_MODULE);
                            // At this call getMonitorEventType returns BAT_5_MODULE; it changes to
                            // DIALOG_BUTTON_PRESS_MODULE when the dialog is closed.
                            sysMonitorDoWork();
                        }
                    }

                    /**
                     * 检测剩余可用内存
                     * 置播放标志位
                     */
                    if ((MASK_PLAY_AUDIO & DISK_PLAY_AUDIO_100) == 0) {
                        // Free space is read on each tick only while the 100 bit is clear.
                        long diskFreeSize = DiskMonitor.getDiskFreeSize();
                        // The two checks are separate ifs: 300 gives only the 360 warning, while
                        // 80 fails this test and goes straight to the stop dialog.
                        if (diskFreeSize <= DISK_FREE_SIZE_LOW && diskFreeSize > DISK_NO_FREE_SIZE && (MASK_PLAY_AUDIO & DISK_PLAY_AUDIO_360) == 0) {
                            TNTtsPlayer.getInstance().play("目前内存360M，预计还可采集20公里", true);
                            setOneplayAudioStatus(DISK_PLAY_AUDIO_360);
                        }
                        // The lower bound means a negative size triggers neither warning.
                        if (diskFreeSize <= DISK_NO_FREE_SIZE && diskFreeSize > -1 && (MASK_PLAY_AUDIO & DISK_PLAY_AUDIO_100) == 0) {
                            //停止采集
                            TNTtsPlayer.getInstance().play("警告，您的存储空间已不足", true);
                            final SysMonitorDialog dialog = new SysMonitorDialog(mContext);
                            dialog.setText("存储空间剩余不足100M，已停止采集", "当前手机存储空间不足，无法继续采集\n为了确保您能顺利采集任务，可选择如下方式释放存储空间：\n1.清理系统存储空间；2.上传已采集的成果");
                            dialog.setBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setMonitorEventType(MonitorEventType.DIALOG_BUTTON_PRESS_MODULE);
                                    sysMonitorDoWork();
                                    dialog.dismiss();
                                }
                            });

                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        setMonitorEventType(MonitorEventType.DIALOG_BUTTON_PRESS_MODULE);
                                        sysMonitorDoWork();
                                        dialog.dismiss();
                                        return true; // pretend we've processed it
                                    } else {
                                        return false; // pass on to be processed as normal
                                    }
                                }
                            });

                            dialog.setDetailTextColor(0xff333333);
                            dialog.show();
                            // Like the battery case, this bit halts all further disk checks until
                            // cleared.
                            setOneplayAudioStatus(DISK_PLAY_AUDIO_100);

                            // 通知回调
                            setMonitorEventType(MonitorEventType.DISK_100_MODULE);
                            sysMonitorDoWork();
                        }
                    }

                    /**
                     * 屏幕检测
                     */
                    ScreenOrientationMonitor.PhoneOrientation screenDisplay = screenOrientationMonitor.getScreenOrientation();
                    // Portrait up or down and lying flat face up or down all count as not
                    // landscape; only SCREEN_LANDSCAPE_UP_X_POSITIVE_g counts as landscape, and
                    // other orientations change nothing.
                    if ((screenDisplay == ScreenOrientationMonitor.PhoneOrientation.SCREEN_PORTRAIT_UP_Y_POSITIVE_g
                            || screenDisplay == ScreenOrientationMonitor.PhoneOrientation.SCREEN_HORIZONTAL_UP_Z_POSITIVE_g
                            || screenDisplay == ScreenOrientationMonitor.PhoneOrientation.SCREEN_PORTRAIT_DOWNY_Y_NEGATIVE_g
                            || screenDisplay == ScreenOrientationMonitor.PhoneOrientation.SCREEN_HORIZONTAL_DOWN_Z_NEGATIVE_g)
                            && (MASK_PLAY_AUDIO & SCREEN_PORTRAIT_PLAY_AUDIO) == 0) {
                        TNTtsPlayer.getInstance().play("请将手机横屏放置", true);

                        // A new prompt view is created for each portrait event and replaces the
                        // previous reference.
                        mRotateToast = new RotateToast(mContext);
                        // 竖屏文案显示
                        mRotateToast.setText("请将手机横屏");
                        mRotateToast.setTextSize(40);
                        // 方向选择270度
                        mRotateToast.setOrientation(RotateToast.Type.ORITATION_270);

                        ((Activity) mContext).addContentView(
                                mRotateToast, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                        // The portrait and landscape bits alternate, so each change of orientation
                        // fires once and the next opposite change is detected again.
                        setOneplayAudioStatus(SCREEN_PORTRAIT_PLAY_AUDIO);
                        clearOneplayAudioStatus(SCREEN_LANDSCAPE_PLAY_AUDIO);

                        // 通知回调
                        setMonitorEventType(MonitorEventType.SCREEN_PORTRAIT_MODULE);
                        sysMonitorDoWork();
                    } else if (screenDisplay == ScreenOrientationMonitor.PhoneOrientation.SCREEN_LANDSCAPE_UP_X_POSITIVE_g
                            && (MASK_PLAY_AUDIO & SCREEN_LANDSCAPE_PLAY_AUDIO) == 0) {
                        // The prompt is removed only if one was ever created; clearing the
                        // portrait bit lets a later turn to portrait show it again.
                        if (mRotateToast != null) {
                            ((ViewGroup) mRotateToast.getParent()).removeView(mRotateToast);
                            clearOneplayAudioStatus(SCREEN_PORTRAIT_PLAY_AUDIO);
                        }
                        setOneplayAudioStatus(SCREEN_LANDSCAPE_PLAY_AUDIO);
                        // 通知回调
                        setMonitorEventType(MonitorEventType.SCREEN_LANDSCAPE_MODULE);
                        sysMonitorDoWork();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Values recorded for the callback and accepted by the module stop and restart methods.
     */
    public enum MonitorEventType {
        BAT_5_MODULE,
        DISK_100_MODULE,
        SCREEN_PORTRAIT_MODULE,
        SCREEN_LANDSCAPE_MODULE,
        TEMP_MODULE,
        DIALOG_BUTTON_PRESS_MODULE,
        UNKNOW_MODULE;
    }

    /**
     * Overwritten before each callback, so work() should read it during the call.
     */
    private MonitorEventType monitorEventType;

    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * 手机电池状态信息
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // state at once; only the level is kept.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // 电量
                int level = extras.getInt("level", 0);
                //总电量
                int scale = extras.getInt("scale", 100);
                // 电池温度。
                int temperature = extras.getInt("temperature", 0) / 10;
                // 健康
                int health = extras.getInt("health", 0) / 10;

                // 设置电量值
                currentBatteryValue = level;
            }
        }
    };

    private ScreenOrientationMonitor screenOrientationMonitor;

    RotateToast mRotateToast;

    /**
     * The mask is reset and the event type starts as UNKNOW_MODULE until the first event.
     */
    public SysStatusMonitorActivity(final Context mContext, int timerValue) {
        this.mContext = mContext;
        this.mTimerValue = timerValue;
        playAudioStatusInit();

        setMonitorEventType(MonitorEventType.UNKNOW_MODULE);
    }

    /**
     * Uses the default 10000 ms period.
     */
    public SysStatusMonitorActivity(final Context context) {
        this.mContext = context;
        playAudioStatusInit();

        setMonitorEventType(MonitorEventType.UNKNOW_MODULE);
    }

    /**
     * Static, so shared by all instances; it is 0 until the first battery broadcast arrives.
     */
    public static int getBatteryValue() {
        return currentBatteryValue;
    }

    /**
     * 采集开始时，开启监控进程
     */
    public void startMonitor() {
        // The receiver is registered and the orientation monitor created before the timer starts,
        // because each tick reads both the level and screenOrientationMonitor.
        startObserveBattery();
        screenOrientationMonitor = new ScreenOrientationMonitor(mContext);
        screenOrientationMonitor.startScreenOrientationMonitor();
        startTimer();
    }

    /**
     * @param eventType 停止监控的模块
     */
    public void setOneModuleMonitorStop(MonitorEventType eventType) {
        // Setting a module's bit silences it without stopping the timer; SCREEN_PORTRAIT_MODULE,
        // for instance, sets 32.
        switch (eventType) {
            case BAT_5_MODULE:
                // 播放设置
                setOneplayAudioStatus(BAT_PLAY_AUDIO_5);
                break;
            case DISK_100_MODULE:
                // 播放设置
                setOneplayAudioStatus(DISK_PLAY_AUDIO_100);
                break;
            case SCREEN_PORTRAIT_MODULE:
                // 播放设置
                setOneplayAudioStatus(SCREEN_PORTRAIT_PLAY_AUDIO);
                break;
            case SCREEN_LANDSCAPE_MODULE:
                // 播放设置
                setOneplayAudioStatus(SCREEN_LANDSCAPE_PLAY_AUDIO);
                break;
            case TEMP_MODULE:
                // 播放设置
                setOneplayAudioStatus(TEMP_PLAY_AUDIO);
                break;
            default:
                break;
        }
    }

    public void setOneModuleMonitorRestart(MonitorEventType eventType) {
        // Clears the bit so the module can fire again; SCREEN_LANDSCAPE_MODULE falls to the
        // default case, leaving its bit as it is.
        switch (eventType) {
            case BAT_5_MODULE:
                // 播放设置
                clearOneplayAudioStatus(BAT_PLAY_AUDIO_5);
                break;
            case DISK_100_MODULE:
                // 播放设置
                clearOneplayAudioStatus(DISK_PLAY_AUDIO_100);
                break;
            case SCREEN_PORTRAIT_MODULE:
                // 播放设置
                clearOneplayAudioStatus(SCREEN_PORTRAIT_PLAY_AUDIO);
                break;
            case TEMP_MODULE:
                // 播放设置
                clearOneplayAudioStatus(TEMP_PLAY_AUDIO);
                break;
            default:
                break;
        }
    }


    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }


    public interface Callback {
        public void work();
    }

    /**
     * Every monitored event comes here, so setCallback must be called before startMonitor.
     */
    public void sysMonitorDoWork() {
        mCallback.work();
    }

    public MonitorEventType getMonitorEventType() {
        return monitorEventType;
    }

    private void setMonitorEventType(MonitorEventType eventType) {
        this.monitorEventType = eventType;
    }

    /**
     * Stopping first keeps repeated calls from running two timers; the first tick comes after 500
     * ms, then one every mTimerValue ms.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so it only posts a message and leaves dialogs
                // and views to the handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        };

        timer.schedule(timerTask, 500, mTimerValue);
    }

    /**
     * Cancelling and nulling both references lets startTimer build fresh ones, since a cancelled
     * Timer cannot be scheduled again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * 监控全部停止，在采集结束时执行
     */
    public void stopMonitor() {
        // screenOrientationMonitor is created in startMonitor, so this must follow a startMonitor
        // call.
        screenOrientationMonitor.stopScreenOrientationMonitor();
        stopObserveBattery();
        stopTimer();
    }

    /**
     * AND with 0 yields 0 whatever the mask held, clearing every warning flag.
     */
    private void playAudioStatusInit() {
        // 全部置为0
        MASK_PLAY_AUDIO &= 0;
    }

    private void setOneplayAudioStatus(int masterNumber) {
        // OR sets the given bit; 9 | 32 gives 41.
        MASK_PLAY_AUDIO |= masterNumber;
    }

    private void clearOneplayAudioStatus(int masterNumber) {
        // AND with the complement clears the bit; 41 & ~32 gives 9.
        MASK_PLAY_AUDIO &= (~masterNumber);
    }

    private void startObserveBattery() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The receiver is bound to mContext, and stopObserveBattery unregisters it from that same
        // context.
        mContext.registerReceiver(batteryReceiver, filter);
    }

    private void stopObserveBattery() {
        // Undoes the registration in startObserveBattery.
        if (batteryReceiver != null) {
            mContext.unregisterReceiver(batteryReceiver);
        }
    }
}
