/*
 * Drives the controls of a street-collection camera screen whose views belong to the hosting
 * Activity, looking each one up by id and turning clicks into calls on an OnViewClickListener
 * supplied by the screen. The shared ContShotsData, mainly mCollection.collectState and
 * mShotParam.mIsAutoShot, decides what a shutter or finish click means, while updateCollectState
 * restyles the buttons, hints and bars for each state. The state field itself is never written
 * here, so the caller must keep it in step with what it passes to updateCollectState.
 * updatePicturePreview reads the order's pictures on an IO thread and shows their count and a
 * thumbnail on the main thread. setViewClickListener must be called before the first click,
 * because every click path calls the listener directly.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.trackers.HelperTracker;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.StreetBury;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsData;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.NewCameraSettingView;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.ui.base.RxView;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.utils.StorageUtil;
import com.tencent.jasmine.camera.api.AutoFitTextureView;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewContShotsView {

    /**
     * Target width and height, in pixels, for decoding a local thumbnail, read once from the
     * street_thumbnail_size dimension.
     */
    private final int previewPictureSizePx;

    /**
     * Base click handler for every button on this screen; subclasses put their logic in
     * onAntiFastClick, which runs only when Utils.isFastDoubleClick(300) reports no recent click.
     */
    public abstract class OnAntiFastClickListener implements View.OnClickListener {

        // 过滤300毫秒内的重复点击
        @Override
        public void onClick(View v) {
            if (Utils.isFastDoubleClick(300)) {
                return;
            }
            onAntiFastClick(v);
        }

        public abstract void onAntiFastClick(View v);
    }


    private Activity mActivity;
    private AutoFitTextureView mCameraView;
    private View maskView;
    private ImageView mImgPicPreview;
    private TextView mTxtPictureCount;
    private View mLayoutEdit;
    private StorageUtil mStorageUtils = null;
    private boolean mPicDeleteable;
    private TextView mShootMode;
    private ContShotsData mContShotsData;
    private TextView mTxtBeginningVideo;
    private TextView mTxtTakePhoto;
    private TextView mTxtEndVideo;
    private TextView mTxtFinishTakePhoto;
    private ImageView mImgShotpic;
    private NewCameraSettingView mViewSetting;
    private OnViewClickListener mViewClickListener;
    private TextView tvTakeRoundVideoHint;
    private RelativeLayout rlTitleBar;
    private ConstraintLayout clProcess;
    private ImageView ivPhotoEditHint;
    private ImageView ivAutoStop;
    /**
     * Fades the mask in; its end callback starts unDarkAnimation, so one twinkle call gives a
     * fade-in followed by a fade-out.
     */
    private AlphaAnimation darkAnimation;
    private AlphaAnimation unDarkAnimation;
    private TimerView timerView;

    public interface OnViewClickListener {

        void onBackClick();

        void onFinishClick();

        void onSettingClick();

        void onSingleShotClick();

        void onContinueShotClick(boolean isShotOn);

        void onVideoEvent(boolean isStart, boolean isRoundVideo);

        void onFinishTakePhoto();

        void onClickException();
    }

    /**
     * Binds views and listeners, then sets the initial button, label and deletable state from
     * data; the data object is held, not copied, so later changes to it are seen by the click
     * handlers.
     */
    public NewContShotsView(Activity activity, ContShotsData data) {
        previewPictureSizePx = activity.getResources().getDimensionPixelSize(R.dimen.street_thumbnail_size);
        mActivity = activity;
        mContShotsData = data;
        mCameraView = activity.findViewById(R.id.camera_root_view);
        maskView = activity.findViewById(R.id.maskView);
        mViewSetting = activity.findViewById(R.id.view_setting);
        mViewSetting.updateUI(mContShotsData);
        rlTitleBar = activity.findViewById(R.id.layout_title_bar);
        ivPhotoEditHint = activity.findViewById(R.id.ivPhotoEditHint);
        clProcess = activity.findViewById(R.id.clProcess);
        tvTakeRoundVideoHint = activity.findViewById(R.id.tvTakeRoundVideoHint);

        activity.findViewById(R.id.img_back).setOnClickListener(mOnClickListener);
        activity.findViewById(R.id.img_help).setOnClickListener(mOnClickListener);
        activity.findViewById(R.id.img_setting).setOnClickListener(mOnClickListener);
        activity.findViewById(R.id.shoot_mode).setOnClickListener(mOnClickListener);
        mImgPicPreview = (ImageView) activity.findViewById(R.id.img_preview);
        mTxtPictureCount = (TextView) activity.findViewById(R.id.txt_picture_count);
        mLayoutEdit = activity.findViewById(R.id.layout_edit);
        mLayoutEdit.setOnClickListener(mOnClickListener);
        mImgShotpic = (ImageView) activity.findViewById(R.id.img_shotpic);
        // The shutter's tag holds the Boolean on/off flag for continuous auto shooting;
        // clickShotPic and clickAutoShot cast it straight to boolean, so it must be set before any
        // click.
        mImgShotpic.setTag(false);
        mImgShotpic.setOnClickListener(mOnClickListener);
        // The exception button goes through RxView.performClick with the same shared listener
        // instead of a plain setOnClickListener.
        RxView.performClick(2L, activity.findViewById(R.id.img_exception), mOnClickListener);

        // Starts the asynchronous picture query; the count and thumbnail appear only after it
        // returns on the main thread.
        updatePicturePreview();

        mStorageUtils = new StorageUtil(activity);
        mTxtFinishTakePhoto = (TextView) activity.findViewById(R.id.txt_finish_take_photo);
        mTxtFinishTakePhoto.setOnClickListener(mOnClickListener);
        mTxtBeginningVideo = (TextView) activity.findViewById(R.id.tv_beginning_video);
        mTxtTakePhoto = (TextView) activity.findViewById(R.id.tv_take_photos);
        mTxtEndVideo = (TextView) activity.findViewById(R.id.tv_end_video);
        mShootMode = (TextView) activity.findViewById(R.id.shoot_mode);
        ivAutoStop = (ImageView) activity.findViewById(R.id.ivAutoStop);
        timerView = activity.findViewById(R.id.timer_view);
        // With auto shooting enabled in the common config, the mode label shows the stored mode
        // and the shutter starts in the off position; otherwise the mode toggle and the auto-stop
        // icon are hidden.
        if (PoiConstants.sCommonConfig.isAutoShotOpen) {
            setAutoShotViewStatus();
            setShotButtonStatus(false);
        } else {
            mShootMode.setVisibility(View.GONE);
            ivAutoStop.setVisibility(View.GONE);
        }

        resetPicDeleteable();
        // twinkle depends on both animations created here.
        initAnimation();
    }


    /**
     * Flashes maskView over the camera preview in about 200 ms, 100 ms to fade in and 100 ms to
     * fade out.
     */
    public void twinkle() {
        maskView.startAnimation(darkAnimation);
    }

    /**
     * Closes the settings panel, then maps the state to a listener call: 0 and 5 start a video and
     * 2 and 6 stop one, with the round-video flag true for 5 and 6; 1 takes a photo; state 3 and
     * unknown states do nothing beyond hiding the panel.
     */
    public void clickShotPic() {
        mViewSetting.setVisibility(View.GONE);
        switch (mContShotsData.mCollection.collectState) {
            case 0:
                mViewClickListener.onVideoEvent(true, false);
                break;
            case 2:
                mViewClickListener.onVideoEvent(false, false);
                break;
            case 1:
                // In auto mode the shutter works as a toggle: a tag of false becomes true, the
                // auto-stop icon shows, and the listener gets onContinueShotClick(true); the next
                // click reverses this.
                if (mContShotsData.mShotParam.mIsAutoShot) {// 自动拍照
                    boolean isShotOn = (boolean) mImgShotpic.getTag();
                    setShotButtonStatus(!isShotOn);
                    mViewClickListener.onContinueShotClick(!isShotOn);
                } else {// 手动拍照
                    LogUtil.d("NewContShotsActivity","start to take pic onSingleShotClick ");
                    mViewClickListener.onSingleShotClick();
                }
                break;
            case 6:
                mViewClickListener.onVideoEvent(false, true);
                break;
            case 5:
                mViewClickListener.onVideoEvent(true, true);
                break;
        }
    }

    /**
     * The tag always takes isOn, but the auto-stop icon shows only when all three hold: state 1,
     * auto mode and isOn; a call with false always hides it.
     */
    public void setShotButtonStatus(boolean isOn) {
        if (mContShotsData.mCollection.collectState == 1 && mContShotsData.mShotParam.mIsAutoShot && isOn) {
            ivAutoStop.setVisibility(View.VISIBLE);
        } else {
            ivAutoStop.setVisibility(View.GONE);
        }
        mImgShotpic.setTag(isOn);
    }

    /**
     * Opens the picture editor for a result with the order, sub-order, task type and edit flags,
     * and with the task status fixed at 1.
     */
    private void clickEdit() {
        // Recomputes the deletable flag from the current state just before it goes into the
        // intent, so the editor sees the state at click time.
        resetPicDeleteable();
        if (!mContShotsData.mIsPackTask) {
            BeaconReporter.report(StreetBury.StreetShoot.CLICK_EDIT_FROM_STREETTASK_SHOOT);
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_TASK_ID", mContShotsData.mOrderId);
        intent.putExtra("EXTRA_KEY_SUB_TASK_ID", mContShotsData.mSubOrderId);
        intent.putExtra("EXTRA_KEY_IS_FROM_PACK_TASK", mContShotsData.mIsPackTask);
        intent.putExtra("EXTRA_KEY_TASK_STATUS", 1);
        intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", mContShotsData.mIsNoNeedEdit);
        intent.putExtra("EXTRA_KEY_TASK_TYPE", mContShotsData.mTaskType);
        intent.putExtra("EXTRA_KEY_PIC_DELETEABLE", mPicDeleteable);
        intent.setClass(mActivity, CollectionEditActivity.class);
        mActivity.startActivityForResult(intent, NewContShotsActivity.REQUEST_CODE_EDIT_PICTURE);
    }

    /**
     * Flips between auto and manual shooting, updates the mode label and persists the whole
     * ShotParam through StorageUtil so the choice is kept.
     */
    private void clickAutoShot() {
        mContShotsData.mShotParam.mIsAutoShot = !mContShotsData.mShotParam.mIsAutoShot;
        if (mContShotsData.mShotParam.mIsAutoShot) {
            if (!mContShotsData.mIsPackTask) {
                BeaconReporter.report(StreetBury.StreetShoot.CLICK_AUTOSHOOT_FROM_STREETTASK_SHOOT);
            }
            // Entering auto mode always starts with continuous shooting off and camera zoom
            // disabled.
            setShotButtonStatus(false);
            mCameraView.setEnableZoom(false);
        } else {
            boolean isShotOn = (boolean) mImgShotpic.getTag();
            setShotButtonStatus(!isShotOn);
            // When leaving auto mode while continuous shooting was on, the listener is told to
            // stop it, with false; zoom is then enabled again.
            if (isShotOn) {
                mViewClickListener.onContinueShotClick(!isShotOn);
            }
            mCameraView.setEnableZoom(true);
        }
        setAutoShotViewStatus();
        mStorageUtils.set(mContShotsData.mShotParam, ContShotsData.ShotParam.class);
    }

    private void clickFinishTakePhoto() {
        mViewClickListener.onFinishTakePhoto();
    }


    /**
     * One shared listener for all buttons, dispatched on view id; the edit branch also accepts
     * ivPhotoEditHint's id.
     */
    private OnAntiFastClickListener mOnClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View view) {
            int id = view.getId();
            if (id == R.id.img_back) {
                clickBack();
            } else if (id == R.id.img_help) {
                clickHelp();
            } else if (id == R.id.img_setting) {
                clickSetting();
            } else if (id == R.id.layout_edit || id == R.id.ivPhotoEditHint) {
                clickEdit();
            } else if (id == R.id.img_shotpic) {
                LogUtil.d("NewContShotsActivity","start to take pic click ");
                clickShotPic();
            } else if (id == R.id.img_exception) {
                mViewClickListener.onClickException();
            } else if (id == R.id.shoot_mode) {
                clickAutoShot();
            } else if (id == R.id.txt_finish_take_photo) {
                // The finish button's meaning depends on state: 1 ends photo taking, while any
                // state of 3 or above, which includes 5 and 6, finishes the whole collection;
                // states 0 and 2 ignore the click.
                if (mContShotsData.mCollection.collectState == 1) { // 完成拍照
                    clickFinishTakePhoto();
                } else if (mContShotsData.mCollection.collectState >= 3) {// 完成
                    clickFinished();
                }
            }
        }
    };

    /**
     * The mode label follows mIsAutoShot, showing the auto text when it is true and the manual
     * text when it is false; it must be called after each change to that flag.
     */
    private void setAutoShotViewStatus() {
        if (mContShotsData.mShotParam.mIsAutoShot) {
            mShootMode.setText("自动");
        } else {
            mShootMode.setText("手动");
        }
    }

    /**
     * Toggles the settings panel, which covers the round-video hint: opening hides the hint, and
     * closing shows it again only in states 5 and 6; the listener is told in both cases.
     */
    private void clickSetting() {
        if (mViewSetting.getVisibility() == View.GONE) {
            mViewSetting.setVisibility(View.VISIBLE);
            tvTakeRoundVideoHint.setVisibility(View.GONE);
        } else {
            mViewSetting.setVisibility(View.GONE);
            if (mContShotsData.mCollection.collectState == 5
                    || mContShotsData.mCollection.collectState == 6) {
                tvTakeRoundVideoHint.setVisibility(View.VISIBLE);
            }
        }
        mViewClickListener.onSettingClick();
    }

    /**
     * Hides the panel without restoring the round-video hint, unlike closing it through
     * clickSetting.
     */
    public void hideSettingView() {
        mViewSetting.setVisibility(View.GONE);
    }

    /**
     * The beacon report is sent only for non-pack tasks, but the help tracker event is always sent
     * before the help page opens.
     */
    private void clickHelp() {
        if (!mContShotsData.mIsPackTask) {
            BeaconReporter.report(StreetBury.StreetShoot.CLICK_HELP_FROM_STREETTASK_SHOOT);
        }
        HelperTracker.reportTaskHelpClickEvent(mContShotsData.mainType, mContShotsData.subType, "");
        Intent intent = new Intent();
        intent.setClass(mActivity, WebHelpCenterActivity.class);
        intent.putExtra(WebHelpCenterActivity.URL, "http://docs.example/helper/taskPhotoExamples.html");
        // Marks the extra URL as complete, so the help page should not add a prefix to it.
        intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
        mActivity.startActivity(intent);
    }

    private void clickBack() {
        mViewClickListener.onBackClick();
    }


    private void clickFinished() {
        mViewClickListener.onFinishClick();
    }

    public void setViewClickListener(OnViewClickListener listener) {
        mViewClickListener = listener;
    }

    /**
     * Each call starts a new subscription: the DAL query runs on the IO scheduler and the result
     * comes back on the main thread for the list overload. Errors are dropped, so a failed query
     * leaves the previous count and image in place.
     */
    public void updatePicturePreview() {
        Observable.create((Observable.OnSubscribe<List<StreetTaskCollectPicDTO>>) subscriber -> {
            subscriber.onNext(StreetPictureDAL.searchForDisplayByOrderIds(mContShotsData.mOrderId));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<StreetTaskCollectPicDTO>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<StreetTaskCollectPicDTO> dto) {
                updatePicturePreview(dto);
            }
        });
    }

    // 使用数量做更新
    public void updatePicturePreview(int picCount) {
        if (picCount == 0) {
            return;
        }
        String countStr = mActivity.getString(R.string.street_shot_edit, picCount);
        mTxtPictureCount.setText(countStr);

        if (mContShotsData.mCollectPics.size() > 0) {
            StreetTaskCollectPicDTO pic = mContShotsData.mCollectPics.get(mContShotsData.mCollectPics.size() - 1);
            if (pic != null && !TextUtils.isEmpty(pic.url)) {
                Glide.with(mActivity).load(pic.url).into(mImgPicPreview);
                return;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.street_album);
        mImgPicPreview.setImageBitmap(bitmap);
    }

    // 使用list做更新
    public void updatePicturePreview(List<StreetTaskCollectPicDTO> dtoList) {
        if (dtoList == null) {
            return;
        }
        int size = mContShotsData.mCollectPics.size();
        if (size != dtoList.size()) {
            size = dtoList.size();
        }

        // 更新照片数量预览
        String countStr = mActivity.getString(R.string.street_shot_edit, size);
        LogUtil.d("NewContShotsView", "the orderId is: " + mContShotsData.mOrderId + " and piclist size is: " +
                dtoList.size() + " " + "picCount: " + size + " and the valueis: " + countStr);
        mTxtPictureCount.setText(countStr);

        Bitmap bitmap = null;
        if (mContShotsData.mCollectPics.size() > 0) {
            StreetTaskCollectPicDTO pic = mContShotsData.mCollectPics.get(mContShotsData.mCollectPics.size() - 1);
            // A non-empty thumbnail url is loaded by Glide, which returns early and skips the
            // local decode path below.
            if (pic != null && !TextUtils.isEmpty(pic.thumburl)) {
                Glide.with(mActivity).load(pic.thumburl).into(mImgPicPreview);
                return;
            }
            if (pic != null) {
                // The local decode runs on the calling thread, which is the main thread when
                // called through the query observer, and is scaled to previewPictureSizePx in both
                // dimensions.
                bitmap = ImageUtility.decodeSampledBitmapFromPath(pic.thumburl, previewPictureSizePx, previewPictureSizePx);
                // 原图类型小于17时，缩略图解码失败再尝试原图
                if (bitmap == null && pic.picType < 17) {
                    bitmap = ImageUtility.decodeSampledBitmapFromPath(pic.url, previewPictureSizePx, previewPictureSizePx);
                }
            }
        }
        // The default album image covers an empty mCollectPics as well as every failed decode, so
        // the preview is never left blank by this path.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.street_album);
        }
        mImgPicPreview.setImageBitmap(bitmap);
    }

    public void setCameraFlashModeChangeListener(NewCameraSettingView.FlashModeChangeListener flashModeChangeListener) {
        mViewSetting.setFlashModeChangeListener(flashModeChangeListener);
    }

    //更新手机拍照状态
    public void updateCollectState(int state) {
        setShotButtonStatus(false);
        switch (state) {
            // States 0 and 2 show the recording timer and the square red button and hide the title
            // bar and progress area; they differ in which step label is white and whether the edit
            // hint shows.
            case 0:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtFinishTakePhoto.setVisibility(View.GONE);
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                timerView.setVisibility(View.VISIBLE);
                rlTitleBar.setVisibility(View.GONE);
                tvTakeRoundVideoHint.setVisibility(View.GONE);
                clProcess.setVisibility(View.GONE);
                ivPhotoEditHint.setVisibility(View.GONE);
                break;
            case 2:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTxtFinishTakePhoto.setVisibility(View.GONE);
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                timerView.setVisibility(View.VISIBLE);
                rlTitleBar.setVisibility(View.GONE);
                tvTakeRoundVideoHint.setVisibility(View.GONE);
                clProcess.setVisibility(View.GONE);
                ivPhotoEditHint.setVisibility(View.VISIBLE);
                break;
            // Photo state: the finish button becomes the finish-photo action, and the title bar,
            // progress area and edit hint are shown.
            case 1:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtFinishTakePhoto.setText("完成拍照");
                mTxtFinishTakePhoto.setVisibility(View.VISIBLE);
                mImgShotpic.setBackgroundResource(R.drawable.street_button_camera_bg);
                timerView.setVisibility(View.GONE);
                rlTitleBar.setVisibility(View.VISIBLE);
                tvTakeRoundVideoHint.setVisibility(View.GONE);
                clProcess.setVisibility(View.VISIBLE);
                ivPhotoEditHint.setVisibility(View.VISIBLE);
                break;
            // States 6 and 5 use the round red button and fill the round-video hint with an
            // end-point or start-point word; only state 6 explicitly enables the shutter again.
            case 6:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTxtFinishTakePhoto.setVisibility(View.GONE);
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red);
                timerView.setVisibility(View.GONE);
                rlTitleBar.setVisibility(View.VISIBLE);
                tvTakeRoundVideoHint.setText(String.format(mActivity.getString(R.string.street_take_round_video_hint), "终点"));
                tvTakeRoundVideoHint.setVisibility(View.VISIBLE);
                clProcess.setVisibility(View.VISIBLE);
                ivPhotoEditHint.setVisibility(View.VISIBLE);
                mImgShotpic.setEnabled(true);
                break;
            case 5:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.white));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtFinishTakePhoto.setVisibility(View.GONE);
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red);
                timerView.setVisibility(View.GONE);
                rlTitleBar.setVisibility(View.VISIBLE);
                tvTakeRoundVideoHint.setText(String.format(mActivity.getString(R.string.street_take_round_video_hint), "起点"));
                tvTakeRoundVideoHint.setVisibility(View.VISIBLE);
                clProcess.setVisibility(View.VISIBLE);
                ivPhotoEditHint.setVisibility(View.GONE);
                break;
            // Final state: no step label is highlighted, the finish button becomes end collection,
            // and the shutter is greyed and disabled; later calls for states 0, 1, 2 or 5 do not
            // enable it again, only state 6 or portraitLandscapeProcess do.
            case 3:
                mTxtBeginningVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtTakePhoto.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtEndVideo.setTextColor(mActivity.getResources().getColor(R.color.street_collect_todo));
                mTxtFinishTakePhoto.setText("结束采集");
                mTxtFinishTakePhoto.setVisibility(View.VISIBLE);
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_grey_disable);
                mImgShotpic.setEnabled(false);
                timerView.setVisibility(View.GONE);
                rlTitleBar.setVisibility(View.VISIBLE);
                tvTakeRoundVideoHint.setVisibility(View.GONE);
                clProcess.setVisibility(View.GONE);
                ivPhotoEditHint.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Pictures are marked deletable in every state except 2 and 3; the value is sent to the editor
     * by clickEdit.
     */
    private void resetPicDeleteable() {
        mPicDeleteable = (mContShotsData.mCollection.collectState != 2 &&
                mContShotsData.mCollection.collectState != 3);

    }

    /**
     * Both fades last 100 ms; maskView becomes visible when the fade-in starts and becomes GONE
     * when the fade-out ends, so it does not stay over the preview afterwards.
     */
    private void initAnimation() {
        darkAnimation = new AlphaAnimation(0.0f, 1.0f);
        darkAnimation.setDuration(100);
        darkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                maskView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.startAnimation(unDarkAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        unDarkAnimation = new AlphaAnimation(1f, 0f);
        unDarkAnimation.setDuration(100);
        unDarkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * While freezing, the shutter is disabled and greyed whatever the flag. Otherwise it is
     * enabled and given the background that updateCollectState uses for that flag; flag 3 disables
     * it again, and an unknown flag keeps the camera background.
     */
    public void portraitLandscapeProcess(Boolean isFreezing, int collectFlag) {
        if (isFreezing) {
            mImgShotpic.setEnabled(false);
            mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_grey_disable);
        } else {
            mImgShotpic.setEnabled(true);
            mImgShotpic.setBackgroundResource(R.drawable.street_button_camera_bg);
            if (collectFlag == 5) {
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red);
            } else if (collectFlag == 0) {
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red_square);
            } else if (collectFlag == 1) {
                mImgShotpic.setBackgroundResource(R.drawable.street_button_camera_bg);
            } else if (collectFlag == 6) {
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red);
            } else if (collectFlag == 2) {
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_red_square);
            } else if (collectFlag == 3) {
                mImgShotpic.setBackgroundResource(R.drawable.record_btn_bg_grey_disable);
                mImgShotpic.setEnabled(false);
            }
        }
    }


}
