/*
 * Plays one video, given as a file path or a URL, full screen in portrait or landscape, and
 * reports the user's choice back through a result code. launch picks ShowVideoLandActivity for
 * landscape and always starts for a result. onCreate reads the extras, picks the layout, wires the
 * buttons and schedules initVideoPlay after a delay. initVideoPlay prepares the VerticalVideoView,
 * starts VideoControlView once the video is prepared, and reschedules itself after playback errors
 * a bounded number of times. Every exit goes through back, which returns a RESULT_CODE_* value
 * together with the view index given at launch.
 */
package com.tencent.easyearn.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.camera.view.VideoControlView;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.MediaDownloadManager;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.jasmine.camera.core.utils.Utils;
import com.tencent.jasmine.camera.widget.VerticalVideoView;

import java.io.File;

public class ShowVideoActivity extends BaseActivity {
	
	/**
	 * True for a just-recorded video: the save and retake buttons are shown, and leaving counts as
	 * save.
	 */
	private boolean mIsFromTakeVideo;
	private boolean canDelete = false;
	private String mVideoPath;
	public static final String VIEW_INDEX = "collect_view_index";
	/**
	 * Read from the launch Intent and returned unchanged with every result; it is -1 when not
	 * supplied.
	 */
	private int mViewIndex = -1;
	private boolean isLandScape=false;
	private VerticalVideoView mVideoView;
	private VideoControlView mControlView;
	private LinearLayout mTvLoading;
	//当前错误重试的次数
	private int errorRetryCount = 0;
	public static final String INTENT_VIDEO_PATH = "intent_video_path";
	public static final String INTENT_IS_FROM_TAKE_VIDEO = "intent_is_from_take_video";
	public static final String INTENT_LANDSCAPE = "is_landscape";
	public static final String DELETABLE = "deletable";
	
