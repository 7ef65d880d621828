/*
 * Drives the controls of the continuous-shot camera screen. It looks them up in the activity's
 * layout and routes every tap through one listener that dispatches by view id. Picture edit, road
 * exception and help are opened here with intents. Back, finish, shot and settings events go to an
 * external onViewClickListener, which must be set through setViewClickListener before those
 * controls are tapped, or the calls on the null field throw NullPointerException. The shot
 * button's tag holds a Boolean auto-shot state that onShotClick flips and updateShotButton keeps
 * in step with the icon. The count and thumbnail come from the picture list of the shared
 * ContShotsData.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.exceptionsubmit.ScanStreetExceptionActivity;

public class ContShotsView {
    public TextView angleTextView;
    private Activity activity = null;
    private ContShotsData shotsData;
    private ImageView previewImage;
    private TextView pictureCountText;
    private ImageView shotButton;

    private onViewClickListener viewClickListener;
    private CameraSettingView settingView;

    /**
     * One listener serves every control; it branches on the clicked view's id and ignores any id
     * not listed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                onBackClick();
            } else if (id == R.id.img_help) {
                openHelp();
            } else if (id == R.id.img_setting) {
                toggleSetting();
            } else if (id == R.id.layout_edit) {
                openPictureEdit();
            } else if (id == R.id.img_shotpic) {
                onShotClick();
            } else if (id == R.id.view_finished) {
                onFinishClick();
            } else if (id == R.id.btn_roadexception) {
                openRoadException();
            }
        }
    };

    /**
     * The activity's layout must already contain every id looked up here, because each result is
     * used at once to attach listeners or read state.
     */
    public ContShotsView(@NonNull Activity activity, @NonNull ContShotsData contShotsData) {
        this.activity = activity;
        this.shotsData = contShotsData;

        this.settingView = (CameraSettingView) activity.findViewById(R.id.view_setting);
        settingView.setShotParam(this.shotsData.mShotParam);

        activity.findViewById(R.id.img_back).setOnClickListener(this.clickListener);
        activity.findViewById(R.id.img_help).setOnClickListener(this.clickListener);
        activity.findViewById(R.id.img_setting).setOnClickListener(this.clickListener);
        previewImage = (ImageView) activity.findViewById(R.id.img_preview);
        pictureCountText = (TextView) activity.findViewById(R.id.txt_picture_count);
        activity.findViewById(R.id.layout_edit).setOnClickListener(this.clickListener);
        shotButton = (ImageView) activity.findViewById(R.id.img_shotpic);
        // Seeds the tag with false so the unboxing cast in onShotClick finds a Boolean on the
        // first tap; an unset tag is null and would throw on unboxing.
        this.shotButton.setTag(false);
        shotButton.setOnClickListener(this.clickListener);
        this.angleTextView = (TextView) activity.findViewById(R.id.txt_angle);
        activity.findViewById(R.id.view_finished).setOnClickListener(this.clickListener);
        activity.findViewById(R.id.btn_roadexception).setOnClickListener(this.clickListener);

        // 刷新图片预览和张数信息
        refreshPictureInfo();
    }

    private void openPictureEdit() {
        BeaconReporter.report(ScanStreetBury.TaskMap.street0132Item3);

        Intent intent = new Intent();
        // PictureEditActivity reads these extras, so mIsNoNeedEdit arrives there as mIsAutoEdit,
        // and the hard-coded false marks the edit as opened before collection is finished.
        intent.putExtra("EXTRA_KEY_TASK_ID", shotsData.mOrderId);
        intent.putExtra("EXTRA_KEY_IS_FROM_PACK_TASK", shotsData.mIsPackTask);
        intent.putExtra("EXTRA_KEY_COLLECT_FINISHED", false);
        intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", shotsData.mIsNoNeedEdit);
        intent.setClass(activity, PictureEditActivity.class);
        // Request code 301 lets the activity's onActivityResult tell this result apart from the
        // road-exception result, 302.
        activity.startActivityForResult(intent, 301);
    }

    private void openRoadException() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_TASK_ID", shotsData.mOrderId);
        intent.putExtra("EXTRAKEY_ROADTRACK", shotsData.mRoadTrack);

        // The distance limit depends on the task kind: pack tasks get the packet shoot error
        // distance, and all others get the start road track distance.
        if (shotsData.mIsPackTask) {
            intent.putExtra("EXTRAKEY_DISTANCE_LIMIT", PoiConstants.sStreetTaskRule.getPacket_shoot_error_distance());
        } else {
            intent.putExtra("EXTRAKEY_DISTANCE_LIMIT", PoiConstants.sStreetTaskRule.getStart_road_track_distance());
        }
        intent.setClass(activity, ScanStreetExceptionActivity.class);
        activity.startActivityForResult(intent, 302);
    }

    private void toggleSetting() {
        // Only GONE becomes VISIBLE; VISIBLE and INVISIBLE both become GONE.
        if (settingView.getVisibility() == View.GONE) {
            settingView.setVisibility(View.VISIBLE);
        } else {
            settingView.setVisibility(View.GONE);
        }
        // Notified after the change, so the listener sees the new visibility.
        this.viewClickListener.onSettingToggled();
    }

    private void openHelp() {
        BeaconReporter.report(ScanStreetBury.TaskMap.street0132Item1);

        Intent intent = new Intent();
        intent.setClass(activity, WebHelpCenterActivity.class);
        intent.putExtra(WebHelpCenterActivity.EXTRA_URL, "http://helpcenter.example/helper/taskPhotoExamples.html");
        intent.putExtra(WebHelpCenterActivity.EXTRA_BOOLEAN_OPTION, false);
        // Started without a request code because no result is read back.
        activity.startActivity(intent);
    }

    private void onBackClick() {
        this.viewClickListener.onBackRequested();
    }

    private void onFinishClick() {
        this.viewClickListener.onFinishRequested();
    }

    public void onShotClick() {
        // The settings panel is closed on every shot tap, in both modes.
        this.settingView.setVisibility(View.GONE);
        // In auto-shot mode a tap toggles continuous shooting: with the tag false, the button
        // switches to the continue icon, the tag becomes true and the listener gets true; the next
        // tap reverses this. In manual mode each tap asks for one shot.
        if (shotsData.mShotParam.mIsAutoShot) {
            boolean t = (boolean) this.shotButton.getTag();
            updateShotButton(!t);
            this.viewClickListener.onAutoShotChanged(!t);
        } else {
            this.viewClickListener.onShotRequested();
        }
    }

    /**
     * Unlike refreshPictureInfo, this shows a bitmap the caller has already decoded, and it does
     * not read the list, so it cannot clear the thumbnail for an empty list.
     */
    public void setPreviewBitmap(Bitmap previewBitmap) {
        // 刷新图片张数信息
        String str = String.format(activity.getString(R.string.scanstree_shot_edit), "" + shotsData.mPictureList.size());
        this.pictureCountText.setText(str);
        // 更新预览图
        this.previewImage.setImageBitmap(previewBitmap);
    }

    public void setFlashModeListener(CameraSettingView.FlashModeChangeListener listener) {
        this.settingView.setFlashModeChangeListener(listener);
    }

    /**
     * <p>
     * 设置外部按钮的事件回调监听器
     * </p>
     *
     * @param listener
     *         事件监听器
     */
    public void setViewClickListener(onViewClickListener listener) {
        this.viewClickListener = listener;
    }

    /**
     * <p>
     * 根据连拍状态更新按钮的显示样式
     * </p>
     *
     * @param isContinuousShot
     *         连拍状态
     */
    public void updateShotButton(boolean isContinuousShot) {
        // The tag is set together with the icon, so the state read back by onShotClick always
        // matches what is displayed, even when a caller changes the mode from outside.
        if (isContinuousShot) {
            this.shotButton.setImageResource(R.drawable.scanstreet_button_camera_shot_continue);
        } else {
            this.shotButton.setImageResource(R.drawable.scanstreet_button_camera_bg);
        }
        this.shotButton.setTag(isContinuousShot);
    }

    /**
     * <p>
     * 关闭设置界面
     * </p>
     */
    public void hideSetting() {
        settingView.setVisibility(View.GONE);
    }

    public void refreshPictureInfo() {
        // 刷新图片张数信息
        String str = String.format(activity.getString(R.string.scanstree_shot_edit), "" + shotsData.mPictureList.size());
        this.pictureCountText.setText(str);
        // 更新预览图
        StreetTaskCollectPicDTO item = null;
        // The thumbnail is the last list entry, decoded down-sampled for about 200 by 200 pixels;
        // an empty list clears the preview rather than keeping an old image.
        if (this.shotsData.mPictureList.size() > 0) {
            item = this.shotsData.mPictureList.get(this.shotsData.mPictureList.size() - 1);

            String path = item.getEntity().url;
            Bitmap bitmap = ImageUtility.decodeSampledBitmapFromPath(path, 200, 200);
            previewImage.setImageBitmap(bitmap);
        } else {
            previewImage.setImageBitmap(null);
        }
    }

    /**
     * Callbacks for the controls whose handling this view leaves to its owner.
     */
    public interface onViewClickListener {
        public void onSettingToggled();

        public void onBackRequested();

        public void onFinishRequested();

        public void onAutoShotChanged(boolean newValue);

        public void onShotRequested();
    }
}
