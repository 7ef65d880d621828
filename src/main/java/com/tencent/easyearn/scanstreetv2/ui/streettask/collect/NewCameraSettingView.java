/*
 * A settings panel laid over the shooting screen that lets the user switch auto-shot on or off,
 * choose flash on or off, and set the auto-shot interval in whole seconds. init inflates the
 * layout and attaches one listener per control, and updateUI then copies the shared ShotParam
 * state into the controls. updateUI must run before any control is used, since every listener
 * reads or writes mParam, which stays null until then. Each user change edits that same ShotParam
 * object in place and saves it through StorageUtil, and flash changes also notify an optional
 * FlashModeChangeListener.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.StreetBury;
import com.tencent.easyearn.streetbasev2.ui.poicamera.FlashState;
import com.tencent.easyearn.streetbasev2.utils.StorageUtil;

/**
 * 拍摄界面设置界面
 */

public class NewCameraSettingView extends LinearLayout {

    private Context mContext;
    /**
     * Factor between mAutoShotSpan and the whole-second count shown on the label and used by the
     * seek bar.
     */
    private static final int UNIT = 1000;// 换算单位

    private LinearLayout mLayoutAutoShot; // 自动拍摄开关按钮
    private View mAutoShotOpen; // 自动拍摄打开后展示的图片
    private View mAutoShotClose;// 自动拍摄关闭后展示的图片

    private ContShotsData.ShotParam mParam = null;
    private StorageUtil mStorageUtils = null;
    private RadioGroup mRadioGroupFlashMode;

    private TextView mTxtShotSpanUnit; // 秒数单位的显示标签
    private SeekBar mSeekBarShotSpan; // 秒数

    /**
     * Taken from mIsPackTask; when true, switching auto-shot on is not reported.
     */
    private boolean mIsPack;

    public NewCameraSettingView(Context context) {
        super(context);
        init(context);
    }

    public NewCameraSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 阻止下层界面的点击
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mContext = context;
        mStorageUtils = new StorageUtil(mContext);
        // Attaches the inflated children to this view, so it must come before the findViewById
        // calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.street_contshot_camera_setting_view, this);

        // 初始化自动拍摄控件
        mLayoutAutoShot = (LinearLayout) findViewById(R.id.layout_auto_shot);
        mAutoShotOpen = findViewById(R.id.layout_auto_shot_on);
        mAutoShotClose = findViewById(R.id.layout_auto_shot_off);
        mLayoutAutoShot.setOnClickListener(mAutoShotOnClickListener);

        // 初始化闪光灯控件
        mRadioGroupFlashMode = (RadioGroup) findViewById(R.id.radioGroup_flash_mode);
        mRadioGroupFlashMode.setOnCheckedChangeListener(mFlashModeCheckedChangeListener);

        //初始化拍摄间隔类控件
        mTxtShotSpanUnit = (TextView) findViewById(R.id.txt_shot_span_unit);
        mSeekBarShotSpan = (SeekBar) findViewById(R.id.seekBar_shot_span);
        mSeekBarShotSpan.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    /**
     * Keeps a reference to the caller's ShotParam rather than a copy, so every later change in
     * this view is seen by whoever else holds contShotData.
     */
    public void updateUI(ContShotsData contShotData) {
        mParam = contShotData.mShotParam;
        mIsPack = contShotData.mIsPackTask;

        // 当设置页面被打开时，需要将所有选项的状态同步到视图上
        setAutoShotViewStatus();
        // Any other FlashState leaves the radio selection as it was. check() can fire
        // mFlashModeCheckedChangeListener, which saves mParam and calls the flash listener.
        if (mParam.mFlashMode == FlashState.ON) {
            mRadioGroupFlashMode.check(R.id.radiobtn_flash_open);
        } else if (mParam.mFlashMode == FlashState.OFF) {
            mRadioGroupFlashMode.check(R.id.radiobtn_flash_close);
        }
        mTxtShotSpanUnit.setText(String.format(mContext.getString(R.string.street_shot_camerasetting_span_unit),
                "" + (mParam.mAutoShotSpan / UNIT))); // 秒数单位的显示标签
        // The seek bar holds seconds minus one, so progress 0 means 1 second; for example, a span
        // of 3000 shows "3" on the label and sets progress 2.
        mSeekBarShotSpan.setProgress((int) (mParam.mAutoShotSpan / UNIT - 1)); // 秒数
    }

    // 设置开关按钮样式
    private void setAutoShotViewStatus() {
        mAutoShotOpen.setVisibility(mParam.mIsAutoShot ? VISIBLE : GONE);
        mAutoShotClose.setVisibility(mParam.mIsAutoShot ? GONE : VISIBLE);
    }

    /**
     * 改变拍摄间隔的监听对象
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Skips progress changes made in code, such as setProgress in updateUI, so that
            // syncing the view never rewrites or saves the parameters.
            if (!fromUser) {
                return;
            }
            int id = seekBar.getId();
            String unitString = String.format(mContext.getString(R.string.street_shot_camerasetting_span_unit),
                    "" + (progress + 1));
            if (id == R.id.seekBar_shot_span) {
                mTxtShotSpanUnit.setText(unitString);
                // Reverses the mapping in updateUI: progress 4 gives 5 seconds, which is stored as
                // 5000.
                mParam.mAutoShotSpan = UNIT * (progress + 1);
            }
            // Saves the whole ShotParam on each step of a user drag, not only when the touch ends.
            mStorageUtils.set(mParam, ContShotsData.ShotParam.class);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    //自动拍摄开关
    private View.OnClickListener mAutoShotOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mParam.mIsAutoShot = !mParam.mIsAutoShot;
            // Reports only when the switch turns on, and only for tasks that are not pack tasks.
            if (mParam.mIsAutoShot && !mIsPack) {
                BeaconReporter.report(StreetBury.StreetShoot.CLICK_AUTOSHOOT_FROM_STREETTASK_SHOOT);
            }
            setAutoShotViewStatus();
            mStorageUtils.set(mParam, ContShotsData.ShotParam.class);
        }
    };

    /***********************************************/
    /*********************闪光灯部分**************************/
    /********************************************/
    private FlashModeChangeListener mFlashModeChangeListener;

    private final RadioGroup.OnCheckedChangeListener mFlashModeCheckedChangeListener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.radiobtn_flash_open) {
                mParam.mFlashMode = FlashState.ON;
            } else if (id == R.id.radiobtn_flash_close) {
                mParam.mFlashMode = FlashState.OFF;
            }
            mStorageUtils.set(mParam, ContShotsData.ShotParam.class);
            // Called after the new mode is saved, so the listener sees the stored value.
            if (mFlashModeChangeListener != null) {
                mFlashModeChangeListener.onChange();
            }
        }
    };

    /**
     * Optional; passing null stops the notifications.
     */
    public void setFlashModeChangeListener(FlashModeChangeListener listener) {
        mFlashModeChangeListener = listener;
    }

    public interface FlashModeChangeListener {
        void onChange();
    }
}
