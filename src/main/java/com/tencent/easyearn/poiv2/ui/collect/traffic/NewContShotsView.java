/*
 * Wires the capture screen's views, looked up in the host activity, to a shared PoiContShotsData
 * and turns taps into calls on an OnViewClickListener, which the host must set before any button
 * is pressed. Every click goes through one debounced listener that dispatches by view id. The shot
 * button's tag holds a Boolean that means continuous shooting is running. setShotButtonStatus
 * keeps that tag and the auto-stop icon in step, and clickShotPic and clickAutoShot read the tag
 * to decide what to tell the listener. Toggling the shoot mode writes the shot parameters through
 * StorageUtil.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.trackers.HelperTracker;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.utils.StorageUtil;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.jasmine.camera.api.AutoFitTextureView;

import java.io.File;
import java.util.ArrayList;

public class NewContShotsView {

	private Activity mActivity = null;
	private final int previewPictureSizePx;
	private PoiContShotsData mPoiContShotsData;
	private AutoFitTextureView mCameraView;
	private RelativeLayout rlTitleBar;
	private ImageView ivPhotoEditHint;
	private NewCameraSettingView mViewSetting;

	private ImageView mImgPicPreview;
	private TextView mTxtPictureCount;
	private ImageView mImgShotpic;
	private View mLayoutEdit;
	/**
	 * Used only in clickAutoShot, to store ShotParam after each mode toggle.
	 */
	private StorageUtil mStorageUtils = null;
	private TextView mTxtFinishTakePhoto;
	private TextView mShootMode;
	private ImageView ivAutoStop;

	private OnViewClickListener mViewClickListener;
	private boolean mPicDeleteable;

	private TimerView timerView;
	private View maskView;

	/**
	 * The two fades are chained by initAnimation: darkAnimation shows and fades in maskView over
	 * 100, and its end starts unDarkAnimation, which fades back over 100 and hides the mask.
	 */
	private AlphaAnimation unDarkAnimation;
	private AlphaAnimation darkAnimation;

	/**
	 * Expects the activity's content view to be set already, because every view found here is
	 * dereferenced at once and a missing id fails with a NullPointerException.
	 */
	public NewContShotsView(Activity activity, PoiContShotsData poiContShotsData) {
		previewPictureSizePx = activity.getResources().getDimensionPixelSize(R.dimen.poi_thumbnail_size);
		mActivity = activity;

		mPoiContShotsData = poiContShotsData;

		mCameraView = (AutoFitTextureView) mActivity.findViewById(R.id.camera_root_view);
		maskView = mActivity.findViewById(R.id.maskView);
		mViewSetting = (NewCameraSettingView) mActivity.findViewById(R.id.view_setting);
		// The settings panel is filled from the same data object, so its flash state follows
		// mShotParam.
		mViewSetting.updateUI(mPoiContShotsData);
		rlTitleBar = (RelativeLayout) mActivity.findViewById(R.id.layout_title_bar);
		ivPhotoEditHint = (ImageView) mActivity.findViewById(R.id.ivPhotoEditHint);
		mActivity.findViewById(R.id.img_back).setOnClickListener(mOnClickListener);
		mActivity.findViewById(R.id.img_help).setOnClickListener(mOnClickListener);
		mActivity.findViewById(R.id.img_setting).setOnClickListener(mOnClickListener);
		mActivity.findViewById(R.id.shoot_mode).setOnClickListener(mOnClickListener);
		mImgPicPreview = (ImageView) mActivity.findViewById(R.id.img_preview);
		mTxtPictureCount = (TextView) mActivity.findViewById(R.id.txt_picture_count);
		mLayoutEdit = mActivity.findViewById(R.id.layout_edit);
		mLayoutEdit.setOnClickListener(mOnClickListener);
		mImgShotpic = (ImageView) mActivity.findViewById(R.id.img_shotpic);
		// Starting the tag at false keeps the Boolean unboxing in clickShotPic and clickAutoShot
		// from meeting null before the first tap.
		mImgShotpic.setTag(false);
		mImgShotpic.setOnClickListener(mOnClickListener);
		mStorageUtils = new StorageUtil(mActivity);

		mTxtFinishTakePhoto = (TextView) mActivity.findViewById(R.id.txt_finish_take_photo);
		mTxtFinishTakePhoto.setOnClickListener(mOnClickListener);
		mShootMode = (TextView) mActivity.findViewById(R.id.shoot_mode);
		ivAutoStop = (ImageView) mActivity.findViewById(R.id.ivAutoStop);
		timerView = (TimerView) mActivity.findViewById(R.id.timer_view);
		// With auto shooting enabled in config, the mode label shows the saved mode and the button
		// starts stopped; otherwise the mode toggle and stop icon are hidden and only single shots
		// remain.
		if (PoiConstants.sCommonConfig.isAutoShotOpen) {
			setAutoShotViewStatus();
			setShotButtonStatus(false);
		} else {
			mShootMode.setVisibility(View.GONE);
			ivAutoStop.setVisibility(View.GONE);
		}
		// Passing the in-memory count means a session with no pictures yet leaves the count text
		// and thumbnail at their layout defaults.
		updatePicturePreview(mPoiContShotsData.mCollectPics.size(), mPoiContShotsData.mOrderId);
		initAnimation();
	}

	/**
	 * Gives a brief flash over the preview, 100 in and 100 out, using the animations built in
	 * initAnimation.
	 */
	public void twinkle() {
		maskView.startAnimation(darkAnimation);
	}

	private void initAnimation() {
		darkAnimation = new AlphaAnimation(0, 1);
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

		unDarkAnimation = new AlphaAnimation(1, 0);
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
	 * Closes the settings panel first. In auto mode it flips the running flag, so a stopped button
	 * (tag false) becomes running and the listener gets onContinueShotClick(true); a second tap
	 * sends false. In manual mode each tap is one onSingleShotClick.
	 */
	public void clickShotPic() {
		mViewSetting.setVisibility(View.GONE);
		if (mPoiContShotsData.mShotParam.mIsAutoShot) {
			boolean tag = (Boolean)mImgShotpic.getTag();
			setShotButtonStatus(!tag);
			mViewClickListener.onContinueShotClick(!tag);
		} else {
			LogUtil.d("NewContShotsActivity", "start to take pic onSingleShotClick ");
			mViewClickListener.onSingleShotClick();
		}
	}

	/**
	 * The stop icon shows only when auto mode is on and shooting is running, but the tag stores on
	 * in either mode.
	 */
	public void setShotButtonStatus(boolean on) {
		if (mPoiContShotsData.mShotParam.mIsAutoShot && on) {
			ivAutoStop.setVisibility(View.VISIBLE);
		} else {
			ivAutoStop.setVisibility(View.GONE);
		}
		mImgShotpic.setTag(on);
	}

	/**
	 * num drives only the zero guard and the count text; the thumbnail comes from the files on
	 * disk, not from mCollectPics. Because getAllPhotoList sorts by path, the last entry is the
	 * greatest name, which is shown through Glide; with no matching file the album drawable is
	 * shown.
	 */
	public void updatePicturePreview(int num, long orderID) {
		if (num == 0) {
			return;
		}
		String txtEdit = mActivity.getString(R.string.poi_shot_edit, num);
		mTxtPictureCount.setText(txtEdit);
		// The order id is appended to the collect data path with no separator added here.
		ArrayList<String> photoList = TrafficUtil.getAllPhotoList(PoiObject.getPoiCollectDataPath() + orderID);
		if (photoList.size() > 0) {
			String url = photoList.get(photoList.size() - 1);
			Uri uri = Uri.fromFile(new File(url));
			if (!TextUtils.isEmpty(url)) {
				Glide.with(mActivity).load(uri).into(mImgPicPreview);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.poi_album);
				mImgPicPreview.setImageBitmap(bitmap);
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.poi_album);
			mImgPicPreview.setImageBitmap(bitmap);
		}
	}

	/**
	 * Turning auto on resets the button to stopped and disables zoom. Turning it off while running
	 * (tag true) sets the status to false and sends onContinueShotClick(false) so continuous
	 * shooting stops, then re-enables zoom.
	 */
	private void clickAutoShot() {
		mPoiContShotsData.mShotParam.mIsAutoShot = !mPoiContShotsData.mShotParam.mIsAutoShot;
		if (mPoiContShotsData.mShotParam.mIsAutoShot) {
			setShotButtonStatus(false);
			mCameraView.setEnableZoom(false);
		} else {
			boolean tag = (Boolean)mImgShotpic.getTag();
			setShotButtonStatus(!tag);
			if (tag) {
				mViewClickListener.onContinueShotClick(!tag);
			}
			mCameraView.setEnableZoom(true);
		}
		setAutoShotViewStatus();
		// The whole ShotParam, including flash mode and spans, is handed to StorageUtil with its
		// class after every toggle.
		mStorageUtils.set(mPoiContShotsData.mShotParam, PoiContShotsData.ShotParam.class);
	}

	private void clickFinishTakePhoto() {
		mViewClickListener.onFinishTakePhoto();
	}

	/**
	 * The label text is the Chinese word for automatic or manual, chosen from mIsAutoShot.
	 */
	private void setAutoShotViewStatus() {
		if (mPoiContShotsData.mShotParam.mIsAutoShot) {
			mShootMode.setText("自动");
		} else {
			mShootMode.setText("手动");
		}
	}

	/**
	 * Toggles the panel between GONE and VISIBLE, and notifies the listener on both opening and
	 * closing.
	 */
	private void clickSetting() {
		if (mViewSetting.getVisibility() == View.GONE) {
			mViewSetting.setVisibility(View.VISIBLE);
		} else {
			mViewSetting.setVisibility(View.GONE);
		}
		mViewClickListener.onSettingClick();
	}

	public void hideSettingView() {
		mViewSetting.setVisibility(View.GONE);
	}

	/**
	 * Reports the help click with the task's main and sub type, then opens WebHelpCenterActivity
	 * with NEED_PREFIX set to false.
	 */
	private void clickHelp() {
		HelperTracker.reportTaskHelpClickEvent(mPoiContShotsData.mainType, mPoiContShotsData.subType, "");
		Intent intent = new Intent();
		intent.setClass(mActivity, WebHelpCenterActivity.class);
		intent.putExtra(WebHelpCenterActivity.URL, "");
		intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
		mActivity.startActivity(intent);
	}

	private void clickBack() {
		mViewClickListener.onBackClick();
	}

	/**
	 * Implemented by the host screen; onContinueShotClick carries the new running state, true to
	 * start and false to stop.
	 */
	public interface OnViewClickListener {

		public void onFinishTakePhoto();

		public void onContinueShotClick(boolean isContinueShot);

		public void onSingleShotClick();

		public void onSettingClick();

		public void onBackClick();
	}

	public void setViewClickListener(OnViewClickListener listener) {
		mViewClickListener = listener;
	}

	public void setCameraFlashModeChangeListener(NewCameraSettingView.FlashModeChangeListener listener) {
		mViewSetting.setFlashModeChangeListener(listener);
	}

	/**
	 * Drops any click that Utils.isFastDoubleClick(300) flags, so a quick double tap cannot fire
	 * two shots or flip a mode twice.
	 */
	public abstract class OnAntiFastClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (Utils.isFastDoubleClick(300)) {
				return;
			}
			onAntiFastClick(view);
		}

		public abstract void onAntiFastClick(View view);
	}

	// Resource ids are not constant in a library module, so no switch here
	private OnAntiFastClickListener mOnClickListener = new OnAntiFastClickListener() {
		@Override
		public void onAntiFastClick(View view) {
			// Ids that match no branch are ignored, and both layout_edit and ivPhotoEditHint lead
			// to clickEdit.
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
				LogUtil.d("NewContShotsActivity", "start to take pic click ");
				clickShotPic();
			} else if (id == R.id.shoot_mode) {
				clickAutoShot();
			} else if (id == R.id.txt_finish_take_photo) {
				clickFinishTakePhoto();
			}
		}
	};

	private void clickEdit() {
	}
}