	public static void launch(Activity activity, String videoPath,
	                          boolean isFromTakeVideo, boolean deletable, boolean isLandScape,int requestCode) {
		launch(activity, videoPath, isFromTakeVideo, -1, deletable, isLandScape,requestCode);
	}
	
	
	/**
	 * Landscape and portrait differ only in the class started; both get the same extras, including
	 * the orientation flag that the subclass reads in the inherited onCreate.
	 */
	public static void launch(Activity activity, String videoPath,
	                          boolean isFromTakeVideo,int viewIndex, boolean deletable, boolean isLandScape,int requestCode) {
		Intent i = new Intent();
		
		
		if(isLandScape){
			i.setClass(activity,ShowVideoLandActivity.class);
		}else{
			i.setClass(activity, ShowVideoActivity.class);
		}
		i.putExtra(INTENT_VIDEO_PATH, videoPath);
		i.putExtra(INTENT_IS_FROM_TAKE_VIDEO, isFromTakeVideo);
		i.putExtra(VIEW_INDEX,viewIndex);
		i.putExtra(DELETABLE, deletable);
		i.putExtra(INTENT_LANDSCAPE,isLandScape);
		// Always started for a result, so the caller receives one of the RESULT_CODE_* values.
		activity.startActivityForResult(i, requestCode);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true when the extra is absent, which shows the save and retake buttons.
		mIsFromTakeVideo = getIntent().getBooleanExtra(
				INTENT_IS_FROM_TAKE_VIDEO, true);
		mVideoPath = getIntent().getStringExtra(INTENT_VIDEO_PATH);
		mViewIndex = getIntent().getIntExtra(VIEW_INDEX,-1);
		canDelete = getIntent().getBooleanExtra(DELETABLE, false);
		isLandScape = getIntent().getBooleanExtra(INTENT_LANDSCAPE,false);
		setRequestedOrientation(isLandScape? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Keeps the screen on while this window is showing.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int layoutId = R.layout.cm_activity_show_video_port;
		if (isLandScape) {
			layoutId = R.layout.cm_activity_show_video_land;
		}
		setContentView(layoutId);
		
		mVideoView = (VerticalVideoView) findViewById(R.id.video_view);
		mControlView = (VideoControlView) findViewById(R.id.video_control_view);
		mTvLoading = (LinearLayout) findViewById(R.id.tvLoading);
		//网络视频长按可保存
		if (StringUtil.isUrl(mVideoPath)) {
			mVideoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					MediaDownloadManager.getInstance()
							.showSaveDialog(ShowVideoActivity.this, mVideoPath, true);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
		
		Button btnSave = (Button) findViewById(R.id.btnSave);
		TextView tvRetry = (TextView) findViewById(R.id.tvRetry);
		TextView tvGap = (TextView) findViewById(R.id.tvGap);
		ImageView ivDelete = (ImageView) findViewById(R.id.ivDelete);
		
		//不是拍摄录视频时
		if (!mIsFromTakeVideo) {
			btnSave.setVisibility(View.GONE);//不显示保存按钮
			tvRetry.setVisibility(View.GONE);//不显示重拍按钮
			// tvGap is only touched in portrait and may be absent from the layout, hence the null
			// check.
			if (!isLandScape && tvGap != null) {
				tvGap.setVisibility(View.GONE);///不显示保存和重拍两个按钮中间的间隔区域
			}
		} else {
			btnSave.setOnClickListener(clickListener);
			tvRetry.setOnClickListener(clickListener);
		}
		//是否可以删除
		if (!canDelete) {
			ivDelete.setVisibility(View.GONE);
		} else {
			ivDelete.setOnClickListener(clickListener);
		}
		//返回按钮
		findViewById(R.id.ivBack).setOnClickListener(clickListener);
		// 网络视频需要loading
		mTvLoading.setVisibility(CheckUtil.isURL(mVideoPath) ? View.VISIBLE : View.GONE);
		// Preparation is deferred by 800 ms for a just-recorded video and by 300 ms otherwise.
		retryInitVideo(mIsFromTakeVideo ?  800 : 300);
	}
	/**
	 * Posts initVideoPlay to the video view's message queue, so it runs on the main thread after
	 * delayMills milliseconds; the error listener reuses it with 300 ms.
	 */
	private void retryInitVideo(int delayMills) {
		//延迟初始化视频播放
		mVideoView.postDelayed(new Runnable() {
			@Override
			public void run() {
				initVideoPlay();
			}
		}, delayMills);
	}
	/**
	 * The loading view shown at the end stays visible until onPrepared or onError hides it.
	 */
	private void initVideoPlay() {
		mVideoView.setVideo(mVideoPath)
				.setVideoScaleMode(1)
				.setRatio(Utils.getVideoSizeRatio(mVideoPath))
				.isEnableReplay(true)
				.setPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mTvLoading.setVisibility(View.GONE);
						// 设置视频时长
						mControlView.setVideoTotalTime(mVideoView.getDuration());
						// 开始播放
						mControlView.start();
					}
				}).setErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mTvLoading.setVisibility(View.GONE);
				// Retries while the counter is 0 to 3, so the first four errors each schedule a
				// retry; the fifth resets the counter and returns false, which leaves the error to
				// MediaPlayer's default handling.
				if (errorRetryCount <= 3) {
					errorRetryCount++;
					retryInitVideo(300);
					return true;
				}

