/*
 * Plays one recorded or remote video full screen and reports back to the screen that opened it.
 * bindData reads a Parameter from the intent, sets the title and button labels, picks the side
 * button's role (re-take, download, or hidden), then schedules initVideoPlay after a short delay.
 * initVideoPlay prepares the VerticalVideoView, and its error handler retries through the same
 * delayed path. The VideoControlView listener drives seeking, play/pause and the progress and time
 * display on a 0..10000 progress scale. When the video came from recording, leaving sets
 * RESULT_CODE_RE_TAKE_VIDEO after deleting the file, or RESULT_OK to keep it.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.jasmine.camera.core.utils.Utils;
import com.tencent.jasmine.camera.widget.VerticalVideoView;
import com.tencent.jasmine.camera.widget.VideoControlView;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ScanStreetPlayVideoActivity extends Activity
{
	/**
	 * Returned when the caller should record again; the recording screen resets its buttons on
	 * this code.
	 */
	public static final int RESULT_CODE_RE_TAKE_VIDEO = 201;
	private TextView tvBack;
	private VideoControlView videoControlView;
	private VerticalVideoView videoView;
	/**
	 * onStart skips the first start because playback begins in onPrepared; later onStart calls
	 * resume what onStop paused.
	 */
	private boolean isFirstLoading = true;
	private TextView tvResetVideo;
	private TextView tvLoading;
	/**
	 * Counts error retries across reloads; it goes back to 0 only when the error handler gives up.
	 */
	private int errorRetryCount = 0;
	private TextView tvTitle;

	/**
	 * Stays null until bindData; this is safe for the click handlers because onCreate runs
	 * bindData right after initView, before any click can arrive.
	 */
	private Parameter parameter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityHelper.setStatusBarColor(getWindow(), getResources().getColor(R.color.white));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View viw = LayoutInflater.from(this).inflate(R.layout.street_play_video_activity, null, false);
		setContentView(viw);
		initView(viw);
		bindData();
	}

	private void initView(View viw)
	{
		tvTitle = viw.findViewById(R.id.title);
		videoControlView = findViewById(R.id.videoControlView);
		findViewById(R.id.backBtn).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				processBack();
			}
		});
		videoView = viw.findViewById(R.id.video_view);
		videoView.setBackgroundResource(R.color.transparent);
		videoView.requestFocus();
		tvResetVideo = viw.findViewById(R.id.tv_reset_video);
		tvResetVideo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Default role of the side button: a freshly recorded file is deleted and the
				// caller is told to re-take. In download mode bindData replaces this listener.
				if (parameter.isFromTakeVideo)
				{
					FileUtils.delete(parameter.videoPath);
					setResult(RESULT_CODE_RE_TAKE_VIDEO);
				}
				ScanStreetPlayVideoActivity.this.finish();
			}
		});
		tvBack = viw.findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (parameter.isFromTakeVideo)
				{
					setResult(RESULT_OK);
				}
				finish();
			}
		});
		tvLoading = viw.findViewById(R.id.loading_text);
		videoControlView.setOnVideoControlListener(new VideoControlView.OnVideoControlListener()
		{
			@Override
			public void onSeekTo(int progress)
			{
				// Progress uses a 0..10000 scale, e.g. 2500 on a 40000 ms video seeks to 10000 ms.
				int dest = (int) (progress / 10000.0 * videoView.getDuration());
				videoView.seekTo(dest);
			}

			@Override
			public void onVideoPlay(boolean isPlaying)
			{
				// isPlaying is the state before the tap, so a playing video pauses and a paused
				// one starts.
				if (isPlaying)
				{
					videoView.pause();
				}
				else
				{
					videoView.start();
					videoView.setBackgroundResource(R.color.transparent);
				}
			}

			@Override
			public void updateVideoProgress()
			{
				setVideoProgressInfo();
				setVideoTime();
			}

			@Override
			public void updateVideoTime()
			{
				setVideoTime();
			}

			@Override
			public void onStopSeek(boolean isBeforeDrag)
			{
				// Playback resumes only if it was running when the drag began.
				if (isBeforeDrag)
				{
					videoView.start();
				}
			}
		});
	}

	private void bindData()
	{
		// A missing extra falls back to defaults: not from recording, empty path, default title,
		// so the side button is hidden.
		parameter = (Parameter) getIntent().getSerializableExtra(Parameter.KEY_PARAMETER);
		if (parameter == null)
		{
			parameter = new Parameter();
		}

		tvTitle.setText(parameter.title);
		if (parameter.isFromTakeVideo)
		{
			tvResetVideo.setText("重拍");
		}
		else if (parameter.isFromVerify && parameter.videoPath.startsWith("http"))
		{
			// Download mode applies only to verify screens whose path is a remote http URL.
			tvResetVideo.setText("下载视频");
			tvResetVideo.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Without storage permission it only requests it and returns, so the user must
					// tap again afterwards.
					if (!PermissionObject.hasStorPermissions())
					{
						PermissionObject.applyStoragePermission(ScanStreetPlayVideoActivity.this);
						return;
					}

					// 开始下载
					tvResetVideo.setEnabled(false);
					// The button stays disabled from here until the download reports completion.
					try
					{
						// Only the URL's path and host are handed to saveVideoToGallery.
						URL url = new URL(parameter.videoPath);
						String path = url.getPath();
						String host = url.getHost();
						LogUtils.d("ScanStreetPlayVideoActivity", "start download");
						MediaObject.saveVideoToGallery(ScanStreetPlayVideoActivity.this, path, host, new CosXmlProgressListener()
						{
							@Override
							public void onProgress(long complete, long target)
							{
								// Completion is detected by complete equalling target; UI changes
								// go through runOnUiThread because the listener is not tied to the
								// UI thread.
								if (complete == target)
								{
									LogUtils.d("ScanStreetPlayVideoActivity", "finish download");
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											tvResetVideo.setText("下载视频");
											tvResetVideo.setEnabled(true);
										}
									});
									ToastUtil.toastStr("文件下载成功");
								}
								else
								{
									// Percentage of bytes done, e.g. 3 of 12 units gives 25.
									final int processRate = (int) (complete * 100 / target);
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											tvResetVideo.setText("下载 " + processRate + "%");
										}
									});
								}
							}
						});
					}
					catch (MalformedURLException e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		else
		{
			tvResetVideo.setVisibility(View.GONE);
		}
		tvBack.setText(parameter.isFromTakeVideo ? "完成拍摄" : "返回");
		// Playback starts 800 ms after opening from recording and 300 ms otherwise.
		int delay = parameter.isFromTakeVideo ? 800 : 300;
		retryInitVideo(delay);
	}

	private void retryInitVideo(int delay)
	{
		// Posting to Constants.mUiHandler lets both the first load and error retries run
		// initVideoPlay later.
		Constants.mUiHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				initVideoPlay();
			}
		}, delay);
	}

	private void initVideoPlay()
	{
		LogUtils.d("VideoAuditFragment", parameter.videoPath);
		MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				tvLoading.setVisibility(View.GONE);
				videoView.start();
				videoControlView.setIsPlaying(true);
			}
		};

		// Scale mode 1 and a ratio read from the file configure the view, replay is enabled, and
		// prepare begins loading; the loading text stays visible until onPrepared or onError hides
		// it.
		videoView
				.setVideo(parameter.videoPath)
				.setVideoScaleMode(1)
				.setRatio(Utils.getVideoSizeRatio(parameter.videoPath))
				.isEnableReplay(true)
				.setPreparedListener(onPreparedListener)
				.setErrorListener(new MediaPlayer.OnErrorListener()
				{
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra)
					{
						tvLoading.setVisibility(View.GONE);
						// Counts 0 to 3 each trigger a reload, so the fifth consecutive error
						// returns false and leaves the error unhandled.
						if (errorRetryCount <= 3)
						{
							errorRetryCount++;
							retryInitVideo(300);
							return true;
						}
						else
						{
							errorRetryCount = 0;
							return false;
						}
					}
				})
				.prepare();
		tvLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Paused here and resumed by onStart when the screen returns.
		videoView.pause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (isFirstLoading)
		{
			isFirstLoading = false;
		}
		else
		{
			videoView.start();
		}
	}

	@Override
	public void onBackPressed()
	{
		processBack();
	}

	/**
	 * 处理返回键事件
	 */
	private void processBack()
	{
		// After recording, the user must choose: the first dialog button deletes the file and asks
		// for a re-take, the second keeps it with RESULT_OK. Other sources just close.
		if (parameter.isFromTakeVideo)
		{
			final CommonDialog dialog = new CommonDialog(this, "是否保存视频？");
			dialog.setBtnString("删除", "保存");
			dialog.setBtnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					FileUtils.delete(parameter.videoPath);
					setResult(RESULT_CODE_RE_TAKE_VIDEO);
					finish();
				}
			}, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					setResult(RESULT_OK);
					finish();
				}
			});
			dialog.show();
		}
		else
		{
			finish();
		}
	}

	/**
	 * 设置视频的进度
	 */
	private void setVideoProgressInfo()
	{
		// Maps position onto 0..10000, e.g. 15000 ms of 60000 ms gives 2500.
		int progress = (int) (videoView.getCurrentPosition() * 10000.0 / videoView.getDuration());
		videoControlView.setVideoProgress(progress);
	}

	private void setVideoTime()
	{
		String currTime = DateUtils.msToTime(videoView.getCurrentPosition());
		String totalTime = DateUtils.msToTime(videoView.getDuration());
		videoControlView.setTimeText(currTime, totalTime);
	}

	/**
	 * Serializable options passed in the intent under KEY_PARAMETER.
	 */
	public static class Parameter implements Serializable
	{
		private static final long serialVersionUID = 8711768615855493828L;
		public static final String KEY_PARAMETER = "key_parameter";
		public boolean isFromTakeVideo = false;
		public boolean isFromVerify = false;
		public String videoPath = "";
		public String videoRemoteUrl = "";
		public String title = "视频";

		public Parameter()
		{

		}

		public Parameter(boolean isFromTakeVideo, String videoPath)
		{
			this.isFromTakeVideo = isFromTakeVideo;
			this.videoPath = videoPath;
		}

		public Parameter(boolean isFromTakeVideo, String videoPath, String title)
		{
			this.isFromTakeVideo = isFromTakeVideo;
			this.videoPath = videoPath;
			this.title = title;
		}

		public Parameter(boolean isVideoFromPoster, boolean isFromTakeVideo, String videoPath)
		{
			this.isFromTakeVideo = isVideoFromPoster;
			this.videoPath = videoPath;
			this.isFromTakeVideo = isFromTakeVideo;
		}
	}
}
