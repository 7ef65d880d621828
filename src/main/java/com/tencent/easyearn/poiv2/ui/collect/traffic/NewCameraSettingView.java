/*
 * A settings panel for continuous shooting that shows and edits a shared ShotParam: auto-shot on
 * or off, flash on or off, and the auto-shot interval. updateUI must be called first, because it
 * binds the ShotParam from PoiContShotsData that every listener writes into; before that, mParam
 * is null. Each user change updates the views, writes the field and saves the whole ShotParam
 * through StorageUtil. Flash changes also notify the registered FlashModeChangeListener.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.easyearn.poibasev2.utils.StorageUtil;
import com.tencent.easyearn.poiv2.R;

public class NewCameraSettingView extends LinearLayout {
    /**
     * Scale between the stored interval value and the whole number shown on the label and selected
     * on the seek bar.
     */
    private static final int UNIT = 1000;

    private Context mContext;

    private PoiContShotsData.ShotParam mParam = null;
    private StorageUtil mStorageUtils = null;

    private View mAutoShotClose;
    private View mAutoShotOpen;
    private LinearLayout mLayoutAutoShot;

    private RadioGroup mRadioGroupFlashMode;
    private TextView mTxtShotSpanUnit;
    private SeekBar mSeekBarShotSpan;

    private FlashModeChangeListener mFlashModeChangeListener;

    public NewCameraSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewCameraSettingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Returning true consumes touches that no child handles, so they do not fall through to
        // views beneath this panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mContext = context;
        mStorageUtils = new StorageUtil(context);
        LayoutInflater.from(getContext()).inflate(R.layout.poi_contshot_camera_setting_view, this);

        mLayoutAutoShot = (LinearLayout) findViewById(R.id.layout_auto_shot);
        mAutoShotOpen = findViewById(R.id.layout_auto_shot_on);
        mAutoShotClose = findViewById(R.id.layout_auto_shot_off);
        mLayoutAutoShot.setOnClickListener(mAutoShotOnClickListener);

        mRadioGroupFlashMode = (RadioGroup) findViewById(R.id.radioGroup_flash_mode);
        mRadioGroupFlashMode.setOnCheckedChangeListener(mFlashModeCheckedChangeListener);
        mTxtShotSpanUnit = (TextView) findViewById(R.id.txt_shot_span_unit);
        mSeekBarShotSpan = (SeekBar) findViewById(R.id.seekBar_shot_span);
        mSeekBarShotSpan.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    public void updateUI(PoiContShotsData data) {
        mParam = data.mShotParam;

        setAutoShotViewStatus();
        // Only ON and OFF have radio buttons, so for AUTO the earlier selection stays.
        // RadioGroup.check fires the checked-change listener when the selection changes, so
        // binding can also save ShotParam and notify the flash listener.
        if (mParam.mFlashMode == FlashState.ON) {
            mRadioGroupFlashMode.check(R.id.radiobtn_flash_open);
        }
        else if (mParam.mFlashMode == FlashState.OFF) {
            mRadioGroupFlashMode.check(R.id.radiobtn_flash_close);
        }
        // Example: a span of 3000 shows 3 and sets progress 2, because the seek bar is zero-based
        // and progress p stands for p+1 units.
        mTxtShotSpanUnit.setText(String.format(mContext.getString(R.string.poi_shot_camerasetting_span_unit), "" + mParam.mAutoShotSpan / UNIT));
        mSeekBarShotSpan.setProgress((int) (mParam.mAutoShotSpan / UNIT - 1));
    }


    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Calls to setProgress from updateUI are ignored here, so binding does not rewrite
            // storage through this path.
            if (!fromUser)
                return;
            int id = seekBar.getId();
            // Progress 0 maps to 1 unit, so the interval is never zero; for example progress 4
            // gives 5 and a stored span of 5000.
            progress++;
            String format = mContext.getString(R.string.poi_shot_camerasetting_span_unit);
            String txt = String.format(format, "" + progress);
            if (id == R.id.seekBar_shot_span) {
                mTxtShotSpanUnit.setText(txt);
                mParam.mAutoShotSpan = progress * UNIT;
            }
            // The save runs even when the id check fails, though only the shot-span bar registers
            // this listener.
            mStorageUtils.set(mParam, PoiContShotsData.ShotParam.class);
        }
    };

    private OnClickListener mAutoShotOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggling flips the flag, redraws the two indicator views, then saves.
            mParam.mIsAutoShot = !mParam.mIsAutoShot;
            setAutoShotViewStatus();
            mStorageUtils.set(mParam, PoiContShotsData.ShotParam.class);
        }
    };

    private void setAutoShotViewStatus() {
        // Exactly one of the on and off indicators is visible at a time.
        mAutoShotOpen.setVisibility(mParam.mIsAutoShot ? View.VISIBLE : View.GONE);
        mAutoShotClose.setVisibility(mParam.mIsAutoShot ? View.GONE : View.VISIBLE);
    }

    private final RadioGroup.OnCheckedChangeListener mFlashModeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id leaves mFlashMode unchanged but still saves and notifies.
            if (checkedId == R.id.radiobtn_flash_open) {
                mParam.mFlashMode = FlashState.ON;
            }
            else if (checkedId == R.id.radiobtn_flash_close) {
                mParam.mFlashMode = FlashState.OFF;
            }
            mStorageUtils.set(mParam, PoiContShotsData.ShotParam.class);
            // The listener is optional; it runs after the save, so it sees the stored mode.
            if (mFlashModeChangeListener != null)
                mFlashModeChangeListener.onChange();
        }
    };

    public void setFlashModeChangeListener(FlashModeChangeListener listener) {
        mFlashModeChangeListener = listener;
    }

    /**
     * Lets a host react after the flash selection changes, whether through the user or through
     * updateUI.
     */
    public interface FlashModeChangeListener {
        void onChange();
    }
}