				// 重置重试次数为0
				errorRetryCount = 0;
				return false;
			}
		}).prepare();
		// After this, the control view reaches the player only through onVideoControlListener.
		mControlView.setOnVideoControlListener(onVideoControlListener);
		mTvLoading.setVisibility(View.VISIBLE);
	}
	 /**
	  * Connects VideoControlView's callbacks to the video view; progress values are in
	  * milliseconds, as used by getCurrentPosition and seekTo.
	  */
	 private VideoControlView.OnVideoControlListener onVideoControlListener = new VideoControlView.OnVideoControlListener() {
		@Override
		public boolean isVideoPlaying() {
			return mVideoView.isPlaying();
		}
		@Override
		public void startVideo() {
			mVideoView.start();
		}
		@Override
		public void pauseVideo() {
			mVideoView.pause();
		}
		@Override
		public int getVideoPlayProgress() {
			return mVideoView.getCurrentPosition();
		}
		@Override
		public void setVideoPlayProgress(int timeMills) {
			mVideoView.seekTo(timeMills);
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// A positive duration means the video has already been prepared; before that point
		// onPrepared starts playback, so nothing is started here.
		if (!mVideoView.isPlaying()
				&& mVideoView.getDuration() > 0) {
			mControlView.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the control view when the activity leaves the foreground during playback;
		// onResume later starts it again.
		if (mVideoView.isPlaying()) {
			mControlView.reset();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback only if the video is still playing when the activity is destroyed.
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//物理按键返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Like the on-screen back button, this returns the view index with the result.
			back(mIsFromTakeVideo? RESULT_CODE_SAVE : RESULT_CODE_BACK);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * False for an empty path or for a path with no file behind it; both confirm dialogs then skip
	 * confirmation and return RESULT_CODE_BACK.
	 */
	private boolean isVideoExist() {
		return !TextUtils.isEmpty(mVideoPath) && new File(mVideoPath).exists();
	}
	
	/**
	 * Does nothing for an empty path or a missing file.
	 */
	private void deleteVideo() {
		if (!TextUtils.isEmpty(mVideoPath)) {
			File file = new File(mVideoPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Every exit ends here, sending resultCode together with the view index given at launch.
	 */
	private void back(int resultCode) {
		Intent i = new Intent();
		i.putExtra(VIEW_INDEX,mViewIndex);
		setResult(resultCode,i);
		finish();
	}
	
	private void showDeleteConfirmDialog() {
		if (!isVideoExist()) {
			back(RESULT_CODE_BACK);
		} else {
			final CommonDialog deleteDialog = new CommonDialog(this, getString(R.string.cm_delete_video_confirm));
			deleteDialog.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The file is removed before the activity finishes with RESULT_CODE_DELETE.
					deleteDialog.dismiss();
					deleteVideo();
					ToastUtil.toastStr("已删除");
					back(RESULT_CODE_DELETE);
				}
			});
			deleteDialog.show();
		}
	}
	
	private void showRetryConfirmDialog() {
		if (!isVideoExist()) {
			back(RESULT_CODE_BACK);
		} else {
			final CommonDialog deleteDialog = new CommonDialog(this, getString(R.string.cm_retry_video_confirm));
			deleteDialog.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A retake removes the recorded file and then returns RESULT_CODE_RETRY.
					deleteDialog.dismiss();
					deleteVideo();
					back(RESULT_CODE_RETRY);
				}
			});
			deleteDialog.show();
		}
	}

	/**
	 * This is a field initializer, so it exists before onCreate attaches it; it dispatches on the
	 * clicked view's id.
	 */
	private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {
		@Override
		public void onAntiFastClick(View view) {
			int i = view.getId();
			if (i == R.id.btnSave) {
				back(RESULT_CODE_SAVE);
				
			} else if (i == R.id.ivDelete) {
				showDeleteConfirmDialog();
				
			} else if (i == R.id.ivBack) {
				// Leaving a just-recorded video is reported as save; leaving any other video is
				// reported as back.
				back(mIsFromTakeVideo? RESULT_CODE_SAVE : RESULT_CODE_BACK);
				
			} else if (i == R.id.tvRetry) {
				showRetryConfirmDialog();
				
			}
		}
	};
	
	/**
	 * The codes that back passes to setResult; callers compare the returned result code against
	 * these values.
	 */
	public static final int RESULT_CODE_BACK = 200;
	public static final int RESULT_CODE_DELETE = 201;
	public static final int RESULT_CODE_SAVE = 202;
	public static final int RESULT_CODE_RETRY = 203;
}
