/*
 * Settings panel for the camera's shot parameters: an auto-shot toggle, a flash mode choice, and
 * two spans (preview and auto-shot) that are picked in whole seconds on seek bars and stored in
 * milliseconds. setShotParam must be called before the user touches anything, because every
 * listener reads and writes the ShotParam it holds. That object is the caller's own instance,
 * changed in place. After each change the whole object is saved with StorageUtil.put, and a flash
 * change also calls the registered FlashModeChangeListener.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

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
import com.tencent.easyearn.poi.common.utils.StorageUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;

public class CameraSettingView extends LinearLayout {
    private ContShotsData.ShotParam shotParam = null;
    private Context mContext = null;
    private StorageUtil stUtil = null;

    private LinearLayout autoShotLayout;
    private View autoShotOnLayout;
    private View autoShotOffLayout;

    private RadioGroup flashModeGroup;

    private TextView previewSpanText;
    private SeekBar previewSpanSeekBar;

    private TextView shotSpanText;
    private SeekBar shotSpanSeekBar;



    public CameraSettingView(Context context) {
        super(context);
        initViews(context);
    }

    public CameraSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shows one of the on and off layouts to match mIsAutoShot; it runs after setShotParam and
     * after each toggle, so the view follows the flag.
     */
    private void updateAutoShotVisibility() {
        if (shotParam.mIsAutoShot) {
            autoShotOnLayout.setVisibility(View.VISIBLE);
            autoShotOffLayout.setVisibility(View.GONE);
        } else {
            autoShotOnLayout.setVisibility(View.GONE);
            autoShotOffLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initViews(Context context) {
        //屏蔽设置页面的touch事件，避免穿透
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mContext = context;

        stUtil = new StorageUtil(mContext);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search that content.
        inflater.inflate(R.layout.scanstreet_contshot_camera_setting_view, this);

        autoShotLayout = (LinearLayout) findViewById(R.id.layout_auto_shot);

        autoShotOnLayout = findViewById(R.id.layout_auto_shot_on);
        autoShotOffLayout = findViewById(R.id.layout_auto_shot_off);

        // These listeners are attached before any ShotParam exists; they would fail on a null
        // shotParam if triggered before setShotParam.
        autoShotLayout.setOnClickListener(autoShotClickListener);

        flashModeGroup = (RadioGroup) findViewById(R.id.radioGroup_flash_mode);
        flashModeGroup.setOnCheckedChangeListener(flashModeCheckListener);

        previewSpanText = (TextView) findViewById(R.id.txt_preview_span_unit);
        previewSpanSeekBar = (SeekBar) findViewById(R.id.seekBar_preview_span);
        previewSpanSeekBar.setOnSeekBarChangeListener(seekBarListener);

        shotSpanText = (TextView) findViewById(R.id.txt_shot_span_unit);
        shotSpanSeekBar = (SeekBar) findViewById(R.id.seekBar_shot_span);
        shotSpanSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public void setShotParam(ContShotsData.ShotParam param) {
        this.shotParam = param;

        updateAutoShotVisibility();

        // RadioGroup.check fires flashModeCheckListener when the selection changes, so loading
        // params here can also save them again and notify flashModeChangeListener. An unknown mode
        // string leaves the group as it was.
        if ("auto".equals(shotParam.mFlashMode)) {
            flashModeGroup.check(R.id.radiobtn_flash_auto);
        } else if ("on".equals(shotParam.mFlashMode)) {
            flashModeGroup.check(R.id.radiobtn_flash_open);
        } else if ("off".equals(shotParam.mFlashMode)) {
            flashModeGroup.check(R.id.radiobtn_flash_close);
        }


        // Spans are kept in milliseconds and shown in whole seconds. For example, mPreviewSpan
        // 3000 shows "3" and sets the seek bar to progress 2.
        previewSpanText.setText(String.format(mContext.getString(R.string.scanstree_shot_camerasetting_span_unit), "" + shotParam.mPreviewSpan / 1000));
        shotSpanText.setText(String.format(mContext.getString(R.string.scanstree_shot_camerasetting_span_unit), "" + shotParam.mAutoShotSpan / 1000));
        // Progress is seconds minus one, so progress 0 means a 1-second span. setProgress reports
        // fromUser as false, so seekBarListener does not save during this load.
        previewSpanSeekBar.setProgress(Integer.valueOf("" + (shotParam.mPreviewSpan / 1000 - 1)));
        shotSpanSeekBar.setProgress(Integer.valueOf("" + (shotParam.mAutoShotSpan / 1000 - 1)));
    }


    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                int id = seekBar.getId();

                // Reverses the load mapping: progress 4 gives 5 seconds, stored as 5000 in
                // whichever span matches the seek bar's id.
                int progressSec = progress + 1;
                String displayUnit = String.format(mContext.getString(R.string.scanstree_shot_camerasetting_span_unit), "" + progressSec);
                if (id == R.id.seekBar_preview_span) {
                    previewSpanText.setText(displayUnit);
                    shotParam.mPreviewSpan = progressSec * 1000;
                } else if (id == R.id.seekBar_shot_span) {
                    shotSpanText.setText(displayUnit);
                    shotParam.mAutoShotSpan = progressSec * 1000;
                }

                // The whole ShotParam is saved on every progress step of a drag, not only when
                // tracking stops.
                stUtil.put(shotParam, ContShotsData.ShotParam.class);

            }

        }
    };

    private OnClickListener autoShotClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // One click area covers both the on and off layouts and flips the flag; the beacon
            // event is reported only when switching on.
            shotParam.mIsAutoShot = !shotParam.mIsAutoShot;
            if (shotParam.mIsAutoShot) {
                BeaconReporter.report(ScanStreetBury.TaskMap.street0132Item2);
            }
            updateAutoShotVisibility();
            stUtil.put(shotParam, ContShotsData.ShotParam.class);
        }
    };

    private RadioGroup.OnCheckedChangeListener flashModeCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.radiobtn_flash_auto) {
                shotParam.mFlashMode = "auto";
            } else if (checkedId == R.id.radiobtn_flash_open) {
                shotParam.mFlashMode = "on";
            } else if (checkedId == R.id.radiobtn_flash_close) {
                shotParam.mFlashMode = "off";
            }

            // Saved before the callback, so a listener that reads storage already finds the new
            // mode.
            stUtil.put(shotParam, ContShotsData.ShotParam.class);

            if (flashModeChangeListener != null) {
                flashModeChangeListener.onFlashModeChanged();
            }
        }
    };

    /**
     * Optional; while it is null, a flash change is only saved.
     */
    private FlashModeChangeListener flashModeChangeListener;
    public void setFlashModeChangeListener(FlashModeChangeListener listener) {
        flashModeChangeListener = listener;
    }

    public interface FlashModeChangeListener {
        void onFlashModeChanged();
    }
}
